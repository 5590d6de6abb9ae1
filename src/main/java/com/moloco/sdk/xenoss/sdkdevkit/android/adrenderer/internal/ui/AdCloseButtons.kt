/*
 * Close controls for full-screen ads. AdCountdownCloseButton runs a CountdownValue in an effect
 * and feeds the seconds left, visibility, closability, the close action and the render listener
 * into a closeButton slot. defaultAdCloseCountdownButton is a stock slot: it shows the seconds in
 * a circle, or a clickable close mark once canClose is true. Both it and adBadge report their
 * button to onButtonRendered when it enters composition.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CountdownValue
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventService.Interaction.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.UserEventService.Interaction.ButtonType

private val buttonBackground = Color(0x80000000)

/**
 * Counts [countdown] down to zero, then calls [onCountdownFinished]; meanwhile [closeButton] is
 * drawn with the seconds left, whether it is visible, whether the ad can close, the close action
 * and the listener for rendered buttons.
 */
@Composable
internal fun BoxScope.AdCountdownCloseButton(
    countdown: CountdownValue,
    isVisible: Boolean,
    canClose: Boolean,
    onCountdownFinished: () -> Unit,
    onClose: () -> Unit,
    onButtonRendered: (Button) -> Unit,
    closeButton: @Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (Button) -> Unit) -> Unit,
) {
    // The effect below calls the latest onCountdownFinished even if the caller passes a new lambda
    // mid-countdown, and it does so without restarting the timer.
    val finished by rememberUpdatedState(onCountdownFinished)
    // The effect is keyed on the CountdownValue instance: a new instance restarts the count. If
    // the caller leaves composition first, the coroutine is cancelled and onCountdownFinished is
    // never called.
    LaunchedEffect(countdown) {
        // Suspends until secondsLeft is zero. Each decrement changes snapshot state, so the read
        // below recomposes every second. A start of 0u returns at once.
        countdown.countDown()
        // Reached only once the count hits zero.
        finished()
    }
    // Starting from 3u, the slot gets 3, 2, 1, then 0 over three seconds, and then
    // onCountdownFinished runs.
    closeButton(countdown.secondsLeft.toInt(), isVisible, canClose, onClose, onButtonRendered)
}

/**
 * The seconds left in a circle in the top-end corner while the ad can't close, then a close
 * button there.
 */
@Composable
internal fun defaultAdCloseCountdownButton(): @Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (Button) -> Unit) -> Unit =
    { secondsLeft, isVisible, canClose, onClose, onButtonRendered ->
        if (isVisible) {
            // Padding comes before size, so the 32 dp circle sits 8 dp in from the top-end corner.
            val modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(8.dp)
                .size(32.dp)
                .background(buttonBackground, CircleShape)
            // Only the close branch is clickable. While the ad can't close, the circle just shows
            // the seconds.
            if (canClose) {
                // The Unit key reports the close button once each time this branch enters
                // composition, not on every recomposition.
                LaunchedEffect(Unit) { onButtonRendered(Button(ButtonType.CLOSE)) }
                // clickable comes after background, so the touch area is the 32 dp circle itself.
                Box(
                    modifier = modifier
                        .semantics { contentDescription = "close" }
                        .clickable(onClick = onClose),
                    contentAlignment = Alignment.Center
                ) {
                    BasicText("✕", style = TextStyle(color = Color.White, fontSize = 16.sp))
                }
            } else {
                // Same circle without semantics or a click handler.
                Box(modifier = modifier, contentAlignment = Alignment.Center) {
                    // The Int from AdCountdownCloseButton, e.g. "3".
                    BasicText("$secondsLeft", style = TextStyle(color = Color.White, fontSize = 14.sp))
                }
            }
        }
    }

/**
 * The "Ad" mark over the ad, told to the listener when drawn.
 */
internal fun adBadge(modifier: Modifier = Modifier): @Composable BoxScope.((Button) -> Unit) -> Unit =
    { onButtonRendered ->
        LaunchedEffect(Unit) { onButtonRendered(Button(ButtonType.AD_BADGE)) }
        BasicText(
            text = "Ad",
            modifier = modifier
                .background(buttonBackground, RoundedCornerShape(2.dp))
                .padding(horizontal = 4.dp, vertical = 1.dp),
            style = TextStyle(color = Color.White, fontSize = 10.sp)
        )
    }
