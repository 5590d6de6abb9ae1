package com.unity3d.ads.core.domain

/**
 * Refreshes a loaded ad's data.
 */
interface Refresh
