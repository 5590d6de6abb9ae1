/*
 * Forwards to UnityAdsModule.mainDispatcher without touching any registry, so it has no lookup
 * dependencies.
 */
package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher

class MainDispatcherProvider(private val moduleInstance: UnityAdsModule) : Function0<CoroutineDispatcher> {
    override fun invoke(): CoroutineDispatcher {
        return moduleInstance.mainDispatcher()
    }
}
