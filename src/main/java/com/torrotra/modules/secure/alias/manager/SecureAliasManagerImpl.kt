package com.torrotra.modules.secure.alias.manager

import androidx.work.WorkManager

import com.torrotra.modules.secure.alias.manager.worker.RefreshSecureAliasesWorkerPeriodic

/**
 * Concrete implementation of [SecureAliasManager] that delegates background work scheduling to worker manager.
 * @param workManager instance of worker manager
 */
internal class SecureAliasManagerImpl(private val workManager: WorkManager): SecureAliasManager {

    /**
     * Queues a one-shot refresh, then the periodic one. Both use KEEP under separate names, so
     * repeat calls add no duplicate work.
     */
    override fun scheduleSecureAliasesRefresh() {
        // First, dispatch refresh request immediately.
        // This enqueue request will be executed only once and if running
        RefreshSecureAliasesWorkerPeriodic.enqueueInstantaneous(workManager = workManager)

        // Then, dispatch refresh request periodically once.
        // This enqueue request will be executed only once and if running
        RefreshSecureAliasesWorkerPeriodic.enqueue(workManager = workManager)
    }

    /**
     * This will cancel all dispatched requests.
     */
    override fun cancelSecureAliasesRefresh() {
        // Both names are cancelled; otherwise a queued one-shot run would survive.
        RefreshSecureAliasesWorkerPeriodic.cancelInstantaneous(workManager = workManager)
        RefreshSecureAliasesWorkerPeriodic.cancel(workManager = workManager)
    }
}
