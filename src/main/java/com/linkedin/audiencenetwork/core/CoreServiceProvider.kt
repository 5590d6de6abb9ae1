package com.linkedin.audiencenetwork.core

import android.content.Context
import com.google.gson.Gson
import com.linkedin.audiencenetwork.core.internal.bindings.CoreComponent
import com.linkedin.audiencenetwork.core.internal.bindings.DaggerCoreComponent
import com.linkedin.audiencenetwork.core.internal.networking.NetworkServiceImpl
import com.linkedin.audiencenetwork.core.logging.LogcatLoggingLevel
import com.linkedin.audiencenetwork.core.networking.NetworkService
import kotlin.coroutines.CoroutineContext

/**
 * The start of the SDK's core: builds the core Dagger graph and initializes the [CoreService].
 */
object CoreServiceProvider : ServiceProvider<CoreService> {
  /**
   * Prefix of the Logcat tag when [initialize] is called without one.
   */
  private const val DEFAULT_PREFIX_TAG = "LAN"

  /**
   * The core graph, built by [initialize] and dropped by [shutdown].
   */
  @Volatile
  internal var component: CoreComponent? = null

  /**
   * Null before the first [initialize] and again once [shutdown] has dropped the graph.
   */
  override val service: CoreService?
    get() = component?.coreService()

  /**
   * Builds the graph unless one is already in place, then initializes the core service.
   */
  @Synchronized
  override fun initialize(
    appContext: Context,
    clientVersion: String,
    clientApiKey: String,
    customNetworkServiceImpl: NetworkService?,
    defaultCoroutineContext: CoroutineContext,
    mainCoroutineContext: CoroutineContext,
    ioCoroutineContext: CoroutineContext,
    logcatLoggingLevel: LogcatLoggingLevel,
    handleSdkCrashesGracefully: Boolean,
    prefixTag: String,
    complete: (Boolean) -> Unit
  ) {
    // A graph from an earlier call is reused, so the arguments of a repeated call are ignored
    // until [shutdown] drops it. One Gson instance goes to both the default network service and
    // the graph.
    val coreComponent = component ?: Gson().let { gson ->
      DaggerCoreComponent.factory().create(
        appContext,
        clientVersion,
        clientApiKey,
        customNetworkServiceImpl ?: NetworkServiceImpl(gson, ioCoroutineContext),
        defaultCoroutineContext,
        mainCoroutineContext,
        ioCoroutineContext,
        logcatLoggingLevel,
        handleSdkCrashesGracefully,
        gson,
        prefixTag
      )
    }.also { component = it }
    // Reached on every call, including when the graph was reused.
    coreComponent.coreService().initialize(complete)
  }

  /**
   * The omitted arguments take the defaults of the full overload, and the tag prefix is
   * DEFAULT_PREFIX_TAG.
   */
  override fun initialize(
    appContext: Context,
    clientVersion: String,
    clientApiKey: String,
    complete: (Boolean) -> Unit
  ) = initialize(
    appContext = appContext,
    clientVersion = clientVersion,
    clientApiKey = clientApiKey,
    prefixTag = DEFAULT_PREFIX_TAG,
    complete = complete
  )

  override fun isInitialized(): Boolean = component?.coreService()?.isInitialized() == true

  /**
   * Shuts the core service down and drops the graph, so [isInitialized] is false at once and the
   * next [initialize] builds a new graph.
   */
  @Synchronized
  override fun shutdown(appContext: Context, complete: (Boolean) -> Unit) {
    // The field is cleared before the old service shuts down, so a concurrent read of [service] or
    // [isInitialized] already finds no graph.
    val coreComponent = component
    component = null
    coreComponent?.coreService()?.shutdown()
    // True even when there was no graph to shut down.
    complete(true)
  }
}
