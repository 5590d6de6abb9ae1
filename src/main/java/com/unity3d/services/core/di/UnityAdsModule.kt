/*
 * Builds the objects the providers ask for, one new object per call: six named coroutine scopes on
 * the SDK's default dispatcher, the main dispatcher, a root supervisor job, and protobuf-backed
 * DataStores with ByteStringDataSource wrappers. Each scope gets its own SupervisorJob under the
 * given parent job, so cancelling that parent cancels every scope built from it. Every store file
 * sits at datastore/<name>.pb under the application context's files directory, and each store runs
 * its file work in a scope made from the given dispatcher. The module holds no state, so whether
 * an object is shared depends on how it is registered, such as ServicesRegistry.single. DataStore
 * rejects two active stores on one file, so calling a store method twice for the same file fails
 * once both are used.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import com.google.protobuf.MessageLite
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.ads.datastore.ProtobufSerializer
import com.unity3d.ads.datastore.UniversalRequestStoreOuterClass.UniversalRequestStore
import com.unity3d.ads.datastore.WebviewConfigurationStore.WebViewConfigurationStore
import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.io.File

/**
 * Makes the services the providers ask for: the "*.pb" data stores in the application's files and
 * the data sources around them, the main dispatcher, the public API job and the SDK's scopes.
 */
class UnityAdsModule {
    /**
     * Returns the shared main dispatcher; no new dispatcher is made per call.
     */
    fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /**
     * The job has no parent, so only an explicit cancel ends it, and a failing child cancels
     * neither it nor its other children.
     */
    fun publicApiJob(diagnosticEventRepository: DiagnosticEventRepository): Job = SupervisorJob()

    /**
     * The name is set as the CoroutineName, which tells the scopes apart in coroutine debugging;
     * the other five scope methods differ from this one only in that name.
     */
    fun initCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        scope("InitCoroutineScope", dispatchers.default, errorHandler, parentJob)

    fun loadCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        scope("LoadCoroutineScope", dispatchers.default, errorHandler, parentJob)

    fun showCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        scope("ShowCoroutineScope", dispatchers.default, errorHandler, parentJob)

    fun omidCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        scope("OmidCoroutineScope", dispatchers.default, errorHandler, parentJob)

    fun getTokenCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        scope("GetTokenCoroutineScope", dispatchers.default, errorHandler, parentJob)

    fun transactionCoroutineScope(dispatchers: ISDKDispatchers, errorHandler: CoroutineExceptionHandler, parentJob: Job): CoroutineScope =
        scope("TransactionCoroutineScope", dispatchers.default, errorHandler, parentJob)

    /**
     * DataStore runs the fetchGLInfo migration before the first read of glinfo.pb and stores its
     * result, so the first reader sees migrated data.
     */
    fun glInfoDataStore(context: Context, dispatcher: CoroutineDispatcher, fetchGLInfo: DataMigration<ByteStringStore>): DataStore<ByteStringStore> =
        dataStore(context, dispatcher, "glinfo.pb", ByteStringStore.getDefaultInstance(), listOf(fetchGLInfo))

    fun glInfoDataSource(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = ByteStringDataSource(dataStore)

    fun iapTransactionDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        dataStore(context, dispatcher, "iap_transaction.pb", ByteStringStore.getDefaultInstance())

    fun iapTransactionDataSource(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = ByteStringDataSource(dataStore)

    fun nativeConfigurationDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        dataStore(context, dispatcher, "native_configuration.pb", ByteStringStore.getDefaultInstance())

    fun nativeConfigurationDataSource(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = ByteStringDataSource(dataStore)

    fun privacyDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        dataStore(context, dispatcher, "privacy.pb", ByteStringStore.getDefaultInstance())

    fun privacyDataSource(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = ByteStringDataSource(dataStore)

    fun privacyFsmDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        dataStore(context, dispatcher, "privacy_fsm.pb", ByteStringStore.getDefaultInstance())

    fun privacyFsmDataSource(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = ByteStringDataSource(dataStore)

    /**
     * Holds UniversalRequestStore messages rather than byte strings, and this module gives it no
     * data source wrapper.
     */
    fun universalRequestDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<UniversalRequestStore> =
        dataStore(context, dispatcher, "universal_request.pb", UniversalRequestStore.getDefaultInstance())

    fun webViewConfigurationDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<WebViewConfigurationStore> =
        dataStore(context, dispatcher, "webview_configuration.pb", WebViewConfigurationStore.getDefaultInstance())

    /**
     * An exception thrown in a launch goes to errorHandler and does not propagate to parentJob.
     * Example: a failed load coroutine leaves the init scope running, but cancelling parentJob
     * cancels both scopes.
     */
    private fun scope(name: String, dispatcher: CoroutineDispatcher, errorHandler: CoroutineExceptionHandler, parentJob: Job) =
        CoroutineScope(dispatcher + errorHandler + SupervisorJob(parentJob) + CoroutineName(name))

    /**
     * Makes the store of [fileName] under the application's files (as `Context.dataStoreFile`
     * places it), doing its file work on [dispatcher].
     */
    private fun <T : MessageLite> dataStore(
        context: Context,
        dispatcher: CoroutineDispatcher,
        fileName: String,
        defaultValue: T,
        migrations: List<DataMigration<T>> = listOf(),
    ): DataStore<T> = DataStoreFactory.create(
        serializer = ProtobufSerializer(defaultValue),
        migrations = migrations,
        scope = CoroutineScope(dispatcher + SupervisorJob()),
        produceFile = { File(context.applicationContext.filesDir, "datastore/$fileName") },
    )
}
