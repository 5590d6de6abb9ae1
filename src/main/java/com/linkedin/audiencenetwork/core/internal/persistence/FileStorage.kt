/*
 * Stores key-value pairs as separate files in a per-module subdirectory of the app's internal
 * files directory, one file per key. The file extension comes from the value's runtime type on
 * write and from the requested class on read. Every public call switches to the injected I/O
 * coroutine context. put ensures the directory exists through initializeAll before putInFile
 * writes, while contains and remove look files up by their name without extension. Failures are
 * reported and logged and turned into false or null results.
 */
package com.linkedin.audiencenetwork.core.internal.persistence

import android.content.Context
import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler
import com.linkedin.audiencenetwork.core.logging.Logger
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FileStorage(
    private val appContext: Context,
    private val moduleName: String,
    @ModuleType("CORE_MODULE")
    private val logger: Logger,
    @CoroutineContextType("IO_COROUTINE_CONTEXT")
    private val ioCoroutineContext: CoroutineContext,
    private val liUncaughtExceptionHandler: LiUncaughtExceptionHandler
) {
    /**
     * Computed once at construction but created on disk only by initializeAll, which put calls;
     * clearAll deletes it.
     */
    internal val moduleDirectory = File(appContext.filesDir, moduleName)

    private fun getFileFromFileName(fileName: String): File? {
        // Matching is by the part of the name before the last dot, so "a.json" and "a.txt" both
        // match key "a" and only the first one listed is returned.
        return moduleDirectory.listFiles { _, name -> name.substringBeforeLast('.') == fileName }?.firstOrNull()
    }

    /**
     * Must stay in step with the name mapping in get, e.g. key "cfg" becomes "cfg.json" for a
     * JSONObject, "cfg.txt" for a String, ByteArray or InputStream, and plain "cfg" for anything
     * else. Because three types share ".txt", writing one of them replaces the others under the
     * same key.
     */
    private fun <T> getFileNameWithExtension(key: String, data: T): String {
        return when (data) {
            is JSONObject -> "$key.json"
            is String -> "$key.txt"
            is ByteArray -> "$key.txt"
            is InputStream -> "$key.txt"
            else -> key
        }
    }

    private suspend fun <T> putInFile(key: String, value: T): Boolean {
        return withContext(ioCoroutineContext) {
            val fileName = getFileNameWithExtension(key, value)
            val file = File(moduleDirectory, fileName)
            // Opening the stream creates or truncates the file, which is how an existing value is
            // replaced; a missing directory makes the constructor throw, so the method returns
            // false.
            val fileOutputStream = try {
                FileOutputStream(file)
            } catch (e: Exception) {
                liUncaughtExceptionHandler.reportNonFatalAndThrowInDebug(classTag = TAG, throwable = e)
                logger.error(classTag = TAG, msg = { "Cannot put data with key $key as file with name $fileName is not accessible." }, throwable = e)
                return@withContext false
            }

            return@withContext try {
                fileOutputStream.use { fileOutStream ->
                    when (value) {
                        is JSONObject -> {
                            fileOutStream.write(value.toString().toByteArray())
                            true
                        }
                        is String -> {
                            fileOutStream.write(value.toByteArray())
                            true
                        }
                        is ByteArray -> {
                            fileOutStream.write(value)
                            true
                        }
                        is InputStream -> {
                            // The source is rewound with reset before copying and closed
                            // afterwards. Success means at least one byte was copied, so an empty
                            // stream yields false even though an empty file was created.
                            value.use { inputStream ->
                                inputStream.reset()
                                inputStream.copyTo(fileOutStream) != 0L
                            }
                        }
                        else -> false
                    }
                }
            } catch (e: Exception) {
                liUncaughtExceptionHandler.reportNonFatalAndThrowInDebug(classTag = TAG, throwable = e)
                logger.error(classTag = TAG, msg = { "Failed to put data with key $key in file $fileName." }, throwable = e)
                false
            }
        }
    }

    /**
     * Clears the whole module storage directory
     */
    suspend fun clearAll(): Boolean {
        return withContext(ioCoroutineContext) {
            // Removes the directory itself too and returns false if any entry could not be
            // deleted; a later put recreates the directory.
            moduleDirectory.deleteRecursively()
        }
    }

    /**
     * Checks if a file with specified [key] exists in the module storage directory
     */
    suspend fun contains(key: String): Boolean {
        return withContext(ioCoroutineContext) {
            // Any stored type counts, since only the base name is compared; when the directory
            // doesn't exist listFiles gives null and the result is false.
            getFileFromFileName(key)?.exists() ?: false
        }
    }

    /**
     * Get a [valueType] from the module storage directory mapped to a specified [key]
     * null if does not exist, else the value mapped to the key
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> get(key: String, valueType: KClass<T>): T? {
        return withContext(ioCoroutineContext) {
            // Mirrors getFileNameWithExtension, so reading key "cfg" as ByteArray opens "cfg.txt",
            // the same file a String or InputStream under "cfg" was written to; those bytes can be
            // read back as any of the three types.
            val fileName = when (valueType) {
                JSONObject::class -> "$key.json"
                String::class -> "$key.txt"
                ByteArray::class -> "$key.txt"
                InputStream::class -> "$key.txt"
                else -> key
            }
            val file = File(moduleDirectory, fileName)
            val fileInputStream = try {
                // An absent key surfaces here as FileNotFoundException, which is reported and
                // turned into a null result.
                FileInputStream(file)
            } catch (e: Exception) {
                liUncaughtExceptionHandler.reportNonFatalAndThrowInDebug(classTag = TAG, msg = { "Exception raised while accessing file with key $key" }, throwable = e)
                return@withContext null
            }
            return@withContext try {
                // The content is read back byte for byte, as it was written.
                val content = fileInputStream.use { inputStream -> inputStream.readBytes() }
                // Decoded with the platform default charset, the same one toByteArray used when
                // writing, so strings round-trip unchanged.
                val stringContent = String(content)
                when (valueType) {
                    String::class -> stringContent
                    InputStream::class -> ByteArrayInputStream(content)
                    ByteArray::class -> content
                    // Malformed content makes the JSONObject constructor throw; the catch below
                    // reports it and returns null.
                    JSONObject::class -> JSONObject(stringContent)
                    else -> null
                } as T?
            } catch (e: Exception) {
                liUncaughtExceptionHandler.reportNonFatalAndThrowInDebug(classTag = TAG, msg = { "Exception raised while accessing file content with key $key" }, throwable = e)
                return@withContext null
            }
        }
    }

    /**
     * Initializes the file directory
     */
    suspend fun initializeAll(): Boolean {
        return withContext(ioCoroutineContext) {
            // put calls this before every write, so the early return keeps repeated writes from
            // touching the filesystem again; mkdirs also creates any missing parent directories.
            if (moduleDirectory.exists()) {
                return@withContext true
            }
            moduleDirectory.mkdirs().also { successfullyCreatedDirectory ->
                if (!successfullyCreatedDirectory) {
                    logger.error(classTag = TAG, msg = { "Failed to initialize FileStorage" }, throwable = null)
                }
            }
        }
    }

    /**
     * Puts in new key value pair [key] and [value].
     * If the key already exists, it replaces it with the provided [value]
     * true if the key, value pair is successfully added to the module storage directory.
     */
    suspend fun <T> put(key: String, value: T): Boolean {
        return withContext(ioCoroutineContext) {
            // Checking on every put means writes keep working after clearAll has deleted the
            // directory.
            if (!initializeAll()) {
                logger.error(TAG, { "Cannot put data with key $key as storage is not initialized successfully." }, null)
                return@withContext false
            }
            putInFile(key, value)
        }
    }

    /**
     * Removes the file named [fileName] from the module storage directory permanently.
     */
    suspend fun remove(fileName: String): Boolean {
        return withContext(ioCoroutineContext) {
            val file = getFileFromFileName(fileName)
            if (file != null) {
                // Only the first file whose base name matches is deleted, so a key stored under
                // two extensions leaves one copy behind.
                return@withContext file.delete()
            } else {
                logger.error(classTag = TAG, msg = { "Could not delete file with name $fileName as file does not exist" }, throwable = null)
            }
            // A missing file is logged but still yields true, so callers get the same result for a
            // deleted file and for a key never stored.
            return@withContext true
        }
    }

    companion object {
        private const val TAG = "FileStorage"
    }
}
