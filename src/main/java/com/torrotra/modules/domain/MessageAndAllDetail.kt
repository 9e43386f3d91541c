/*
 * Room database view that loads a message row together with its body, sender, state and all of its
 * attachments, custom entities, mentions, tags and URLs. Room reads the embedded Message from the
 * plain SELECT over the message table, then fills each @Relation by matching a message column
 * against the named child column. Single relations come back null and list relations come back
 * empty when no row matches.
 */
package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Relation

@DatabaseView(
    viewName = MESSAGE_AND_ALL_DETAIL_VIEW_NAME,
    value = """SELECT * FROM message"""
)
/**
 * Sender is matched on message_sender_id against user_id, so it points to a shared user row rather
 * than a row owned by this message.
 */
data class MessageAndAllDetail(
    @Embedded val message: Message,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_body_message_id"
    )
    val body: MessageBody?,
    @Relation(
        parentColumn = "message_sender_id",
        entityColumn = "user_id"
    )
    val sender: UserInflated?,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_state_message_id"
    )
    val state: MessageState?,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_attachment_message_id"
    )
    val attachments: List<MessageAttachment>,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_custom_entity_message_id"
    )
    val customEntities: List<MessageCustomEntity>,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_entity_mention_message_id"
    )
    val mentions: List<MessageEntityMentionAndAllDetail>,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_entity_tag_message_id"
    )
    val tags: List<MessageEntityTag>,
    @Relation(
        parentColumn = "message_id",
        entityColumn = "message_entity_url_message_id"
    )
    val urls: List<MessageEntityUrl>
)
