/*
 * Creates a TriggerInitializeListener on each invoke call, bound to the dispatcher the registry
 * holds under main_dispatcher, the same qualifier LegacyShowUseCaseProvider requests.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener
import kotlinx.coroutines.CoroutineDispatcher

internal class TriggerInitializeListenerProvider(private val registry: ServicesRegistry): () -> TriggerInitializeListener {
    override fun invoke(): TriggerInitializeListener {
        return TriggerInitializeListener(
            registry.resolveService( ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
    }
}
