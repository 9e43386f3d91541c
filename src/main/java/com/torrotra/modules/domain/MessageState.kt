/*
 * Room row holding the delivery state of one message, for example sent, read or failed, with the
 * time it was last updated. The companion's name constants are used by the @Entity annotation and
 * must stay in step with the column annotations.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * Since the key is only the message id, each message has at most one state row, and deleting the
 * message deletes that row.
 */
@Entity(
    tableName = MESSAGE_STATE_TABLE_NAME,
    primaryKeys = [ MessageState.MESSAGE_ID_COLUMN ],
    foreignKeys = [
        ForeignKey(
            entity = Message::class,
            parentColumns = ["message_id"],
            childColumns = [MessageState.MESSAGE_ID_COLUMN],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [
        Index(MessageState.MESSAGE_ID_COLUMN),
    ],
)
/**
 * The state may be null, so a row can record an update time with no state yet known.
 */
data class MessageState(
    @ColumnInfo(MESSAGE_ID_COLUMN)
    val messageId: Long,

    @ColumnInfo(LAST_UPDATE_DATE_TIME_COLUMN)
    override val lastUpdateDateTime: OffsetDateTime,

    @ColumnInfo(STATE_COLUMN)
    val state: State?,

    ) : LastUpdate {

    @Suppress("unused")
    enum class State {
        SENT,
        DELIVERED,
        READ,
        SEND_FAILED,
        REJECTED,
    }

    companion object {
        const val MESSAGE_ID_COLUMN = "message_state_message_id"
        const val LAST_UPDATE_DATE_TIME_COLUMN = "message_state_last_update_datetime"
        const val STATE_COLUMN = "message_state_state"
    }
}

const val MESSAGE_STATE_TABLE_NAME = "message_state"
