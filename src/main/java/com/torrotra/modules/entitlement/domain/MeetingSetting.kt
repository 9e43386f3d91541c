/*
 * Describes one stored meeting configuration: its iteration number, its last update time and the
 * largest allowed conference and session sizes. MeetingEntitlementRule rows point at a setting
 * through its iteration, and MeetingSettingAndEntitlementRule loads a setting together with those
 * rules.
 */
package com.torrotra.modules.entitlement.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.domain.core.SingleInstanceIdEntity
import java.time.OffsetDateTime

const val MEETING_SETTING_TABLE_NAME = "meeting_setting"

/**
 * The unique index lets meeting_setting_iteration serve as the parent key of
 * MeetingEntitlementRule's foreign key, since SQLite needs that key to be unique, and it stops two
 * settings sharing one iteration.
 */
@Entity(
    tableName = MEETING_SETTING_TABLE_NAME,
    indices = [Index(value = ["meeting_setting_iteration"], unique = true)]
)
data class MeetingSetting(
    @ColumnInfo(name = "meeting_setting_iteration")
    val iteration: Long,
    @ColumnInfo(name = "meeting_setting_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "meeting_setting_max_conference_size")
    val maxConferenceSize: Int,
    @ColumnInfo(name = "meeting_setting_max_session_size")
    val maxSessionSize: Int
) : SingleInstanceIdEntity(), LastUpdate {
    // Missing sizes are stored as 0
    operator fun invoke(
        iteration: Long,
        lastUpdateDateTime: OffsetDateTime,
        maxConferenceSize: Int? = null,
        maxSessionSize: Int? = null,

    ) = MeetingSetting(
        iteration = iteration,
        lastUpdateDateTime = lastUpdateDateTime,
        maxConferenceSize = maxConferenceSize ?: 0,
        maxSessionSize = maxSessionSize ?: 0
    )
}
