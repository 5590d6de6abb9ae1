package com.linkedin.audiencenetwork.core

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.linkedin.audiencenetwork.core.ServiceProviderUtils.initializeProvider
import com.linkedin.audiencenetwork.core.internal.bindings.CoreComponent
import com.linkedin.audiencenetwork.core.logging.LogcatLoggingLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The Robolectric application, with the network-state permission its manifest asks for granted. */
internal fun hostApplication(grantNetworkState: Boolean = true): Application =
    ApplicationProvider.getApplicationContext<Application>().also { app ->
        if (grantNetworkState) {
            // The system network callback depends on this permission, as the test without it
            // shows.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_NETWORK_STATE)
        }
    }

/**
 * Initializes the core from its start on unconfined contexts, so each step has run on return.
 */
internal fun initializeCore(
    app: Application,
    logcatLoggingLevel: LogcatLoggingLevel = LogcatLoggingLevel.DEBUG,
    handleSdkCrashesGracefully: Boolean = false,
): CoreComponent {
    val initialized = runBlocking {
        // The last argument prefixes the log tag, which gives "TEST-CORE_MODULE".
        CoreServiceProvider.initializeProvider(
            app, "1.0", "api-key", null, Dispatchers.Unconfined, Dispatchers.Unconfined,
            Dispatchers.Unconfined, logcatLoggingLevel, handleSdkCrashesGracefully, "TEST"
        )
    }
    // A false result fails here, before the component is read.
    assertTrue(initialized)
    // The component is non-null only after a successful initialization.
    return CoreServiceProvider.component!!
}

/** Runs the main looper until [done] holds, for work that completes on other threads. */
internal fun idleMainUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
    // On timeout the loop just returns, so callers assert the condition themselves afterwards.
    val end = System.currentTimeMillis() + timeoutMillis
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // The pause gives other threads time to post to the main looper between idles.
        Thread.sleep(10)
    }
}
