package com.unity3d.ads.core.domain

/**
 * Wraps a payload into a universal request; registered by the start under the empty name.
 */
class GetUniversalRequestForPayLoad
