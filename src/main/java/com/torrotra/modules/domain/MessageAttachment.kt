package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.IdAndRemoteIdEntity
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * The unique remote-id index keeps two local rows from mapping to the same remote attachment, so
 * inserting a duplicate remote id conflicts. The message-id index serves the foreign key checks
 * and the attachments relation lookup in MessageAndAllDetail.
 */
@Entity(
    tableName = MESSAGE_ATTACHMENT_TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = Message::class,
            parentColumns = ["message_id"],
            childColumns = ["message_attachment_message_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(
            value = ["message_attachment_remote_id"],
            unique = true
        ),
        Index(
            value = ["message_attachment_message_id"]
        )
    ]
)
/**
 * Image URL and dimensions default to null, and the size defaults to 0.
 */
data class MessageAttachment(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "message_attachment_id")
    override val id: Long = 0L,
    @ColumnInfo(name = "message_attachment_remote_id")
    override val remoteId: String,
    @ColumnInfo(name = "message_attachment_message_id")
    val messageId: Long,
    @ColumnInfo(name = "message_attachment_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @ColumnInfo(name = "message_attachment_name")
    val name: String,
    @ColumnInfo(name = "message_attachment_content_type")
    val contentType: String,
    @ColumnInfo(name = "message_attachment_image_url")
    val imageUrl: String? = null,
    @ColumnInfo(name = "message_attachment_width")
    val width: Int? = null,
    @ColumnInfo(name = "message_attachment_height")
    val height: Int? = null,
    @ColumnInfo(name = "message_attachment_size_in_bytes")
    val sizeInBytes: Long = 0L
) : IdAndRemoteIdEntity, LastUpdate
