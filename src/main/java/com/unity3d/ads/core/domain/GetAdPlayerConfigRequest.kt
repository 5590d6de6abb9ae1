package com.unity3d.ads.core.domain

/**
 * Builds the request for an ad player's configuration; registered by the start under the empty name.
 */
class GetAdPlayerConfigRequest
