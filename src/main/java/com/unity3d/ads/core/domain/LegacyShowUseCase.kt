package com.unity3d.ads.core.domain

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Shows an ad for the legacy public API through [Show], on the main dispatcher.
 */
class LegacyShowUseCase(
    val mainDispatcher: CoroutineDispatcher,
    val show: Show,
    val adRepository: AdRepository,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val getOperativeEventApi: GetOperativeEventApi,
    val getInitializationState: GetInitializationState,
    val sessionRepository: SessionRepository,
)
