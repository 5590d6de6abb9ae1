/*
 * Builds an AdPlayerScope on demand around the dispatcher that the shared ServicesRegistry holds
 * under the name "default_dispatcher".
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope

import kotlinx.coroutines.CoroutineDispatcher

class AdPlayerScopeProvider(private val registry: ServicesRegistry) : Function0<AdPlayerScope> {
    override fun invoke(): AdPlayerScope {
        return AdPlayerScope(registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)
    }
}
