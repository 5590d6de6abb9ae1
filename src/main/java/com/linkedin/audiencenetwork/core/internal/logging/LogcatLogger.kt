package com.linkedin.audiencenetwork.core.internal.logging

import android.content.Context
import android.util.Log

import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.SdkProperty
import com.linkedin.audiencenetwork.core.logging.LogcatLoggingLevel
import com.linkedin.audiencenetwork.core.logging.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * Logger implementation that logs messages to Logcat.
 */
internal class LogcatLogger(
    private val appContext: Context,
    @CoroutineContextType("IO_COROUTINE_CONTEXT")
    private val ioCoroutineContext: CoroutineContext,
    @SdkProperty("LAN_SDK_PREFIX_TAG")
    private val prefixTag: String,
    private val moduleTag: String,
    override val logcatLoggingLevel: LogcatLoggingLevel
) : Logger {
    /**
     * Returns true if logging isn't disabled and the ordinal of [logLevel] doesn't exceed the one of
     * [logcatLoggingLevel].
     */
    private fun isLoggable(
        logLevel: LogcatLoggingLevel
    ): Boolean = logcatLoggingLevel != LogcatLoggingLevel.DISABLED && logLevel.ordinal <= logcatLoggingLevel.ordinal

    /**
     * Logs the message from [msg] and the stack trace from [throwable] to Logcat using Log class
     * with [logLevel]. A few things happen here:
     *
     *  - The message is built and logged on the IO coroutine context.
     *  - The log will use or append the stack trace string from the [throwable], if it's present.
     *  - The thread ID and thread name are put before the [classTag].
     *  - The Logcat tag is the prefix tag and the module tag joined by '-'.
     */
    private fun logMessage(
        logLevel: LogcatLoggingLevel,
        classTag: String,
        msg: (() -> String?)?,
        throwable: Throwable?
    ) {
        // Checked before the message lambda is invoked, so a filtered-out call never pays for
        // building its string.
        if (!isLoggable(logLevel)) {
            return
        }

        // DISABLED is already rejected by isLoggable, but the when must be exhaustive, so that
        // branch just returns.
        val logPriority =
            when (logLevel) {
                LogcatLoggingLevel.ERROR -> Log.ERROR
                LogcatLoggingLevel.WARN -> Log.WARN
                LogcatLoggingLevel.INFO -> Log.INFO
                LogcatLoggingLevel.DEBUG -> Log.DEBUG
                LogcatLoggingLevel.DISABLED -> return
            }

        // The call returns at once and logging runs later on the IO context, so lines from
        // different threads may reach Logcat out of call order.
        CoroutineScope(ioCoroutineContext).launch {
            // The lambda runs inside the coroutine, so it runs on the IO thread and reads state as
            // it is then, not at call time.
            val messageBuffer = StringBuilder(msg?.invoke().orEmpty())

            if (throwable != null) {
                // The separator is added only when there is a message, so a throwable alone logs
                // just its stack trace.
                if (messageBuffer.isNotEmpty()) {
                    messageBuffer.append(" : ")
                }

                messageBuffer.append(Log.getStackTraceString(throwable))
            }

            // Reached when msg is null, returns null or empty, and there is no throwable; a fixed
            // text keeps the line from being blank.
            if (messageBuffer.isEmpty()) {
                messageBuffer.clear()
                messageBuffer.append("Empty/NULL log message")
            }

            // Read inside the coroutine, so this names the IO worker thread, not the thread that
            // called the logger.
            val threadInfo = "[${Thread.currentThread().id}-${Thread.currentThread().name}]"

            // For example prefix "LAN" and module "Core" give the tag "LAN-Core".
            Log.println(logPriority, "$prefixTag-$moduleTag", "$threadInfo $classTag: $messageBuffer")
        }
    }

    override fun debug(classTag: String, msg: (() -> String?)?, throwable: Throwable?) {
        logMessage(LogcatLoggingLevel.DEBUG, classTag, msg, throwable)
    }

    override fun error(classTag: String, msg: (() -> String?)?, throwable: Throwable?) {
        logMessage(LogcatLoggingLevel.ERROR, classTag, msg, throwable)
    }

    override fun info(classTag: String, msg: (() -> String?)?, throwable: Throwable?) {
        logMessage(LogcatLoggingLevel.INFO, classTag, msg, throwable)
    }

    override fun warn(classTag: String, msg: (() -> String?)?, throwable: Throwable?) {
        logMessage(LogcatLoggingLevel.WARN, classTag, msg, throwable)
    }
}
