/*
 * Lays out the small native ad as one padded row: the icon on the left, then a column with the
 * title above a row that puts optional sponsor and rating text beside the call-to-action button.
 * It all sits inside NativeContainer, which is told whether a sponsor exists and gets the privacy
 * and click handlers, then reports back whether it drew a header. Each element carries its own
 * click handler from data.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.IconImageSmall
import com.moloco.sdk.internal.publisher.nativead.ui.NativeCallToAction
import com.moloco.sdk.internal.publisher.nativead.ui.RatingSmall
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorTextSmall
import com.moloco.sdk.internal.publisher.nativead.ui.TitleSmall

internal val smallPadding = 10.dp
private val mediumPadding = 14.dp
internal val largePadding = 18.dp

@Composable
internal fun NativeSmall(modifier: Modifier = Modifier, data: NativeMediumData) {
    // The container passes back whether it drew its header row as hasHeader, so the top padding
    // drops to 0.dp only when the header row is shown.
    NativeContainer(modifier, data.sponsor != null, data.onPrivacyClick, data.onClick) { hasHeader ->
        Row(
            modifier = Modifier.padding(
                start = NativeHorizontalPadding,
                top = if (hasHeader) 0.dp else largePadding,
                end = NativeHorizontalPadding,
                bottom = largePadding,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon, title and call-to-action are always drawn, while sponsor and rating appear
            // only when present.
            val icon = data.icon
            IconImageSmall(imageUri = icon.url, onClick = icon.onClick)
            Column(modifier = Modifier.padding(start = smallPadding)) {
                val title = data.title
                TitleSmall(text = title.text, onClick = title.onClick)

                Row {
                    // Weight 1 gives this column the row's leftover width, so the call-to-action
                    // keeps its natural width and stays at the right edge.
                    Column(modifier = Modifier.weight(1.0f)) {
                        // With no sponsor, the container is also told to skip its sponsor header,
                        // and this column shows rating alone or nothing.
                        data.sponsor?.let { sponsor ->
                            SponsorTextSmall(text = sponsor.text, onClick = sponsor.onClick)
                        }

                        data.rating?.let { rating ->
                            RatingSmall(
                                rating = rating.stars.toInt(),
                                count = rating.text,
                                onClick = rating.onClick,
                            )
                        }
                    }

                    val cta = data.cta
                    NativeCallToAction(
                        modifier = Modifier.padding(start = smallPadding),
                        text = cta.text,
                        onClick = cta.onClick,
                    )
                }
            }
        }
    }
}
