/*
 * Builds the SDK's whole dependency graph in one call. It stores the application context, makes a
 * single UnityAdsModule and fills a new ServicesRegistry with entries keyed by ServiceKey. Most
 * entries are lambdas or provider objects that get their own dependencies back out of the same
 * registry through resolveService. The registry is therefore filled here and later read by what it
 * holds, and providers receive it as this and, where they need one, the shared module. The name
 * part of each key keeps same-class entries apart, such as the three dispatchers, the named
 * scopes, the request policies and the per-file stores.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.GlInfoDataMigration
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OperativeEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase
import com.unity3d.ads.core.domain.AwaitInitialization
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAdPlayer
import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.LegacyLoadUseCase
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.Load
import com.unity3d.ads.core.domain.Refresh
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.core.domain.work.BackgroundWorker
import com.unity3d.ads.core.utils.CoroutineTimer
import com.unity3d.ads.datastore.UniversalRequestStoreOuterClass.UniversalRequestStore
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.SDKDispatchers
import com.unity3d.services.core.properties.ClientProperties
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The SDK's start: creates the [ServicesRegistry] and registers every provider under the key its
 * service is resolved by, with the context, dispatchers, handler, job, scopes, request policies
 * and the services the providers resolve.
 */
object ServiceProvider {
    /**
     * Starts on [applicationContext] and returns the registry. Dispatchers, the "sdk" handler, the
     * "public_job" job, the scopes and the stores are singletons; the load and show scopes and
     * [Refresh] are made anew on each resolution, and the context is read from [ClientProperties]
     * on each one.
     */
    fun initialize(applicationContext: Context): ServicesRegistry {
        // This must run before any resolution, because the Context entry reads the context back
        // from ClientProperties whenever it is resolved.
        ClientProperties.setApplicationContext(applicationContext)
        // One module instance is passed to every provider and lambda below that takes one, so all
        // the scope and store builders work from the same object.
        val module = UnityAdsModule()
        return ServicesRegistry().apply {
            // Registered under the empty name; the "glinfo" migration lambda resolves exactly this
            // key, ServiceKey("", Context::class).
            factory(ServiceKey("", Context::class), ApplicationContextProvider)
            // The only ISDKDispatchers entry. The default and io dispatcher entries and the init
            // scope all unwrap it, so they share its dispatchers.
            single(ServiceKey("", ISDKDispatchers::class)) { SDKDispatchers() }
            // The three dispatcher entries share the class CoroutineDispatcher, and ServiceKey
            // equality needs both name and class. ServiceKey("main_dispatcher",
            // CoroutineDispatcher::class) and ServiceKey("default_dispatcher",
            // CoroutineDispatcher::class) are therefore separate entries.
            single(ServiceKey("main_dispatcher", CoroutineDispatcher::class), MainDispatcherProvider(module))
            // This lambda resolves ISDKDispatchers only when it is invoked, not at registration.
            // The as cast throws ClassCastException if that entry yields another type.
            single(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) { (resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers).default }
            single(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) { (resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers).io }
            // Lambdas in this registry look the handler up by exactly the "sdk" name and the
            // CoroutineExceptionHandler class, the init scope below among them.
            single(ServiceKey("sdk", CoroutineExceptionHandler::class), SDKErrorHandlerProvider(this))
            single(ServiceKey("public_job", Job::class), PublicApiJobProvider(module, this))
            // The init scope combines the shared dispatchers, the "sdk" handler and the
            // "public_job" job, each resolved by the exact key it was registered under. A
            // misspelled name makes a different ServiceKey that matches none of these entries.
            single(ServiceKey("init_scope", CoroutineScope::class)) {
                module.initCoroutineScope(
                    resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
                    resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
                    resolveService(ServiceKey("public_job", Job::class)) as Job,
                )
            }
            // The load and show scopes are factories, while the omid, token and transaction scopes
            // below are single entries.
            factory(ServiceKey("load_scope", CoroutineScope::class), LoadCoroutineScopeFactory(module, this))
            factory(ServiceKey("show_scope", CoroutineScope::class), ShowCoroutineScopeFactory(module, this))
            single(ServiceKey("omid_scope", CoroutineScope::class), OmidCoroutineScopeProvider(module, this))
            single(ServiceKey("get_token_scope", CoroutineScope::class), TokenCoroutineScopeProvider(module, this))
            single(ServiceKey("transaction_scope", CoroutineScope::class), TransactionCoroutineScopeProvider(module, this))
            // Keyed by AdPlayerScope rather than CoroutineScope, so it never collides with the
            // named scope entries above, although it is itself a CoroutineScope.
            single(ServiceKey("", AdPlayerScope::class), AdPlayerScopeProvider(this))
            // Three entries of one class, each built by its own lambda, so "ad_req", "init_req"
            // and "other_req" each resolve to a different GetRequestPolicy object.
            single(ServiceKey("ad_req", GetRequestPolicy::class)) { GetRequestPolicy() }
            single(ServiceKey("init_req", GetRequestPolicy::class)) { GetRequestPolicy() }
            single(ServiceKey("other_req", GetRequestPolicy::class)) { GetRequestPolicy() }

            // The "*.pb" stores, one per file, and the data sources around them.
            single(ServiceKey("glinfo", DataMigration::class)) { GlInfoDataMigration(resolveService(ServiceKey("", Context::class)) as Context) }
            // Each store file gets two entries under the same name, one keyed by DataStore and one
            // by ByteStringDataSource. These never collide because the classes differ.
            single(ServiceKey("glinfo.pb", DataStore::class), GlInfoStoreProvider(module, this))
            single(ServiceKey("glinfo.pb", ByteStringDataSource::class), GlInfoDataSourceProvider(module, this))
            single(ServiceKey("iap_transaction.pb", DataStore::class), IapTransactionStoreProvider(module, this))
            single(ServiceKey("iap_transaction.pb", ByteStringDataSource::class), IapTransactionDataSourceProvider(module, this))
            single(ServiceKey("native_configuration.pb", DataStore::class), NativeConfigurationStoreProvider(module, this))
            single(ServiceKey("native_configuration.pb", ByteStringDataSource::class), NativeConfigurationDataSourceProvider(module, this))
            // "privacy.pb" and "privacy_fsm.pb" are different names, so their stores and data
            // sources are four separate entries.
            single(ServiceKey("privacy.pb", DataStore::class), PrivacyDataStoreProvider(module, this))
            single(ServiceKey("privacy.pb", ByteStringDataSource::class), PrivacyDataSourceProvider(module, this))
            single(ServiceKey("privacy_fsm.pb", DataStore::class), PrivacyFsmStoreProvider(module, this))
            single(ServiceKey("privacy_fsm.pb", ByteStringDataSource::class), PrivacyFsmDataSourceProvider(module, this))
            // Unlike the ByteStringDataSource entries, this data source is keyed under the empty
            // name and its own class, not under the file name. Lookups must use ServiceKey("",
            // UniversalRequestDataSource::class).
            single(ServiceKey("universal_request.pb", DataStore::class), UniversalRequestStoreProvider(module, this))
            single(ServiceKey("", UniversalRequestDataSource::class)) {
                // The suppression covers the cast to DataStore<UniversalRequestStore>. Its type
                // argument is erased at runtime, so only DataStore itself is checked here, and a
                // store holding another message type would fail only where its data is used as
                // UniversalRequestStore.
                @Suppress("UNCHECKED_CAST")
                UniversalRequestDataSource(resolveService(ServiceKey("universal_request.pb", DataStore::class)) as DataStore<UniversalRequestStore>)
            }
            // "webview_configuration.pb" is registered as a store only, with no data source entry
            // of its own.
            single(ServiceKey("webview_configuration.pb", DataStore::class), WebViewConfigurationStoreProvider(module, this))

            // Use cases, observers and the rest the providers build.
            single(ServiceKey("", Load::class), LoadProvider(this))
            // Load is one single entry, but Refresh goes through AndroidRefreshFactory on every
            // resolution, so each caller gets its own AndroidRefresh.
            factory(ServiceKey("", Refresh::class), AndroidRefreshFactory(this))
            single(ServiceKey("", LegacyLoadUseCase::class), LegacyLoadUseCaseProvider(this))
            single(ServiceKey("", LegacyShowUseCase::class), LegacyShowUseCaseProvider(this))
            // Keyed by the interface. Lookups must use InitializeBoldSDK::class, because a key
            // built with AndroidInitializeBoldSDK::class is a different ServiceKey.
            single(ServiceKey("", InitializeBoldSDK::class), InitializeBoldSDKProvider(this))
            single(ServiceKey("", HandleGatewayInitializationResponse::class), HandleGatewayInitializationResponseProvider(this))
            single(ServiceKey("", TriggerInitializeListener::class), TriggerInitializeListenerProvider(this))
            // GetAdPlayer, GetWebViewBridgeUseCase and CoroutineTimer are likewise keyed by their
            // interface classes, not by CommonGetAdPlayer, CommonGetWebViewBridgeUseCase or
            // CommonCoroutineTimer.
            single(ServiceKey("", GetAdPlayer::class), GetAdPlayerProvider(this))
            single(ServiceKey("", GetWebViewBridgeUseCase::class), GetWebViewBridgeUseCaseProvider(this))
            single(ServiceKey("", AndroidGetWebViewContainerUseCase::class), AndroidGetWebViewContainerUseCaseProvider(this))
            single(ServiceKey("", CoroutineTimer::class), CoroutineTimerProvider(this))
            // Each observer has its own entry so that the EventObservers lambda below can resolve
            // it by class under the empty name.
            single(ServiceKey("", DiagnosticEventObserver::class), DiagnosticEventObserverProvider(this))
            single(ServiceKey("", OperativeEventObserver::class), OperativeEventObserverProvider(this))
            single(ServiceKey("", TransactionEventObserver::class), TransactionEventObserverProvider(this))
            // When invoked, this lambda resolves the diagnostic, operative and transaction
            // observers in the order of EventObservers' constructor parameters.
            single(ServiceKey("", EventObservers::class)) {
                EventObservers(
                    resolveService(ServiceKey("", DiagnosticEventObserver::class)) as DiagnosticEventObserver,
                    resolveService(ServiceKey("", OperativeEventObserver::class)) as OperativeEventObserver,
                    resolveService(ServiceKey("", TransactionEventObserver::class)) as TransactionEventObserver,
                )
            }

            // The services the providers resolve that hold nothing themselves.
            single(ServiceKey("", AlternativeFlowReader::class)) { AlternativeFlowReader() }
            // Every lambda from here on calls a no-argument constructor and resolves nothing. None
            // of them depends on another entry being present.
            single(ServiceKey("", SDKPropertiesManager::class)) { SDKPropertiesManager() }
            single(ServiceKey("", StorageManager::class)) { StorageManager() }
            single(ServiceKey("", TransactionEventManager::class)) { TransactionEventManager() }
            single(ServiceKey("", AdRepository::class)) { AdRepository() }
            single(ServiceKey("", DeviceInfoRepository::class)) { DeviceInfoRepository() }
            single(ServiceKey("", DiagnosticEventRepository::class)) { DiagnosticEventRepository() }
            single(ServiceKey("", OpenMeasurementRepository::class)) { OpenMeasurementRepository() }
            single(ServiceKey("", OperativeEventRepository::class)) { OperativeEventRepository() }
            // The only SessionRepository entry here. AndroidLoad, AndroidRefresh's neighbours
            // CommonGetAdPlayer and AndroidInitializeBoldSDK, and both legacy use cases take a
            // SessionRepository constructor parameter.
            single(ServiceKey("", SessionRepository::class)) { SessionRepository() }
            single(ServiceKey("", TransactionEventRepository::class)) { TransactionEventRepository() }
            single(ServiceKey("", AwaitInitialization::class)) { AwaitInitialization() }
            single(ServiceKey("", ClearCache::class)) { ClearCache() }
            single(ServiceKey("", ExecuteAdViewerRequest::class)) { ExecuteAdViewerRequest() }
            single(ServiceKey("", GetAdDataRefreshRequest::class)) { GetAdDataRefreshRequest() }
            single(ServiceKey("", GetAdPlayerConfigRequest::class)) { GetAdPlayerConfigRequest() }
            single(ServiceKey("", GetAdRequest::class)) { GetAdRequest() }
            single(ServiceKey("", GetInitializationRequest::class)) { GetInitializationRequest() }
            single(ServiceKey("", GetInitializationState::class)) { GetInitializationState() }
            single(ServiceKey("", GetUniversalRequestForPayLoad::class)) { GetUniversalRequestForPayLoad() }
            single(ServiceKey("", HandleGatewayAdResponse::class)) { HandleGatewayAdResponse() }
            // The only SendDiagnosticEvent entry. SDKErrorHandler, CommonGetAdPlayer,
            // AndroidInitializeBoldSDK and both legacy use cases take one as a constructor
            // parameter.
            single(ServiceKey("", SendDiagnosticEvent::class)) { SendDiagnosticEvent() }
            single(ServiceKey("", SendWebViewClientErrorDiagnostics::class)) { SendWebViewClientErrorDiagnostics() }
            single(ServiceKey("", Show::class)) { Show() }
            single(ServiceKey("", TriggerInitializationCompletedRequest::class)) { TriggerInitializationCompletedRequest() }
            single(ServiceKey("", GetDiagnosticEventBatchRequest::class)) { GetDiagnosticEventBatchRequest() }
            single(ServiceKey("", GetOperativeEventApi::class)) { GetOperativeEventApi() }
            single(ServiceKey("", InitializeOMSDK::class)) { InitializeOMSDK() }
            single(ServiceKey("", BackgroundWorker::class)) { BackgroundWorker() }
            // The only GatewayClient entry. AndroidLoad, AndroidRefresh, AndroidInitializeBoldSDK
            // and TransactionEventObserver each take a GatewayClient constructor parameter.
            single(ServiceKey("", GatewayClient::class)) { GatewayClient() }
            single(ServiceKey("", ConfigurationReader::class)) { ConfigurationReader() }
            // SDKErrorHandler takes an SDKMetricsSender as a constructor parameter, and this is
            // the one entry of that class.
            single(ServiceKey("", SDKMetricsSender::class)) { SDKMetricsSender() }
            // AndroidGetWebViewContainerUseCase takes an AndroidWebViewClient as a constructor
            // parameter. As the last statement in the apply block, this registration is followed
            // only by the return of the filled registry.
            single(ServiceKey("", AndroidWebViewClient::class)) { AndroidWebViewClient() }
        }
    }
}
