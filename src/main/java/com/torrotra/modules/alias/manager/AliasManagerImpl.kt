/*
 * Schedules alias refreshes through WorkManager as one immediate one-time run plus a recurring
 * periodic run, and cancels both.
 */
package com.torrotra.modules.alias.manager

import androidx.work.WorkManager

import com.torrotra.modules.alias.manager.worker.RefreshAliasesWorkerPeriodic

internal class AliasManagerImpl(private val workManager: WorkManager) : AliasManager {
    override fun scheduleAliasesRefresh() {
        RefreshAliasesWorkerPeriodic.enqueueInstantaneous(workManager)
        RefreshAliasesWorkerPeriodic.enqueue(workManager)
    }

    /**
     * Each cancel call targets its own unique work name, so both calls are needed to stop all
     * refresh work.
     */
    override fun cancelAliasesRefresh() {
        RefreshAliasesWorkerPeriodic.cancelInstantaneous(workManager)
        RefreshAliasesWorkerPeriodic.cancel(workManager)
    }
}
