package com.unity3d.ads.core.domain

/**
 * Handles the gateway's answer to an ad request; registered by the start under the empty name.
 */
class HandleGatewayAdResponse
