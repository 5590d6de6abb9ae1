package com.linkedin.audiencenetwork.core.internal.auth

import com.linkedin.audiencenetwork.core.Clock
import com.linkedin.audiencenetwork.core.ModuleType
import com.linkedin.audiencenetwork.core.logging.Logger

/**
 * The access-token builder the authentication service is given; created by its Dagger factory
 * with the core logger and clock.
 */
internal class AccessTokenBuilder(
    @ModuleType("CORE_MODULE") logger: Logger,
    clock: Clock,
)
