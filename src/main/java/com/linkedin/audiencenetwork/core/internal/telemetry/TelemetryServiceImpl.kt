/*
 * Sends telemetry events to a server set at runtime. reportEvent logs the event if asked, then
 * reads the URL from a system property on every call and drops the event when that property is
 * unset or blank. Otherwise it builds an HttpRequest whose JSON body comes from the service's own
 * Json instance, and hands it to the NetworkService. Every request shares one listener, which only
 * logs the outcome, so callers never learn whether a send worked.
 */
package com.linkedin.audiencenetwork.core.internal.telemetry

import com.linkedin.audiencenetwork.core.CoreService
import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.data.LanSdkDataProvider
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.logging.Logger
import com.linkedin.audiencenetwork.core.networking.HttpRequest
import com.linkedin.audiencenetwork.core.networking.HttpRequestBody
import com.linkedin.audiencenetwork.core.networking.HttpResponse
import com.linkedin.audiencenetwork.core.networking.HttpResponseListener
import com.linkedin.audiencenetwork.core.networking.NetworkService
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEvent
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEventConstants
import com.linkedin.audiencenetwork.core.telemetry.TelemetryService
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.serialization.json.Json

/**
 * Posts each [TelemetryEvent] as JSON through the [NetworkService] to the URL named by the
 * [TelemetryEventConstants.TELEMETRY_URL_PROPERTY] system property.
 */
internal class TelemetryServiceImpl(
    @ModuleType("CORE_MODULE") private val logger: Logger,
    coreService: CoreService,
    private val networkService: NetworkService,
    liUncaughtExceptionHandler: LiUncaughtExceptionHandler,
    @CoroutineContextType("IO_COROUTINE_CONTEXT") ioCoroutineContext: CoroutineContext,
    lanSdkDataProvider: Provider<LanSdkDataProvider>,
) : TelemetryService {

    /**
     * Defaults are written too, so every event carries its build type and variant.
     */
    private val json = Json { encodeDefaults = true }

    /**
     * One listener serves every request, so a log line can't be tied to a particular event, and a
     * failure is neither retried nor passed back to the caller.
     */
    private val responseListener = object : HttpResponseListener<String> {
        override fun onSuccess(response: HttpResponse<String>) {
            logger.debug(TAG, { "Telemetry event sent, status ${response.statusCode}" })
        }

        // The response is null when none came back; only the reason is logged.
        override fun onFailure(reason: String, response: HttpResponse<String>?) {
            logger.warn(TAG, { "Failed to send telemetry event: $reason" })
        }
    }

    override fun reportEvent(event: TelemetryEvent, logEvent: Boolean) {
        // When logEvent is false the event is still sent, just not logged.
        if (logEvent) {
            logger.info(TAG, { "reportEvent(event: $event)" })
        }
        // The property is read on each call, so setting or clearing it at runtime affects the next
        // event without rebuilding the service.
        val url = System.getProperty(TelemetryEventConstants.TELEMETRY_URL_PROPERTY)
        // An unset property (null) and a blank one such as "  " are both treated as no URL.
        if (url.isNullOrBlank()) {
            logger.debug(TAG, { "No telemetry URL set, dropping event ${event.type}" })
            return
        }
        // Encoding uses the json field, so fields left at their defaults are written too.
        val request = HttpRequest(url).apply {
            body = HttpRequestBody(CONTENT_TYPE) { json.encodeToString(TelemetryEvent.serializer(), event) }
        }
        // String::class.java matches the listener's String type parameter.
        networkService.execute(request, responseListener, String::class.java)
    }

    companion object {
        private const val TAG = "TelemetryServiceImpl"
        private const val CONTENT_TYPE = "application/json"
    }
}
