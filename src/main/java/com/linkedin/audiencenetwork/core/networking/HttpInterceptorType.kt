package com.linkedin.audiencenetwork.core.networking

import javax.inject.Qualifier

/**
 * Qualifies an [HttpInterceptor] binding by its kind, e.g. "AUTHENTICATED".
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpInterceptorType(val value: String)
