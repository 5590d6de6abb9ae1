package com.linkedin.audiencenetwork.core.data

import kotlinx.serialization.Serializable

/**
 * Defines the data transfer object model for major data points in the SDK.
 */
@Serializable
internal data class LanSdkClient(
    val clientSessionUUID: String,
    val device: LanSdkDevice,
    val publisher: LanSdkPublisher
) : DataModel {

    /**
     * Key strings used when reading and writing this model and its fields.
     */
    companion object {
        internal const val LAN_SDK_CLIENT_KEY = "lanSdkClient"
        internal const val CLIENT_SESSION_UUID_KEY = "clientSessionUUID"
        internal const val DEVICE_KEY = "device"
        internal const val PUBLISHER_KEY = "publisher"
    }
}
