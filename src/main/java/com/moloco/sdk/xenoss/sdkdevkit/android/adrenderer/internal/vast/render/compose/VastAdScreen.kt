package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd

/**
 * A VAST ad's video on black; a tap on it or on [ctaButton] opens the ad's click-through page.
 */
@Composable
internal fun VastAdScreen(
    ad: VastAd,
    closeButton: (@Composable BoxScope.() -> Unit)?,
    ctaButton: (@Composable BoxScope.(onClick: () -> Unit) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val vastRenderFactory = remember(ad) {
        val openClickThrough = ad.clickThroughUrl?.let { url ->
            {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
        VastRenderFactory(openClickThrough, openClickThrough, openClickThrough)
    }
    VastRenderer(
        source = ad.mediaUrl,
        modifier = modifier,
        closeButton = closeButton,
        skipButton = null,
        muteButton = null,
        ctaButton = ctaButton,
        vastRenderFactory = vastRenderFactory,
        progressBar = null,
        viewVisibilityTracker = remember { ViewVisibilityTracker() }
    )
}
