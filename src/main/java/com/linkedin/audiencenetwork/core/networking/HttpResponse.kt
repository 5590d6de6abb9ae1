package com.linkedin.audiencenetwork.core.networking

/**
 * Expresses all the relevant information returned from a made http request.
 *
 * The status code defaults to 200.
 */
data class HttpResponse<T>(val statusCode: Int = 200, val headers: Map<String, String>?, val body: T?)
