/*
 * Asks UnityAdsModule.publicApiJob for a Job, supplying the DiagnosticEventRepository resolved
 * from the registry. The Job is returned exactly as the module produces it.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import kotlinx.coroutines.Job

internal class PublicApiJobProvider(private val module: UnityAdsModule, private val registry: ServicesRegistry): () -> Job {
    override fun invoke(): Job {
        return module.publicApiJob(
            registry.resolveService( ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
        )
    }
}
