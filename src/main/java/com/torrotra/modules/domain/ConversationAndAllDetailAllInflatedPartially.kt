package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Junction
import androidx.room.Relation

/**
 * Same joins as ConversationAndAllDetailAll, but over partially inflated conversations too, so
 * search results that are not fully inflated are included.
 */
@DatabaseView(
    viewName = "conversation_and_all_detail_inflated_partially",
    value = """
        SELECT *
        FROM conversation_inflated_partially
        LEFT JOIN conversation_last_message_and_quote
            ON conversation_id = conversation_last_message_and_quote.message_conversation_id
        LEFT JOIN meeting_and_all_detail
            ON conversation_remote_id = meeting_and_all_detail.meeting_conversation_remote_id
        LEFT JOIN conversation_unread_message_count
            ON conversation_remote_id = conversation_unread_message_count.conversation_unread_message_count_conversation_remote_id
        WHERE
            conversation_subtype IS NULL
            OR conversation_subtype != 'EMAIL'
    """
)
data class ConversationAndAllDetailAllInflatedPartially(
    @Embedded
    override val conversation: ConversationInflatedPartially,
    @Embedded
    override val lastMessageAndQuote: MessageAndQuote?,
    @Relation(
        parentColumn = "conversation_id",
        entityColumn = "user_id",
        associateBy = Junction(
            value = ConversationMember::class,
            parentColumn = "conversation_member_conversation_id",
            entityColumn = "conversation_member_user_id"
        )
    )
    override val members: List<UserInflated>,
    @Relation(
        parentColumn = "conversation_remote_id",
        entityColumn = "conversation_key_conversation_remote_id",
    )
    override val keys: List<ConversationKey>,
    @Relation(
        parentColumn = "conversation_remote_id",
        entityColumn = "conversation_alias_conversation_remote_id",
    )
    internal val alias: ConversationAlias? = null,
    @Relation(
        parentColumn = "conversation_remote_id",
        entityColumn = "conversation_secure_alias_conversation_remote_id",
    )
    internal val secureAlias: ConversationSecureAlias? = null,
    @Embedded
    override val unreadMessagesCount: ConversationUnreadMessageCount?,
    @Embedded
    override val meetingAndAllDetail: MeetingAndAllDetail?
) : ConversationAndAllDetailInflatedPartially {
    // Built like ConversationAndAllDetailAll's name: blank aliases count as missing.
    override val name: Name
        @Ignore get() = Name(
            conversation.title.orEmpty(),
            alias?.value?.takeUnless { it.isBlank() },
            secureAlias?.value?.takeUnless { it.isBlank() }
        )
}
