package com.unity3d.ads.core.configuration

/**
 * Tells whether the SDK runs its alternative (native) flow; registered by the start under the empty name.
 */
class AlternativeFlowReader
