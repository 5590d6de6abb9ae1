package com.linkedin.audiencenetwork.core.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

/**
 * A [WorkerFactory] that builds [CoroutineWorker]s. Returning null leaves the worker to
 * WorkManager's default creation.
 */
abstract class CoroutineWorkerFactory : WorkerFactory() {
    /**
     * The narrowed return type means this factory can build only CoroutineWorkers, or return null.
     */
    abstract override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): CoroutineWorker?
}
