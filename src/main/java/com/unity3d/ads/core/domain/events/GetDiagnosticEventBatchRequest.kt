package com.unity3d.ads.core.domain.events

/**
 * Builds the request that carries a batch of diagnostic events; registered by the start under the empty name.
 */
class GetDiagnosticEventBatchRequest
