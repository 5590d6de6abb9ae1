/*
 * Wires a CommonGetAdPlayer as the GetAdPlayer implementation from seven registry lookups. These
 * are the device info, session and open measurement repositories, the ad viewer request executor,
 * the diagnostic event sender, the default dispatcher and the ad player scope. Each invocation
 * constructs a fresh instance from the registry's current results.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetAdPlayer
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.SendDiagnosticEvent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

class GetAdPlayerProvider(private val registry: ServicesRegistry) : Function0<GetAdPlayer> {
    /**
     * Arguments are passed positionally and must follow CommonGetAdPlayer's constructor order.
     * Each cast throws ClassCastException when invoke runs if the registry returns an object of a
     * different type.
     */
    override fun invoke(): GetAdPlayer {
        // The scope is registered under AdPlayerScope and passed on as a plain CoroutineScope.
        return CommonGetAdPlayer(registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository, registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository, registry.resolveService(ServiceKey("", ExecuteAdViewerRequest::class)) as ExecuteAdViewerRequest, registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent, registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("", AdPlayerScope::class)) as CoroutineScope, registry.resolveService(ServiceKey("", OpenMeasurementRepository::class)) as OpenMeasurementRepository)
    }
}
