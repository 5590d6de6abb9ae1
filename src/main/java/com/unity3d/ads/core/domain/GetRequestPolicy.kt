package com.unity3d.ads.core.domain

/**
 * Gives the policy of one kind of gateway request; the start registers one each under "ad_req",
 * "init_req" and "other_req".
 */
class GetRequestPolicy
