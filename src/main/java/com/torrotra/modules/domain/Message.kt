/*
 * Maps a chat message to a Room table whose rows take two shapes: a bare row with only identity,
 * conversation, timing and type, and an inflated row that also carries sender, suppression, chime
 * and quote columns. The secondary constructors pick the shape and set isInflated to match whether
 * inflatedFields is present, so using them keeps the flag and the embedded data consistent. The
 * nested Quote and InflatedFields types are flattened into the same row through Room's embedded
 * column prefixes.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.IdAndRemoteIdEntity
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * Each foreign key cascades on delete, so removing a conversation, the sender user or a quoted
 * message also deletes the rows that reference it. The last key points back at this same table for
 * quotes. A second insert with an existing remote id breaks the unique index and fails unless the
 * insert strategy handles conflicts.
 */
@Entity(
        tableName = "message",
        foreignKeys = [
            ForeignKey(
                    entity = Conversation::class,
                    parentColumns = ["conversation_id"],
                    childColumns = ["message_conversation_id"],
                    onDelete = ForeignKey.CASCADE
            ),
            ForeignKey(
                    entity = User::class,
                    parentColumns = ["user_id"],
                    childColumns = ["message_sender_id"],
                    onDelete = ForeignKey.CASCADE
            ),
            ForeignKey(
                    entity = Message::class,
                    parentColumns = ["message_id"],
                    childColumns = ["message_quote_message_id"],
                    onDelete = ForeignKey.CASCADE
            )
        ],
        indices = [
            Index(
                    value = ["message_remote_id"],
                    unique = true
            ),
            Index(
                    value = ["message_conversation_id"]
            ),
            Index(
                    value = ["message_sender_id"]
            ),
            Index(
                    value = ["message_quote_message_id"]
            )
        ]
)
/**
 * An id of 0 lets Room assign the next row id on insert. isInflated is stored as its own column
 * and is not derived from inflatedFields, so a direct call with mismatched values stores them as
 * given.
 */
data class Message constructor(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "message_id")
        override val id: Long = 0,

        @ColumnInfo(name = "message_remote_id")
        override val remoteId: String,

        @ColumnInfo(name = "message_last_update_datetime")
        override val lastUpdateDateTime: OffsetDateTime,

        @ColumnInfo(name = "message_conversation_id")
        val conversationId: Long,

        @ColumnInfo(name = "message_ingestion_datetime")
        val ingestionDateTime: OffsetDateTime,

        @ColumnInfo(name = "message_type")
        val type: Type?,

        @ColumnInfo(name = "message_updated_remote_id")
        var updatedRemoteId: String? = null,

        @ColumnInfo(name = "message_updated_ingestion_datetime")
        var updatedIngestionDateTime: OffsetDateTime? = null,

        @ColumnInfo(name = "message_is_inflated")
        val isInflated: Boolean,

        @Embedded(prefix = "message_")
        val inflatedFields: InflatedFields?
) : IdAndRemoteIdEntity, LastUpdate {

    // Builds a bare row: no sender or quote, and both update fields stay null.
    constructor(
            id: Long = 0,
            remoteId: String,
            lastUpdateDateTime: OffsetDateTime,
            conversationId: Long,
            ingestionDateTime: OffsetDateTime,
            type: Type?
    ) : this(
            id = id,
            remoteId = remoteId,
            lastUpdateDateTime = lastUpdateDateTime,
            conversationId = conversationId,
            ingestionDateTime = ingestionDateTime,
            type = type,
            isInflated = false,
            inflatedFields = null
    )

    // Builds an inflated row with no update information, so both update fields stay null. The
    // suppression and chime flags default to false.
    constructor(
            id: Long = 0,
            remoteId: String,
            lastUpdateDateTime: OffsetDateTime,
            conversationId: Long,
            ingestionDateTime: OffsetDateTime,
            sender: UserEmbedded,
            type: Type?,
            isSuppressed: Boolean = false,
            isChime: Boolean = false,
            quote: Quote?
    ) : this(
            id = id,
            remoteId = remoteId,
            lastUpdateDateTime = lastUpdateDateTime,
            conversationId = conversationId,
            ingestionDateTime = ingestionDateTime,
            type = type,
            isInflated = true,
            inflatedFields = InflatedFields(
                    sender = sender,
                    isSuppressed = isSuppressed,
                    isChime = isChime,
                    quote = quote
            )
    )

    // Same as the inflated constructor, but it also records the remote id and ingestion time of an
    // update to this message.
    constructor(
            id: Long = 0,
            remoteId: String,
            lastUpdateDateTime: OffsetDateTime,
            conversationId: Long,
            ingestionDateTime: OffsetDateTime,
            sender: UserEmbedded,
            type: Type?,
            updatedRemoteId: String?,
            updatedIngestionDateTime: OffsetDateTime?,
            isSuppressed: Boolean = false,
            isChime: Boolean = false,
            quote: Quote?
    ) : this(
            id = id,
            remoteId = remoteId,
            lastUpdateDateTime = lastUpdateDateTime,
            conversationId = conversationId,
            ingestionDateTime = ingestionDateTime,
            type = type,
            updatedRemoteId = updatedRemoteId,
            updatedIngestionDateTime = updatedIngestionDateTime,
            isInflated = true,
            inflatedFields = InflatedFields(
                    sender = sender,
                    isSuppressed = isSuppressed,
                    isChime = isChime,
                    quote = quote
            )
    )

    enum class Type {
        SOCIAL,
        MAESTRO
    }

    // The outer "message_" and "quote_" prefixes turn these columns into message_quote_message_id,
    // which is the self-referencing foreign key column, and message_quote_type. A null quote
    // writes nulls to both.
    data class Quote(
            @ColumnInfo(name = "message_id")
            val messageId: Long,
            @ColumnInfo(name = "type")
            val type: Quote.Type
    ) {
        enum class Type {
            REPLY,
            FORWARD
        }
    }

    // Stored under the "message_" prefix, for example message_is_suppressed and message_is_chime.
    // When this is null, all of its columns are written as null, and Room reads it back as null
    // when those columns are all null.
    data class InflatedFields(
            @Embedded(prefix = "sender_")
            val sender: UserEmbedded,
            @ColumnInfo(name = "is_suppressed")
            val isSuppressed: Boolean,
            @ColumnInfo(name = "is_chime")
            val isChime: Boolean,
            @Embedded(prefix = "quote_")
            val quote: Quote?
    )
}

const val MESSAGE_TABLE_NAME = "message"
