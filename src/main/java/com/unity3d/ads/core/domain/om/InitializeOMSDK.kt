package com.unity3d.ads.core.domain.om

/**
 * Initializes open measurement; registered by the start under the empty name.
 */
class InitializeOMSDK
