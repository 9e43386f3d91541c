package com.torrotra.modules.domain

/**
 * Result of the rotation of logger log files.
 */
enum class RotateLogFilesResult {
    /**
     * Log files were successfully rotated.
     */
    LOG_FILES_ROTATED,

    /**
     * Log file path was not set and no operation performed.
     */
    LOG_FILE_PATH_NO_SET,

    /**
     * No files in logs directory to rotate and no operation performed.
     */
    NO_LOG_FILES_ROTATION_NEEDED
}
