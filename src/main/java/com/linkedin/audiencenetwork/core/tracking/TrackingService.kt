package com.linkedin.audiencenetwork.core.tracking

import com.linkedin.audiencenetwork.core.Service

/**
 * Service that sends tracking events.
 */
interface TrackingService : Service
