/*
 * Plays a VastAd's media URL through VastRenderer with only close and call-to-action controls.
 * Skip, mute and progress bar are passed as null.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd

/**
 * A VAST ad's video on black with the given close and call-to-action buttons over it.
 */
@Composable
internal fun VastAdScreen(
    ad: VastAd,
    closeButton: (@Composable BoxScope.() -> Unit)?,
    ctaButton: (@Composable BoxScope.(onClick: () -> Unit) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // remember keeps the same factory and tracker across recompositions. This keeps the renderer's
    // DisposableEffect, keyed on the tracker, from stopping and restarting playback. Every handler
    // in the factory is null, so the call-to-action's click handler does nothing here.
    VastRenderer(
        source = ad.mediaUrl,
        modifier = modifier,
        closeButton = closeButton,
        skipButton = null,
        muteButton = null,
        ctaButton = ctaButton,
        vastRenderFactory = remember { VastRenderFactory(null, null, null) },
        progressBar = null,
        viewVisibilityTracker = remember { ViewVisibilityTracker() }
    )
}
