package com.unity3d.ads.core.data.repository

/**
 * Holds the loaded ads; registered by the start under the empty name.
 */
class AdRepository
