package com.unity3d.ads.core.domain

/**
 * Suspends a caller until the SDK has initialized; registered by the start under the empty name.
 */
class AwaitInitialization
