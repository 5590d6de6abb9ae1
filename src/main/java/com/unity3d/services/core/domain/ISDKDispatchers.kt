package com.unity3d.services.core.domain

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatchers the SDK's scopes run on.
 */
interface ISDKDispatchers {
    /**
     * Every scope UnityAdsModule builds runs on this dispatcher.
     */
    val default: CoroutineDispatcher
    val io: CoroutineDispatcher
}
