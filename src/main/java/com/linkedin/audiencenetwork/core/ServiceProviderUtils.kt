/*
 * Turns the callback-based ServiceProvider initialization into suspending calls that return its
 * Boolean result. initializeProvider passes every setting through to initialize and resumes with
 * the reported outcome. initializeForShutdown makes sure a provider is initialized before it is
 * shut down, initializing it with placeholder client values when needed. Around that call it
 * toggles ServiceUtils.initializeForShutdown. Callback results are handed back from a coroutine
 * launched in defaultCoroutineContext.
 */
package com.linkedin.audiencenetwork.core

import android.content.Context
import com.linkedin.audiencenetwork.core.internal.ServiceUtils
import com.linkedin.audiencenetwork.core.logging.LogcatLoggingLevel
import com.linkedin.audiencenetwork.core.networking.NetworkService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext

internal object ServiceProviderUtils {
  suspend inline fun <T : Service> ServiceProvider<T>.initializeProvider(
    appContext: Context,
    clientVersion: String,
    clientApiKey: String,
    customNetworkServiceImpl: NetworkService?,
    defaultCoroutineContext: CoroutineContext,
    mainCoroutineContext: CoroutineContext,
    ioCoroutineContext: CoroutineContext,
    logcatLoggingLevel: LogcatLoggingLevel,
    handleSdkCrashesGracefully: Boolean,
    prefixTag: String
  ) = suspendCancellableCoroutine<Boolean> { continuation ->
    this.initialize(
      appContext,
      clientVersion,
      clientApiKey,
      customNetworkServiceImpl,
      defaultCoroutineContext,
      mainCoroutineContext,
      ioCoroutineContext,
      logcatLoggingLevel,
      handleSdkCrashesGracefully,
      prefixTag
    ) { result ->
      CoroutineScope(defaultCoroutineContext).launch {
        // Resumes only while the caller is still waiting, so a cancelled call drops the result.
        if (continuation.isActive) {
          continuation.resume(result, null)
        }
      }
    }
  }

  suspend inline fun <T : Service> ServiceProvider<T>.initializeForShutdown(
    appContext: Context,
    defaultCoroutineContext: CoroutineContext
  ) = suspendCancellableCoroutine<Boolean> { continuation ->
    if (this.isInitialized()) {
      // Already initialized, so the flag is cleared and the result is true without initializing
      // again.
      ServiceUtils.initializeForShutdown(appContext, false)
      if (continuation.isActive) {
        continuation.resume(true, null)
      }
    } else {
      // The flag stays true only during this placeholder initialization and is cleared before
      // resuming.
      ServiceUtils.initializeForShutdown(appContext, true)
      this.initialize(
        appContext,
        "fakeClientVersion",
        "fakeClientApiKey"
      ) { result ->
        CoroutineScope(defaultCoroutineContext).launch {
          ServiceUtils.initializeForShutdown(appContext, false)
          if (continuation.isActive) {
            continuation.resume(result, null)
          }
        }
      }
    }
  }
}
