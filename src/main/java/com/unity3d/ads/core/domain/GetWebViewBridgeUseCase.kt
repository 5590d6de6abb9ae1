package com.unity3d.ads.core.domain

/**
 * Gives the bridge between the ad's web view and native code.
 */
interface GetWebViewBridgeUseCase
