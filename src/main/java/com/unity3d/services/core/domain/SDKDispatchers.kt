/*
 * Supplies Dispatchers.Default for CPU-bound work and Dispatchers.IO for blocking work; both are
 * process-wide, so every instance shares the same threads.
 */
package com.unity3d.services.core.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The [ISDKDispatchers] of kotlinx.coroutines' own dispatchers.
 */
class SDKDispatchers : ISDKDispatchers {
    override val default: CoroutineDispatcher = Dispatchers.Default
    override val io: CoroutineDispatcher = Dispatchers.IO
}
