package com.unity3d.ads.core.data.datasource

import androidx.datastore.core.DataStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore

/**
 * Wraps a DataStore of [ByteStringStore] messages, one per "*.pb" file.
 */
class ByteStringDataSource(
    val dataStore: DataStore<ByteStringStore>,
)
