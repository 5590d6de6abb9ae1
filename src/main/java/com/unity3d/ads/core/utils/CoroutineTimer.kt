package com.unity3d.ads.core.utils

/**
 * Runs timed work in coroutines.
 */
interface CoroutineTimer
