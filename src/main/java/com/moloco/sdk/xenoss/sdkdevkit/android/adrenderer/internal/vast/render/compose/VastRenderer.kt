package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.internal.publisher.nativead.ui.NativeVideoPlaybackControlSingletons
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import kotlinx.coroutines.delay

/**
 * Where the taps on a [VastRenderer] go: on the playing video, on its call-to-action, and on the
 * last frame left once the video has ended.
 */
internal class VastRenderFactory(
    val onVideoClick: (() -> Unit)?,
    val onCtaClick: (() -> Unit)?,
    val onEndCardClick: (() -> Unit)?,
)

/**
 * Plays [source] (a path or URI) in the platform's VideoView while [viewVisibilityTracker] finds it
 * on screen, pausing it otherwise; the given controls are drawn over it, a null control is left out.
 */
@Composable
internal fun VastRenderer(
    source: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black,
    closeButton: (@Composable BoxScope.() -> Unit)?,
    skipButton: (@Composable BoxScope.() -> Unit)?,
    muteButton: (@Composable BoxScope.() -> Unit)?,
    ctaButton: (@Composable BoxScope.(onClick: () -> Unit) -> Unit)?,
    vastRenderFactory: VastRenderFactory,
    progressBar: (@Composable BoxScope.(progress: Float) -> Unit)?,
    viewVisibilityTracker: ViewVisibilityTracker,
    playbackControl: (@Composable BoxScope.(isPlaying: Boolean, onClick: () -> Unit) -> Unit)? =
        NativeVideoPlaybackControlSingletons.playbackControlContent,
) {
    var player by remember { mutableStateOf<VideoView?>(null) }
    var isPlaying by remember { mutableStateOf(false) }
    var isCompleted by remember { mutableStateOf(false) }
    var progress by remember { mutableFloatStateOf(0f) }

    fun setPlaying(playing: Boolean) {
        val view = player ?: return
        if (playing) view.start() else view.pause()
        isPlaying = playing
        if (playing) isCompleted = false
    }

    Box(modifier = modifier.background(backgroundColor)) {
        AndroidView(
            factory = { context ->
                VideoView(context).apply {
                    setVideoPath(source)
                    setOnCompletionListener {
                        isPlaying = false
                        isCompleted = true
                    }
                    player = this
                }
            },
            modifier = Modifier.fillMaxSize()
        )
        val onClick = if (isCompleted) vastRenderFactory.onEndCardClick else vastRenderFactory.onVideoClick
        Box(
            Modifier
                .matchParentSize()
                .semantics { contentDescription = "video" }
                .clickable(enabled = onClick != null) { onClick?.invoke() }
        )

        DisposableEffect(player, viewVisibilityTracker) {
            val view = player
            val stopTracking = view?.let { viewVisibilityTracker.track(it, ::setPlaying) }
            onDispose {
                stopTracking?.invoke()
                view?.stopPlayback()
            }
        }
        if (progressBar != null) {
            LaunchedEffect(isPlaying) {
                while (isPlaying) {
                    player?.takeIf { it.duration > 0 }?.let { progress = it.currentPosition.toFloat() / it.duration }
                    delay(250)
                }
            }
            progressBar(progress)
        }
        playbackControl?.invoke(this, isPlaying) { setPlaying(!isPlaying) }
        muteButton?.invoke(this)
        skipButton?.invoke(this)
        closeButton?.invoke(this)
        ctaButton?.invoke(this) { vastRenderFactory.onCtaClick?.invoke() }
    }
}
