/*
 * Fans one system network callback out to a set of caller callbacks, registers component callbacks
 * on the application context, fetches a bidder token and reports it to telemetry, and tracks an
 * initialized flag. initialize and shutdown each launch a coroutine on the default context and run
 * their work under the shared mutex, so those blocks never overlap. initialize registers the
 * system callback unless ServiceUtils reports a start for shutdown, then passes the flag to the
 * completion lambda on the main context. addNetworkCallback and removeNetworkCallback register and
 * unregister the system callback as the user set goes from empty to non-empty and back. shutdown
 * clears the users and unregisters the system callback and every component callback.
 */
package com.linkedin.audiencenetwork.core.internal

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import com.linkedin.audiencenetwork.core.CapabilitiesHelper
import com.linkedin.audiencenetwork.core.CoreService
import com.linkedin.audiencenetwork.core.CoreServiceProvider
import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.internal.data.BidderTokenProvider
import com.linkedin.audiencenetwork.core.logging.Logger
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEvent
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEventSeverity
import com.linkedin.audiencenetwork.core.telemetry.TelemetryEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Collections
import kotlin.coroutines.CoroutineContext

/**
 * The mutex is used here only to serialize the initialize and shutdown coroutines; the three
 * coroutine contexts choose where work and the completion lambda run.
 */
internal class CoreServiceImpl(
    private val appContext: Context,
    @param:ModuleType("CORE_MODULE") private val logger: Logger,
    @param:CoroutineContextType("DEFAULT_COROUTINE_CONTEXT") private val defaultCoroutineContext: CoroutineContext,
    @param:CoroutineContextType("IO_COROUTINE_CONTEXT") private val ioCoroutineContext: CoroutineContext,
    @param:CoroutineContextType("MAIN_COROUTINE_CONTEXT") private val mainCoroutineContext: CoroutineContext,
    private val mutex: Mutex,
    private val connectivityManager: ConnectivityManager,
    private val capabilitiesHelper: CapabilitiesHelper,
) : CoreService {

    /**
     * Volatile so isInitialized on any thread sees the value written by the initialize and
     * shutdown coroutines, which write it only while holding the mutex.
     */
    @Volatile
    internal var isCoreServiceInitialized = false

    /**
     * A linked set keeps users in insertion order for dispatch and ignores duplicates. Iteration
     * takes the set's own lock, because a synchronizedSet does not lock its iterator.
     */
    private val networkCallbackUsers = Collections.synchronizedSet(linkedSetOf<NetworkCallback>())
    /**
     * The one callback handed to ConnectivityManager; null means none is built. It is set back to
     * null after unregistering, so the next registration builds a fresh object.
     */
    private var networkCallback: NetworkCallback? = null
    /**
     * Holds every AppComponentCallback created by addAppComponentCallback so shutdown can
     * unregister it; the list is iterated under its own lock.
     */
    private val appComponentCallbacks = Collections.synchronizedList(mutableListOf<AppComponentCallback>())

    private fun registerNetworkCallback() {
        logger.debug(TAG, { "registerNetworkCallback() called" })
        // One system callback serves every user, so a registered one is kept.
        if (networkCallback != null) {
            return
        }
        // isPermissionGranted returns a nullable Boolean, and != true treats null as not granted.
        // networkCallback then stays null, so a later call tries again.
        if (capabilitiesHelper.isPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE) != true) {
            logger.debug(TAG, { "Missing permission '${Manifest.permission.ACCESS_NETWORK_STATE}', returning..." })
            return
        }

        // Each override logs the event, then forwards it to every user while holding the set's
        // lock, so a concurrent add or remove waits until dispatch ends.
        networkCallback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                logger.debug(TAG, { "NetworkCallback#onAvailable(network: $network) called" })
                synchronized(networkCallbackUsers) {
                    networkCallbackUsers.forEach { callback ->
                        callback.onAvailable(network)
                    }
                }
            }

            @RequiresApi(Build.VERSION_CODES.Q)
            override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                super.onBlockedStatusChanged(network, blocked)
                logger.debug(TAG, { "NetworkCallback#onBlockedStatusChanged(network: $network, blocked: $blocked) called" })
                // The runtime check matches the @RequiresApi level; the forwarded
                // onBlockedStatusChanged call on each user is itself a Q-level API.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    synchronized(networkCallbackUsers) {
                        networkCallbackUsers.forEach { callback ->
                            callback.onBlockedStatusChanged(network, blocked)
                        }
                    }
                }
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                logger.debug(TAG, { "NetworkCallback#onCapabilitiesChanged(network: $network, networkCapabilities: $networkCapabilities) called" })
                synchronized(networkCallbackUsers) {
                    networkCallbackUsers.forEach { callback ->
                        callback.onCapabilitiesChanged(network, networkCapabilities)
                    }
                }
            }

            override fun onLinkPropertiesChanged(
                network: Network,
                linkProperties: LinkProperties
            ) {
                super.onLinkPropertiesChanged(network, linkProperties)
                logger.debug(TAG, { "NetworkCallback#onLinkPropertiesChanged(network: $network, linkProperties: $linkProperties) called" })
                synchronized(networkCallbackUsers) {
                    networkCallbackUsers.forEach { callback ->
                        callback.onLinkPropertiesChanged(network, linkProperties)
                    }
                }
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                logger.debug(TAG, { "NetworkCallback#onLosing(network: $network, maxMsToLive: $maxMsToLive) called" })
                synchronized(networkCallbackUsers) {
                    networkCallbackUsers.forEach { callback ->
                        callback.onLosing(network, maxMsToLive)
                    }
                }
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                logger.debug(TAG, { "NetworkCallback#onLost(network: $network) called" })
                synchronized(networkCallbackUsers) {
                    networkCallbackUsers.forEach { callback ->
                        callback.onLost(network)
                    }
                }
            }

            @RequiresApi(Build.VERSION_CODES.O)
            override fun onUnavailable() {
                super.onUnavailable()
                logger.debug(TAG, { "NetworkCallback#onUnavailable() called" })
                // As with onBlockedStatusChanged, the check matches the O requirement of the
                // forwarded onUnavailable call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    synchronized(networkCallbackUsers) {
                        networkCallbackUsers.forEach { callback ->
                            callback.onUnavailable()
                        }
                    }
                }
            }
        }

        // On API 24+ the default-network callback is tried first; only if that returns false (no
        // callback or a caught exception) does it fall back to a request for Wi-Fi or cellular
        // transport.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !registerNetworkCallbackForApi24Plus()) {
            registerNetworkCallbackForApi21Plus()
        }
    }

    /**
     * The request asks for a network with Wi-Fi or cellular transport. Any exception is logged and
     * not rethrown, and networkCallback keeps its value either way.
     */
    private fun registerNetworkCallbackForApi21Plus() {
        try {
            networkCallback?.let { networkCallback ->
                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                        .build(),
                    networkCallback
                )
            }
        } catch (e: Exception) {
            logger.warn(TAG, { "Exception when calling 'connectivityManager.registerNetworkCallback'" }, e)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun registerNetworkCallbackForApi24Plus(): Boolean {
        try {
            // Returns true only when registerDefaultNetworkCallback returns without throwing. If
            // networkCallback is null, the let block is skipped and the method returns false.
            networkCallback?.let { networkCallback ->
                connectivityManager.registerDefaultNetworkCallback(networkCallback)
                return true
            }
        } catch (e: SecurityException) {
            logger.warn(TAG, { "Android 11 Security exception bug when calling 'connectivityManager.registerDefaultNetworkCallback'" }, e)
            // Ignore
        } catch (e: Exception) {
            logger.warn(TAG, { "Exception when calling 'connectivityManager.registerDefaultNetworkCallback'" }, e)
            // Ignore
        }
        return false
    }

    /**
     * Does nothing when no callback is built. networkCallback is cleared even when unregistering
     * throws, so a later registerNetworkCallback starts over.
     */
    private fun unregisterNetworkCallback() {
        networkCallback?.let { networkCallback ->
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback)
            } catch (e: Exception) {
                logger.warn(TAG, { "Exception when calling 'connectivityManager.unregisterNetworkCallback()'" }, e)
                // Ignore
            }
            this.networkCallback = null
        }
    }

    /**
     * The lambda is wrapped with the logger and the default context, then registered on the
     * application context rather than on whatever context was passed in.
     */
    override fun addAppComponentCallback(callback: () -> Unit) {
        val componentCallback = AppComponentCallback(callback, logger, defaultCoroutineContext)
        // Every component callback is kept, so shutdown unregisters each of them.
        appComponentCallbacks.add(componentCallback)
        appContext.applicationContext.registerComponentCallbacks(componentCallback)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun addNetworkCallback(callback: NetworkCallback) {
        logger.debug(TAG, { "addNetworkCallback(callback: $callback) called" })
        // Registration happens only on the transition from zero to one user, so the single system
        // callback is shared; adding the same callback twice leaves the set size unchanged and
        // does not register again. The add and the size check hold the set's lock together, so
        // of two concurrent first adds exactly one sees a single user.
        if (synchronized(networkCallbackUsers) { networkCallbackUsers.add(callback); networkCallbackUsers.size == 1 }) {
            registerNetworkCallback()
        }
    }

    /**
     * Builds a new BidderTokenProvider on every call and runs on the IO context. Telemetry is
     * reported only when CoreServiceProvider.component is non-null. The token, possibly null, is
     * returned in both cases and is written into the event message.
     */
    override suspend fun fetchBidderToken(): String? = withContext(ioCoroutineContext) {
        val bidderToken = BidderTokenProvider(
            logger, appContext, ioCoroutineContext
        ).fetchBase64EncodedBidderToken()
        CoreServiceProvider.component?.telemetryService()?.reportEvent(
            TelemetryEvent(
                TelemetryEventType.BIDDER_TOKEN_GENERATION_COMPLETE,
                TelemetryEventSeverity.INFO,
                System.currentTimeMillis(),
                "Successfully generated Base64 encoded bidder token: $bidderToken"
            ),
            true
        )
        return@withContext bidderToken
    }

    @SuppressLint("MissingPermission")
    override fun initialize(complete: (Boolean) -> Unit) {
        logger.debug(TAG, { "initialize() called" })

        // The work runs in a new scope, so initialize returns before initialization finishes; the
        // result arrives only through complete.
        CoroutineScope(defaultCoroutineContext).launch {
            logger.debug(TAG, { "initialize() called" })
            mutex.withLock {
                if (isCoreServiceInitialized) {
                    logger.debug(TAG, { "Already initialized!" })
                } else {
                    // scenario feeds only the log message and stays empty on a normal start.
                    var scenario = ""
                    // In a start for shutdown the flag is still set to true, but no system network
                    // callback is registered.
                    if (ServiceUtils.isInitializedForShutdown(appContext)) {
                        scenario = "for_shutdown"
                    } else {
                        // This registers even with no users in networkCallbackUsers; a later first
                        // addNetworkCallback keeps that registration.
                        registerNetworkCallback()
                    }
                    isCoreServiceInitialized = true
                    logger.debug(TAG, { "initialize($scenario) success? $isCoreServiceInitialized" })
                }

                // complete runs while the mutex is still held, so a shutdown launched meanwhile
                // waits until complete returns. It is also called with true when initialization
                // had already happened.
                withContext(mainCoroutineContext) {
                    complete(isCoreServiceInitialized)
                }
            }
        }
    }

    /**
     * Can still be false right after initialize returns, because the flag is set inside the
     * launched coroutine.
     */
    override fun isInitialized(): Boolean {
        return isCoreServiceInitialized
    }

    /**
     * Removing a callback that is not in the set changes nothing. If the set is empty afterwards,
     * the system callback is unregistered, including one that initialize registered with no users.
     * The remove and the emptiness check are two separate calls on the synchronized set.
     */
    override fun removeNetworkCallback(callback: NetworkCallback) {
        logger.debug(TAG, { "removeNetworkCallback(callback: $callback) called" })
        networkCallbackUsers.remove(callback)
        if (networkCallbackUsers.isEmpty()) {
            unregisterNetworkCallback()
        }
    }

    /**
     * Asynchronous like initialize, and it takes the same mutex, so it runs either wholly before
     * or wholly after initialize's locked block.
     */
    override fun shutdown() {
        CoroutineScope(defaultCoroutineContext).launch {
            logger.debug(TAG, { "shutdown() called" })
            mutex.withLock {
                isCoreServiceInitialized = false
                // Users are cleared before the system callback is unregistered, so no event is
                // forwarded to them during teardown.
                networkCallbackUsers.clear()
                unregisterNetworkCallback()
                // The list's lock is held across iteration and clear, so an
                // addAppComponentCallback running at the same moment waits and its callback is
                // kept after the clear.
                synchronized(appComponentCallbacks) {
                    appComponentCallbacks.forEach { componentCallback ->
                        appContext.applicationContext.unregisterComponentCallbacks(componentCallback)
                    }
                    appComponentCallbacks.clear()
                }
            }
        }
    }

    companion object {
        private const val TAG = "CoreServiceImpl"
    }
}
