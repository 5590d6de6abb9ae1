/*
 * When the graceful-crash flag is set, this installs a process-wide default uncaught exception
 * handler that wraps whichever default handler existed at construction time. Uncaught throwables
 * with any stack frame from an SDK class are wrapped in an AssertionError and logged instead of
 * passed on. All other throwables go to the earlier handler.
 */
package com.linkedin.audiencenetwork.core.internal.exceptionhandler

import android.content.Context
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.SdkProperty
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.logging.Logger

internal class LiUncaughtExceptionHandlerImpl(
    private val appContext: Context,
    @ModuleType("CORE_MODULE") private val logger: Logger,
    @SdkProperty("HANDLE_SDK_CRASHES_GRACEFULLY") private val handleSdkCrashesGracefully: Boolean,
) : LiUncaughtExceptionHandler {
    init {
        if (handleSdkCrashesGracefully) {
            Thread.setDefaultUncaughtExceptionHandler(
                UncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), this)
            )
        }
    }

    /**
     * A message-and-throwable input gives AssertionError(message, cause). A throwable alone
     * becomes the cause. Neither gives an empty AssertionError.
     */
    override fun reportNonFatalAndThrowInDebug(classTag: String, msg: (() -> String)?, throwable: Throwable?) {
        val exception = when {
            msg != null && throwable != null -> AssertionError(msg(), throwable)
            msg != null -> AssertionError(msg())
            throwable != null -> AssertionError(throwable)
            else -> AssertionError()
        }

        // The error is handed to the logger here and not thrown.
        logger.error(classTag, { "Throwing non fatal exception" }, exception)
    }

    // Only exceptions whose stack trace passes through SDK classes are handled here.
    override fun shouldHandle(thread: Thread, exception: Throwable): Boolean {
        exception.stackTrace.forEach {
            // This is a substring test on each frame's class name, and the first match ends the
            // scan.
            if (it.className.contains("com.linkedin.audiencenetwork")) {
                return true
            }
        }
        return false
    }

    private class UncaughtExceptionHandler constructor(
        private val encapsulatedUncaughtExceptionHandler: Thread.UncaughtExceptionHandler?,
        private val liUncaughtExceptionHandler: LiUncaughtExceptionHandler,
    ) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, exception: Throwable) {
            if (liUncaughtExceptionHandler.shouldHandle(thread, exception)) {
                liUncaughtExceptionHandler.reportNonFatalAndThrowInDebug(
                    classTag = "LiUncaughtExceptionHandlerImpl",
                    throwable = exception
                )
            } else {
                // With no earlier handler, the exception goes nowhere.
                encapsulatedUncaughtExceptionHandler?.uncaughtException(thread, exception)
            }
        }
    }
}
