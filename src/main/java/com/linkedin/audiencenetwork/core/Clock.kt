package com.linkedin.audiencenetwork.core

/**
 * Source of the current time, so that time can be controlled where it is read.
 */
interface Clock {
  /** Returns the milliseconds elapsed since January 1, 1970 00:00:00.0 GMT. */
  fun currentTimeMillis(): Long
}
