/*
 * Supplies the Android application context on demand by delegating each call to
 * ClientProperties.getApplicationContext.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.core.properties.ClientProperties

internal object ApplicationContextProvider: () -> Context {
    override fun invoke(): Context {
        return ClientProperties.getApplicationContext()
    }
}
