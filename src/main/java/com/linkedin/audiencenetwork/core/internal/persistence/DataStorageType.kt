package com.linkedin.audiencenetwork.core.internal.persistence

/**
 * Enum used to track where an item is stored.
 * SHARED_PREFERENCES = kept in the SharedPreferences storage.
 * FILE = kept in the file storage.
 */
internal enum class DataStorageType {
    /**
     * The name is persisted via toString and read back with valueOf, so renaming a constant breaks
     * lookups of stored entries.
     */
    SHARED_PREFERENCES,
    FILE
}
