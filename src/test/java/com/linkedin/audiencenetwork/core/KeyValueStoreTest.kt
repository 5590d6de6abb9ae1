/*
 * Checks the core key-value store taken from a freshly initialized core. It covers typed round
 * trips, the move of values of 2 MiB or more into files in the module directory,
 * contains/remove/clear, and reads of the wrong type. setUp initializes the core and tearDown
 * shuts it down, so every test starts from a new initialization.
 */
package com.linkedin.audiencenetwork.core

import com.linkedin.audiencenetwork.core.persistence.KeyValueStore
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyValueStoreTest {
    /**
     * The application with the network-state permission granted, which the core is initialized
     * against.
     */
    private val app = hostApplication()
    private lateinit var store: KeyValueStore
    /**
     * Recomputed on each access. Large values land here as "<key>.txt", as the assertions below
     * show.
     */
    private val moduleDirectory get() = File(app.filesDir, "CORE_MODULE")

    @Before
    fun setUp() {
        // Initialization runs on unconfined dispatchers, so the store is ready when this returns.
        store = initializeCore(app).keyValueStore()
    }

    @After
    fun tearDown() {
        // Ends the core started in setUp before the next test initializes it again.
        CoreServiceProvider.shutdown(app) {}
    }

    @Test
    fun putAndGetEachTypeThroughTheStore() = runBlocking {
        assertTrue(store.put("string", "text"))
        assertTrue(store.put("boolean", true))
        assertTrue(store.put("int", 7))
        assertTrue(store.put("long", 1L shl 40))
        assertTrue(store.put("float", 1.5f))
        // A set put takes its element class, and String sets are accepted.
        assertTrue(store.put("set", setOf("a", "b"), String::class))
        assertTrue(store.put("json", JSONObject().put("k", "v")))
        assertTrue(store.put("bytes", byteArrayOf(0, -1, 42)))
        // Both in-memory and file streams are accepted, and their contents read back as text.
        assertTrue(store.put("stream", ByteArrayInputStream("streamed".toByteArray())))
        assertTrue(store.put("fileStream", FileInputStream(File(app.cacheDir, "small").apply { writeText("from a file") })))
        assertTrue(store.put("model", Timestamp(5L, "UTC")))

        assertEquals("text", store.getString("string"))
        assertEquals(true, store.getBoolean("boolean"))
        assertEquals(7, store.getInt("int"))
        assertEquals(1L shl 40, store.getLong("long"))
        assertEquals(1.5f, store.getFloat("float"))
        assertEquals(setOf("a", "b"), store.getSet("set", String::class))
        assertEquals("v", store.getJSONObject("json")!!.getString("k"))
        assertArrayEquals(byteArrayOf(0, -1, 42), store.getByteArray("bytes"))
        assertEquals("streamed", store.getInputStream("stream")!!.bufferedReader().readText())
        assertEquals("from a file", store.getInputStream("fileStream")!!.bufferedReader().readText())
        assertEquals(Timestamp(5L, "UTC"), store.getDataModel("model", Timestamp::class))
        // All of these values are small, so none of them wrote a file to the module directory.
        assertFalse(moduleDirectory.list()!!.any())
    }

    @Test
    fun dataOfTwoMebibytesGoesToAFileAndMovesBackWhenSmall() = runBlocking {
        // Exactly 2 MiB (2,097,152 bytes). Cycling values mod 251 lets a misplaced chunk show up
        // as a mismatch.
        val large = ByteArray(2 * 1024 * 1024) { (it % 251).toByte() }
        assertTrue(store.put("blob", large))
        // At exactly 2 MiB the value is written to a file named after its key.
        assertTrue(File(moduleDirectory, "blob.txt").exists())
        assertArrayEquals(large, store.getByteArray("blob"))
        // A file-backed value reads back both as bytes and as a stream.
        assertArrayEquals(large, store.getInputStream("blob")!!.readBytes())
        // A large file stream spills over in the same way as a byte array.
        assertTrue(store.put("fileBlob", FileInputStream(File(app.cacheDir, "large").apply { writeBytes(large) })))
        assertArrayEquals(large, store.getByteArray("fileBlob"))

        // A JSON object whose one string is 2 MiB characters long also round-trips through the
        // store.
        val largeJson = JSONObject().put("k", "x".repeat(2 * 1024 * 1024))
        assertTrue(store.put("json", largeJson))
        assertEquals(largeJson.getString("k"), store.getJSONObject("json")!!.getString("k"))

        // Just under 2 MiB stays in SharedPreferences, and the file copy is removed.
        assertTrue(store.put("blob", ByteArray(2 * 1024 * 1024 - 1)))
        assertFalse(File(moduleDirectory, "blob.txt").exists())
        // The smaller value replaced the file copy, and its size of 2,097,151 bytes is kept.
        assertEquals(2 * 1024 * 1024 - 1, store.getByteArray("blob")!!.size)
    }

    @Test
    fun containsRemoveAndClear() = runBlocking {
        store.put("a", "1")
        store.put("big", ByteArray(2 * 1024 * 1024))
        // contains sees both the small value and the file-backed one.
        assertTrue(store.contains("a") && store.contains("big"))

        assertTrue(store.remove("big"))
        assertFalse(store.contains("big"))
        // Removing a file-backed key also deletes its file.
        assertFalse(File(moduleDirectory, "big.txt").exists())
        // Removing an absent key reports false.
        assertFalse(store.remove("never-put"))

        // Keys may hold dots, and a stray file without one is passed over.
        File(moduleDirectory, "notes").writeText("x")
        // The key with a dot maps to the file big.v2.txt.
        assertTrue(store.put("big.v2", ByteArray(2 * 1024 * 1024)))
        assertTrue(store.contains("big.v2"))
        assertTrue(store.remove("big.v2"))
        assertFalse(File(moduleDirectory, "big.v2.txt").exists())

        store.put("big", ByteArray(2 * 1024 * 1024))
        // clear reports success and drops both the small and the file-backed values.
        assertTrue(store.clear())
        assertFalse(store.contains("a"))
        assertFalse(store.contains("big"))
        assertNull(store.getString("a"))
    }

    @Test
    fun valuesOfAnotherTypeOrUnsupportedSetsReadAsNull() = runBlocking {
        store.put("string", "text")
        store.put("set", setOf("a"), String::class)
        // Reading a value as the wrong type gives null rather than throwing.
        assertNull(store.getInt("string"))
        assertNull(store.getBoolean("string"))
        assertNull(store.getString("set"))
        assertNull(store.getSet("string", String::class))
        assertNull(store.getString("missing"))

        // A set of Int is rejected: put returns false and nothing is stored under the key.
        assertFalse(store.put("ints", setOf(1, 2), Int::class))
        assertFalse(store.contains("ints"))
    }
}
