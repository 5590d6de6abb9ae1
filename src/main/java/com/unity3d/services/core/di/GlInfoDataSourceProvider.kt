/*
 * Exposes the DataStore registered under "glinfo.pb" as a ByteStringDataSource by delegating to
 * UnityAdsModule.glInfoDataSource.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

class GlInfoDataSourceProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource {
        // The cast checks only the raw DataStore class at runtime; the ByteStringStore type
        // argument is erased.
        return moduleInstance.glInfoDataSource(registry.resolveService(ServiceKey("glinfo.pb", DataStore::class)) as DataStore<ByteStringStore>)
    }
}
