/*
 * Maps the worker's class name to a function that builds it. The function takes both use cases
 * from UseCaseDependencies, passes context, parameters and lifecycle through, and ignores the
 * WorkManager provider.
 */
package com.torrotra.modules.secure.alias.manager.worker

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.worker.factory.WorkerFactoryProducerInterface


@SuppressWarnings("unused")
internal object WorkerFactoryProducer : WorkerFactoryProducerInterface {

    /**
     * Keys are the binary class names from Class.getName, the same form WorkManager records as a
     * request's worker class.
     */
    override val workerFactories: Map<
        String,
        Function5<
            Context,
            WorkerParameters,
            () -> WorkManager,
            UseCaseDependencies,
            Lifecycle,
            ListenableWorker,
            >,
        > = mapOf(
        RefreshSecureAliasesWorkerPeriodic::class.java.name to {
                // Arguments arrive in Function5 order; the constructor wants the lifecycle second,
                // so they are reordered below.
                context,
                workerParameters,
                _,
                useCaseDependencies,
                lifecycle,
            ->
            RefreshSecureAliasesWorkerPeriodic(
                context,
                lifecycle,
                workerParameters,
                useCaseDependencies.refreshSecureAliasesUseCase,
                useCaseDependencies.initializeUiNameCacheUseCase,
            )
        },
    )
}
