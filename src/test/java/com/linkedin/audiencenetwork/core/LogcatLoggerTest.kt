/*
 * Checks the core's logcat logger through Robolectric's captured log. One test uses the WARN level
 * and shows that lower levels are dropped; the other uses DISABLED and shows that nothing is
 * written. Each test initializes the core with its level and shuts it down afterward.
 */
package com.linkedin.audiencenetwork.core

import android.util.Log
import com.linkedin.audiencenetwork.core.logging.LogcatLoggingLevel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LogcatLoggerTest {
    private val app = hostApplication()

    @After
    fun tearDown() {
        CoreServiceProvider.shutdown(app) {}
    }

    @Test
    fun writesThreadClassTagAndMessageAtOrAboveTheChosenLevel() {
        val logger = initializeCore(app, LogcatLoggingLevel.WARN).logcatLogger()
        // Clears anything logged during initialization, so only the calls below are captured.
        ShadowLog.clear()
        logger.error("Tagged", { "failed" }, IllegalStateException("cause"))
        logger.warn("Tagged", { "careful" })
        logger.info("Tagged", { "hidden" })
        logger.debug("Tagged", { "hidden" })
        // A null message is still written, with a placeholder text.
        logger.warn("Tagged", { null })

        // The tag is the "TEST" prefix given at initialization joined to the module name.
        val logs = ShadowLog.getLogsForTag("TEST-CORE_MODULE")
        // Each message begins with the calling thread's id and name in brackets.
        val thread = "[${Thread.currentThread().id}-${Thread.currentThread().name}]"
        // The info and debug calls fall below WARN and are dropped, leaving ERROR, WARN, WARN.
        assertEquals(listOf(Log.ERROR, Log.WARN, Log.WARN), logs.map { it.type })
        // The throwable is appended after " : ".
        assertTrue(logs[0].msg.startsWith("$thread Tagged: failed : java.lang.IllegalStateException: cause"))
        assertEquals("$thread Tagged: careful", logs[1].msg)
        assertEquals("$thread Tagged: Empty/NULL log message", logs[2].msg)
    }

    @Test
    fun writesNothingWhenDisabled() {
        val logger = initializeCore(app, LogcatLoggingLevel.DISABLED).logcatLogger()
        ShadowLog.clear()
        logger.error("Tagged", { "failed" })
        assertTrue(ShadowLog.getLogsForTag("TEST-CORE_MODULE").isEmpty())
    }
}
