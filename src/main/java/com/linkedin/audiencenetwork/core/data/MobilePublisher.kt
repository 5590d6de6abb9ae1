package com.linkedin.audiencenetwork.core.data

import kotlinx.serialization.Serializable

/**
 * The publishing app: its application id and version.
 */
@Serializable
data class MobilePublisher(
    val applicationId: String,
    val applicationVersion: String
) : DataModel
