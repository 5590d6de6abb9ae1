package com.linkedin.audiencenetwork.core.persistence

import com.linkedin.audiencenetwork.core.data.DataModel
import java.io.InputStream
import kotlin.reflect.KClass
import org.json.JSONObject

/**
 * A persistent store of key-value pairs. Each getter returns null when the key is absent; each put
 * replaces an earlier value under the same key.
 */
interface KeyValueStore {
    suspend fun put(key: String, value: String): Boolean

    /**
     * Each value is read back with the getter of its own type. That getter returns null, not a
     * default such as 0 or false, when the key is absent.
     */
    suspend fun put(key: String, value: Boolean): Boolean

    suspend fun put(key: String, value: Int): Boolean

    suspend fun put(key: String, value: Long): Boolean

    suspend fun put(key: String, value: Float): Boolean

    /**
     * Puts a set whose elements are of [elementClass].
     */
    suspend fun <T : Any> put(key: String, set: Set<T>, elementClass: KClass<T>): Boolean

    suspend fun put(key: String, data: JSONObject): Boolean

    suspend fun put(key: String, data: ByteArray): Boolean

    suspend fun put(key: String, stream: InputStream): Boolean

    /**
     * Read back with getDataModel, which needs the concrete model class to rebuild it.
     */
    suspend fun put(key: String, model: DataModel): Boolean

    suspend fun getString(key: String): String?

    suspend fun getBoolean(key: String): Boolean?

    suspend fun getInt(key: String): Int?

    suspend fun getLong(key: String): Long?

    suspend fun getFloat(key: String): Float?

    suspend fun <T : Any> getSet(key: String, elementClass: KClass<T>): Set<T>?

    suspend fun getJSONObject(key: String): JSONObject?

    suspend fun getByteArray(key: String): ByteArray?

    suspend fun getInputStream(key: String): InputStream?

    suspend fun <T : DataModel> getDataModel(key: String, modelClass: KClass<T>): T?

    suspend fun contains(key: String): Boolean

    suspend fun remove(key: String): Boolean

    /**
     * Removes every item of the store.
     */
    suspend fun clear(): Boolean
}
