package com.unity3d.services.core.request.metrics

/**
 * Sends the SDK's metrics; registered by the start under the empty name.
 */
class SDKMetricsSender
