/*
 * Stores one value under a key in shared preferences, always as a string: numbers and booleans via
 * toString, JSON objects as their text, byte arrays as Base64, data models and collections as Gson
 * JSON, and streams as their full text. Null or any other type is only logged at debug level and
 * yields false.
 */
package com.linkedin.audiencenetwork.core.internal.persistence

import android.util.Base64

import com.linkedin.audiencenetwork.core.data.DataModel

import java.io.BufferedReader
import java.io.InputStream

import kotlinx.coroutines.withContext

import org.json.JSONObject

internal suspend fun SharedPreferencesStorage.put(
    key: String,
    value: Any?
): Boolean {
    when (value) {
        is String -> sharedPreferences.edit().putString(key, value).commit()
        is Boolean -> sharedPreferences.edit().putString(key, value.toString()).commit()
        is Int -> sharedPreferences.edit().putString(key, value.toString()).commit()
        is Long -> sharedPreferences.edit().putString(key, value.toString()).commit()
        is Float -> sharedPreferences.edit().putString(key, value.toString()).commit()
        is JSONObject -> sharedPreferences.edit().putString(key, value.toString()).commit()
        is ByteArray -> sharedPreferences.edit()
            .putString(key, Base64.encodeToString(value, Base64.DEFAULT)).commit()
        // The stream is rewound on the IO context before its whole content is read as UTF-8 text
        is InputStream -> sharedPreferences.edit().putString(
            key,
            withContext(ioCoroutineContext) {
                value.resetStream()
            }.let {
                // The read runs in the caller's context after the IO switch returns, and use
                // closes the reader and with it the stream.
                value.bufferedReader().use(BufferedReader::readText)
            }
        )
        .commit()
        is DataModel -> sharedPreferences.edit().putString(key, gson.toJson(value)).commit()
        is Collection<*> -> sharedPreferences.edit().putString(key, gson.toJson(value)).commit()
        else -> {
            logger.debug("SharedPreferencesStorage", {
                putUnsupportedMessage(value, key)
            })
            return false
        }
    }
    // Commit results are discarded, so true means the type was supported, not that the write
    // succeeded.
    return true
}
