/*
 * Registers AwaitResumeWorker under its JVM class name. It is built from only the context,
 * parameters and lifecycle.
 */
package com.torrotra.modules.work.manager.worker.lifecycle

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.worker.factory.WorkerFactoryProducerInterface

object WorkerFactoryProducer : WorkerFactoryProducerInterface {
    /**
     * Declared as a getter, so each read builds a fresh map; CustomWorkerFactory reads it once
     * inside its lazy merge. The WorkManager supplier and use-case dependencies are ignored.
     */
    override val workerFactories: Map<String, (Context, WorkerParameters, () -> WorkManager, UseCaseDependencies, Lifecycle) -> ListenableWorker>
        get() = mapOf(
            AwaitResumeWorker::class.java.name to { context, workerParameters, _, _, lifecycle ->
                AwaitResumeWorker(context, workerParameters, lifecycle)
            }
        )
}
