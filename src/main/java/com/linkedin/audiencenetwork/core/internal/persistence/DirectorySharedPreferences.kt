/*
 * Records which DataStorageType holds each KeyValueStore key, in a private SharedPreferences file
 * opened at construction. All reads and writes run on the IO coroutine context. Writes use commit,
 * so callers get a Boolean saying whether the write was saved. getFromDirectory reads back the
 * enum name that storeInDirectory saved.
 */
package com.linkedin.audiencenetwork.core.internal.persistence

import android.content.Context
import android.content.SharedPreferences

import com.linkedin.audiencenetwork.core.CoroutineContextType

import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

/**
 * A small SharedPreferences store of the DataStorageType of keys in KeyValueStore.
 */
internal class DirectorySharedPreferences(
    private val appContext: Context,
    @CoroutineContextType("IO_COROUTINE_CONTEXT")
    private val ioCoroutineContext: CoroutineContext
) {
    private var sharedPreferences: SharedPreferences =
        appContext.getSharedPreferences("linkedinAudienceNetworkDirectorySharedPreferences", Context.MODE_PRIVATE)

    /**
     * Returns true if key is in this directory, otherwise false.
     */
    suspend fun containsInDirectory(key: String): Boolean = withContext(ioCoroutineContext) {
        sharedPreferences.contains(key)
    }

    /**
     * Returns the underlying SharedPreferences itself, so edits made through it skip the enum-name
     * format.
     */
    suspend fun getDirectorySharedPreferences(): SharedPreferences {
        return withContext(ioCoroutineContext) {
            sharedPreferences
        }
    }

    /**
     * Returns the DataStorageType stored for key, or null if the key isn't in the directory.
     */
    suspend fun getFromDirectory(key: String): DataStorageType? = withContext(ioCoroutineContext) {
        if (containsInDirectory(key)) {
            val storageTypeName = sharedPreferences.getString(key, null)
            if (storageTypeName == null) {
                null
            } else {
                // valueOf throws IllegalArgumentException if the stored string isn't a
                // DataStorageType name.
                DataStorageType.valueOf(storageTypeName)
            }
        } else {
            null
        }
    }

    suspend fun removeFromDirectory(key: String): Boolean = withContext(ioCoroutineContext) {
        sharedPreferences.edit().remove(key).commit()
    }

    suspend fun storeInDirectory(key: String, dataStorageType: DataStorageType): Boolean =
        withContext(ioCoroutineContext) {
            // An enum's toString gives its name, such as "FILE", which valueOf in getFromDirectory
            // turns back into the constant.
            sharedPreferences.edit().putString(key, dataStorageType.toString()).commit()
        }
}
