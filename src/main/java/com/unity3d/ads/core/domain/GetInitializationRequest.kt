package com.unity3d.ads.core.domain

/**
 * Builds the initialization request; registered by the start under the empty name.
 */
class GetInitializationRequest
