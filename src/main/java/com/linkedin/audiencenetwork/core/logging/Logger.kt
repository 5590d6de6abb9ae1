package com.linkedin.audiencenetwork.core.logging

/**
 * Abstraction for optimizing calls to the Android Logging framework. Important, avoid using the string interpolation
 * unless you are using the APIs which take a string supplier. Otherwise, the string is materialized regardless of
 * whether the logging level is enabled.
 */
interface Logger {
    /**
     * Indicates which [LogcatLoggingLevel] messages are currently logged at.
     */
    val logcatLoggingLevel: LogcatLoggingLevel

    /**
     * Logs a [msg] to be written to the logcat at the "Error" level.
     *
     * @param classTag: used in the log message content.
     * @param msg is provided as a callback function to avoid materializing the string until it is needed.
     * @param throwable optional parameter to include the stack trace.
     */
    fun error(classTag: String, msg: (() -> String?)? = null, throwable: Throwable? = null)

    /**
     * Logs a [msg] to be written to the logcat at the "Warn" level.
     *
     * @param classTag: used in the log message content.
     * @param msg is provided as a callback function to avoid materializing the string until it is needed.
     * @param throwable optional parameter to include the stack trace.
     */
    fun warn(classTag: String, msg: (() -> String?)? = null, throwable: Throwable? = null)

    /**
     * Logs a [msg] to be written to the logcat at the "Info" level.
     *
     * @param classTag: used in the log message content.
     * @param msg is provided as a callback function to avoid materializing the string until it is needed.
     * @param throwable optional parameter to include the stack trace.
     */
    fun info(classTag: String, msg: (() -> String?)? = null, throwable: Throwable? = null)

    /**
     * Logs a [msg] to be written to the logcat at the "Debug" level.
     *
     * @param classTag: used in the log message content.
     * @param msg is provided as a callback function to avoid materializing the string until it is needed.
     * @param throwable optional parameter to include the stack trace.
     */
    fun debug(classTag: String, msg: (() -> String?)? = null, throwable: Throwable? = null)
}
