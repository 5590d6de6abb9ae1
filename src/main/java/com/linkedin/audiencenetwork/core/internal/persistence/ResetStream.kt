package com.linkedin.audiencenetwork.core.internal.persistence

import java.io.InputStream

/**
 * The cast throws ClassCastException if the receiver is not an InputStream, and reset fails if the
 * stream does not support or has no mark.
 */
internal fun Any.resetStream() = (this as InputStream).reset()
