/*
 * Room row for a link in a message's text, keeping the text as shown and its expanded address. It
 * is keyed, linked and cascaded like the tag table, but its columns carry a url prefix, so the two
 * tables never share a column name. The name constants in the companion are what the @Entity
 * annotation uses.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import java.time.OffsetDateTime

/**
 * Rows are unique per message and span, and they go away when their message row is deleted.
 */
@Entity(
    tableName = MESSAGE_ENTITY_URL_TABLE_NAME,
    primaryKeys = [
        MessageEntityUrl.MESSAGE_ID_COLUMN,
        MessageEntityUrl.RANGE_START_COLUMN,
        MessageEntityUrl.RANGE_END_COLUMN,
    ],
    foreignKeys = [
        ForeignKey(
            entity = Message::class,
            parentColumns = ["message_id"],
            childColumns = [MessageEntityUrl.MESSAGE_ID_COLUMN],
            onDelete = ForeignKey.CASCADE,
        )
    ],
    indices = [
        Index(MessageEntityUrl.MESSAGE_ID_COLUMN),
    ],
)
data class MessageEntityUrl(
    @ColumnInfo(MESSAGE_ID_COLUMN)
    override val messageId: Long,

    @ColumnInfo(LAST_UPDATE_DATE_TIME_COLUMN)
    override val lastUpdateDateTime: OffsetDateTime,

    @Embedded(prefix = RANGE_PREFIX)
    override val range: MessageEntityRange,

    @ColumnInfo(TEXT_COLUMN)
    val text: String,

    @ColumnInfo(EXPANDED_URL_COLUMN)
    val expandedUrl: String,
) : MessageEntity {
    companion object {
        const val MESSAGE_ID_COLUMN = "message_entity_url_message_id"
        const val LAST_UPDATE_DATE_TIME_COLUMN = "message_entity_url_last_update_datetime"
        /**
         * The range's columns are named by this prefix, which must produce the start and end
         * constants used in the primary key.
         */
        const val RANGE_PREFIX = "message_entity_url_range_"
        const val RANGE_START_COLUMN = "message_entity_url_range_start"
        const val RANGE_END_COLUMN = "message_entity_url_range_end"
        const val TEXT_COLUMN = "message_entity_url_text"
        const val EXPANDED_URL_COLUMN = "message_entity_url_expandedUrl"
    }
}

const val MESSAGE_ENTITY_URL_TABLE_NAME = "message_entity_url"
