/*
 * Creates WorkManager workers by looking up the requested worker class name in one table merged
 * from several feature modules' producers. Each entry builds its worker from the context, the
 * worker parameters, a WorkManager supplier, the use-case dependencies and a lifecycle. An unknown
 * name yields null, which lets WorkManager fall back to its default reflective construction.
 */
package com.torrotra.modules.work.manager

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.torrotra.modules.usecase.di.UseCaseDependencies
import kotlin.jvm.JvmOverloads
import com.torrotra.modules.alias.manager.worker.WorkerFactoryProducer as AliasesWorkerFactoryProducer
import com.torrotra.modules.authentication.manager.worker.WorkerFactoryProducer as AuthenticationWorkerFactoryProducer
import com.torrotra.modules.logging.log.rotation.worker.WorkerFactoryProducer as LogRotationWorkerFactoryProducer
import com.torrotra.modules.pod.version.manager.worker.WorkerFactoryProducer as PodVersionWorkerFactoryProducer
import com.torrotra.modules.secure.alias.manager.worker.WorkerFactoryProducer as SecureAliasesWorkerFactoryProducer
import com.torrotra.modules.sign.out.manager.worker.WorkerFactoryProducer as SignOutWorkerFactoryProducer
import com.torrotra.modules.work.manager.worker.lifecycle.WorkerFactoryProducer as LifecycleWorkerFactoryProducer

/**
 * WorkManager and the use-case dependencies arrive as suppliers, so neither is resolved when the
 * factory is built; the lifecycle defaults to the whole process's lifecycle.
 */
class CustomWorkerFactory @JvmOverloads constructor(
    private val workManager: () -> WorkManager,
    private val useCaseDependencies: () -> UseCaseDependencies,
    private val lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle
) : WorkerFactory() {

    /**
     * Merged once, on the first lookup. With `+`, a class name present in two maps keeps the entry
     * from the later map.
     */
    private val workerFactoryProducers by lazy {
        AliasesWorkerFactoryProducer.workerFactories +
            AuthenticationWorkerFactoryProducer.workerFactories +
            LifecycleWorkerFactoryProducer.workerFactories +
            LogRotationWorkerFactoryProducer.workerFactories +
            PodVersionWorkerFactoryProducer.workerFactories +
            SecureAliasesWorkerFactoryProducer.workerFactories +
            SignOutWorkerFactoryProducer.workerFactories
    }

    override fun createWorker(
        context: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // useCaseDependencies() runs only for a matched name, so it is fetched again for each
        // created worker. workManager is passed on unevaluated.
        return workerFactoryProducers[workerClassName]?.invoke(
            context,
            workerParameters,
            workManager,
            useCaseDependencies(),
            lifecycle
        )
    }
}
