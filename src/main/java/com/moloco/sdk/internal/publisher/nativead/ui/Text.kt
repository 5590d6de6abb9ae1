package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * One line of ad text, cut with an ellipsis when too long; clickable when [onClick] is given.
 */
@Composable
internal fun Text(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    fontWeight: FontWeight,
    fontSize: TextUnit,
    onClick: (() -> Unit)?
) {
    // The text never wraps, so it always takes one line's height, whatever its length.
    BasicText(
        text = text,
        modifier = modifier.clickable(onClick),
        style = TextStyle(color = color, fontWeight = fontWeight, fontSize = fontSize),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
