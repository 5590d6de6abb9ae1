/*
 * Supplies the CoroutineTimer binding as a CommonCoroutineTimer built around the registry's
 * "default_dispatcher" dispatcher, so callers asking for the interface get this concrete type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.utils.CommonCoroutineTimer
import com.unity3d.ads.core.utils.CoroutineTimer

import kotlinx.coroutines.CoroutineDispatcher

class CoroutineTimerProvider(private val registry: ServicesRegistry) : Function0<CoroutineTimer> {
    override fun invoke(): CoroutineTimer {
        return CommonCoroutineTimer(registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)
    }
}
