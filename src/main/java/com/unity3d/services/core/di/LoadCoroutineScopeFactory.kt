package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Each invocation asks the module for a new load scope from the registry's current dispatchers,
 * handler and job.
 */
internal class LoadCoroutineScopeFactory (
    private val module: UnityAdsModule,
    private val registry: ServicesRegistry,
) : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        // The "public_job" Job is the one the show scope also receives, so both share that
        // job.
        return module.loadCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
            registry.resolveService(ServiceKey("public_job", Job::class)) as Job,
        )
    }
}
