/*
 * Creates the GL info DataStore through UnityAdsModule, passing it the context, the
 * "io_dispatcher" dispatcher and the DataMigration bound under "glinfo".
 */
package com.unity3d.services.core.di

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

import kotlinx.coroutines.CoroutineDispatcher

class GlInfoStoreProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<DataStore<ByteStringStore>> {
    override fun invoke(): DataStore<ByteStringStore> {
        // Among the store providers here, only this one passes a migration. Its type argument is
        // erased, so the cast verifies only that the object is a DataMigration.
        return moduleInstance.glInfoDataStore(registry.resolveService(ServiceKey("", Context::class)) as Context, registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher, registry.resolveService(ServiceKey("glinfo", DataMigration::class)) as DataMigration<ByteStringStore>)
    }
}
