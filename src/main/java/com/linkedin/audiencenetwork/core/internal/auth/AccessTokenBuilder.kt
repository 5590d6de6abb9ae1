package com.linkedin.audiencenetwork.core.internal.auth

import com.linkedin.audiencenetwork.core.Clock
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.auth.AccessToken
import com.linkedin.audiencenetwork.core.data.DataModelBuilder
import com.linkedin.audiencenetwork.core.logging.Logger
import org.json.JSONObject

/**
 * Builds an [AccessToken] from its JSON form ("token", "expiresInSeconds"), stamped with the
 * current time of [clock] as its generation time.
 */
internal class AccessTokenBuilder(
    @ModuleType("CORE_MODULE") private val logger: Logger,
    private val clock: Clock,
) : DataModelBuilder {
    /**
     * Throws [org.json.JSONException] when a key is missing or of the wrong type.
     */
    override fun build(jsonObject: JSONObject): AccessToken {
        logger.debug(TAG, { "build() called" })
        return AccessToken(
            jsonObject.getString(AccessToken.ACCESS_TOKEN_KEY),
            jsonObject.getLong(AccessToken.ACCESS_TOKEN_EXPIRES_IN_KEY),
            clock.currentTimeMillis()
        )
    }

    companion object {
        private const val TAG = "AccessTokenBuilder"
    }
}
