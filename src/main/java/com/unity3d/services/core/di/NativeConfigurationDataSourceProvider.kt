/*
 * Exposes the DataStore named "native_configuration.pb" as a ByteStringDataSource through
 * UnityAdsModule.nativeConfigurationDataSource, resolving the store each time it is invoked.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

class NativeConfigurationDataSourceProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource {
        // The generic cast checks only the raw DataStore class at runtime.
        return moduleInstance.nativeConfigurationDataSource(registry.resolveService(ServiceKey("native_configuration.pb", DataStore::class)) as DataStore<ByteStringStore>)
    }
}
