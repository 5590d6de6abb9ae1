package com.unity3d.ads.core.domain

/**
 * Builds an ad request; registered by the start under the empty name.
 */
class GetAdRequest
