/*
 * Creates the universal request DataStore through UnityAdsModule. Unlike the ByteStringStore
 * providers, it yields a store typed to UniversalRequestStore, built from the context and the
 * "io_dispatcher" dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.UniversalRequestStoreOuterClass.UniversalRequestStore

import kotlinx.coroutines.CoroutineDispatcher

class UniversalRequestStoreProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<DataStore<UniversalRequestStore>> {
    override fun invoke(): DataStore<UniversalRequestStore> {
        // Both dependencies are resolved afresh on every invoke and passed positionally.
        return moduleInstance.universalRequestDataStore(registry.resolveService(ServiceKey("", Context::class)) as Context, registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)
    }
}
