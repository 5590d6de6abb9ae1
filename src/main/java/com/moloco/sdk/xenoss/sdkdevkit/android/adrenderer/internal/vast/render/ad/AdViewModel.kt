package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What a full-screen ad shows: loading, its web page, a VAST video it opened, or nothing once
 * closed.
 */
internal class AdViewModel {
    /**
     * Starts at Loading. close() sets Closed from any state, and nothing in this class moves it
     * back.
     */
    val adState = MutableStateFlow<AdState?>(AdState.Loading)

    fun close() {
        adState.value = AdState.Closed
    }

    sealed interface AdState {
        data object Loading : AdState
        data object Web : AdState
        data class Vast(val ad: VastAd) : AdState
        data object Closed : AdState
    }
}

/**
 * A VAST ad as the screens play it: the media file's path or URI.
 */
internal class VastAd(val mediaUrl: String)
