package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.NativeVideoPlaybackControlSingletons
import com.moloco.sdk.internal.publisher.nativead.ui.clickable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastRenderFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastRenderer

@Composable
internal fun NativeMediumVideo(
    modifier: Modifier = Modifier,
    data: NativeMediumVideoData,
    viewVisibilityTracker: ViewVisibilityTracker
) {
    NativeMedium(modifier, data) {
        val theme = data.theme()
        // Padded video area that takes the remaining height of the column.
        val videoModifier = Modifier
            .padding(horizontal = NativeHorizontalPadding, vertical = 6.dp)
            .weight(1.0f)
            .fillMaxWidth()
            .clickable(theme.clickAction())
        // Close, skip, mute, CTA and progress controls are all null, so the video shows only the
        // play/pause control passed last and the click action handles the other taps.
        VastRenderer(
            source = theme.videoSource(),
            modifier = videoModifier,
            backgroundColor = Color.Black,
            closeButton = null,
            skipButton = null,
            muteButton = null,
            ctaButton = null,
            vastRenderFactory = VastRenderFactory(
                theme.clickAction(),
                theme.clickAction(),
                theme.clickAction()
            ),
            progressBar = null,
            viewVisibilityTracker = viewVisibilityTracker,
            playbackControl = NativeVideoPlaybackControlSingletons.playbackControlContent
        )
    }
}
