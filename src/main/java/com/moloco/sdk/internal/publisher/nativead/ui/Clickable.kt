package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable as foundationClickable

/**
 * Makes the element clickable only when there is a handler, so an asset without one takes no
 * touches and the click falls through to the ad around it.
 */
internal fun Modifier.clickable(onClick: (() -> Unit)?): Modifier =
    if (onClick == null) this else foundationClickable(onClick = onClick)
