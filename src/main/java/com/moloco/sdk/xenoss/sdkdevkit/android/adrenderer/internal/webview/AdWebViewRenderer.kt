/*
 * Hosts an ad WebView inside Compose as a full-screen screen with a countdown close button and an
 * ad badge. defaultAdWebViewRenderer returns a factory that wraps the WebView in a ComposeView,
 * and both Activity screens call that factory from AndroidView. Each screen passes the factory a
 * MutableStateFlow that it shares with its back handler and close callback. The countdown sets a
 * Compose state to true when it finishes, and that state is copied into the flow, so the screens'
 * close paths call onClose only after the flow turns true.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import com.moloco.sdk.ViewIds
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.AdContainerLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.AdCountdownCloseButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.FullscreenEffect
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.adBadge
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.defaultAdCloseCountdownButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdRendererTheme
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CountdownValue
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdScreen
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventService.Interaction.Button

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Used by both screens as the badge padding; inside defaultAdWebViewRenderer the lambda parameter
 * of the same name shadows this value.
 */
private val adBadgePadding = 12.dp

/**
 * Returns a factory rather than a view so callers can build the renderer per Context.
 * adCloseCountdownButton is itself composable and is invoked inside setContent, so it runs during
 * composition.
 */
internal fun defaultAdWebViewRenderer(
    backgroundColor: Color = Color.Black,
    adCloseCountdownButton: @Composable () -> (@Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (Button) -> Unit) -> Unit) = { defaultAdCloseCountdownButton() }
): (Context, WebView, Int, MutableStateFlow<Boolean>, (Button) -> Unit, () -> Unit, AdRenderState?, Dp) -> View {
    return { context, view, depth, canClose, onButtonRendered, onClose, adRenderState, adBadgePadding ->
        ComposeView(context).apply {
            // Gives every renderer view the same fixed id from ViewIds.
            id = ViewIds.adWebViewRenderer

            setContent {
                AdRendererTheme {
                    // Seeded once from the flow's current value. Nothing here collects the flow
                    // into this state, so data only moves from this state to the flow.
                    val state = remember { mutableStateOf(canClose.value) }

                    // Mirrors the compose state back into the flow the caller observes.
                    LaunchedEffect(Unit) {
                        // Keyed on Unit, so the collector starts once and stops when the content
                        // leaves composition. snapshotFlow emits the seeded value first, so the
                        // flow is first rewritten with its own starting value.
                        snapshotFlow { state.value }
                            .collect { canClose.value = it }
                    }

                    AdWebViewRenderDisplay(
                        view = view,
                        depth = depth,
                        canClose = state,
                        onButtonRendered = onButtonRendered,
                        onClose = onClose,
                        backgroundColor = backgroundColor,
                        adCloseCountdownButton = adCloseCountdownButton(),
                        adRenderState = adRenderState,
                        adBadgePadding = adBadgePadding,
                    )
                }
            }
        }
    }
}

@Composable
internal fun Activity.StaticAdWebViewScreen(
    webView: WebView,
    depth: Int,
    onButtonRendered: (Button) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: (Context, WebView, Int, MutableStateFlow<Boolean>, (Button) -> Unit, () -> Unit, AdRenderState?, Dp) -> View,
    adRenderState: AdRenderState?,
) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // A new flow is made whenever depth changes. Depth 0 starts closable at once; depth 5
        // starts false until the countdown sets it.
        val closable = remember(depth) { MutableStateFlow(depth == 0) }

        // The factory runs when the AndroidView is first created, so the view keeps the flow
        // instance it received then.
        AndroidView(
            factory = {
                adWebViewRenderer(
                    it,
                    webView,
                    depth,
                    closable,
                    onButtonRendered,
                    { runIfCanCloseForStatic(closable, onClose) },
                    adRenderState,
                    adBadgePadding,
                )
            }
        )

        // The back press is always intercepted; when the flow is still false it is consumed and
        // nothing happens.
        BackHandler {
            runIfCanCloseForStatic(closable, onClose)
        }

        FullscreenEffect(this@StaticAdWebViewScreen)
    }
}

@Composable
internal fun Activity.MraidAdWebViewScreen(
    adViewModel: AdViewModel,
    webView: WebView,
    depth: Int,
    onButtonRendered: (Button) -> Unit,
    onClose: () -> Unit,
    adWebViewRenderer: (Context, WebView, Int, MutableStateFlow<Boolean>, (Button) -> Unit, () -> Unit, AdRenderState?, Dp) -> View,
    adRenderState: AdRenderState?,
    mraidAdWebViewRenderer: (@Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (Button) -> Unit) -> Unit)?,
    endCard: (@Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (Button) -> Unit) -> Unit)?,
) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // Same depth rule as the static screen: only depth 0 is closable from the start.
        val closable = remember(depth) { MutableStateFlow(depth == 0) }

        // Each new state from the view model recomposes the Crossfade below and fades between the
        // branches.
        val adState by adViewModel.adState.collectAsState()

        // Only Web builds the renderer and uses the shared flow. Vast draws VastAdScreen with no
        // close wiring here, and Loading, Closed and null draw nothing.
        Crossfade(targetState = adState) { state ->
            when (state) {
                is AdViewModel.AdState.Loading -> Unit

                is AdViewModel.AdState.Web -> AndroidView(
                    factory = {
                        adWebViewRenderer(
                            it,
                            webView,
                            depth,
                            closable,
                            onButtonRendered,
                            { runIfClosableForMraid(closable, onClose) },
                            adRenderState,
                            adBadgePadding,
                        )
                    }
                )

                is AdViewModel.AdState.Vast -> VastAdScreen(state.ad, null, null, Modifier.fillMaxSize())

                is AdViewModel.AdState.Closed -> Unit

                null -> Unit
            }
        }

        // Placed after the Crossfade, so Box draws it on top of the web or VAST content.
        AdContainerLayout(
            adViewModel,
            adState,
            endCard,
            mraidAdWebViewRenderer,
        )

        BackHandler {
            runIfClosableForMraid(closable, onClose)
        }

        FullscreenEffect(this@MraidAdWebViewScreen)
    }
}

@Composable
private fun AdWebViewRenderDisplay(
    view: WebView,
    depth: Int,
    canClose: MutableState<Boolean>,
    onButtonRendered: (Button) -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black,
    adCloseCountdownButton: (@Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (Button) -> Unit) -> Unit)? = defaultAdCloseCountdownButton(),
    adRenderState: AdRenderState?,
    adBadgePadding: Dp,
) {
    Box(modifier = modifier.fillMaxSize().background(backgroundColor)) {
        // Drawn first, so the close button and badge sit above the WebView.
        AdWebView(view, Modifier.fillMaxSize(), adRenderState)

        if (adCloseCountdownButton != null) {
            // Negative depth is clamped before the UInt conversion: -3 becomes 0u and 5 becomes
            // 5u. Remembered per depth, so recomposition does not restart the countdown.
            val countdown = remember(depth) { CountdownValue(depth.coerceAtLeast(0).toUInt()) }

            // Remembered per state object so the button gets the same callback instance across
            // recompositions.
            val onCountdownFinished = remember(canClose) { { canClose.value = true } }

            // Reading canClose.value here makes this recompose when the countdown, or the seeded
            // value, turns it true.
            AdCountdownCloseButton(
                countdown,
                true,
                canClose.value,
                onCountdownFinished,
                onClose,
                onButtonRendered,
                adCloseCountdownButton,
            )
        }

        // The badge is built and then invoked with this BoxScope, so its bottom-end alignment is
        // relative to the full-screen Box.
        adBadge(Modifier.align(Alignment.BottomEnd).padding(adBadgePadding)).invoke(this, onButtonRendered)
    }
}

/**
 * Guards the static screen's close paths: onClose runs only while the flow is true, otherwise the
 * call does nothing.
 */
private fun runIfCanCloseForStatic(
    canClose: MutableStateFlow<Boolean>,
    onClose: () -> Unit,
) {
    if (canClose.value) {
        onClose()
    }
}

/**
 * Same guard for the MRAID screen: the back press and the renderer's close callback both call
 * onClose only when the flow is true.
 */
private fun runIfClosableForMraid(
    canClose: MutableStateFlow<Boolean>,
    onClose: () -> Unit,
) {
    if (canClose.value) {
        onClose()
    }
}
