package com.unity3d.services.core.properties

import android.content.Context

/**
 * Holds the application context the SDK was started with.
 */
object ClientProperties {
    /**
     * Reading this before setApplicationContext throws UninitializedPropertyAccessException.
     */
    private lateinit var applicationContext: Context

    fun getApplicationContext(): Context = applicationContext

    fun setApplicationContext(context: Context) {
        applicationContext = context
    }
}
