/*
 * Converts the stored Quiet Mode start and end times from epoch-millisecond longs into ISO
 * time-of-day strings in zoneId, inside a named private preferences file, then deletes the old
 * long keys. The new strings are written only when both longs are positive, and the old keys are
 * removed in every case.
 */
package com.torrotra.modules.migration.standard.migrations

import android.content.Context
import com.torrotra.modules.migration.SingleMigration
import com.torrotra.modules.time.DEFAULT_ZONE_ID
import com.torrotra.modules.time.formatIsoTime
import com.torrotra.modules.time.toOffsetDateTime
import com.torrotra.modules.time.toZonedLocalTime
import java.time.ZoneId

/**
 * This migration migrates `Quiet Mode` start & end time.
 *
 * Migrate start and end time from epoch long to an ISO LocalTime string in the given zone,
 * then remove the old epoch keys.
 */
class V_63_0_0_2592 @JvmOverloads constructor(private val context: Context, private val zoneId: ZoneId = DEFAULT_ZONE_ID) :
    SingleMigration {

    override suspend operator fun invoke() = migrateQuietModeConfiguration()

    private fun migrateQuietModeConfiguration() {
        val sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)

        // -1 marks a missing key, so a value that was never saved fails the positive check below.
        val startTimeMillis = sharedPreferences.getLong(QUIET_MODE_START_KEY, -1L)
        val endTimeMillis = sharedPreferences.getLong(QUIET_MODE_END_KEY, -1L)

        if (startTimeMillis > 0L && endTimeMillis > 0L) {
            val startTime = startTimeMillis.toOffsetDateTime().toZonedLocalTime(zoneId)
            val endTime = endTimeMillis.toOffsetDateTime().toZonedLocalTime(zoneId)
            sharedPreferences.edit()
                .putString(QUIET_MODE_START_TIME_KEY, startTime.formatIsoTime())
                .putString(QUIET_MODE_END_TIME_KEY, endTime.formatIsoTime())
                .apply()
        }

        // This runs even when nothing was converted, so a lone start or end value is dropped
        // rather than left behind; for example, with start stored and end missing, no string keys
        // are written and both long keys are cleared.
        sharedPreferences.edit().remove(QUIET_MODE_START_KEY).remove(QUIET_MODE_END_KEY).apply()
    }

    private companion object {
        const val SHARED_PREFERENCES = "com.torrotra.android.preference_file"
        const val QUIET_MODE_START_TIME_KEY = "quiet_mode_start_time"
        const val QUIET_MODE_END_TIME_KEY = "quiet_mode_end_time"
        const val QUIET_MODE_START_KEY = "quiet_mode_start"
        const val QUIET_MODE_END_KEY = "quiet_mode_end"
    }
}
