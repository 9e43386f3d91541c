/*
 * Implements PodVersionManager by forwarding to RefreshPodVersionWorkerPeriodic's companion, which
 * enqueues or cancels the one uniquely named daily refresh job on the injected WorkManager.
 */
package com.torrotra.modules.pod.version.manager

import androidx.work.WorkManager
import com.torrotra.modules.pod.version.manager.worker.RefreshPodVersionWorkerPeriodic

internal class PodVersionManagerImpl(
    private val workManager: WorkManager
) : PodVersionManager {

    override fun schedulePodVersionRefresh() {
        RefreshPodVersionWorkerPeriodic.enqueue(workManager)
    }

    override fun cancelPodVersionRefresh() {
        RefreshPodVersionWorkerPeriodic.cancel(workManager)
    }

}
