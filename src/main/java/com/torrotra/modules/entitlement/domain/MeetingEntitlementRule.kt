package com.torrotra.modules.entitlement.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.IdEntity

const val MEETING_ENTITLEMENT_RULE_TABLE_NAME = "meeting_entitlement_rule"

/**
 * Deleting a MeetingSetting also deletes its rules through the cascade, and a rule is only
 * accepted if its iteration exists there. The index lets SQLite find those child rows without a
 * full table scan.
 */
@Entity(
    tableName = MEETING_ENTITLEMENT_RULE_TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            MeetingSetting::class,
            parentColumns = ["meeting_setting_iteration"],
            childColumns = ["meeting_entitlement_rule_meeting_setting_iteration"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
    indices = [Index("meeting_entitlement_rule_meeting_setting_iteration")],
)
/**
 * Leave id as 0 for new rows so Room assigns one on insert.
 */
data class MeetingEntitlementRule(
    @ColumnInfo(name = "meeting_entitlement_rule_id")
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0,
    @ColumnInfo(name = "meeting_entitlement_rule_meeting_setting_iteration")
    val meetingSettingIteration: Long,
    @ColumnInfo(name = "meeting_entitlement_rule_action")
    val action: Action,
    @ColumnInfo(name = "meeting_entitlement_rule_type")
    val type: Type,
    @ColumnInfo(name = "meeting_entitlement_rule_room_creator_pod_id")
    val roomCreatorPodId: Long,
    @ColumnInfo(name = "meeting_entitlement_rule_room_sub_type")
    val roomSubType: String?,

) : IdEntity {

    enum class Action {
        // The permission to query eligibility from the meetings pod is applicable on this pod.
        QUERY,

        // The entitlement to open a meeting is needed on this pod.
        OPEN_MEETING,
    }

    enum class Type {
        // The meeting eligibility rule is applied based upon the creator pod Id of the meeting room.
        ROOM_CREATOR_POD_ID,

        // The rule is to be applied only if the meeting room is of a given type.
        ROOM_SUBTYPE,
    }
}
