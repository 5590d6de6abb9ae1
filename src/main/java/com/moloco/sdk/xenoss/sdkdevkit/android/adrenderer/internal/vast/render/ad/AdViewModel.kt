package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * What a full-screen ad shows: loading, its web page, a VAST video it opened, or nothing once
 * closed.
 */
internal class AdViewModel(initialState: AdState? = AdState.Loading) {
    private val state = MutableStateFlow(initialState)
    val adState: StateFlow<AdState?> = state.asStateFlow()

    fun showWeb() {
        state.value = AdState.Web
    }

    fun showVast(ad: VastAd) {
        state.value = AdState.Vast(ad)
    }

    fun close() {
        state.value = AdState.Closed
    }

    sealed interface AdState {
        data object Loading : AdState
        data object Web : AdState
        data class Vast(val ad: VastAd) : AdState
        data object Closed : AdState
    }
}

/**
 * A VAST ad as the screens play it: the media file's path or URI and where a tap on it leads.
 */
internal class VastAd(val mediaUrl: String, val clickThroughUrl: String?)
