/*
 * Builds an AndroidHandleGatewayInitializationResponse on each invoke call from four registry
 * lookups: the transaction event manager, the initialization-completed trigger, the session
 * repository and a CoroutineScope. Each lookup's result is cast to the requested class before it
 * is passed along positionally.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidHandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import kotlinx.coroutines.CoroutineScope

internal class HandleGatewayInitializationResponseProvider(private val registry: ServicesRegistry): () -> HandleGatewayInitializationResponse {
    override fun invoke(): HandleGatewayInitializationResponse {
        // Of the four lookups, only the CoroutineScope uses a named qualifier, init_scope. The
        // scope must be registered under exactly that string, because the string is part of the
        // ServiceKey.
        return AndroidHandleGatewayInitializationResponse(
            registry.resolveService( ServiceKey("", TransactionEventManager::class)) as TransactionEventManager,
            registry.resolveService( ServiceKey("", TriggerInitializationCompletedRequest::class)) as TriggerInitializationCompletedRequest,
            registry.resolveService( ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService( ServiceKey("init_scope", CoroutineScope::class)) as CoroutineScope,
        )
    }
}
