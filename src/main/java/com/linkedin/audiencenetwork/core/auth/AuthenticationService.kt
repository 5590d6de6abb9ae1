package com.linkedin.audiencenetwork.core.auth

import com.linkedin.audiencenetwork.core.Service

/**
 * Service that authenticates the SDK's client towards its servers.
 */
interface AuthenticationService : Service
