package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderState

/**
 * The ad's WebView inside the composition, taken out of any parent it had.
 */
@Composable
internal fun AdWebView(webView: WebView, modifier: Modifier = Modifier, adRenderState: AdRenderState?) {
    // A view can have only one parent, and adding a child that still has one throws, so the
    // WebView is detached first.
    AndroidView(
        factory = { webView.apply { (parent as? ViewGroup)?.removeView(this) } },
        modifier = modifier
    )
}
