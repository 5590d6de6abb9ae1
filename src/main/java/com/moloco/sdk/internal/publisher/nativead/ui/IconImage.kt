/*
 * Shows an ad icon that Coil loads asynchronously from a URI, in two fixed square sizes with
 * rounded corners. Both public variants add a size to the caller's modifier and pass it to one
 * private composable, which clips the image, attaches the optional click handler and crops the
 * image to fill the box.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * The small variant uses the larger radius: a 64 dp icon gets 7 dp corners, while the 42 dp medium
 * icon gets 5 dp.
 */
private val smallCornerShape = RoundedCornerShape(7.dp)
private val mediumCornerShape = RoundedCornerShape(5.dp)

@Composable
internal fun IconImageSmall(
    modifier: Modifier = Modifier,
    imageUri: String,
    onClick: (() -> Unit)? = null
) {
    IconImage(modifier.size(64.dp), imageUri, smallCornerShape, onClick)
}

@Composable
internal fun IconImageMedium(
    modifier: Modifier = Modifier,
    imageUri: String,
    onClick: (() -> Unit)? = null
) {
    IconImage(modifier.size(42.dp), imageUri, mediumCornerShape, onClick)
}

@Composable
private fun IconImage(
    modifier: Modifier = Modifier,
    imageUri: String,
    shape: RoundedCornerShape,
    onClick: (() -> Unit)? = null
) {
    // Crop fills the whole square and trims any overflow instead of leaving empty bands.
    AsyncImage(
        model = imageUri,
        contentDescription = "ad icon",
        modifier = modifier
            .clip(shape)
            .clickable(onClick),
        contentScale = ContentScale.Crop
    )
}
