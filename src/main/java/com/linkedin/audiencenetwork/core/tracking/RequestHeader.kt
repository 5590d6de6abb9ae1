package com.linkedin.audiencenetwork.core.tracking

import kotlinx.serialization.Serializable

/**
 * A structure that contains common information to be sent in the header of outgoing requests.
 *
 * @property pageKey The page key sent with the request; "UNKNOWN" when not set.
 */
@Serializable
internal data class RequestHeader(val pageKey: String = "UNKNOWN")
