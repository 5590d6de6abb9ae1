/*
 * Creates the web view configuration DataStore through UnityAdsModule. The store is typed to
 * WebViewConfigurationStore rather than ByteStringStore and is built from the registry's context
 * and its "io_dispatcher" dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.WebviewConfigurationStore.WebViewConfigurationStore

import kotlinx.coroutines.CoroutineDispatcher

class WebViewConfigurationStoreProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<DataStore<WebViewConfigurationStore>> {
    override fun invoke(): DataStore<WebViewConfigurationStore> {
        // Both dependencies are resolved afresh on every invoke; no migration is supplied for this
        // store.
        return moduleInstance.webViewConfigurationDataStore(registry.resolveService(ServiceKey("", Context::class)) as Context, registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)
    }
}
