/*
 * Native ad call-to-action button. NativeCallToAction draws the text in a clipped, colored box,
 * and callToAction places that button with side and bottom insets across the medium template.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeHorizontalPadding

private val ctaColor = Color(0xFF1A73E8)
private val ctaShape = RoundedCornerShape(4.dp)

/**
 * The call-to-action button: white text on a rounded blue background, as wide as its text.
 */
@Composable
internal fun NativeCallToAction(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)?
) {
    // Order matters: clip comes before background so the fill takes the rounded shape, and
    // clickable comes before padding so the 12 by 6 dp padding is part of the touch area.
    Box(
        modifier = modifier
            .clip(ctaShape)
            .background(ctaColor)
            .clickable(onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // A null onClick keeps the text from taking touches, so a tap on it reaches the box's
        // handler.
        Text(
            text = text,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            fontSize = 12.sp,
            onClick = null
        )
    }
}

/**
 * The medium templates' call-to-action: the button across the template's width, at its bottom.
 */
@Composable
internal fun callToAction(text: String, onClick: (() -> Unit)?) {
    // Padding comes before fillMaxWidth, so the button fills the width left after
    // NativeHorizontalPadding on each side.
    NativeCallToAction(
        modifier = Modifier
            .padding(start = NativeHorizontalPadding, end = NativeHorizontalPadding, bottom = 16.dp)
            .fillMaxWidth(),
        text = text,
        onClick = onClick
    )
}
