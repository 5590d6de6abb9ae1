package com.linkedin.audiencenetwork.core.tracking

/**
 * Marker for the bodies of tracking events.
 */
interface TrackingEvent
