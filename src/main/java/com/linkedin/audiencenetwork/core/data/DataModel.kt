package com.linkedin.audiencenetwork.core.data

/**
 * Marker for the SDK's data models, which the key-value store keeps as JSON.
 */
interface DataModel
