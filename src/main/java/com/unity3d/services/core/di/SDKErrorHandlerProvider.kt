/*
 * Supplies a CoroutineExceptionHandler by constructing an SDKErrorHandler on each invoke call. The
 * handler is built from the io_dispatcher dispatcher, the AlternativeFlowReader, diagnostic event
 * sending and the SDK metrics sender, all resolved from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.SDKErrorHandler
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler

internal class SDKErrorHandlerProvider(private val registry: ServicesRegistry): () -> CoroutineExceptionHandler {
    override fun invoke(): CoroutineExceptionHandler {
        // The declared return type exposes only CoroutineExceptionHandler. Callers therefore
        // cannot reach SDKErrorHandler's own members without a cast.
        return SDKErrorHandler(
            registry.resolveService( ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService( ServiceKey("", AlternativeFlowReader::class)) as AlternativeFlowReader,
            registry.resolveService( ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService( ServiceKey("", SDKMetricsSender::class)) as SDKMetricsSender,
        )
    }
}
