package com.unity3d.ads.core.domain

/**
 * Shows a loaded ad; registered by the start under the empty name.
 */
class Show
