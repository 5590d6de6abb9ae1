/*
 * Fills NativeMedium's content slot with the main image, which Coil loads from its URL and crops
 * to fill its bounds. The image takes its own click handler, separate from the card's.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage

import com.moloco.sdk.internal.publisher.nativead.ui.clickable

@Composable
internal fun NativeMediumImage(
    modifier: Modifier = Modifier,
    data: NativeMediumImageData
) {
    NativeMedium(
        modifier = modifier,
        data = data,
    ) {
        val image = data.mainImage
        // weight(1f) gives the image the column height left between the info row and the
        // call-to-action, and the shared horizontal padding keeps its edges in line with the icon
        // row.
        AsyncImage(
            model = image.url,
            contentDescription = "main image",
            modifier = Modifier
                .padding(horizontal = NativeHorizontalPadding, vertical = 11.dp)
                .weight(1f)
                .fillMaxWidth()
                .clickable(image.onClick),
            contentScale = ContentScale.Crop,
        )
    }
}
