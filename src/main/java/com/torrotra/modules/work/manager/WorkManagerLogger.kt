package com.torrotra.modules.work.manager

/**
 * -1 matches no android.util.Log priority.
 */
private const val UNUSED_LOGGER_LOGGING_LEVEL = -1
