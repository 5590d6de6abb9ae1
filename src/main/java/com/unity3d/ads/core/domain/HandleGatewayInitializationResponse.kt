package com.unity3d.ads.core.domain

/**
 * Handles the gateway's answer to the initialization request.
 */
interface HandleGatewayInitializationResponse
