package com.unity3d.ads.core.domain.events

/**
 * Sends operative events raised by the ad's web page; registered by the start under the empty name.
 */
class GetOperativeEventApi
