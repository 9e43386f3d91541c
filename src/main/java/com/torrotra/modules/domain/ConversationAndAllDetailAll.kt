/*
 * Defines a Room database view and the result class that assembles one conversation with its
 * related data. The view left-joins the fully inflated conversation with its last message and
 * quote, its meeting details and its unread count, so each of those embedded parts is null when no
 * row matches. It also drops conversations whose subtype is EMAIL. Room then loads the members
 * through the ConversationMember junction, and the keys, alias and secure alias as relations on
 * the conversation id or remote id.
 */
package com.torrotra.modules.domain

import androidx.room.DatabaseView
import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Junction
import androidx.room.Relation

/**
 * The WHERE clause keeps rows with a NULL subtype explicitly, because in SQL NULL != 'EMAIL' is
 * not true, so those rows would otherwise be dropped.
 */
@DatabaseView(
    viewName = "conversation_and_all_detail",
    value = """
        SELECT *
        FROM conversation_inflated_fully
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
data class ConversationAndAllDetailAll(
    @Embedded
    override val conversation: ConversationInflatedFully,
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
) : ConversationAndAllDetail {
    // Built on every read from the title, which becomes empty when null, plus the alias and secure
    // alias, each turned to null when blank; for example, an alias of "  " becomes null.
    override val name: Name
        @Ignore get() = Name(
            conversation.title.orEmpty(),
            alias?.value.blankToNull(),
            secureAlias?.value.blankToNull()
        )

    private fun String?.blankToNull(): String? = if (this.isNullOrBlank()) {
        null
    } else {
        this
    }
}
