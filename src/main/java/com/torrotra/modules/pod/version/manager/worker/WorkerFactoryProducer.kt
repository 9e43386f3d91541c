/*
 * Maps a worker class name to a lambda that builds that worker from the context, parameters,
 * use-case dependencies and lifecycle passed in by the caller. RefreshPodVersionWorkerPeriodic is
 * the only worker registered here.
 */
package com.torrotra.modules.pod.version.manager.worker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.worker.factory.WorkerFactoryProducerInterface

object WorkerFactoryProducer : WorkerFactoryProducerInterface {
    /**
     * The custom getter builds a new map on every access instead of caching one.
     */
    override val workerFactories: Map<String, Function5<Context, WorkerParameters, Function0<WorkManager>, UseCaseDependencies, Lifecycle, ListenableWorker>> get() {
        return mapOf(
            RefreshPodVersionWorkerPeriodic::class.java.name to { context, workerParameters, _, useCaseDependencies, lifecycle ->
                RefreshPodVersionWorkerPeriodic(
                    context = context,
                    lifecycle = lifecycle,
                    workerParams = workerParameters,
                    refreshPodVersionUseCase = useCaseDependencies.refreshPodVersionUseCase,
                )
            }
        )
    }
}
