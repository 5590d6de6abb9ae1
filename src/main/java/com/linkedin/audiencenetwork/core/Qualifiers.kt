package com.linkedin.audiencenetwork.core

import javax.inject.Qualifier

/**
 * Qualifies a binding by the SDK module it belongs to, e.g. "CORE_MODULE".
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ModuleType(val value: String)

/**
 * Qualifies a [kotlin.coroutines.CoroutineContext] binding: "DEFAULT_COROUTINE_CONTEXT",
 * "MAIN_COROUTINE_CONTEXT" or "IO_COROUTINE_CONTEXT".
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class CoroutineContextType(val value: String)

/**
 * Qualifies a value describing the SDK or its client, e.g. "CLIENT_VERSION".
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class SdkProperty(val value: String)

/**
 * Qualifies a [kotlinx.coroutines.sync.Semaphore] binding by its number of permits.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class SemaphorePermits(val value: Int)
