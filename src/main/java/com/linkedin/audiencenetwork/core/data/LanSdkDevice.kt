/*
 * Serializable value describing a device by OS version, client type, OS name and model.
 */
package com.linkedin.audiencenetwork.core.data

import kotlinx.serialization.Serializable

@Serializable
data class LanSdkDevice(
    val osVersion: String,
    val clientType: String,
    val osName: String,
    val deviceModel: String
) : DataModel {
    /**
     * Each key string matches its property name, so renaming a property means updating its key.
     */
    companion object {
        const val OS_VERSION_KEY = "osVersion"
        const val CLIENT_TYPE_KEY = "clientType"
        const val OS_NAME_KEY = "osName"
        const val DEVICE_MODEL_KEY = "deviceModel"
    }
}
