package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

/**
 * The user's events with an ad that the SDK reports.
 */
interface UserEventService {

    sealed interface Interaction {
        /**
         * A button drawn over the ad, told to its listener when it appears on screen.
         */
        data class Button(val type: ButtonType) : Interaction

        /**
         * The only buttons that can be reported as rendered: close and the ad badge.
         */
        enum class ButtonType { CLOSE, AD_BADGE }
    }
}
