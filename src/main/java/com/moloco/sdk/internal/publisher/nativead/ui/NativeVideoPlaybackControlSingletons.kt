/*
 * Holds a single composable lambda that draws a play/pause button in the bottom-end corner of a
 * Box. The caller supplies the current playing state and a click callback, and a cross-fade
 * animates the swap between icons whenever that state flips. Because the lambda lives in an
 * object, the same instance is reused instead of being created again at each call site.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.Icon

/**
 * Composable singletons used by another composable.
 */
internal object NativeVideoPlaybackControlSingletons {
    /**
     * Play/pause control that cross-fades between the pause and play icons.
     */
    internal val playbackControlContent: @Composable (BoxScope.(isPlaying: Boolean, onClick: () -> Unit) -> Unit) =
        { isPlaying, onClick ->
            Crossfade(
                targetState = isPlaying,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(4.dp)
            ) { playing ->
                val vectorId = if (playing) {
                    // The icon shows the opposite of the current state: pause while playing and
                    // play while stopped.
                    R.drawable.ic_pause
                } else {
                    R.drawable.ic_play
                }
                Icon(
                    painter = painterResource(vectorId),
                    onClick = onClick,
                    contentDescription = "play/pause",
                    tint = Color.White
                )
            }
        }
}
