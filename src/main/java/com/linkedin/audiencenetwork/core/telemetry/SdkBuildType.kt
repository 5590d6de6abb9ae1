/*
 * Lists the two build kinds a TelemetryEvent records in its buildType field.
 */
package com.linkedin.audiencenetwork.core.telemetry

enum class SdkBuildType {
  DEVELOPMENT,
  PRODUCTION
}
