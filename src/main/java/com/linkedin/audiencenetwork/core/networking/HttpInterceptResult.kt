package com.linkedin.audiencenetwork.core.networking

/**
 * Result returned by an [HttpInterceptor].
 *
 * [proceed]: Whether the pipeline proceeds.
 * [reason]: An optional string indicating the reason.
 */
data class HttpInterceptResult (val proceed: Boolean, val reason: String?)
