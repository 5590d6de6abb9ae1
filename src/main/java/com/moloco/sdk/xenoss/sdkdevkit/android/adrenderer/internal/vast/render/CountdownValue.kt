package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay

/**
 * Seconds left before an ad may be closed, counting down from [start].
 */
internal class CountdownValue(start: UInt) {
    var secondsLeft: UInt by mutableStateOf(start)
        private set

    /**
     * Takes one from [secondsLeft] each second and returns when it reaches zero.
     */
    suspend fun countDown() {
        // Checked before each step, so a start of zero returns at once, and the UInt never has to
        // go below zero.
        while (secondsLeft > 0u) {
            delay(1000)
            secondsLeft--
        }
    }
}
