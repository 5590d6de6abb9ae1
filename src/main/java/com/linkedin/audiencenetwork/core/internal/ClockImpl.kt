package com.linkedin.audiencenetwork.core.internal

import com.linkedin.audiencenetwork.core.Clock

/**
 * The [Clock] that the core component binds.
 */
internal class ClockImpl : Clock
