/*
 * Assembles an AndroidGetWebViewContainerUseCase from five registry lookups each time it is
 * invoked, so every call constructs a new use case from whatever the registry returns at that
 * moment.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics

import kotlinx.coroutines.CoroutineDispatcher

class AndroidGetWebViewContainerUseCaseProvider(private val registry: ServicesRegistry) : Function0<AndroidGetWebViewContainerUseCase> {
    override fun invoke(): AndroidGetWebViewContainerUseCase {
        // Two dispatchers go in this order: "main_dispatcher" first, then "default_dispatcher".
        // The other three keys share an empty name and differ only by class.
        return AndroidGetWebViewContainerUseCase(registry.resolveService(ServiceKey("", Context::class)) as Context, registry.resolveService(ServiceKey("", AndroidWebViewClient::class)) as AndroidWebViewClient, registry.resolveService(ServiceKey("", SendWebViewClientErrorDiagnostics::class)) as SendWebViewClientErrorDiagnostics, registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)
    }
}
