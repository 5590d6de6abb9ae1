package com.linkedin.audiencenetwork.core.networking

/**
 * Looks at a response before the [NetworkService] hands it to its [HttpResponseListener].
 */
interface HttpInterceptor {
    /**
     * Returns whether the response goes on down the pipeline, and if not, why.
     */
    fun <T> intercept(response: HttpResponse<T>): HttpInterceptResult
}
