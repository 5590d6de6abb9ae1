package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import concurrency.CoroutineScopeRef
import concurrency.JobHandle
import concurrency.SdkHandler

/**
 * Mirrors LoadCoroutineScopeFactory with the same three dependencies, but asks the module for the
 * show scope instead.
 */
internal class ShowCoroutineScopeFactory (
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> CoroutineScopeRef {
    override fun invoke(): CoroutineScopeRef {
        // The "sdk" handler and "public_job" job are the same keys the load scope uses.
        return module.showCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("sdk", SdkHandler::class)) as SdkHandler,
            registry.resolveService(ServiceKey("public_job", JobHandle::class)) as JobHandle,
        )
    }
}
