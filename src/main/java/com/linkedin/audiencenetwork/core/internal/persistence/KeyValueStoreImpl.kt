package com.linkedin.audiencenetwork.core.internal.persistence

import android.content.Context
import com.google.gson.Gson
import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.data.DataModel
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.logging.Logger
import com.linkedin.audiencenetwork.core.persistence.KeyValueStore
import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * A persistent location for storing key-value pairs and small pieces of data within the application.
 * This class wraps [SharedPreferencesStorage] and [FileStorage] to store key-value pairs and small pieces of data.
 */
internal class KeyValueStoreImpl(
    appContext: Context,
    moduleName: String,
    @ModuleType("CORE_MODULE") private val logger: Logger,
    @CoroutineContextType("IO_COROUTINE_CONTEXT") private val ioCoroutineContext: CoroutineContext,
    liUncaughtExceptionHandler: LiUncaughtExceptionHandler,
    private val mutex: Mutex,
    gson: Gson
) : KeyValueStore {
    /**
     * Both stores are scoped by moduleName, and both are created before init starts initializing
     * them.
     */
    internal val fileStorage = FileStorage(appContext, moduleName, logger, ioCoroutineContext, liUncaughtExceptionHandler)
    internal val sharedPreferencesStorage = SharedPreferencesStorage(
        appContext, moduleName, logger, ioCoroutineContext, liUncaughtExceptionHandler, gson
    )
    // stores keys for SharedPreferences or File along with their storage type
    private val directorySharedPreferences = DirectorySharedPreferences(appContext, ioCoroutineContext)

    /**
     * The constructor returns before file storage is ready. Initialization runs on the IO context
     * while holding the shared mutex, so other code that locks the same mutex waits until it
     * finishes.
     */
    init {
        // initialize file storage asynchronously
        CoroutineScope(ioCoroutineContext).launch {
            mutex.withLock {
                initializeStores()
            }
        }
    }

    /**
     * Returns true if data should be stored in the file system
     */
    private fun <T : Any> dataIsLarge(data: T): Boolean {
        // Integer division truncates to whole megabytes, so only data of at least 2 MiB counts as
        // large. For example, 1,572,864 bytes (1.5 MiB) becomes 1 and stays in SharedPreferences,
        // while 2,097,152 bytes becomes 2 and goes to a file. Types other than the three listed
        // count as 1 byte and are never large.
        val dataLength = when (data) {
            is ByteArray -> data.size
            is InputStream -> data.use { it.readBytes().size }
            is JSONObject -> data.toString().toByteArray().size
            else -> 1
        }.div(BytesInMb) // Convert the size in bytes to whole megabytes.

        // Return true if the size in whole megabytes exceeds 1
        return dataLength > 1
    }

    /**
     * Retrieves a value from shared preferences given that the storage type is known
     */
    private suspend fun <T : Any> getFromSharedPreferencesStorage(key: String, valueType: KClass<T>): T? =
        withContext(ioCoroutineContext) { sharedPreferencesStorage.get(key, valueType) }

    /**
     * Retrieves a set from shared preferences given that the storage type is known
     */
    private suspend fun <T : Any> getSetFromSharedPreferencesStorage(key: String, elementClass: KClass<T>): Set<T>? =
        withContext(ioCoroutineContext) { sharedPreferencesStorage.getSet(key, elementClass) }

    /**
     * Returns storage type of a key
     */
    private suspend fun getStorageInformation(key: String): DataStorageType? =
        withContext(ioCoroutineContext) { directorySharedPreferences.getFromDirectory(key) }

    /**
     * Initializes file storage
     */
    private suspend fun initializeStores(): Boolean =
        withContext(ioCoroutineContext) { fileStorage.initializeAll() }

    /**
     * Puts a value in file storage given that the storage type is known
     */
    private suspend fun <T : Any> putInFile(key: String, data: T): Boolean =
        withContext(ioCoroutineContext) {
            // As for SharedPreferences, the result of remove is ignored, so a key with no earlier
            // entry can still be written; any earlier entry in either store is cleared first.
            remove(key)
            if (fileStorage.put(key, data)) storeInDirectory(key, DataStorageType.FILE) else false
        }

    /**
     * Puts a value in shared preferences given that the storage type is known
     */
    private suspend fun <T : Any> putInSharedPreferencesStorage(
        key: String,
        value: T
    ): Boolean =
        withContext(ioCoroutineContext) {
            // The result of remove is ignored, so a key with no earlier entry can still be
            // written. Removing first clears any copy held in the file store and its directory
            // entry, so a key that moves between stores leaves no stale data behind.
            remove(key)
            // A value is only reachable once the directory records its storage type, so a
            // successful store write alone does not make this return true.
            if (sharedPreferencesStorage.put(key, value)) {
                storeInDirectory(key, DataStorageType.SHARED_PREFERENCES)
            } else {
                false
            }
        }

    private suspend fun <T : Any> putSetInSharedPreferencesStorage(
        key: String,
        set: Set<T>,
        elementClass: KClass<T>
    ): Boolean =
        withContext(ioCoroutineContext) {
            // Same order as a single value: clear any earlier entry in either store, write the
            // set, then record SHARED_PREFERENCES in the directory.
            remove(key)
            if (sharedPreferencesStorage.putSet(elementClass, key, set)) {
                storeInDirectory(key, DataStorageType.SHARED_PREFERENCES)
            } else {
                false
            }
        }

    /**
     * Sets the storage type of a key given that a [DataStorageType] is known
     */
    private suspend fun storeInDirectory(key: String, type: DataStorageType): Boolean =
        withContext(ioCoroutineContext) {
            // remove from either SharedPreferences or File if [DirectorySharedPreferences] couldn't store item
            directorySharedPreferences.storeInDirectory(key, type).also { stored ->
                if (!stored) remove(key, type)
            }
        }

    /**
     * Clears all items from [KeyValueStore]
     */
    override suspend fun clear(): Boolean =
        withContext(ioCoroutineContext) { sharedPreferencesStorage.clearAll() && fileStorage.clearAll() }

    /**
     * Checks if a key exist in [KeyValueStore]
     */
    override suspend fun contains(key: String): Boolean =
        withContext(ioCoroutineContext) {
            // The directory decides which store to ask. A key missing from the directory is
            // reported as absent without checking either store.
            when (getStorageInformation(key) ?: return@withContext false) {
                DataStorageType.SHARED_PREFERENCES -> sharedPreferencesStorage.contains(key)
                DataStorageType.FILE -> fileStorage.contains(key)
            }
        }

    /**
     * Gets a Boolean from key value store
     */
    override suspend fun getBoolean(key: String): Boolean? =
        withContext(ioCoroutineContext) {
            // Booleans are only ever written to SharedPreferences, so a key recorded as FILE
            // returns null here.
            when (getStorageInformation(key) ?: return@withContext null) {
                DataStorageType.SHARED_PREFERENCES -> getFromSharedPreferencesStorage(key, Boolean::class)
                else -> null
            }
        }

    /**
     * Gets a ByteArray from key value store
     */
    override suspend fun getByteArray(key: String): ByteArray? =
        withContext(ioCoroutineContext) {
            // Byte arrays may live in either store, depending on the size check made when they
            // were written.
            when (getStorageInformation(key) ?: return@withContext null) {
                DataStorageType.SHARED_PREFERENCES -> getFromSharedPreferencesStorage(key, ByteArray::class)
                DataStorageType.FILE -> fileStorage.get(key, ByteArray::class)
            }
        }

    /**
     * Gets a model that implements [DataModel] from [KeyValueStore]
     */
    override suspend fun <T : DataModel> getDataModel(key: String, modelClass: KClass<T>): T? =
        withContext(ioCoroutineContext) {
            // Models are only written to SharedPreferences, so a key recorded as FILE returns null
            // here.
            when (getStorageInformation(key) ?: return@withContext null) {
                DataStorageType.SHARED_PREFERENCES -> sharedPreferencesStorage.getDataModel(key, modelClass)
                else -> null
            }
        }

    /**
     * Gets a Float from key value store
     */
    override suspend fun getFloat(key: String): Float? =
        withContext(ioCoroutineContext) {
            // Floats are only written to SharedPreferences, so a key recorded as FILE returns null
            // here.
            when (getStorageInformation(key) ?: return@withContext null) {
                DataStorageType.SHARED_PREFERENCES -> getFromSharedPreferencesStorage(key, Float::class)
                else -> null
            }
        }

    /**
     * Gets a InputStream from key value store
     */
    override suspend fun getInputStream(key: String): InputStream? =
        withContext(ioCoroutineContext) {
            // Streams may live in either store, depending on the size check made when they were
            // written.
            when (getStorageInformation(key) ?: return@withContext null) {
                DataStorageType.SHARED_PREFERENCES -> getFromSharedPreferencesStorage(key, InputStream::class)
                DataStorageType.FILE -> fileStorage.get(key, InputStream::class)
            }
        }

    /**
     * Gets an Int from key value store
     */
    override suspend fun getInt(key: String): Int? =
        withContext(ioCoroutineContext) {
            // Ints are only written to SharedPreferences, so a key recorded as FILE returns null
            // here.
            when (getStorageInformation(key) ?: return@withContext null) {
                DataStorageType.SHARED_PREFERENCES -> getFromSharedPreferencesStorage(key, Int::class)
                else -> null
            }
        }

    /**
     * Gets a JSONObject from key value store
     */
    override suspend fun getJSONObject(key: String): JSONObject? =
        withContext(ioCoroutineContext) {
            // JSON objects may live in either store, depending on their serialized size when they
            // were written.
            when (getStorageInformation(key) ?: return@withContext null) {
                DataStorageType.SHARED_PREFERENCES -> getFromSharedPreferencesStorage(key, JSONObject::class)
                DataStorageType.FILE -> fileStorage.get(key, JSONObject::class)
            }
        }

    /**
     * Gets an Long from key value store
     */
    override suspend fun getLong(key: String): Long? =
        withContext(ioCoroutineContext) {
            // Longs are only written to SharedPreferences, so a key recorded as FILE returns null
            // here.
            when (getStorageInformation(key) ?: return@withContext null) {
                DataStorageType.SHARED_PREFERENCES -> getFromSharedPreferencesStorage(key, Long::class)
                else -> null
            }
        }

    /**
     * Sets are only written to SharedPreferences, so any other recorded storage type returns null.
     */
    override suspend fun <T : Any> getSet(key: String, elementClass: KClass<T>): Set<T>? =
        withContext(ioCoroutineContext) {
            when (getStorageInformation(key) ?: return@withContext null) {
                DataStorageType.SHARED_PREFERENCES -> getSetFromSharedPreferencesStorage(key, elementClass)
                else -> null
            }
        }

    /**
     * Gets an String from key value store
     */
    override suspend fun getString(key: String): String? =
        withContext(ioCoroutineContext) {
            // Strings are only written to SharedPreferences, so a key recorded as FILE returns
            // null here.
            when (getStorageInformation(key) ?: return@withContext null) {
                DataStorageType.SHARED_PREFERENCES -> getFromSharedPreferencesStorage(key, String::class)
                else -> null
            }
        }

    /**
     * Puts a String into key value store
     */
    override suspend fun put(key: String, value: String): Boolean =
        withContext(ioCoroutineContext) {
            // default put behaviour is via SharedPreferences
            putInSharedPreferencesStorage(key, value)
        }

    /**
     * Removes an item from key value store
     */
    override suspend fun remove(key: String): Boolean =
        withContext(ioCoroutineContext) {
            // A key with no directory entry counts as absent, even if one of the stores still
            // holds data under that name.
            val storageType = getStorageInformation(key) ?: return@withContext false
            val containsKey = directorySharedPreferences.containsInDirectory(key)

            // The directory entry is removed before the stored data. If removing the directory
            // entry fails, the stored data is left untouched and this returns false.
            containsKey && directorySharedPreferences.removeFromDirectory(key) && remove(key, storageType)
        }

    /**
     * Removes an item from store given that the storage type is known
     */
    private suspend fun remove(key: String, type: DataStorageType): Boolean =
        withContext(
            ioCoroutineContext
        ) {
            // The when covers every DataStorageType, so adding a new type makes this fail to
            // compile until it is handled.
            when (type) {
                DataStorageType.SHARED_PREFERENCES -> sharedPreferencesStorage.remove(key)
                DataStorageType.FILE -> fileStorage.remove(key)
            }
        }

    /**
     * Removes a property from the SharedPreferences storage or the file storage based on [dataStorageType].
     * Returns the result of that storage's remove.
     */
    internal suspend fun removeFromStorage(dataStorageType: DataStorageType, key: String): Boolean {
        // The when is exhaustive over DataStorageType, so a new storage type must get a branch here
        // before this compiles.
        when (dataStorageType) {
            DataStorageType.SHARED_PREFERENCES -> {
                return sharedPreferencesStorage.remove(key)
            }

            DataStorageType.FILE -> {
                return fileStorage.remove(key)
            }
        }
    }

    /**
     * Puts an Boolean into key value store
     */
    override suspend fun put(key: String, value: Boolean): Boolean =
        withContext(ioCoroutineContext) { putInSharedPreferencesStorage(key, value) }

    /**
     * Puts an Integer into key value store
     */
    override suspend fun put(key: String, value: Int): Boolean =
        withContext(ioCoroutineContext) { putInSharedPreferencesStorage(key, value) }

    /**
     * Puts an Long into key value store
     */
    override suspend fun put(key: String, value: Long): Boolean =
        withContext(ioCoroutineContext) { putInSharedPreferencesStorage(key, value) }

    /**
     * Puts an Float into key value store
     */
    override suspend fun put(key: String, value: Float): Boolean =
        withContext(ioCoroutineContext) { putInSharedPreferencesStorage(key, value) }

    /**
     * Sets always go to SharedPreferences, whatever their size.
     */
    override suspend fun <T : Any> put(key: String, set: Set<T>, elementClass: KClass<T>): Boolean =
        withContext(ioCoroutineContext) { putSetInSharedPreferencesStorage(key, set, elementClass) }

    /**
     * Puts an JSONObject into key value store. It will store in the file system if the Json is too large
     */
    override suspend fun put(key: String, data: JSONObject): Boolean =
        withContext(ioCoroutineContext) {
            // Size is measured from the toString() form encoded as UTF-8 bytes, not from the
            // object in memory.
            if (dataIsLarge(data)) putInFile(key, data) else putInSharedPreferencesStorage(key, data)
        }

    /**
     * Puts a ByteArray into key value store. It will store in the file system if the data is too large
     */
    override suspend fun put(key: String, data: ByteArray): Boolean =
        withContext(ioCoroutineContext) {
            // Arrays of 2 MiB or more go to a file, and anything smaller goes to
            // SharedPreferences.
            if (dataIsLarge(data)) putInFile(key, data) else putInSharedPreferencesStorage(key, data)
        }

    /**
     * Puts an InputStream into key value store. It will store in the file system if the data is too large
     */
    override suspend fun put(key: String, stream: InputStream): Boolean =
        withContext(ioCoroutineContext) {
            // The stream is read once into memory, so the size check and either store can rewind it.
            val content = stream.use { it.readBytes() }.inputStream()
            if (dataIsLarge(content)) putInFile(key, content) else putInSharedPreferencesStorage(key, content)
        }

    /**
     * Puts an [DataModel] into key value store.
     */
    override suspend fun put(key: String, model: DataModel): Boolean =
        withContext(ioCoroutineContext) { putInSharedPreferencesStorage(key, model) }

    /**
     * BytesInMb is 1,048,576, the number of bytes in one binary megabyte.
     */
    companion object {
        /**
         * Number of bytes of data in a Megabyte.
         */
        private const val BytesInMb = 1024 * 1024
    }
}
