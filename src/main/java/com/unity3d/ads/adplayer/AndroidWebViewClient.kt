package com.unity3d.ads.adplayer

import android.webkit.WebViewClient

/**
 * The web view client of the ad player; registered by the start under the empty name.
 */
class AndroidWebViewClient : WebViewClient()
