/*
 * Stores the decrypted text of a message as a Room row keyed by that message's id. That key is
 * also a cascading foreign key to Message, so each message has at most one body, and it is deleted
 * with its message.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * @see [com.torrotra.modules.domain.Message]
 */
@Entity(
	tableName = MESSAGE_BODY_TABLE_NAME,
	foreignKeys = [
		ForeignKey(
			entity = Message::class,
			parentColumns = ["message_id"],
			childColumns = [MESSAGE_BODY_MESSAGE_ID_COLUMN_NAME],
			onDelete = ForeignKey.CASCADE
		)
	],
	indices = [
		Index(MESSAGE_BODY_MESSAGE_ID_COLUMN_NAME)
	]
)
data class MessageBody(
	@PrimaryKey
	@ColumnInfo(name = MESSAGE_BODY_MESSAGE_ID_COLUMN_NAME)
	val messageId: Long,

	@ColumnInfo(name = MESSAGE_BODY_LAST_UPDATE_DATETIME_COLUMN_NAME)
	override val lastUpdateDateTime: OffsetDateTime,

	@ColumnInfo(name = MESSAGE_BODY_DECRYPTED_BODY_COLUMN_NAME)
	val decryptedBody: String?

) : LastUpdate

/**
 * Every column name is this table name plus a suffix, e.g. message_body_message_id.
 */
const val MESSAGE_BODY_TABLE_NAME = "message_body"
private const val MESSAGE_BODY_MESSAGE_ID_COLUMN_NAME = "${MESSAGE_BODY_TABLE_NAME}_message_id"
private const val MESSAGE_BODY_LAST_UPDATE_DATETIME_COLUMN_NAME =
	"${MESSAGE_BODY_TABLE_NAME}_last_update_datetime"

/**
 * decryptedBody may be null, and the isNullOrBlank extension treats null the same as blank text.
 */
private const val MESSAGE_BODY_DECRYPTED_BODY_COLUMN_NAME = "${MESSAGE_BODY_TABLE_NAME}_decrypted_body"
