/*
 * Seeds the "glinfo" byte store with the device's OpenGL ES version string, but only while the
 * store is still empty, so the value is written once and never refreshed.
 */
package com.unity3d.ads.core.data.datasource

import android.app.ActivityManager
import android.content.Context
import androidx.datastore.core.DataMigration
import com.google.protobuf.ByteString
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

/**
 * The "glinfo" migration: fills an empty "glinfo.pb" store with the OpenGL ES version the device
 * reports.
 */
class GlInfoDataMigration(private val context: Context) : DataMigration<ByteStringStore> {
    /**
     * DataStore runs migrate only when this is true, so a store that already holds any bytes is
     * left untouched.
     */
    override suspend fun shouldMigrate(currentData: ByteStringStore): Boolean = currentData.data.isEmpty

    override suspend fun migrate(currentData: ByteStringStore): ByteStringStore {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val glEsVersion = activityManager.deviceConfigurationInfo.glEsVersion
        // toBuilder keeps every other field of the message and replaces only data, for example
        // with the UTF-8 bytes of "3.2".
        return currentData.toBuilder().setData(ByteString.copyFromUtf8(glEsVersion)).build()
    }

    override suspend fun cleanUp() = Unit
}
