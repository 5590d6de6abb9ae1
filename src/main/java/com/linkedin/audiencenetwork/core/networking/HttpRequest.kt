package com.linkedin.audiencenetwork.core.networking

/**
 * Expresses all the relevant information used to make a http request.
 */
class HttpRequest(val url: String) {
    /**
     * Enumeration of supported Http request methods.
     */
    enum class Method { GET, POST, PUT, DELETE, HEAD }

    /**
     * The [Method] used in the {HttpRequest}.
     * Defaults to the POST method.
     */
    var method = Method.POST

    /**
     * Headers for the {HttpRequest}.
     */
    var headers = mutableMapOf<String, String>()

    /**
     * Optional body for the {HttpRequest}.
     */
    var body: HttpRequestBody? = null

    /**
     * An indication of whether the [NetworkService] should retry this request.
     */
    var shouldRetryRequest: Boolean = false

    /**
     * An optional tag to associate with this request.
     */
    var tag: String? = null

    /**
     * Returns the curl equivalent of this request
     */
    override fun toString(): String {
        // Builds, for example, curl -X GET 'u' -H 'Accept: json' followed by the body text. The
        // body is appended only when body is non-null.
        val sb = StringBuilder()

        sb.append("curl");

        // Method
        sb.append(" -X ${method.name}");

        // Url
        sb.append(" '$url'");

        // Headers
        for (entry in headers.entries) {
            // Each header gets its own -H flag, written in map iteration order.
            sb.append(" -H '${entry.key}: ${entry.value}'")
        }

        // Body
        body?.let { sb.append(" $it") }

        return sb.toString();
    }
}
