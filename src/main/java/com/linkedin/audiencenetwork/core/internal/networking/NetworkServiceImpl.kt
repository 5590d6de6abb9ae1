package com.linkedin.audiencenetwork.core.internal.networking

import com.google.gson.Gson
import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.networking.HttpInterceptor
import com.linkedin.audiencenetwork.core.networking.HttpRequest
import com.linkedin.audiencenetwork.core.networking.HttpResponse
import com.linkedin.audiencenetwork.core.networking.HttpResponseListener
import com.linkedin.audiencenetwork.core.networking.NetworkService
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/**
 * The default [NetworkService]: requests run over [HttpURLConnection] on the IO context, and data
 * models are cached in memory as JSON.
 */
internal class NetworkServiceImpl(
    private val gson: Gson,
    @CoroutineContextType("IO_COROUTINE_CONTEXT") private val ioCoroutineContext: CoroutineContext,
) : NetworkService {

    /**
     * A cached model's JSON and the time in milliseconds after which it has expired, if any.
     */
    private data class CacheEntry(val json: String, val expirationInMillis: Long?)

    /**
     * A concurrent map, because puts and reads may come from different threads. Entries live only
     * in memory, for the lifetime of this instance.
     */
    private val cache = ConcurrentHashMap<String, CacheEntry>()

    /**
     * [expirationInMillis] is the point in time (milliseconds since the epoch) after which the
     * model is no longer served.
     */
    override fun <T> putDataModelInCache(key: String, serializer: SerializationStrategy<in T>, model: T, expirationInMillis: Long?) {
        /**
         * Stored as JSON text, so every read decodes a new object. A put replaces any entry under
         * the same key.
         */
        cache[key] = CacheEntry(Json.encodeToString(serializer, model), expirationInMillis)
    }

    override fun <T> getCachedDataModel(key: String, deserializer: DeserializationStrategy<T>): T? {
        val entry = cache[key] ?: return null
        // Expiry is checked only on read and is strict. With an expiration of 1000, a read at 1000
        // still returns the model and a read at 1001 removes it.
        if (entry.expirationInMillis != null && entry.expirationInMillis < System.currentTimeMillis()) {
            // The two-argument remove drops only this entry, so a newer put under the same key
            // survives.
            cache.remove(key, entry)
            return null
        }
        // A deserializer that does not match the stored JSON throws here rather than returning
        // null.
        return Json.decodeFromString(deserializer, entry.json)
    }

    override fun removeDataFromCache(key: String): Boolean = cache.remove(key) != null

    /**
     * A null interceptor becomes an empty list, so the response goes straight to the status check.
     */
    override fun <T> execute(
        request: HttpRequest,
        listener: HttpResponseListener<T>,
        responseClass: Class<T>,
        httpInterceptor: HttpInterceptor?
    ) = execute(request, listener, responseClass, listOfNotNull(httpInterceptor))

    /**
     * Runs the request on the IO context. A String response class gets the body text, any other
     * class the body parsed by Gson. The response then passes the interceptors in order; the first
     * that stops it fails the request with its reason. Non-2xx responses fail with their status,
     * carrying a body only where it parses.
     */
    override fun <T> execute(
        request: HttpRequest,
        listener: HttpResponseListener<T>,
        responseClass: Class<T>,
        httpInterceptors: List<HttpInterceptor>
    ) {
        // execute returns before the request is sent, and the listener is called on the IO
        // context.
        CoroutineScope(ioCoroutineContext).launch {
            val response = try {
                send(request, responseClass)
            } catch (e: Exception) {
                // A send that threw ends here with no response. An exception without a message
                // gives, for example, "IOException: null".
                listener.onFailure("${e.javaClass.simpleName}: ${e.message}", null)
                return@launch
            }
            // Interceptors see every response, non-2xx ones included, before the status check.
            httpInterceptors.forEach { interceptor ->
                val result = interceptor.intercept(response)
                if (!result.proceed) {
                    // A stopping interceptor without a reason gives, for example, "Stopped by
                    // AuthHttpInterceptor".
                    listener.onFailure(result.reason ?: "Stopped by ${interceptor.javaClass.simpleName}", response)
                    return@launch
                }
            }
            // Only 2xx succeeds. Anything else fails with, for example, "HTTP 404".
            if (response.statusCode in 200..299) {
                listener.onSuccess(response)
            } else {
                listener.onFailure("HTTP ${response.statusCode}", response)
            }
        }
    }

    private fun <T> send(request: HttpRequest, responseClass: Class<T>): HttpResponse<T> {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = request.method.name
            request.headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            request.body?.let { body ->
                connection.doOutput = true
                if (!request.headers.containsKey(CONTENT_TYPE)) {
                    connection.setRequestProperty(CONTENT_TYPE, body.contentType)
                }
                connection.outputStream.use { it.write(body.contentBlock().toByteArray(Charsets.UTF_8)) }
            }
            // Reading responseCode sends the request, so headers and body must already be set.
            val statusCode = connection.responseCode
            // Status 400 and up is read from errorStream, which may be null, and then there is no
            // body.
            val text = (if (statusCode < 400) connection.inputStream else connection.errorStream)
                ?.bufferedReader()?.use { it.readText() }
            // The status line sits under a null key in headerFields and is dropped. Repeated
            // headers are joined with commas.
            val headers = connection.headerFields
                .filterKeys { it != null }
                .mapValues { (_, values) -> values.joinToString(",") }
            @Suppress("UNCHECKED_CAST")
            val body = when {
                // An empty body is null for every response class, String included.
                text.isNullOrEmpty() -> null
                responseClass == String::class.java -> text as T
                // Error bodies that do not fit [responseClass] give null. A 2xx body that does not
                // parse throws, and the catch in execute turns that into a failure.
                statusCode !in 200..299 -> runCatching { gson.fromJson(text, responseClass) }.getOrNull()
                else -> gson.fromJson(text, responseClass)
            }
            return HttpResponse(statusCode, headers, body)
        } finally {
            // Runs whether or not reading threw, after the body text was read in full.
            connection.disconnect()
        }
    }

    companion object {
        private const val CONTENT_TYPE = "Content-Type"
    }
}
