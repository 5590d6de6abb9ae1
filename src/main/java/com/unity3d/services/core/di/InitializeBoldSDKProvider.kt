/*
 * Assembles an AndroidInitializeBoldSDK from fifteen registry lookups and builds a new instance on
 * every invoke call. The lookups cover a dispatcher, OM SDK initialization, the initialization
 * request and its request policy, cache clearing and gateway response handling. They also cover
 * the gateway client, session state, event observers, the initialize-listener trigger, diagnostic
 * sending and storage, the diagnostic repository, the configuration reader and the SDK properties
 * manager. Each result is cast to its key's class and passed positionally, so the list must match
 * the constructor's parameter order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlinx.coroutines.CoroutineDispatcher

internal class InitializeBoldSDKProvider(private val registry: ServicesRegistry): () -> InitializeBoldSDK {
    override fun invoke(): InitializeBoldSDK {
        // Two lookups carry named qualifiers: default_dispatcher for the dispatcher and init_req
        // for the request policy. init_req differs from the other_req policy that
        // TransactionEventObserverProvider requests. Because arguments evaluate left to right, a
        // failing cast on an early entry means none of the later dependencies are resolved.
        return AndroidInitializeBoldSDK(
            registry.resolveService( ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService( ServiceKey("", InitializeOMSDK::class)) as InitializeOMSDK,
            registry.resolveService( ServiceKey("", GetInitializationRequest::class)) as GetInitializationRequest,
            registry.resolveService( ServiceKey("init_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService( ServiceKey("", ClearCache::class)) as ClearCache,
            registry.resolveService( ServiceKey("", HandleGatewayInitializationResponse::class)) as HandleGatewayInitializationResponse,
            registry.resolveService( ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService( ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService( ServiceKey("", EventObservers::class)) as EventObservers,
            registry.resolveService( ServiceKey("", TriggerInitializeListener::class)) as TriggerInitializeListener,
            registry.resolveService( ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService( ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
            registry.resolveService( ServiceKey("", StorageManager::class)) as StorageManager,
            registry.resolveService( ServiceKey("", ConfigurationReader::class)) as ConfigurationReader,
            registry.resolveService( ServiceKey("", SDKPropertiesManager::class)) as SDKPropertiesManager,
        )
    }
}
