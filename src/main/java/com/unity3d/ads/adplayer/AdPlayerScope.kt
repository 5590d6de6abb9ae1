package com.unity3d.ads.adplayer

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * The scope the ad players run in, on the given dispatcher.
 */
class AdPlayerScope(
    val defaultDispatcher: CoroutineDispatcher,
) : CoroutineScope by CoroutineScope(defaultDispatcher + SupervisorJob() + CoroutineName("AdPlayerScope"))
