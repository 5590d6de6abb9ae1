/*
 * Constructs a LegacyShowUseCase on each invoke call from seven registry lookups. These are a
 * dispatcher, the Show use case, the ad and session repositories, diagnostic event sending, the
 * operative event API and the initialization state reader. Each is cast to its class and passed in
 * constructor order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import kotlinx.coroutines.CoroutineDispatcher

internal class LegacyShowUseCaseProvider(private val registry: ServicesRegistry): () -> LegacyShowUseCase {
    override fun invoke(): LegacyShowUseCase {
        // Unlike the event observers in this package, which take default_dispatcher, this use case
        // receives the dispatcher registered as main_dispatcher. Changing the qualifier changes
        // which dispatcher it is handed.
        return LegacyShowUseCase(
            registry.resolveService( ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService( ServiceKey("", Show::class)) as Show,
            registry.resolveService( ServiceKey("", AdRepository::class)) as AdRepository,
            registry.resolveService( ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService( ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi,
            registry.resolveService( ServiceKey("", GetInitializationState::class)) as GetInitializationState,
            registry.resolveService( ServiceKey("", SessionRepository::class)) as SessionRepository,
        )
    }
}
