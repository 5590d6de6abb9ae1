package com.linkedin.audiencenetwork.core.work

import androidx.work.CoroutineWorker

/**
 * Implemented by a module's worker [T], a [CoroutineWorker] the [LiWorkerFactory] cannot build by
 * itself. The worker's own class name is what WorkManager asks the factory for.
 */
interface CustomizedWorker<T : CoroutineWorker> {
    /**
     * Enqueues this worker's work with WorkManager.
     */
    fun scheduleWork()

    /**
     * Cancels this worker's work.
     */
    fun cancelWork()
}
