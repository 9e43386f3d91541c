/*
 * Exposes every mention row through a view and attaches the full user whose user_id matches the
 * mention's user column.
 */
package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Relation

@DatabaseView(
	viewName = MESSAGE_ENTITY_MENTION_AND_ALL_DETAIL_VIEW_NAME,
	value = "SELECT * FROM $MESSAGE_ENTITY_MENTION_TABLE_NAME"
)
/**
 * userInflated is null when no user row matches.
 */
data class MessageEntityMentionAndAllDetail(
	@Embedded
	val messageEntityMention: MessageEntityMention,

	@Relation(
		parentColumn = "${MESSAGE_ENTITY_MENTION_TABLE_NAME}_user_id",
		entityColumn = "user_id"
	)
	val userInflated: UserInflated?
)

const val MESSAGE_ENTITY_MENTION_AND_ALL_DETAIL_VIEW_NAME =
	"${MESSAGE_ENTITY_MENTION_TABLE_NAME}_and_all_detail_view_name"
