package com.linkedin.audiencenetwork.core

/**
 * The time source that the core component hands to its services.
 */
interface Clock
