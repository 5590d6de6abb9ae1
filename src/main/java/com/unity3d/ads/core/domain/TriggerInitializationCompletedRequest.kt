package com.unity3d.ads.core.domain

/**
 * Tells the gateway that initialization completed; registered by the start under the empty name.
 */
class TriggerInitializationCompletedRequest
