package com.unity3d.ads.core.data.manager

/**
 * Keeps the SDK's runtime properties; registered by the start under the empty name.
 */
class SDKPropertiesManager
