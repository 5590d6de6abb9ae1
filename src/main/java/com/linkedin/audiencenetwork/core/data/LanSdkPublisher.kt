/*
 * Serializable wrapper around one MobilePublisher, plus a key constant equal to its property name.
 */
package com.linkedin.audiencenetwork.core.data

import kotlinx.serialization.Serializable

@Serializable
data class LanSdkPublisher(
    val mobilePublisher: MobilePublisher
) : DataModel {
    companion object {
        const val MOBILE_PUBLISHER_KEY = "mobilePublisher"
    }
}
