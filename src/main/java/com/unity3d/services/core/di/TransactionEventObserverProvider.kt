/*
 * Builds a TransactionEventObserver on each invoke call from six registry lookups. They are
 * GetUniversalRequestForPayLoad, a dispatcher, the transaction event repository, the
 * GatewayClient, a request policy and a ByteStringDataSource. Each is cast to its class and passed
 * in constructor order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

internal class TransactionEventObserverProvider(private val registry: ServicesRegistry): () -> TransactionEventObserver {
    override fun invoke(): TransactionEventObserver {
        // Three qualifiers matter here: default_dispatcher for the dispatcher, other_req for the
        // request policy (initialization asks for init_req) and iap_transaction.pb for the data
        // source. These strings form part of each ServiceKey, so a typo selects a different key.
        return TransactionEventObserver(
            registry.resolveService( ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService( ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService( ServiceKey("", TransactionEventRepository::class)) as TransactionEventRepository,
            registry.resolveService( ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService( ServiceKey("other_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService( ServiceKey("iap_transaction.pb", ByteStringDataSource::class)) as ByteStringDataSource,
        )
    }
}
