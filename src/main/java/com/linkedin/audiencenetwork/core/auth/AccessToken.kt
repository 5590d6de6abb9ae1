package com.linkedin.audiencenetwork.core.auth

import com.linkedin.audiencenetwork.core.data.DataModel
import kotlinx.serialization.Serializable

/**
 * Defines the model for LinkedIn Audience Network access token.
 * The expiration time is derived from the generation time and the token lifetime in seconds.
 */
@Serializable
internal data class AccessToken(
    val token: String,
    private val expiresInSeconds: Long,
    private val generatedTimeInMillis: Long
) : DataModel {

    companion object {
        internal const val ACCESS_TOKEN_CACHE_KEY = "x-li-access-token"
        internal const val ACCESS_TOKEN_KEY = "token"
        internal const val ACCESS_TOKEN_EXPIRES_IN_KEY = "expiresInSeconds"
    }

    /**
     * The lifetime is in seconds and the generation time in milliseconds, so seconds are scaled by
     * 1000; a 3600 s token generated at 1000 ms expires at 3601000 ms.
     */
    fun expirationTimeInMillis(): Long = generatedTimeInMillis + (expiresInSeconds * 1000)

    /**
     * Strict comparison: at exactly the expiration instant the token still counts as valid.
     */
    fun hasExpired(currentTimeInMillis: Long): Boolean {
        return expirationTimeInMillis() < currentTimeInMillis
    }
}
