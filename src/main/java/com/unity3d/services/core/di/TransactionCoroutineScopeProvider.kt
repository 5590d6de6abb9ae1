/*
 * Obtains a CoroutineScope from UnityAdsModule.transactionCoroutineScope. It passes the
 * ISDKDispatchers, the exception handler keyed sdk and the Job keyed public_job, each resolved
 * from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class TransactionCoroutineScopeProvider(private val module: UnityAdsModule, private val registry: ServicesRegistry): () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        // These are the same inputs as the token and OMID scope providers, so changing a qualifier
        // here should be mirrored there if the scopes are to keep matching.
        return module.transactionCoroutineScope(
            registry.resolveService( ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService( ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
            registry.resolveService( ServiceKey("public_job", Job::class)) as Job,
        )
    }
}
