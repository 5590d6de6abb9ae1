/*
 * Builds an OperativeEventObserver on each invoke call from five registry lookups. They are
 * GetUniversalRequestForPayLoad, the dispatcher under default_dispatcher, the operative event
 * repository, the universal request data source and the background worker.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

internal class OperativeEventObserverProvider(private val registry: ServicesRegistry): () -> OperativeEventObserver {
    override fun invoke(): OperativeEventObserver {
        // The lookups match DiagnosticEventObserverProvider's except that it has no batch-request
        // step and takes the operative event repository in place of the diagnostic one. Arguments
        // must stay in the constructor's positional order.
        return OperativeEventObserver(
            registry.resolveService( ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService( ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService( ServiceKey("", OperativeEventRepository::class)) as OperativeEventRepository,
            registry.resolveService( ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
            registry.resolveService( ServiceKey("", BackgroundWorker::class)) as BackgroundWorker,
        )
    }
}
