package com.linkedin.audiencenetwork.core.networking

/**
 * Abstraction for a Http request body.
 */
open class HttpRequestBody(val contentType: String, contentBlock: () -> String) {
    /**
     * Function to materialize the string for this body when needed.
     */
    val contentBlock: () -> String
    init {
        this.contentBlock = contentBlock
    }

    /**
     * An indication of whether the body of this request should
     * be included in its string representation
     */
    var printContent: Boolean = false

    /**
     * contentBlock runs only when printContent is true, so unprinted bodies never build their
     * string. Empty content yields "".
     */
    override fun toString(): String {
        if (printContent) {
            val content = contentBlock()

            if (content.isNotEmpty()) {
                // The escaped dollar emits a literal $, producing curl's --data $'...' form.
                return "--data \$'$content'"
            }
        }

        return ""
    }
}
