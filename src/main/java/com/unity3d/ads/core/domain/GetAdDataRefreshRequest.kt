package com.unity3d.ads.core.domain

/**
 * Builds the request that refreshes an ad's data; registered by the start under the empty name.
 */
class GetAdDataRefreshRequest
