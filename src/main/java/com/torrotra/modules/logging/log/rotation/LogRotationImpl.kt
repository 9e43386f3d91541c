/*
 * Starts and stops the rotation and flush workers together through each worker's own enqueue and
 * cancel helpers.
 */
package com.torrotra.modules.logging.log.rotation

import androidx.work.WorkManager

import com.torrotra.modules.logging.log.rotation.worker.FlushLogsWorker
import com.torrotra.modules.logging.log.rotation.worker.RotateLogFilesWorker

internal class LogRotationImpl(private val workManager: WorkManager) : LogRotation {

    override fun scheduleLogRotation() {
        RotateLogFilesWorker.enqueue(workManager)
        // Called without an initial delay, so the first flush can run at once.
        FlushLogsWorker.enqueue(workManager)
    }

    override fun cancelLogRotation() {
        RotateLogFilesWorker.cancel(workManager)
        FlushLogsWorker.cancel(workManager)
    }
}
