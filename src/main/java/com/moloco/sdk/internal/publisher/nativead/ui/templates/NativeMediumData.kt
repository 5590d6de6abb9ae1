package com.moloco.sdk.internal.publisher.nativead.ui.templates

/**
 * The assets of a native ad as every template reads them. A null click handler leaves its asset
 * unclickable, so a tap on it reaches the ad's own [onClick].
 */
internal open class NativeMediumData(
    val icon: Image,
    val title: Text,
    val sponsor: Text?,
    val rating: Rating?,
    val cta: Text,
    val onPrivacyClick: (() -> Unit)?,
    val onClick: (() -> Unit)?,
) {
    /**
     * Used for both the icon and the main image; each image carries its own optional click
     * handler.
     */
    class Image(val url: String, val onClick: (() -> Unit)? = null)

    /**
     * Used for the title, the sponsor and the call-to-action alike, each with its own optional
     * handler.
     */
    class Text(val text: String, val onClick: (() -> Unit)? = null)

    /**
     * [stars] out of five; [text] is shown beside the stars, e.g. the number of ratings.
     */
    class Rating(val stars: Float, val text: String?, val onClick: (() -> Unit)? = null)
}

/**
 * The medium template with a main image between the icon row and the call-to-action.
 */
internal class NativeMediumImageData(
    icon: NativeMediumData.Image,
    title: NativeMediumData.Text,
    sponsor: NativeMediumData.Text?,
    rating: NativeMediumData.Rating?,
    cta: NativeMediumData.Text,
    onPrivacyClick: (() -> Unit)?,
    onClick: (() -> Unit)?,
    val mainImage: NativeMediumData.Image,
) : NativeMediumData(icon, title, sponsor, rating, cta, onPrivacyClick, onClick)

/**
 * The medium template with a video between the icon row and the call-to-action.
 */
internal class NativeMediumVideoData(
    icon: NativeMediumData.Image,
    title: NativeMediumData.Text,
    sponsor: NativeMediumData.Text?,
    rating: NativeMediumData.Rating?,
    cta: NativeMediumData.Text,
    onPrivacyClick: (() -> Unit)?,
    onClick: (() -> Unit)?,
    private val theme: Theme,
) : NativeMediumData(icon, title, sponsor, rating, cta, onPrivacyClick, onClick) {

    /**
     * The theme is set at construction and read only through this method.
     */
    fun theme(): Theme = theme

    /**
     * The video: where it plays from (a path or URI the platform player opens) and what a tap on
     * it does.
     */
    class Theme(private val videoSource: String, private val clickAction: (() -> Unit)?) {
        fun videoSource(): String = videoSource

        /**
         * May be null, just like the handlers of the assets above.
         */
        fun clickAction(): (() -> Unit)? = clickAction
    }
}
