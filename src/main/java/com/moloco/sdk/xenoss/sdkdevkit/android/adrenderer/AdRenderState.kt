package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

/**
 * The render state a caller hands to a renderer along with the ad's view.
 */
internal class AdRenderState
