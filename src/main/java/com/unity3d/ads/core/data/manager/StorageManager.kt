package com.unity3d.ads.core.data.manager

/**
 * Manages the SDK's persistent storage; registered by the start under the empty name.
 */
class StorageManager
