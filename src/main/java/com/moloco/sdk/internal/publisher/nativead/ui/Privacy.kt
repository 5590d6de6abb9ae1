/*
 * Privacy button: a 20 dp touch target with a bordered circle and an "i" centered in it. A tap
 * anywhere in the box calls onClick.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shared by the circle's border and the letter.
 */
private val privacyColor = Color(0xFF969696)

/**
 * The privacy button in the header's top-end corner: a small circled "i" that opens the ad's
 * privacy information.
 */
@Composable
internal fun Privacy(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // size comes first and clickable sits before padding, so the whole 20 dp square takes taps
    // while the border draws inside it, a circle of 20 − 2 × 4 = 12 dp.
    Box(
        modifier = modifier
            .size(20.dp)
            .semantics { contentDescription = "privacy" }
            .clickable(onClick)
            .padding(4.dp)
            .border(1.dp, privacyColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // onClick = null lets a tap on the letter reach the box's handler.
        Text(
            text = "i",
            color = privacyColor,
            fontWeight = FontWeight.Bold,
            fontSize = 8.sp,
            onClick = null
        )
    }
}
