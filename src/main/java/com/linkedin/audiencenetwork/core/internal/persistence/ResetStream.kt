package com.linkedin.audiencenetwork.core.internal.persistence

import java.io.InputStream

/**
 * Rewinds the stream to its mark; reset fails if the stream does not support or has no mark.
 */
internal fun InputStream.resetStream() = reset()
