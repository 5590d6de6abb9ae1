/*
 * Obtains a CoroutineScope from UnityAdsModule.omidCoroutineScope, feeding it the ISDKDispatchers,
 * the exception handler keyed sdk and the Job keyed public_job.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class OmidCoroutineScopeProvider(private val module: UnityAdsModule, private val registry: ServicesRegistry): () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        // The token and transaction scope providers make the same three lookups; only the module
        // factory called differs.
        return module.omidCoroutineScope(
            registry.resolveService( ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService( ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
            registry.resolveService( ServiceKey("public_job", Job::class)) as Job,
        )
    }
}
