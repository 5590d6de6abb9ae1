/*
 * Defines text styles for native ad titles, sponsor names and the sponsored label, each a thin
 * wrapper over this package's Text composable. Small and medium variants differ only in font size.
 * Titles are semibold, sponsor text is normal weight, and all of them share one dark grey colour
 * except the label, which uses a lighter grey and a fixed string resource.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.moloco.sdk.R

@Composable
internal fun TitleSmall(
    modifier: Modifier = Modifier,
    text: String, onClick: (() -> Unit)? = null
) {
    Text(
        modifier = modifier,
        text = text,
        color = textColor,
        fontWeight = titleFontWeight,
        fontSize = 15.sp,
        onClick = onClick
    )
}

/**
 * Despite the name, the medium title is smaller than the small one, 12 sp against 15 sp, and the
 * sponsor text follows the same pattern.
 */
@Composable
internal fun TitleMedium(
    modifier: Modifier = Modifier,
    text: String,
    onClick: (() -> Unit)? = null
) {
    Text(
        modifier = modifier,
        text = text,
        color = textColor,
        fontWeight = titleFontWeight,
        fontSize = 12.sp,
        onClick = onClick
    )
}

@Composable
internal fun SponsorTextSmall(
    modifier: Modifier = Modifier,
    text: String, onClick: (() -> Unit)? = null
) {
    Text(
        modifier = modifier,
        text = text,
        color = textColor,
        fontWeight = sponsorFontWeight,
        fontSize = 12.sp,
        onClick = onClick
    )
}

@Composable
internal fun SponsorTextMedium(
    modifier: Modifier = Modifier,
    text: String, onClick: (() -> Unit)? = null
) {
    Text(
        modifier = modifier,
        text = text,
        color = textColor,
        fontWeight = sponsorFontWeight,
        fontSize = 10.sp,
        onClick = onClick
    )
}

@Composable
internal fun SponsorLabel(modifier: Modifier = Modifier) {
    // The label reads its text from the sponsored string resource and always passes a null click
    // handler, because its signature accepts none.
    Text(
        modifier = modifier,
        text = stringResource(R.string.sponsored),
        color = Color(0xFF969696),
        fontWeight = sponsorFontWeight,
        fontSize = 8.sp,
        onClick = null
    )
}

/**
 * Top-level properties are initialised before any of these functions run, so declaring them after
 * their users is fine.
 */
private val titleFontWeight = FontWeight.SemiBold
private val sponsorFontWeight = FontWeight.Normal
private val textColor = Color(0xFF505050)
