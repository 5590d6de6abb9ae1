/*
 * Reads and clears one module's SharedPreferences file, switching each call to the IO context.
 * Removal and clearing commit synchronously and return whether they were stored. Typed reads go
 * through readSafely, so a parse failure, or a value stored under the wrong preference type, is
 * reported as a non-fatal and returned as null. A missing key gives null without a report.
 */
package com.linkedin.audiencenetwork.core.internal.persistence

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.Gson
import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.data.DataModel
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.logging.Logger
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The SharedPreferences side of the key-value store, one file per module. Values are kept as the
 * strings that [put] writes (and String sets by [putSet]); reads parse them back to the type asked
 * for. A value that cannot be read as that type is reported and read as null.
 */
internal class SharedPreferencesStorage(
    appContext: Context,
    moduleName: String,
    @ModuleType("CORE_MODULE") internal val logger: Logger,
    @CoroutineContextType("IO_COROUTINE_CONTEXT") internal val ioCoroutineContext: CoroutineContext,
    private val liUncaughtExceptionHandler: LiUncaughtExceptionHandler,
    internal val gson: Gson
) {
    /**
     * The file name is the core package plus the module name: for example, module "auth" opens
     * "com.linkedin.audiencenetwork.core.auth", so each module name gets its own file.
     */
    internal val sharedPreferences: SharedPreferences =
        appContext.getSharedPreferences("com.linkedin.audiencenetwork.core.$moduleName", Context.MODE_PRIVATE)

    suspend fun contains(key: String): Boolean = withContext(ioCoroutineContext) {
        sharedPreferences.contains(key)
    }

    suspend fun remove(key: String): Boolean = withContext(ioCoroutineContext) {
        // commit is used rather than apply, so the returned Boolean reports whether the removal
        // was written; that blocking write is why the call runs on the IO context.
        sharedPreferences.edit().remove(key).commit()
    }

    suspend fun clearAll(): Boolean = withContext(ioCoroutineContext) {
        sharedPreferences.edit().clear().commit()
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> get(key: String, valueType: KClass<T>): T? = withContext(ioCoroutineContext) {
        readSafely(key) {
            // Every scalar is read as a string. A key stored under another preference type makes
            // getString throw ClassCastException, which readSafely reports.
            val value = sharedPreferences.getString(key, null) ?: return@readSafely null
            when (valueType) {
                String::class -> value
                // Only exact "true" or "false" parse; "True" or "1" throws and is read as null.
                Boolean::class -> value.toBooleanStrict()
                // For example, "42" gives 42, while "4.2" or "3000000000", which is past the Int
                // range, throws NumberFormatException.
                Int::class -> value.toInt()
                Long::class -> value.toLong()
                Float::class -> value.toFloat()
                JSONObject::class -> JSONObject(value)
                ByteArray::class -> Base64.decode(value, Base64.DEFAULT)
                // The stream holds the stored string's UTF-8 bytes, not Base64-decoded data.
                InputStream::class -> ByteArrayInputStream(value.toByteArray())
                else -> null
            } as T?
        }
    }

    /**
     * Only String sets are stored, so any other [elementClass] reads as null.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> getSet(key: String, elementClass: KClass<T>): Set<T>? = withContext(ioCoroutineContext) {
        readSafely(key) {
            when (elementClass) {
                String::class -> sharedPreferences.getStringSet(key, null)?.toSet() as Set<T>?
                else -> null
            }
        }
    }

    suspend fun <T : DataModel> getDataModel(key: String, modelClass: KClass<T>): T? = withContext(ioCoroutineContext) {
        readSafely(key) {
            sharedPreferences.getString(key, null)?.let { gson.fromJson(it, modelClass.java) }
        }
    }

    /**
     * Inline, so the labelled return in get leaves only the lambda, and a missing key gives null
     * without reaching the catch.
     */
    private inline fun <T> readSafely(key: String, read: () -> T?): T? =
        try {
            read()
        } catch (e: Exception) {
            liUncaughtExceptionHandler.reportNonFatalAndThrowInDebug(
                classTag = TAG,
                msg = { "Cannot read the value of key $key as the type asked for" },
                throwable = e
            )
            null
        }

    companion object {
        private const val TAG = "SharedPreferencesStorage"
    }
}
