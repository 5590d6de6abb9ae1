package com.linkedin.audiencenetwork.core

import android.net.ConnectivityManager.NetworkCallback

/**
 * The SDK's core service: its lifecycle, the shared system callbacks and the bidder token.
 */
interface CoreService : Service {
  /**
   * Registers [callback] to run when the application's component callbacks fire.
   */
  fun addAppComponentCallback(callback: () -> Unit)

  /**
   * Adds [callback] as a user of the single system default-network callback, which forwards every
   * network event to each user.
   */
  fun addNetworkCallback(callback: NetworkCallback)

  /**
   * Removes [callback]; the system callback is unregistered once no user is left.
   */
  fun removeNetworkCallback(callback: NetworkCallback)

  /**
   * Returns the Base64 encoded bidder token, or null if it could not be generated.
   */
  suspend fun fetchBidderToken(): String?

  /**
   * Initializes the service; [complete] receives true if the service is initialized.
   */
  fun initialize(complete: (Boolean) -> Unit)

  /** Returns true if the service has been initialized. */
  fun isInitialized(): Boolean

  /**
   * Shuts the service down and drops the callbacks it registered.
   */
  fun shutdown()
}
