package com.unity3d.ads.core.domain

/**
 * Clears the SDK's cached files; registered by the start under the empty name.
 */
class ClearCache
