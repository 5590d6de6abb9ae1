package com.linkedin.audiencenetwork.core.data

/**
 * Common result type holding a parsed data model, an error reason, or both.
 */
internal data class DataModelResult<T : DataModel>(val dataModel: T? = null, val errorReason: String? = null)
