/*
 * Tests CoreServiceProvider's life cycle on a Robolectric application. It covers initialize and
 * shutdown, the shutdown-only initialization, the one system network callback shared by user
 * callbacks, the component callbacks, and the uncaught exception handler the provider may install.
 * systemCallbacks reads the ConnectivityManager shadow's registrations anew on each use, so a
 * count reflects the moment of its assertion. Each test saves the process-wide default exception
 * handler first, then shuts the provider down and restores the handler afterwards, because both
 * outlive a test.
 */
package com.linkedin.audiencenetwork.core

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.util.Log
import com.linkedin.audiencenetwork.core.ServiceProviderUtils.initializeForShutdown
import com.linkedin.audiencenetwork.core.internal.ServiceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class CoreServiceProviderTest {
    private val app = hostApplication()
    private val systemCallbacks
        get() = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    @Before
    fun saveHandler() {
        // Saved before initializeCore can wrap it, so a handler set by one test does not reach
        // later tests.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    @After
    fun tearDown() {
        CoreServiceProvider.shutdown(app) {}
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    @Test
    fun initializeQueryAndShutDown() {
        initializeCore(app)
        assertTrue(CoreServiceProvider.isInitialized())
        // Initialization alone leaves one system callback registered, and shutdown must unregister
        // it.
        assertEquals(1, systemCallbacks.size)

        var shutDown: Boolean? = null
        CoreServiceProvider.shutdown(app) { shutDown = it }
        // The shutdown result is set before shutdown returns, since it is read right after.
        assertEquals(true, shutDown)
        assertFalse(CoreServiceProvider.isInitialized())
        assertTrue(systemCallbacks.isEmpty())
    }

    @Test
    fun initializeForShutdownRegistersNoNetworkCallbackAndClearsItsFlag() {
        // The placeholder initialization runs on the default dispatchers: complete arrives on main.
        val result = GlobalScope.async(Dispatchers.IO) {
            CoreServiceProvider.initializeForShutdown(app, Dispatchers.Unconfined)
        }
        // Turns the main looper until the async call completes; calling runBlocking on await first
        // would block the main thread that has to deliver the result.
        idleMainUntil { result.isCompleted }
        assertEquals(true, runBlocking { result.await() })
        assertTrue(CoreServiceProvider.isInitialized())
        assertTrue(systemCallbacks.isEmpty())
        assertFalse(ServiceUtils.isInitializedForShutdown(app))
        // Already initialized: resumes with true at once.
        assertEquals(true, runBlocking { CoreServiceProvider.initializeForShutdown(app, Dispatchers.Unconfined) })
    }

    @Test
    fun networkCallbackForwardsEachEventToEveryUserWhileThereAreUsers() {
        val service = initializeCore(app).coreService()
        val events = mutableListOf<String>()
        val first = recordingCallback("first", events)
        val second = recordingCallback("second", events)
        service.addNetworkCallback(first)
        service.addNetworkCallback(second)
        // Two user callbacks still share one system callback.
        assertEquals(1, systemCallbacks.size)

        val network: Network = ShadowNetwork.newInstance(7)
        // single() also fails unless exactly one callback is registered; each user gets the event
        // in the order it was added.
        systemCallbacks.single().onAvailable(network)
        assertEquals(listOf("first:$network", "second:$network"), events)

        service.removeNetworkCallback(first)
        assertEquals(1, systemCallbacks.size)
        // Removing the last user unregisters the system callback, and adding a user again
        // registers it anew.
        service.removeNetworkCallback(second)
        assertTrue(systemCallbacks.isEmpty())
        service.addNetworkCallback(first)
        assertEquals(1, systemCallbacks.size)
    }

    @Test
    fun noSystemNetworkCallbackWithoutNetworkStatePermission() {
        val service = initializeCore(hostApplication(grantNetworkState = false)).coreService()
        service.addNetworkCallback(recordingCallback("user", mutableListOf()))
        assertTrue(systemCallbacks.isEmpty())
    }

    @Test
    fun appComponentCallbackRunsOnComponentCallbacksUntilShutdown() {
        var calls = 0
        initializeCore(app).coreService().addAppComponentCallback { calls++ }
        // These two component callbacks each count one call.
        app.onConfigurationChanged(Configuration())
        app.onLowMemory()
        assertEquals(2, calls)

        // After shutdown the callback no longer runs, so the count stays at 2.
        CoreServiceProvider.shutdown(app) {}
        app.onConfigurationChanged(Configuration())
        assertEquals(2, calls)
    }

    @Test
    fun sdkCrashesAreLoggedAndOthersReachThePreviousHandler() {
        val passedOn = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn.add(e) }
        initializeCore(app, handleSdkCrashesGracefully = true)
        // Read after initializeCore, so this is the handler the provider installed on top of the
        // one set just before.
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!

        // The handler goes by the class names in the stack trace: this crash is logged at error
        // level and not passed on, while the host-class crash below reaches the previous handler.
        val sdkCrash = exceptionFrom("com.linkedin.audiencenetwork.core.internal.CoreServiceImpl")
        handler.uncaughtException(Thread.currentThread(), sdkCrash)
        assertTrue(passedOn.isEmpty())
        assertTrue(ShadowLog.getLogsForTag("TEST-CORE_MODULE").any {
            it.type == Log.ERROR && it.msg.contains("LiUncaughtExceptionHandlerImpl: Throwing non fatal exception")
        })

        val appCrash = exceptionFrom("com.example.host.MainActivity")
        handler.uncaughtException(Thread.currentThread(), appCrash)
        assertEquals(listOf<Throwable>(appCrash), passedOn)
    }

    @Test
    fun crashesAreLeftAloneWhenNotHandledGracefully() {
        val handler = Thread.UncaughtExceptionHandler { _, _ -> }
        Thread.setDefaultUncaughtExceptionHandler(handler)
        initializeCore(app, handleSdkCrashesGracefully = false)
        // Initialization left the default handler as it was.
        assertEquals(handler, Thread.getDefaultUncaughtExceptionHandler())
    }

    /**
     * Replaces the stack trace with a single frame, so the handler sees only the given class name.
     */
    private fun exceptionFrom(className: String) = IllegalStateException("boom").apply {
        stackTrace = arrayOf(StackTraceElement(className, "run", "Source.kt", 1))
    }

    /**
     * Records "name:network" on each onAvailable, so the test can check which user got the event
     * and in what order.
     */
    private fun recordingCallback(name: String, events: MutableList<String>) = object : NetworkCallback() {
        override fun onAvailable(network: Network) {
            events.add("$name:$network")
        }
    }
}
