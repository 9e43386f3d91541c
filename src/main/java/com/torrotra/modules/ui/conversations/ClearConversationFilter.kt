package com.torrotra.modules.ui.conversations

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs its block the first time only in the life of the process, so the filter is cleared once
 * per start of the app and kept when the list is recreated.
 */
internal object ClearConversationFilter {
    private val firstRun = AtomicBoolean(true)

    fun isFirstRun(block: () -> Unit) {
        if (firstRun.getAndSet(false)) {
            block()
        }
    }
}
