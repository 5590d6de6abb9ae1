package com.linkedin.audiencenetwork.core

/**
 * Marker for the internal SDK services that a [ServiceProvider] hands out or that the SDK's
 * Dagger graph binds, such as [CoreService] and the networking service.
 */
interface Service
