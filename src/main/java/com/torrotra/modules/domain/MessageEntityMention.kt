/*
 * Records a mention of a user inside a message as a Room row holding the mentioned text range and
 * an embedded copy of the user. Rows are keyed by message id plus range start and end. Each row
 * depends on both a Message row and a User row, and deleting either one cascades to the mention.
 * Both foreign key columns are indexed.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import java.time.OffsetDateTime

/**
 * @see [com.torrotra.modules.domain.Message]
 */
@Entity(
	tableName = MESSAGE_ENTITY_MENTION_TABLE_NAME,
	primaryKeys = [
		MESSAGE_ENTITY_MENTION_MESSAGE_ID_COLUMN_NAME,
		"${MESSAGE_ENTITY_MENTION_RANGE_COLUMN_NAME_PREFIX}start",
		"${MESSAGE_ENTITY_MENTION_RANGE_COLUMN_NAME_PREFIX}end"
	],
	indices = [
		Index(MESSAGE_ENTITY_MENTION_MESSAGE_ID_COLUMN_NAME),
		Index(MESSAGE_ENTITY_MENTION_USER_ID_COLUMN_NAME)
	],
	foreignKeys = [
		ForeignKey(
			entity = Message::class,
			parentColumns = ["message_id"],
			childColumns = [MESSAGE_ENTITY_MENTION_MESSAGE_ID_COLUMN_NAME],
			onDelete = ForeignKey.CASCADE
		),
		ForeignKey(
			entity = User::class,
			parentColumns = ["user_id"],
			childColumns = [MESSAGE_ENTITY_MENTION_USER_ID_COLUMN_NAME],
			onDelete = ForeignKey.CASCADE
		)
	]
)
data class MessageEntityMention(

	@ColumnInfo(name = MESSAGE_ENTITY_MENTION_MESSAGE_ID_COLUMN_NAME)
	override val messageId: Long,

	@ColumnInfo(name = MESSAGE_ENTITY_MENTION_LAST_UPDATE_DATETIME_COLUMN_NAME)
	override val lastUpdateDateTime: OffsetDateTime,

	@Embedded(prefix = MESSAGE_ENTITY_MENTION_RANGE_COLUMN_NAME_PREFIX)
	override val range: MessageEntityRange,

	@Embedded(prefix = MESSAGE_ENTITY_MENTION_USER_COLUMN_NAME_PREFIX)
	val userEmbedded: UserEmbedded,

) : MessageEntity
{
	companion object
	{
		/** Symphony notation */
		const val MENTION_PREFIX = '@'
	}
}

// region constants
const val MESSAGE_ENTITY_MENTION_TABLE_NAME = "message_entity_mention"

private const val MESSAGE_ENTITY_MENTION_MESSAGE_ID_COLUMN_NAME = "${MESSAGE_ENTITY_MENTION_TABLE_NAME}_message_id"
/**
 * The user foreign key and index point at this column, so the embedded user, stored under the
 * message_entity_mention_user_ prefix, must produce exactly this name.
 */
private const val MESSAGE_ENTITY_MENTION_USER_ID_COLUMN_NAME = "${MESSAGE_ENTITY_MENTION_TABLE_NAME}_user_id"

/**
 * Range columns become message_entity_mention_range_start and message_entity_mention_range_end,
 * which match the primary key.
 */
private const val MESSAGE_ENTITY_MENTION_RANGE_COLUMN_NAME_PREFIX = "${MESSAGE_ENTITY_MENTION_TABLE_NAME}_range_"
private const val MESSAGE_ENTITY_MENTION_USER_COLUMN_NAME_PREFIX = "${MESSAGE_ENTITY_MENTION_TABLE_NAME}_user_"
private const val MESSAGE_ENTITY_MENTION_LAST_UPDATE_DATETIME_COLUMN_NAME = "${MESSAGE_ENTITY_MENTION_TABLE_NAME}_last_update_datetime"
// endregion
