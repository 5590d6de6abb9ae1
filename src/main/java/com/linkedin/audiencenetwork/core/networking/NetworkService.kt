package com.linkedin.audiencenetwork.core.networking

import com.linkedin.audiencenetwork.core.Service

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy

/**
 * Service for making HTTP network calls.
 */
interface NetworkService : Service {

    /**
     * SerializationStrategy is in-projected on T, so a serializer declared for a supertype of T can be passed with the
     * model. A null expirationInMillis is the default.
     */
    fun <T> putDataModelInCache(key: String, serializer: SerializationStrategy<in T>, model: T, expirationInMillis: Long? = null)

    /**
     * The result is nullable T, so callers must handle getting no model back for key. Here DeserializationStrategy is
     * invariant in T.
     */
    fun <T> getCachedDataModel(key: String, deserializer: DeserializationStrategy<T>): T?

    fun removeDataFromCache(key: String): Boolean

    /**
     * Executes an HTTP request and runs the response through the [HttpResponseListener]
     *
     * @param request the [HttpRequest] to execute
     * @param listener the [HttpResponseListener]
     * @param responseClass the response class type
     * @param httpInterceptor the optional [HttpInterceptor] the response passes through before going
     * down the remaining path.
     */
    fun <T> execute(
        request: HttpRequest,
        listener: HttpResponseListener<T>,
        responseClass: Class<T>,
        httpInterceptor: HttpInterceptor? = null)

    /**
     * Executes an HTTP request and runs the response through the [HttpResponseListener]
     *
     * @param request the [HttpRequest] to execute
     * @param listener the [HttpResponseListener]
     * @param responseClass the response class type
     * @param httpInterceptors the list of [HttpInterceptor]s the response passes through before going
     * down the remaining path.
     */
    fun <T> execute(
        request: HttpRequest,
        listener: HttpResponseListener<T>,
        responseClass: Class<T>,
        httpInterceptors: List<HttpInterceptor>)
}
