package com.unity3d.ads.core.data.repository

/**
 * Holds the diagnostic events waiting to be sent; registered by the start under the empty name.
 */
class DiagnosticEventRepository
