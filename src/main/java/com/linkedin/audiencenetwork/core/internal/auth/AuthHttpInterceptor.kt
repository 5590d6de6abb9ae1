/*
 * Looks only at the status code of a response. A 401 is logged and yields a result that stops the
 * interceptor loop in NetworkServiceImpl.execute, so the listener fails with the reason
 * "Unauthorized" and no later interceptor runs; any other status proceeds.
 */
package com.linkedin.audiencenetwork.core.internal.auth

import com.linkedin.audiencenetwork.core.CoroutineContextType
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.auth.AuthenticationService
import com.linkedin.audiencenetwork.core.logging.Logger
import com.linkedin.audiencenetwork.core.networking.HttpInterceptResult
import com.linkedin.audiencenetwork.core.networking.HttpInterceptor
import com.linkedin.audiencenetwork.core.networking.HttpResponse
import java.net.HttpURLConnection
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext

/**
 * [HttpInterceptor] for authenticated requests: a response refusing the credentials
 * (401 Unauthorized) stops the pipeline.
 */
internal class AuthHttpInterceptor(
    @ModuleType("CORE_MODULE") private val logger: Logger,
    authenticationService: Provider<AuthenticationService>,
    @CoroutineContextType("IO_COROUTINE_CONTEXT") ioCoroutineContext: CoroutineContext,
) : HttpInterceptor {
    override fun <T> intercept(response: HttpResponse<T>): HttpInterceptResult {
        // Other error statuses pass this check: a 403, for example, proceeds here and later fails
        // in execute as "HTTP 403".
        if (response.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            logger.warn(TAG, { "Request was not authorized" })
            return HttpInterceptResult(false, "Unauthorized")
        }
        // execute reads the reason only when proceed is false, so null is enough here.
        return HttpInterceptResult(true, null)
    }

    companion object {
        private const val TAG = "AuthHttpInterceptor"
    }
}
