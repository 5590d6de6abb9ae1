package com.linkedin.audiencenetwork.core.exceptionhandler

/**
 * Handles the SDK's own failures: non-fatal reports and uncaught exceptions thrown from SDK code.
 */
interface LiUncaughtExceptionHandler {
    /**
     * Reports a non-fatal failure described by [msg] and/or [throwable], tagged with [classTag].
     */
    fun reportNonFatalAndThrowInDebug(classTag: String, msg: (() -> String)? = null, throwable: Throwable? = null)

    /**
     * Returns true if [exception], uncaught on [thread], comes from the SDK and is handled by it.
     */
    fun shouldHandle(thread: Thread, exception: Throwable): Boolean
}
