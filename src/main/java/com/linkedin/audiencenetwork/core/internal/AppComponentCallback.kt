/*
 * Forwards configuration changes and low-memory events to one callback: each event is logged at
 * debug level, then the callback is launched as a coroutine so that the system call returns
 * without waiting for it.
 */
package com.linkedin.audiencenetwork.core.internal

import android.content.ComponentCallbacks
import android.content.res.Configuration
import com.linkedin.audiencenetwork.core.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Component callbacks registered with the application that run [callback] on [coroutineContext]
 * whenever the configuration changes or memory runs low.
 */
internal class AppComponentCallback(
    private val callback: () -> Unit,
    private val logger: Logger,
    private val coroutineContext: CoroutineContext,
) : ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) {
        logger.debug(TAG, { "onConfigurationChanged(newConfig: $newConfig) called" })
        runCallback()
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        logger.debug(TAG, { "onLowMemory() called" })
        runCallback()
    }

    /**
     * Each event gets a fresh scope and nothing here orders or merges runs, so two quick events
     * launch two callback runs, and a throwing callback goes to the context's exception handling.
     */
    private fun runCallback() {
        CoroutineScope(coroutineContext).launch {
            callback()
        }
    }

    companion object {
        private const val TAG = "AppComponentCallback"
    }
}
