package com.linkedin.audiencenetwork.core.internal.data

import android.content.Context
import android.util.Base64
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.logging.Logger
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlin.coroutines.CoroutineContext

/**
 * Builds the bidder token: the JSON form of [BidderToken], Base64 encoded, holding the advertising
 * id and the limit-ad-tracking flag from Google's advertising id client.
 */
internal class BidderTokenProvider(
    @ModuleType("CORE_MODULE") private val logger: Logger,
    private val context: Context,
    @CoroutineContextType("IO_COROUTINE_CONTEXT") private val ioCoroutineContext: CoroutineContext,
) {
    /**
     * Where the advertising id client cannot answer (no Play services, or called on the main
     * thread), the token carries null ifa and lmt.
     */
    suspend fun fetchBase64EncodedBidderToken(): String = withContext(ioCoroutineContext) {
        // Any exception is caught, so a token is still built, just without the advertising id.
        val advertisingIdInfo = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (e: Exception) {
            logger.warn(TAG, { "Advertising id is not available" }, e)
            null
        }
        // The limit-ad-tracking flag is sent as the text "true" or "false", not as a JSON boolean.
        val bidderToken = BidderToken(
            BidderToken.SCHEMA_VERSION,
            advertisingIdInfo?.id,
            advertisingIdInfo?.isLimitAdTrackingEnabled?.toString()
        )
        val json = Json.encodeToString(BidderToken.serializer(), bidderToken)
        // NO_WRAP keeps the token on one line, without the line breaks that Base64.DEFAULT inserts
        // every 76 characters.
        Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
    }

    companion object {
        private const val TAG = "BidderTokenProvider"
    }
}
