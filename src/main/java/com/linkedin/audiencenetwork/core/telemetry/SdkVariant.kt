/*
 * Lists the SDK variants a TelemetryEvent records in its variant field.
 */
package com.linkedin.audiencenetwork.core.telemetry

public enum class SdkVariant {
  LINKEDIN_FIRST_PARTY,
  THIRD_PARTY,
  CUSTOM
}
