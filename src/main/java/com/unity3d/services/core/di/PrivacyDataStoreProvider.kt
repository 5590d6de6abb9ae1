/*
 * Obtains a DataStore of ByteStringStore messages from UnityAdsModule.privacyDataStore. It gives
 * the module the Context resolved from the registry and the dispatcher registered under
 * io_dispatcher.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass
import kotlinx.coroutines.CoroutineDispatcher

internal class PrivacyDataStoreProvider(private val module: UnityAdsModule, private val registry: ServicesRegistry): () -> DataStore<ByteStringStoreOuterClass.ByteStringStore> {
    override fun invoke(): DataStore<ByteStringStoreOuterClass.ByteStringStore> {
        // Each invoke call delegates to the module again, so whether callers share one store is
        // decided by the module or registry, not here.
        return module.privacyDataStore(
            registry.resolveService( ServiceKey("", Context::class)) as Context,
            registry.resolveService( ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
        )
    }
}
