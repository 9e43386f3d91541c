/*
 * Counts taps and calls onThresholdReached once numberOfTapsThreshold taps arrive with each gap no
 * longer than TIMEOUT_IN_MILLIS. Its state is the running count and the previous tap's timestamp,
 * and tap() updates both.
 */
package com.torrotra.modules.ui.core

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toTimestamp
import java.time.Clock

class TapCounter(
    private val numberOfTapsThreshold: Int,
    private val onThresholdReached: () -> Unit,
    private val clock: Clock = DEFAULT_CLOCK,
) {
    private var currentTaps = 0
    private var lastEventTimestamp: Long? = null

    private fun isOngoingTap(currentTimestamp: Long): Boolean {
        return lastEventTimestamp?.let { currentTimestamp - it <= TIMEOUT_IN_MILLIS } ?: false
    }

    /**
     * With threshold 3, taps at timestamps 0, 300 and 700 count 1, 2 and 3, since each gap is at
     * most 500. The callback then fires and the count resets to 0. A tap at 1300 starts over at 1.
     * A tap that starts a sequence is set to 1 without being compared with the threshold.
     */
    fun tap() {
        val timestamp = getTimestamp()
        if (isOngoingTap(timestamp)) {
            currentTaps += 1
            if (currentTaps >= numberOfTapsThreshold) {
                thresholdReached()
                currentTaps = 0
            }
        } else {
            currentTaps = 1
        }

        lastEventTimestamp = timestamp
    }

    @VisibleForTesting
    fun getTimestamp(): Long {
        return now(clock).toTimestamp()
    }

    @VisibleForTesting
    fun thresholdReached() {
        onThresholdReached()
    }

    @VisibleForTesting
    fun getCurrentTapNumber() = currentTaps

    companion object {
        const val TIMEOUT_IN_MILLIS: Long = 500L
    }
}
