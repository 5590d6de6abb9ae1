/*
 * Logs every exception that a coroutine fails with, wherever this handler sits in the coroutine
 * context. Extending AbstractCoroutineContextElement under the CoroutineExceptionHandler key puts
 * it in the handler slot of any context it is added to.
 */
package com.unity3d.services

import android.util.Log
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The "sdk" exception handler of the SDK's scopes: logs what a coroutine there failed with,
 * naming the scope.
 */
class SDKErrorHandler(
    val ioDispatcher: CoroutineDispatcher,
    val alternativeFlowReader: AlternativeFlowReader,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val sdkMetricsSender: SDKMetricsSender,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The scope's name comes from its CoroutineName. With CoroutineName("x") this logs
        // "Unhandled exception in x". A context without one logs "Unhandled exception in null".
        Log.e("SDKErrorHandler", "Unhandled exception in ${context[CoroutineName]?.name}", exception)
    }
}
