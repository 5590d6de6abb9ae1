package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * What a renderer tells its caller about the ad's view: [isRendered] turns true once the view has
 * been laid out on screen with a size.
 */
internal class AdRenderState {
    private val rendered = MutableStateFlow(false)
    val isRendered: StateFlow<Boolean> = rendered.asStateFlow()

    internal fun onRendered() {
        rendered.value = true
    }
}
