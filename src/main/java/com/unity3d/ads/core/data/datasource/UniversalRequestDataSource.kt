package com.unity3d.ads.core.data.datasource

import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.UniversalRequestStoreOuterClass.UniversalRequestStore

/**
 * Wraps the DataStore of [UniversalRequestStore] messages.
 */
class UniversalRequestDataSource(
    val dataStore: DataStore<UniversalRequestStore>,
)
