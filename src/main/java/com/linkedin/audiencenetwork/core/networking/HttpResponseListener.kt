package com.linkedin.audiencenetwork.core.networking

/**
 * Receives the outcome of a request run by [NetworkService.execute].
 */
interface HttpResponseListener<T> {
    /**
     * Called with a 2xx response that every interceptor let through.
     */
    fun onSuccess(response: HttpResponse<T>)

    /**
     * Called with the [reason] the request failed, and the response if one came back.
     */
    fun onFailure(reason: String, response: HttpResponse<T>?)
}
