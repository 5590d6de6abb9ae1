package com.unity3d.ads.core.domain

/**
 * Loads an ad.
 */
interface Load
