package com.unity3d.ads.core.domain

/**
 * Initializes the SDK.
 */
interface InitializeBoldSDK
