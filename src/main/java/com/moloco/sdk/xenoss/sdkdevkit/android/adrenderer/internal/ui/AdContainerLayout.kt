package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventService.Interaction.Button

/**
 * The controls drawn over a full-screen ad: [mraidAdWebViewRenderer]'s over the web page,
 * [endCard]'s over the VAST video; their close closes the view model. Nothing in other states.
 */
@Composable
internal fun AdContainerLayout(
    adViewModel: AdViewModel,
    adState: AdViewModel.AdState?,
    endCard: (@Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (Button) -> Unit) -> Unit)?,
    mraidAdWebViewRenderer: (@Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (Button) -> Unit) -> Unit)?,
) {
    // If the state has no controls, or its controls are null, nothing is drawn, not even the box.
    val controls = when (adState) {
        is AdViewModel.AdState.Web -> mraidAdWebViewRenderer
        is AdViewModel.AdState.Vast -> endCard
        else -> null
    } ?: return
    Box(Modifier.fillMaxSize()) {
        // The controls are drawn as if the countdown is over: 0 seconds left, visible and
        // closable. Reports of rendered buttons are dropped.
        controls(0, true, true, adViewModel::close) {}
    }
}
