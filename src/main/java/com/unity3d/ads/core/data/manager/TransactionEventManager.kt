package com.unity3d.ads.core.data.manager

/**
 * Manages in-app purchase transaction events; registered by the start under the empty name.
 */
class TransactionEventManager
