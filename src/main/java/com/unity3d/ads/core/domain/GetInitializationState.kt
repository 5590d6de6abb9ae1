package com.unity3d.ads.core.domain

/**
 * Reads the SDK's initialization state; registered by the start under the empty name.
 */
class GetInitializationState
