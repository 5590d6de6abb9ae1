/*
 * Serializable record naming an event and its topic, with an SDK identifier that defaults to a
 * fixed value.
 */
package com.linkedin.audiencenetwork.core.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EventInfo(
    @SerialName("appId") val sdkId: String = SDK_ID,
    val eventName: String,
    val topicName: String,
) {
    companion object {
        /**
         * Default value for sdkId, which is serialized under the key appId.
         */
        private const val SDK_ID = "com.linkedin.android.LinkedinAudienceNetwork"
    }
}
