package com.linkedin.audiencenetwork.core.internal

import android.content.Context

/**
 * Keeps the flag that marks an initialization made only so that the SDK can be shut down. It is
 * kept in the app's SharedPreferences, so it is seen from any thread and any component.
 */
internal object ServiceUtils {
    /**
     * The file is separate from the per-module SharedPreferencesStorage files, which share the
     * same prefix.
     */
    private const val SHARED_PREFERENCES_NAME = "com.linkedin.audiencenetwork.core.ServiceUtils"
    /**
     * Reads give false while this key has never been written.
     */
    private const val INITIALIZED_FOR_SHUTDOWN_KEY = "initializedForShutdown"

    /**
     * Sets the flag to [initializedForShutdown].
     */
    fun initializeForShutdown(context: Context, initializedForShutdown: Boolean) {
        // commit() rather than apply(), so the write has finished when this returns.
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(INITIALIZED_FOR_SHUTDOWN_KEY, initializedForShutdown)
            .commit()
    }

    /**
     * Returns true while an initialization for shutdown is under way.
     */
    fun isInitializedForShutdown(context: Context): Boolean =
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getBoolean(INITIALIZED_FOR_SHUTDOWN_KEY, false)
}
