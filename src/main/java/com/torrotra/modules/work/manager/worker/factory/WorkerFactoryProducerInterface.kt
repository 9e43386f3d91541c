/*
 * Defines what each module's producer supplies: a map from a worker's class name to a function
 * building that worker from shared dependencies.
 */
package com.torrotra.modules.work.manager.worker.factory

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies

interface WorkerFactoryProducerInterface {
    /**
     * Keys must equal the fully qualified class name WorkManager passes.
     */
    val workerFactories: Map<String, (
        context: Context,
        workerParameters: WorkerParameters,
        workManager: () -> WorkManager,
        useCaseDependencies: UseCaseDependencies,
        lifecycle: Lifecycle
    ) -> ListenableWorker>
}
