/*
 * Builds the medium native-ad layout on top of NativeContainer. An info row holds the icon next to
 * a column with the title, an optional sponsor line and an optional rating. Below it come the
 * caller's content slot and then the call-to-action. Each element gets its own click handler from
 * the data, and the container gets the card-wide click and privacy handlers.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.moloco.sdk.internal.publisher.nativead.ui.IconImageMedium
import com.moloco.sdk.internal.publisher.nativead.ui.RatingMedium
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorTextMedium
import com.moloco.sdk.internal.publisher.nativead.ui.TitleMedium
import com.moloco.sdk.internal.publisher.nativead.ui.callToAction

/**
 * This inset is shared with NativeMediumImage, so the main image lines up with the icon row.
 */
internal val NativeHorizontalPadding: Dp = 19.dp

@Composable
internal fun NativeMedium(
    modifier: Modifier = Modifier,
    data: NativeMediumData,
    content: @Composable ColumnScope.() -> Unit
) {
    // A non-null sponsor turns on both the header sponsor label and the sponsor text line under
    // the title.
    val hasSponsor = data.sponsor != null
    NativeContainer(
        modifier = modifier,
        hasSponsor = hasSponsor,
        onPrivacyClick = data.onPrivacyClick,
        onClick = data.onClick,
    ) { hasHeader ->
        Row(
            modifier = Modifier
                .padding(
                    start = NativeHorizontalPadding,
                    top = if (hasHeader) 0.dp else 16.dp,
                    end = NativeHorizontalPadding
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val icon = data.icon
            IconImageMedium(
                imageUri = icon.url,
                onClick = icon.onClick
            )
            Column(
                modifier = Modifier.padding(start = 8.dp)
            ) {
                val title = data.title
                TitleMedium(
                    text = title.text,
                    onClick = title.onClick
                )
                data.sponsor?.let { sponsor ->
                    SponsorTextMedium(
                        text = sponsor.text,
                        onClick = sponsor.onClick
                    )
                }
                // If stars is a floating value, toInt() truncates toward zero, so 4.7 draws 4
                // stars.
                data.rating?.let { rating ->
                    RatingMedium(
                        starNumber = rating.stars.toInt(),
                        text = rating.text,
                        onClick = rating.onClick
                    )
                }
            }
        }
        // The slot runs in ColumnScope between the info row and the call-to-action, so it can use
        // weight to fill the height between them.
        content()
        val cta = data.cta
        // The call-to-action is always the last child of the card, whatever the content slot
        // draws.
        callToAction(
            text = cta.text,
            onClick = cta.onClick,
        )
    }
}
