/*
 * Robolectric tests for the registry that ServiceProvider.initialize builds from the application
 * context, with services looked up by a ServiceKey of name and type. They check that use cases
 * receive the very instances registered under particular names. They also check that an
 * unregistered key throws IllegalStateException naming the key, and that each protobuf DataStore
 * persists to filesDir/datastore/<name> and is the same instance its data source wraps.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.test.core.app.ApplicationProvider
import com.google.protobuf.ByteString
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.domain.AndroidInitializeBoldSDK
import com.unity3d.ads.core.domain.AndroidLoad
import com.unity3d.ads.core.domain.AndroidRefresh
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.ads.datastore.UniversalRequestStoreOuterClass.UniversalRequestStore
import com.unity3d.ads.datastore.WebviewConfigurationStore.WebViewConfigurationStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ServiceProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built in a field initializer, so each test method's fresh instance calls initialize again.
     */
    private val registry = ServiceProvider.initialize(context)

    private fun resolve(name: String, type: kotlin.reflect.KClass<*>) = registry.resolveService(ServiceKey(name, type))

    @Test
    fun useCasesAreBuiltFromTheRegistryUnderTheirKeys() {
        // Casting to AndroidLoad exposes its fields, so the test can check they are the registry's
        // own objects and not merely equal ones.
        val load = resolve("", Load::class) as AndroidLoad
        assertSame(Dispatchers.Default, load.defaultDispatcher)
        assertSame(resolve("default_dispatcher", CoroutineDispatcher::class), load.defaultDispatcher)
        assertSame(resolve("ad_req", GetRequestPolicy::class), load.getRequestPolicy)
        val refresh = resolve("", Refresh::class) as AndroidRefresh
        assertSame(load.defaultDispatcher, refresh.defaultDispatcher)

        val initialize = resolve("", InitializeBoldSDK::class) as AndroidInitializeBoldSDK
        assertSame(resolve("init_req", GetRequestPolicy::class), initialize.getRequestPolicy)
        // The "ad_req" and "init_req" policies must be distinct objects.
        assertNotSame(load.getRequestPolicy, initialize.getRequestPolicy)

        val show = resolve("", LegacyShowUseCase::class) as LegacyShowUseCase
        assertSame(Dispatchers.Main, show.mainDispatcher)
        assertSame(resolve("main_dispatcher", CoroutineDispatcher::class), show.mainDispatcher)

        val handler = resolve("sdk", CoroutineExceptionHandler::class)
        val publicJob = resolve("public_job", Job::class) as Job
        // "load_scope" is resolved twice and must yield two different scopes, so each resolution
        // builds a new one.
        val scopes = listOf("load_scope", "load_scope", "show_scope").map { resolve(it, CoroutineScope::class) as CoroutineScope }
        assertNotSame(scopes[0], scopes[1])
        for (scope in scopes) {
            // Every scope carries the single "sdk" handler and a Job that is a child of
            // "public_job".
            assertSame(handler, scope.coroutineContext[CoroutineExceptionHandler])
            assertTrue(scope.coroutineContext[Job] in publicJob.children.toList())
        }
    }

    @Test
    fun aKeyNeverRegisteredFailsNamingIt() {
        // GetRequestPolicy is registered only under its three names, never under the empty one.
        val key = ServiceKey("", GetRequestPolicy::class)
        // fail throws AssertionError, which the catch below does not take, so a successful resolve
        // still fails the test.
        try {
            registry.resolveService(key)
            fail("resolved $key")
        } catch (e: IllegalStateException) {
            assertEquals("No service registered for $key", e.message)
        }
    }

    @Test
    fun eachStoreWritesAndReadsBackInTheAppFilesAndItsDataSourceWrapsIt() = runBlocking {
        // Each ByteStringStore is written, read back and then checked byte for byte on disk. The
        // file holds exactly the message's protobuf encoding.
        for (name in listOf("glinfo.pb", "iap_transaction.pb", "native_configuration.pb", "privacy.pb", "privacy_fsm.pb")) {
            val store = store<ByteStringStore>(name)
            val value = ByteStringStore.newBuilder().setData(ByteString.copyFromUtf8("value of $name")).build()
            assertEquals(value, writeAndRead(store, value))
            assertEquals(value.toByteString(), ByteString.copyFrom(File(context.filesDir, "datastore/$name").readBytes()))
            // A second resolve under the same name returns the cached store, so there is one
            // DataStore per file.
            assertSame(store, store<ByteStringStore>(name))
            assertSame(store, (resolve(name, ByteStringDataSource::class) as ByteStringDataSource).dataStore)
        }
        val requests = store<UniversalRequestStore>("universal_request.pb")
        val request = UniversalRequestStore.newBuilder().setData(ByteString.copyFromUtf8("request")).build()
        assertEquals(request, writeAndRead(requests, request))
        // The universal request data source is registered under the empty name and wraps the
        // "universal_request.pb" store.
        assertSame(requests, (resolve("", UniversalRequestDataSource::class) as UniversalRequestDataSource).dataStore)
        val configuration = WebViewConfigurationStore.newBuilder().setData(ByteString.copyFromUtf8("configuration")).build()
        // The type parameter is inferred from the value. Only the round trip is checked for this
        // store.
        assertEquals(configuration, writeAndRead(store("webview_configuration.pb"), configuration))
    }

    /**
     * DataStore::class erases the element type, so a wrong T surfaces only later, when data is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> store(name: String) = resolve(name, DataStore::class) as DataStore<T>

    /**
     * updateData ignores the old content and stores value. first() then returns the current value
     * from the data flow.
     */
    private suspend fun <T> writeAndRead(store: DataStore<T>, value: T): T {
        store.updateData { value }
        return store.data.first()
    }
}
