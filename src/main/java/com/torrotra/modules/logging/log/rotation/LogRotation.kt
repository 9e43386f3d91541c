package com.torrotra.modules.logging.log.rotation

/**
 * Schedules and cancels the periodic flushing and rotation of the log files.
 */
interface LogRotation {
    fun scheduleLogRotation()
    fun cancelLogRotation()
}
