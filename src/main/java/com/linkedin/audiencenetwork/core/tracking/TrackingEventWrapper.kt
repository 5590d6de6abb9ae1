package com.linkedin.audiencenetwork.core.tracking

import kotlinx.serialization.SerializationStrategy

/**
 * Bundles a tracking event, its event information, and a serializer for the specific tracking event type.
 */
internal data class TrackingEventWrapper<Event : TrackingEvent>(
    val eventBody: Event,
    val eventInfo: EventInfo,
    val eventBodySerializer: SerializationStrategy<Event>,
)
