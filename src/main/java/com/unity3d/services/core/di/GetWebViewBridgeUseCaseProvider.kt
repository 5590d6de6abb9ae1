/*
 * Creates a CommonGetWebViewBridgeUseCase on each invoke call. It hands the use case the
 * CoroutineDispatcher that the ServicesRegistry holds under the default_dispatcher qualifier, and
 * it takes no other input.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.CommonGetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import kotlinx.coroutines.CoroutineDispatcher

internal class GetWebViewBridgeUseCaseProvider(private val registry: ServicesRegistry): () -> GetWebViewBridgeUseCase {
    override fun invoke(): GetWebViewBridgeUseCase {
        return CommonGetWebViewBridgeUseCase(
            registry.resolveService( ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
    }
}
