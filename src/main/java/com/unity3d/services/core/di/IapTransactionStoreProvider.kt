/*
 * Builds the IAP transaction DataStore through UnityAdsModule from the registry's context and its
 * "io_dispatcher" dispatcher. Unlike the GL info store, it takes no migration.
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

import kotlinx.coroutines.CoroutineDispatcher

class IapTransactionStoreProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<DataStore<ByteStringStore>> {
    override fun invoke(): DataStore<ByteStringStore> {
        return moduleInstance.iapTransactionDataStore(registry.resolveService(ServiceKey("", Context::class)) as Context, registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher)
    }
}
