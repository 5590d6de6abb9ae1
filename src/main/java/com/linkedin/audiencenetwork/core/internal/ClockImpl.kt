package com.linkedin.audiencenetwork.core.internal

import com.linkedin.audiencenetwork.core.Clock

/**
 * [Clock] reading the system's wall-clock time.
 */
internal class ClockImpl : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
