package com.unity3d.ads.core.domain.work

/**
 * Runs the SDK's background work; registered by the start under the empty name.
 */
class BackgroundWorker
