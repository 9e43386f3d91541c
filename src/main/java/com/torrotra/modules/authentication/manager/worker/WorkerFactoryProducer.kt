/*
 * Maps the AuthenticationWorker class name to a lambda that builds that worker from the context,
 * worker parameters, WorkManager supplier and three use cases taken from UseCaseDependencies, so
 * the worker can be created by looking up its fully qualified class name.
 */
package com.torrotra.modules.authentication.manager.worker

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.work.manager.worker.factory.WorkerFactoryProducerInterface

object WorkerFactoryProducer : WorkerFactoryProducerInterface {

    /**
     * The Lifecycle argument is ignored here, and the WorkManager is passed on as a supplier
     * rather than an instance.
     */
    override val workerFactories: Map<String, (Context, WorkerParameters, () -> WorkManager, UseCaseDependencies, Lifecycle) -> ListenableWorker> = mapOf(

        AuthenticationWorker::class.java.name to { context, params, workManager, useCases, _ ->
            AuthenticationWorker(
                context,
                params,
                workManager,
                useCases.checkAuthenticationUseCase,
                useCases.refreshTokensUseCase,
                useCases.initiateSignOutUseCase
            )
        }
    )
}
