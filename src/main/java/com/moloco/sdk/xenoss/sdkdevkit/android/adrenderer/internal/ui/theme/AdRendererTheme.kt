package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable

/**
 * The renderer's screens are drawn on black, so they take the dark colors.
 */
@Composable
internal fun AdRendererTheme(content: @Composable () -> Unit) {
    // Only the colors are set; typography and shapes keep the Material defaults.
    MaterialTheme(colors = darkColors(), content = content)
}
