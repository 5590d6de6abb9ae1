/*
 * Exposes the DataStore registered under "privacy_fsm.pb" as a ByteStringDataSource through
 * UnityAdsModule.privacyFsmDataSource.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

class PrivacyFsmDataSourceProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource {
        // The generic cast checks only the raw DataStore class at runtime.
        return moduleInstance.privacyFsmDataSource(registry.resolveService(ServiceKey("privacy_fsm.pb", DataStore::class)) as DataStore<ByteStringStore>)
    }
}
