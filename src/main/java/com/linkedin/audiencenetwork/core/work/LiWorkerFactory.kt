package com.linkedin.audiencenetwork.core.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.util.concurrent.ConcurrentHashMap

/**
 * Implementation of a CoroutineWorkerFactory that provides implementations for CustomizedWorkers that are contained
 * in a separate module and are thus not accessible by default.
 */
object LiWorkerFactory : CoroutineWorkerFactory() {

    private val workerClassToWorkRequestMap = ConcurrentHashMap<String, WorkRequestInfo>()
    private val workerClassToFactoryMap = ConcurrentHashMap<String, CoroutineWorkerFactory>()

    /**
     * Store a request for a worker class we don't know about yet.
     * Triggered when createWorker is called but no factory yet exists for this worker class.
     */
    @Synchronized
    private fun addWorkToQueue(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ) {
        // Keyed by class name, so a later request for the same worker class replaces the earlier
        // one; only the latest parameters are kept.
        workerClassToWorkRequestMap[workerClassName] = WorkRequestInfo(appContext, workerClassName, workerParameters)
    }

    /**
     * Remove a request for a worker class we have finally learned about.
     * Triggered by CoroutineWorkerFactory.initialize(...) when workers from a given module register with the LiWorkerFactory.
     */
    @Synchronized
    private fun removeWorkFromQueue(workerClassName: String): WorkRequestInfo? =
        workerClassToWorkRequestMap.remove(workerClassName)

    /**
     * API that allows LiWorkerFactory to learn about new workers registered from separate modules.
     *
     * @param moduleWorkers - workers from a separate module we are learning about.
     */
    @Synchronized
    fun CoroutineWorkerFactory.initialize(vararg moduleWorkers: CustomizedWorker<*>) {
        moduleWorkers.forEach { worker ->
            val workerClassName = worker.javaClass.name
            // Registration happens before draining the queue, so a createWorker call arriving
            // meanwhile finds the factory instead of re-queueing.
            workerClassToFactoryMap[workerClassName] = this

            // If we received a request to build/schedule a worker before being told about the relevant factory,
            // remove the enqueued work and schedule it now.
            if (removeWorkFromQueue(workerClassName) != null) {
                // The queued parameters are discarded; the worker schedules its own work afresh
                // rather than replaying the stored request.
                worker.scheduleWork()
            }
        }
    }

    /**
     * API to remove registered workers.
     *
     * @param customizedWorkers - workers to cancel work for.
     */
    @Synchronized
    fun CoroutineWorkerFactory.shutdown(vararg customizedWorkers: CustomizedWorker<*>) {
        // Only cancels work; the factory mapping in workerClassToFactoryMap stays, so later
        // createWorker calls still resolve.
        customizedWorkers.forEach {
            it.cancelWork()
        }
    }

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): CoroutineWorker? {
        // Returns null both when no factory is registered and when the registered factory declines
        // the class name.
        val workerCreated =
            workerClassToFactoryMap[workerClassName]?.createWorker(
                appContext,
                workerClassName,
                workerParameters,
            )?.also {
                // A worker was created, so any queued request for it is no longer needed.
                removeWorkFromQueue(workerClassName)
            }

        // Returning null lets WorkManager fall back to its default creation, while the queued
        // entry lets initialize schedule the work once the owning module registers.
        if (workerCreated == null) {
            // We are either here because we never initialized or there were no valid workers for
            // `workerClassName`. In either case, if we are queried again, we're going to want to
            // receive another hard request for a worker for `workerClassName`, so we re-add the request.
            addWorkToQueue(appContext, workerClassName, workerParameters)
        }

        Log.i("LiWorkerFactory", "createWorker($workerClassName) returning > $workerCreated")
        return workerCreated
    }

    private data class WorkRequestInfo(val appContext: Context, val workerClassName: String, val workerParameters: WorkerParameters)
}
