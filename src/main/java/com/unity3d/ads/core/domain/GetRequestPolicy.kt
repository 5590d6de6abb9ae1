package com.unity3d.ads.core.domain

/**
 * Gives the policy (timeouts, retries) of one kind of gateway request; the start registers one
 * each under "ad_req", "init_req" and "other_req"; registered by the start under the empty name.
 */
class GetRequestPolicy
