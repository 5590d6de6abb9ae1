package com.linkedin.audiencenetwork.core.telemetry

/**
 * Describes the severity of a telemetry event.
 */
public enum class TelemetryEventSeverity {
  /**
   * Declared from least to most severe, so ordinal comparisons follow this order.
   */
  INFO,
  WARNING,
  CRITICAL,
}
