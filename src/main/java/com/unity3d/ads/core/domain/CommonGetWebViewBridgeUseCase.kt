package com.unity3d.ads.core.domain

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The [GetWebViewBridgeUseCase] that [com.unity3d.services.core.di.GetWebViewBridgeUseCaseProvider] builds.
 */
class CommonGetWebViewBridgeUseCase(
    val defaultDispatcher: CoroutineDispatcher,
) : GetWebViewBridgeUseCase
