/*
 * Exposes the DataStore registered under "iap_transaction.pb" as a ByteStringDataSource through
 * UnityAdsModule.iapTransactionDataSource.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

class IapTransactionDataSourceProvider(private val moduleInstance: UnityAdsModule, private val registry: ServicesRegistry) : Function0<ByteStringDataSource> {
    override fun invoke(): ByteStringDataSource {
        // The generic cast checks only the raw DataStore class at runtime.
        return moduleInstance.iapTransactionDataSource(registry.resolveService(ServiceKey("iap_transaction.pb", DataStore::class)) as DataStore<ByteStringStore>)
    }
}
