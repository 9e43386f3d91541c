/*
 * Supplies a map from worker class names to factory lambdas, so a shared worker factory can build
 * the logging workers with their dependencies. Each lambda takes the full set of arguments but
 * passes on only the use case and services its worker needs, and ignores the rest with an
 * underscore.
 */
package com.torrotra.modules.logging.log.rotation.worker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.worker.factory.WorkerFactoryProducerInterface

object WorkerFactoryProducer: WorkerFactoryProducerInterface {

    /**
     * Keys come from class.java.name, the fully qualified class name, so renaming or moving a
     * worker class changes its key.
     */
    override val workerFactories: Map<String, (Context, WorkerParameters, () -> WorkManager, UseCaseDependencies, Lifecycle) -> ListenableWorker> = mapOf(
        FlushLogsWorker::class.java.name to
                { context: Context, workerParameters: WorkerParameters, workManager: () -> WorkManager, useCaseDependencies: UseCaseDependencies, _: Lifecycle ->
                    FlushLogsWorker(context, workerParameters, workManager, useCaseDependencies.flushLogsUseCase)
                },
        RotateLogFilesWorker::class.java.name to
                { context: Context, workerParameters: WorkerParameters, _: () -> WorkManager, useCaseDependencies: UseCaseDependencies, _: Lifecycle ->
                    RotateLogFilesWorker(context, workerParameters, useCaseDependencies.rotateLogFilesUseCase)
                }
    )
}
