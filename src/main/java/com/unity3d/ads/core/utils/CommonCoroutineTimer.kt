package com.unity3d.ads.core.utils

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The [CoroutineTimer] that [com.unity3d.services.core.di.CoroutineTimerProvider] builds.
 */
class CommonCoroutineTimer(
    val defaultDispatcher: CoroutineDispatcher,
) : CoroutineTimer
