/*
 * Builds a Refresh when invoked. It pulls a coroutine dispatcher, a refresh-request builder, a
 * request policy and a gateway client from the ServicesRegistry. It acts as a () -> Refresh
 * function, so each call queries the registry anew.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.gatewayclient.GatewayClient
import kotlinx.coroutines.CoroutineDispatcher

internal class AndroidRefreshFactory (
    private val registry: ServicesRegistry,
) : () -> Refresh {
    override fun invoke(): Refresh {
        // Arguments are passed by position, so their order must match the AndroidRefresh
        // parameters. A resolved value of the wrong type makes its cast throw.
        return AndroidRefresh(
            registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", GetAdDataRefreshRequest::class)) as GetAdDataRefreshRequest,
            registry.resolveService(ServiceKey("ad_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
        )
    }
}
