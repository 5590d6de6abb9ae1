package com.linkedin.audiencenetwork.core

import android.content.Context
import com.linkedin.audiencenetwork.core.logging.LogcatLoggingLevel
import com.linkedin.audiencenetwork.core.networking.NetworkService
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Interface providing the ability of dynamic loading of internal SDK services.
 *
 * @param T must be a [Service]
 */
interface ServiceProvider<T : Service> {
  /**
   * Stores the service instance associated with this provider.
   */
  val service: T?

  /**
   * Initializes [service].
   *
   * @param appContext app context use
   * @param clientVersion version of the client
   * @param clientApiKey API key for the caller
   * @param customNetworkServiceImpl custom implementation of networking service.
   *    Defaults to null.
   * @param defaultCoroutineContext coroutine context for coroutines default dispatcher.
   *    Defaults to [Dispatchers.Default]
   * @param mainCoroutineContext coroutine context for coroutines main dispatcher.
   *    Defaults to [Dispatchers.Main]
   * @param ioCoroutineContext coroutine context for coroutines io dispatcher.
   *    Defaults to [Dispatchers.IO]
   * @param logcatLoggingLevel logcat logging level for this SDK.
   *    Defaults to [LogcatLoggingLevel.DISABLED]
   * @param handleSdkCrashesGracefully Whether to handle crashes occurring from within the SDK gracefully.
   *    Defaults to true.
   * @param prefixTag prefix string to be added to the log tag used by the internal SDK components
   * when logging messages to the Logcat.
   * @param complete callback whose Boolean parameter is true if the initialization was successful,
   * and false otherwise.
   */
  fun initialize(
    appContext: Context,
    clientVersion: String,
    clientApiKey: String,
    customNetworkServiceImpl: NetworkService? = null,
    defaultCoroutineContext: CoroutineContext = Dispatchers.Default,
    mainCoroutineContext: CoroutineContext = Dispatchers.Main,
    ioCoroutineContext: CoroutineContext = Dispatchers.IO,
    logcatLoggingLevel: LogcatLoggingLevel = LogcatLoggingLevel.DISABLED,
    handleSdkCrashesGracefully: Boolean = true,
    prefixTag: String,
    complete: ((Boolean) -> Unit)
  )

  /**
   * Initializes [service] with only the required arguments.
   */
  fun initialize(
    appContext: Context,
    clientVersion: String,
    clientApiKey: String,
    complete: (Boolean) -> Unit
  )

  /** Returns true if the service has been initialized. */
  fun isInitialized(): Boolean

  /**
   * Shuts down the service.
   *
   * @param appContext app context use
   * @param complete callback whose Boolean parameter is true if the shutdown was successful,
   * and false otherwise.
   */
  fun shutdown(appContext: Context, complete: ((Boolean) -> Unit))
}
