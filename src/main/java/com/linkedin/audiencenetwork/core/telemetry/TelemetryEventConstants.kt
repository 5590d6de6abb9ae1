package com.linkedin.audiencenetwork.core.telemetry

/**
 * Values stamped on every [TelemetryEvent]: this build of the SDK and its distribution variant.
 */
object TelemetryEventConstants {
    /**
     * Fixed for this build, but declared nullable, so readers must still allow for null.
     */
    val sdkBuildType: SdkBuildType? = SdkBuildType.PRODUCTION

    val sdkVariant: SdkVariant? = SdkVariant.THIRD_PARTY

    /**
     * System property holding the URL that telemetry events are posted to. Events are dropped
     * while it is unset.
     */
    const val TELEMETRY_URL_PROPERTY = "com.linkedin.audiencenetwork.core.telemetryUrl"
}
