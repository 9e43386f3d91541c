/*
 * Stores custom data for a text range of a message as Room rows, each with optional text, a
 * metadata string and an optional quote type. The composite primary key of message id, range start
 * and range end allows one row per distinct range of a message. The cascading foreign key on
 * Message removes these rows when their message is deleted, and the message id index serves
 * lookups by message.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.torrotra.modules.domain.core.LastUpdate
import java.time.OffsetDateTime

/**
 * @see [com.torrotra.modules.domain.Message]
 */
@Entity(
	tableName = MESSAGE_CUSTOM_ENTITY_TABLE_NAME,
	primaryKeys = [
		MESSAGE_CUSTOM_ENTITY_MESSAGE_ID_COLUMN_NAME,
		"${MESSAGE_CUSTOM_ENTITY_RANGE_COLUMN_NAME_PREFIX}start",
		"${MESSAGE_CUSTOM_ENTITY_RANGE_COLUMN_NAME_PREFIX}end"
	],
	indices = [
		Index(MESSAGE_CUSTOM_ENTITY_MESSAGE_ID_COLUMN_NAME)
	],
	foreignKeys = [
		ForeignKey(
			entity = Message::class,
			parentColumns = ["message_id"],
			childColumns = [MESSAGE_CUSTOM_ENTITY_MESSAGE_ID_COLUMN_NAME],
			onDelete = ForeignKey.CASCADE
		)
	]
)
data class MessageCustomEntity(
	@ColumnInfo(name = MESSAGE_CUSTOM_ENTITY_MESSAGE_ID_COLUMN_NAME)
	val messageId: Long,

	@ColumnInfo(name = MESSAGE_CUSTOM_ENTITY_LAST_UPDATE_DATETIME_COLUMN_NAME)
	override val lastUpdateDateTime: OffsetDateTime,

	@Embedded(prefix = MESSAGE_CUSTOM_ENTITY_RANGE_COLUMN_NAME_PREFIX)
	val range: MessageEntityRange,

	@ColumnInfo(name = MESSAGE_CUSTOM_ENTITY_TEXT_COLUMN_NAME)
	val text: String?,

	@ColumnInfo(name = MESSAGE_CUSTOM_ENTITY_METADATA_COLUMN_NAME)
	val metadata: String,

	@ColumnInfo(name = MESSAGE_CUSTOM_ENTITY_TYPE_COLUMN_NAME)
	val type: Message.Quote.Type?
) : LastUpdate

const val MESSAGE_CUSTOM_ENTITY_TABLE_NAME = "message_custom_entity"

private const val MESSAGE_CUSTOM_ENTITY_MESSAGE_ID_COLUMN_NAME =
	"${MESSAGE_CUSTOM_ENTITY_TABLE_NAME}_message_id"

/**
 * The embedded range's columns take this prefix, giving message_custom_entity_range_start and
 * message_custom_entity_range_end. These are the names the primary key lists, so any change to the
 * prefix or to the range's fields must keep both in step.
 */
private const val MESSAGE_CUSTOM_ENTITY_RANGE_COLUMN_NAME_PREFIX =
	"${MESSAGE_CUSTOM_ENTITY_TABLE_NAME}_range_"

private const val MESSAGE_CUSTOM_ENTITY_LAST_UPDATE_DATETIME_COLUMN_NAME =
	"${MESSAGE_CUSTOM_ENTITY_TABLE_NAME}_last_update_datetime"

private const val MESSAGE_CUSTOM_ENTITY_TEXT_COLUMN_NAME = "${MESSAGE_CUSTOM_ENTITY_TABLE_NAME}_text"
private const val MESSAGE_CUSTOM_ENTITY_TYPE_COLUMN_NAME = "${MESSAGE_CUSTOM_ENTITY_TABLE_NAME}_type"
private const val MESSAGE_CUSTOM_ENTITY_METADATA_COLUMN_NAME = "${MESSAGE_CUSTOM_ENTITY_TABLE_NAME}_metadata"
