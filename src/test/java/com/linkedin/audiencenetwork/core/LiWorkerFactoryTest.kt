/*
 * Checks how LiWorkerFactory, which the core installs as WorkManager's worker factory, routes work
 * for a module's worker. Before the module registers, WorkManager builds PingWorker itself. The
 * test then calls initialize on PingWorkerFactory, which leads to scheduleWork, and after that the
 * module's factory builds the worker. Finally it calls shutdown, which leads to cancelWork.
 * Counters in PingWorker's companion and in PingWorkerFactory record runs, schedules and builds so
 * each step can be asserted.
 */
package com.linkedin.audiencenetwork.core

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.linkedin.audiencenetwork.core.work.CoroutineWorkerFactory
import com.linkedin.audiencenetwork.core.work.CustomizedWorker
import com.linkedin.audiencenetwork.core.work.LiWorkerFactory
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiWorkerFactoryTest {
    private val app = hostApplication()

    @Before
    fun setUp() {
        // A fresh WorkManager for this test's application.
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            // Clears WorkManagerImpl's static instances by reflection, so initializeCore builds a
            // WorkManager for this test's application instead of reusing an earlier one.
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
    }

    @After
    fun tearDown() {
        CoreServiceProvider.shutdown(app) {}
    }

    @Test
    fun moduleWorkersAreQueuedUntilRegisteredThenRoutedAndCancelledOnShutdown() {
        val workManager = initializeCore(app).workManager()!!
        assertSame(LiWorkerFactory, workManager.configuration.workerFactory)

        // No module has registered PingWorker yet: the request is queued and WorkManager builds
        // the worker itself.
        workManager.enqueueUniqueWork(PingWorker.NAME, ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(PingWorker::class.java))
        // Work runs off the test thread, so the main looper is idled until the run is seen or 10 s
        // pass.
        idleMainUntil { PingWorker.runs.size == 1 }
        assertEquals(1, PingWorker.runs.size)
        assertEquals(0, PingWorkerFactory.created.get())

        // Registering schedules the queued worker's work, which the module's factory now builds.
        val worker = PingWorker.runs.single()
        // initialize is called in LiWorkerFactory's scope with the running worker. It reschedules
        // the worker's work, which replaces the "ping" request.
        with(LiWorkerFactory) { PingWorkerFactory.initialize(worker) }
        idleMainUntil { PingWorker.runs.size == 2 }
        // One schedule, one build by the module factory and a second run confirm the routing.
        assertEquals(1, PingWorker.scheduled.get())
        assertEquals(1, PingWorkerFactory.created.get())
        assertEquals(2, PingWorker.runs.size)

        val delayed = OneTimeWorkRequest.Builder(PingWorker::class.java).setInitialDelay(1, TimeUnit.HOURS).build()
        // The one-hour delay keeps the request enqueued. Waiting on result makes sure it is stored
        // before shutdown cancels it.
        workManager.enqueueUniqueWork(PingWorker.NAME, ExistingWorkPolicy.REPLACE, delayed).result.get()
        with(LiWorkerFactory) { PingWorkerFactory.shutdown(worker) }
        // shutdown reaches cancelWork, which cancels the unique "ping" work, so the delayed
        // request ends as CANCELLED.
        idleMainUntil { workManager.getWorkInfoById(delayed.id).get()?.state == WorkInfo.State.CANCELLED }
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfoById(delayed.id).get()?.state)
    }

    /** A module's worker that the core cannot build by itself. */
    class PingWorker(context: Context, parameters: WorkerParameters) :
        CoroutineWorker(context, parameters), CustomizedWorker<PingWorker> {

        /**
         * Records every instance that runs, whichever factory built it.
         */
        override suspend fun doWork(): Result {
            runs.add(this)
            return Result.success()
        }

        override fun scheduleWork() {
            scheduled.incrementAndGet()
            // REPLACE swaps out any pending "ping" request instead of queueing a second one.
            workManager().enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(PingWorker::class.java))
        }

        override fun cancelWork() {
            workManager().cancelUniqueWork(NAME)
        }

        /**
         * The worker reaches WorkManager through the core's component, so the core must be
         * initialized first.
         */
        private fun workManager(): WorkManager = CoreServiceProvider.component!!.workManager()!!

        companion object {
            const val NAME = "ping"
            /**
             * Thread-safe collections, because workers write to them on WorkManager threads while
             * the test reads them.
             */
            val runs = CopyOnWriteArrayList<PingWorker>()
            val scheduled = AtomicInteger()
        }
    }

    /** The module's factory, registered with LiWorkerFactory. */
    object PingWorkerFactory : CoroutineWorkerFactory() {
        val created = AtomicInteger()

        /**
         * Builds only PingWorker, counting each build, and returns null for any other class name.
         */
        override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): CoroutineWorker? =
            if (workerClassName == PingWorker::class.java.name) {
                created.incrementAndGet()
                PingWorker(appContext, workerParameters)
            } else {
                null
            }
    }
}
