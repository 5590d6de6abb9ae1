package com.linkedin.audiencenetwork.core.internal.persistence

/**
 * Removes a property from the SharedPreferences storage or the file storage based on [dataStorageType].
 * Returns the result of that storage's remove.
 */
internal suspend fun KeyValueStoreImpl.removeFromStorage(dataStorageType: DataStorageType, key: String): Boolean {
    // The when is exhaustive over DataStorageType, so a new storage type must get a branch here
    // before this compiles.
    when (dataStorageType) {
        DataStorageType.SHARED_PREFERENCES -> {
            return sharedPreferencesStorage.remove(key)
        }

        DataStorageType.FILE -> {
            return fileStorage.remove(key)
        }
    }
}
