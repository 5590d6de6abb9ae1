package com.linkedin.audiencenetwork.core.telemetry

/**
 * Service that reports the SDK's telemetry events to the telemetry server.
 */
interface TelemetryService {
    /**
     * Sends [event] to the telemetry server; when [logEvent] is true it is also written to the
     * SDK's log.
     */
    fun reportEvent(event: TelemetryEvent, logEvent: Boolean)
}
