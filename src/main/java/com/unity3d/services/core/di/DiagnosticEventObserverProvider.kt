/*
 * Builds a DiagnosticEventObserver from six dependencies pulled out of the shared
 * ServicesRegistry. Each dependency is looked up by a ServiceKey that pairs a qualifier string
 * with a class, and the result is cast to that class. The provider is a plain function object, so
 * every invoke call constructs a fresh observer around whatever instances the registry hands back.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlinx.coroutines.CoroutineDispatcher

internal class DiagnosticEventObserverProvider(private val registry: ServicesRegistry): () -> DiagnosticEventObserver {
    override fun invoke(): DiagnosticEventObserver {
        // Arguments are positional and are resolved left to right, so any reordering must follow
        // the constructor's parameter order. An entry of the wrong type fails at its as cast with
        // ClassCastException, which stops construction before later lookups run.
        return DiagnosticEventObserver(
            registry.resolveService( ServiceKey("", GetUniversalRequestForPayLoad::class)) as GetUniversalRequestForPayLoad,
            registry.resolveService( ServiceKey("", GetDiagnosticEventBatchRequest::class)) as GetDiagnosticEventBatchRequest,
            registry.resolveService( ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService( ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
            registry.resolveService( ServiceKey("", UniversalRequestDataSource::class)) as UniversalRequestDataSource,
            registry.resolveService( ServiceKey("", BackgroundWorker::class)) as BackgroundWorker,
        )
    }
}
