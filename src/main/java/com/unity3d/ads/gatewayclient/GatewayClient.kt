package com.unity3d.ads.gatewayclient

/**
 * Sends requests to the ad gateway; registered by the start under the empty name.
 */
class GatewayClient
