/*
 * An Image whose painter is drawn in one tint color and which always takes clicks.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

/**
 * A clickable icon drawn in one color.
 */
@Composable
internal fun Icon(
    painter: Painter,
    onClick: () -> Unit,
    contentDescription: String?,
    tint: Color,
    modifier: Modifier = Modifier,
) {
    // ColorFilter.tint uses its default SrcIn blend, which keeps the painter's alpha and replaces
    // its colors with the tint.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.clickable(onClick = onClick),
        colorFilter = ColorFilter.tint(tint)
    )
}
