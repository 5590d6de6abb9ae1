package com.unity3d.ads.core.domain

/**
 * Runs a request made by the ad viewer; registered by the start under the empty name.
 */
class ExecuteAdViewerRequest
