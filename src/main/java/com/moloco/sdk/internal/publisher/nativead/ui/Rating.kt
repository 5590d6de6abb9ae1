/*
 * Star ratings for native ads. RatingSmall and RatingMedium pass their arguments to the private
 * Rating and differ only in font size, 12 sp and 10 sp. Rating draws a fixed row of five star
 * glyphs, then optional text beside them.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The total number of glyphs drawn, filled plus empty.
 */
private const val MaxStars = 5
private val starColor = Color(0xFFFFB400)
private val ratingTextColor = Color(0xFF969696)

/**
 * Star rating of the small template: [rating] filled stars out of five, then the rating count.
 */
@Composable
internal fun RatingSmall(
    modifier: Modifier = Modifier,
    rating: Int,
    count: String?,
    onClick: (() -> Unit)? = null
) {
    Rating(modifier, rating, count, 12.sp, onClick)
}

/**
 * Star rating of the medium templates, smaller than the small template's.
 */
@Composable
internal fun RatingMedium(
    modifier: Modifier = Modifier,
    starNumber: Int,
    text: String?,
    onClick: (() -> Unit)? = null
) {
    Rating(modifier, starNumber, text, 10.sp, onClick)
}

@Composable
private fun Rating(
    modifier: Modifier,
    stars: Int,
    text: String?,
    fontSize: TextUnit,
    onClick: (() -> Unit)?
) {
    // Out-of-range values are clamped. 3 draws "★★★☆☆", 7 draws five filled stars, and −1 draws
    // five empty ones.
    val filled = stars.coerceIn(0, MaxStars)
    // The whole row takes the click when there is a handler. Both texts pass null, so they don't
    // take touches themselves.
    Row(modifier = modifier.clickable(onClick), verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = "★".repeat(filled) + "☆".repeat(MaxStars - filled),
            color = starColor,
            fontWeight = FontWeight.Normal,
            fontSize = fontSize,
            onClick = null
        )
        // A null text drops the count along with its 4 dp gap.
        if (text != null) {
            Text(
                modifier = Modifier.padding(start = 4.dp),
                text = text,
                color = ratingTextColor,
                fontWeight = FontWeight.Normal,
                fontSize = fontSize,
                onClick = null
            )
        }
    }
}
