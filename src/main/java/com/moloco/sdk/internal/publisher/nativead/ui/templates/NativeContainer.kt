/*
 * Draws a white native-ad card as a column that takes the ad click over its whole area, with an
 * optional 20 dp header row above content supplied by the caller. The header puts the sponsor
 * label on the left and, when a privacy handler is given, the privacy control at the right. The
 * content lambda is told whether the header was drawn, so callers can set their own top spacing.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.moloco.sdk.internal.publisher.nativead.ui.Privacy
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorLabel
import com.moloco.sdk.internal.publisher.nativead.ui.clickable

private val BackgroundColor: Color = Color.White

@Composable
internal fun NativeContainer(
    modifier: Modifier = Modifier,
    hasSponsor: Boolean,
    onPrivacyClick: (() -> Unit)?,
    onClick: (() -> Unit)?,
    content: @Composable ColumnScope.(Boolean) -> Unit
) {
    // height(IntrinsicSize.Max) sizes the column from its children's intrinsic heights instead of
    // stretching to the constraints, and SpaceBetween spreads any leftover height between the
    // header, the content and the parts the caller adds.
    Column(
        modifier = modifier
            .background(BackgroundColor)
            .clickable(onClick)
            .height(IntrinsicSize.Max),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // The header row is shown when there is a sponsor label or a privacy button.
        val hasHeader = hasSponsor || onPrivacyClick != null
        if (hasHeader) {
            Row(
                modifier = Modifier.height(20.dp)
            ) {
                if (hasSponsor) {
                    SponsorLabel(
                        Modifier.padding(
                            start = 1.dp,
                            top = 1.dp
                        )
                    )
                }
                if (onPrivacyClick != null) {
                    // The weighted spacer takes all remaining row width, which pushes Privacy to
                    // the right edge; without it the control would sit just after the sponsor
                    // label.
                    Spacer(Modifier.weight(1f))
                    Privacy(
                        onClick = onPrivacyClick
                    )
                }
            }
        }
        // For example, NativeMedium adds 16 dp of top padding only when this flag is false.
        content(hasHeader)
    }
}
