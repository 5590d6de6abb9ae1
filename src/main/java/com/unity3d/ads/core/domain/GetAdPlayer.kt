package com.unity3d.ads.core.domain

/**
 * Gives the player of an ad.
 */
interface GetAdPlayer
