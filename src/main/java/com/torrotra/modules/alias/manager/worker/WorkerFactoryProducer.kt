/*
 * Maps this module's worker class name to a lambda that builds the worker from the context, the
 * parameters, the use-case dependencies and the lifecycle.
 */
package com.torrotra.modules.alias.manager.worker

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.worker.factory.WorkerFactoryProducerInterface

object WorkerFactoryProducer : WorkerFactoryProducerInterface {
    /**
     * The key is the fully qualified class name, matching the class both requests are built with.
     * The WorkManager supplier is ignored because this worker does not use it. The getter builds a
     * new map on every read.
     */
    override val workerFactories: Map<String, (Context, WorkerParameters, () -> WorkManager, UseCaseDependencies, Lifecycle) -> ListenableWorker> get() {
        return mapOf(
            RefreshAliasesWorkerPeriodic::class.java.name to
                    { context, workerParameters, _, useCaseDependencies, lifecycle ->
                        RefreshAliasesWorkerPeriodic(
                            context,
                            lifecycle,
                            workerParameters,
                            useCaseDependencies.refreshAliasesUseCase,
                            useCaseDependencies.initializeUiNameCacheUseCase
                        )
                    },
        )
    }
}
