package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import android.widget.VideoView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker

/**
 * The tap handlers a caller hands to a [VastRenderer]: on the video, on its call-to-action, and on
 * the last frame once the video has ended. The renderer hands [onCtaClick] to its call-to-action
 * button; taps on the video reach the caller's own modifier, so the other two are not read here.
 */
internal class VastRenderFactory(
    val onVideoClick: (() -> Unit)?,
    val onCtaClick: (() -> Unit)?,
    val onEndCardClick: (() -> Unit)?,
)

/**
 * Plays [source] (a path or URI) in the platform's VideoView while [viewVisibilityTracker] finds it
 * on screen, pausing it otherwise; the given controls are drawn over it, a null control is left out.
 * Every caller passes a null [progressBar], so none is drawn.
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
    playbackControl: (@Composable BoxScope.(isPlaying: Boolean, onClick: () -> Unit) -> Unit)? = null,
) {
    /**
     * The view is held in state so that the effect keyed on it restarts once the factory has
     * created the view.
     */
    var player by remember { mutableStateOf<VideoView?>(null) }
    var isPlaying by remember { mutableStateOf(false) }

    /**
     * Does nothing until the view exists. isPlaying changes only here and on completion, so it can
     * differ from the real player state.
     */
    fun setPlaying(playing: Boolean) {
        val view = player ?: return
        if (playing) view.start() else view.pause()
        isPlaying = playing
    }

    Box(modifier = modifier.background(backgroundColor)) {
        AndroidView(
            factory = { context ->
                VideoView(context).apply {
                    setVideoPath(source)
                    // After the video ends the playback control shows the stopped state again, and
                    // the next toggle calls start.
                    setOnCompletionListener { isPlaying = false }
                    player = this
                }
            },
            modifier = Modifier.fillMaxSize().semantics { contentDescription = "video" }
        )

        // While player is null this effect tracks nothing; when the factory stores the view, the
        // key change restarts it. On dispose, tracking stops before playback is stopped, so the
        // tracker cannot restart a stopped view.
        DisposableEffect(player, viewVisibilityTracker) {
            val view = player
            val stopTracking = view?.let { viewVisibilityTracker.track(it, ::setPlaying) }
            onDispose {
                stopTracking?.invoke()
                view?.stopPlayback()
            }
        }
        // Later children draw on top, so the call-to-action sits above the other controls and the
        // video.
        playbackControl?.invoke(this, isPlaying) { setPlaying(!isPlaying) }
        muteButton?.invoke(this)
        skipButton?.invoke(this)
        closeButton?.invoke(this)
        ctaButton?.invoke(this) { vastRenderFactory.onCtaClick?.invoke() }
    }
}
