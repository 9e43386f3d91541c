package com.torrotra.modules.domain

/**
 * A conversation with its last message, members, keys, unread count, meeting and display name.
 */
interface ConversationAndAllDetailInterface {
    val conversation: ConversationInterface
    val lastMessageAndQuote: MessageAndQuote?
    val members: List<UserInflated>
    val keys: List<ConversationKey>
    val unreadMessagesCount: ConversationUnreadMessageCount?
    val meetingAndAllDetail: MeetingAndAllDetail?
    val name: Name
}
