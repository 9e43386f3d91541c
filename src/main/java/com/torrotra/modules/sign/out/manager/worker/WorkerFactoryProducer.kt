package com.torrotra.modules.sign.out.manager.worker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.worker.factory.WorkerFactoryProducerInterface

/**
 * Sign Out manager module class which implements the WorkerFactoryProducerInterface abstract functions
 * Also have map of worker factories which is instantiated when worker initiated.
 */
object WorkerFactoryProducer : WorkerFactoryProducerInterface {
    /**
     * [getWorkerFactories] returns the map of factories for all the sign out workers
     */
    override val workerFactories = mapOf<String, (Context, WorkerParameters, () -> WorkManager, UseCaseDependencies, Lifecycle) -> ListenableWorker> (
        KeyManagerSignOutWorker::class.java.name to { context: Context, workerParameters: WorkerParameters, _: () -> WorkManager, useCaseDependencies: UseCaseDependencies, _: Lifecycle ->
            KeyManagerSignOutWorker(context, workerParameters, useCaseDependencies.keyManagerSignOutUseCase)
        },
        PodSignOutWorker::class.java.name to { context: Context, workerParameters: WorkerParameters, _: () -> WorkManager, useCaseDependencies: UseCaseDependencies, _: Lifecycle ->
            PodSignOutWorker(context, workerParameters, useCaseDependencies.podSignOutUseCase)
        },
        RemovePubNubChannelWorker::class.java.name to { context: Context, workerParameters: WorkerParameters, _: () -> WorkManager, useCaseDependencies: UseCaseDependencies, _: Lifecycle ->
            RemovePubNubChannelWorker(context, workerParameters, useCaseDependencies.removePubNubChannelUseCase)
        }
    )
}
