package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import concurrency.CoroutineScopeRef
import concurrency.JobHandle
import concurrency.SdkHandler

/**
 * Each invocation asks the module for a new load scope from the registry's current dispatchers,
 * handler and job.
 */
internal class LoadCoroutineScopeFactory (
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> CoroutineScopeRef {
    override fun invoke(): CoroutineScopeRef {
        // The "public_job" JobHandle is the one the show scope also receives, so both share that
        // job.
        return module.loadCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("sdk", SdkHandler::class)) as SdkHandler,
            registry.resolveService(ServiceKey("public_job", JobHandle::class)) as JobHandle,
        )
    }
}
