/*
 * Serializes a version string and two nullable values, advertisingId and limitAdTracking, under
 * the short JSON keys ver, ifa and lmt.
 */
package com.linkedin.audiencenetwork.core.internal.data

import com.linkedin.audiencenetwork.core.data.DataModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BidderToken(
    @SerialName("ver")
    val schemaVersion: String,
    @SerialName("ifa")
    val advertisingId: String?,
    @SerialName("lmt")
    val limitAdTracking: String?,
) : DataModel {
    companion object {
        const val SCHEMA_VERSION = "v3"
    }
}
