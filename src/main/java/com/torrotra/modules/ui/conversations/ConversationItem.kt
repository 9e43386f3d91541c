/*
 * Turns a stored conversation and its details into a list-row model for one current user. It also
 * classifies a conversation as room, IM or MIM for tracing. toConversationItem builds every row
 * field from the details, using wasSentBy so that a delivery state shows only on the user's own
 * last message, and toIncomingState for the mute and unread badges.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.isIm
import com.torrotra.modules.domain.isImWithTwoMembers
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager
import com.torrotra.modules.ui.alias.toDisplayName
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration
import com.torrotra.modules.ui.core.toInitial
import com.torrotra.modules.ui.core.toInitials
import java.time.OffsetDateTime

/**
 * One row of the conversation list, built from the stored conversation and its details.
 */
data class ConversationItem(
    val id: Long,
    val remoteId: String,
    val avatar: Configuration?,
    val title: String?,
    val subtitle: Subtitle?,
    val dateTime: OffsetDateTime?,
    val isExternal: Boolean,
    val outgoingState: OutgoingState?,
    val incomingState: IncomingState?,
    val isScheduledMeeting: Boolean,
    val meetingState: MeetingState?,
    val conversationAndAllDetail: ConversationAndAllDetail
)

/**
 * An IM with two members shows the other member's avatar; any other conversation shows the
 * initial of its name.
 */
internal fun ConversationAndAllDetail.toConversationItem(currentUser: UserInflated): ConversationItem {
    val displayName = toDisplayName()
    /**
     * A null isImWithTwoMembers counts as false, so otherMember is null outside two-member IMs.
     * Inside one, it is the first member whose remoteId differs from the current user's, or null
     * if none does; a null otherMember falls back to the initial avatar.
     */
    val otherMember = members
        .takeIf { conversation.isImWithTwoMembers == true }
        ?.firstOrNull { it.remoteId != currentUser.remoteId }
    val lastMessage = lastMessageAndQuote?.messageAndAllDetail
    /**
     * With no last message, dateTime falls back to the creation time and outgoingState is null. A
     * READ last message sent by another member also gives a null outgoingState, because the state
     * is kept only when wasSentBy holds.
     */
    return ConversationItem(
        id = conversation.id,
        remoteId = conversation.remoteId,
        avatar = otherMember?.properties?.let { AvatarConfiguration(it.toInitials(), it.avatar?.thumbnailUrl, it.isCrossPod) }
            ?: AvatarConfiguration(displayName.toInitial(), conversation.isCrossPod),
        title = displayName,
        subtitle = toSubtitle(currentUser.remoteId),
        dateTime = lastMessage?.message?.ingestionDateTime ?: conversation.creationDateTime,
        isExternal = conversation.isCrossPod,
        outgoingState = lastMessage?.state?.state
            ?.takeIf { wasSentBy(currentUser.remoteId) }
            ?.toOutgoingState(),
        incomingState = toIncomingState(),
        isScheduledMeeting = conversation.isScheduledMeeting,
        meetingState = meetingAndAllDetail?.meeting?.let {
            // A meeting counts as ongoing from one joined participant: 0 gives false, and 1 or
            // more gives true.
            MeetingState(isJoined = it.isJoined, isOngoing = it.numberJoinedParticipants > 0, startDateTime = it.startDateTime)
        },
        conversationAndAllDetail = this
    )
}

/**
 * No last message or no sender makes the left side null, which never equals the non-null id, so
 * the result is false.
 */
internal fun ConversationAndAllDetail.wasSentBy(userRemoteId: String): Boolean =
    lastMessageAndQuote?.messageAndAllDetail?.sender?.remoteId == userRemoteId

/**
 * A muted conversation shows as muted whatever its unread count; otherwise only unread messages
 * give a state.
 */
private fun ConversationAndAllDetail.toIncomingState(): IncomingState? {
    val unread = unreadMessagesCount
    val isMentioned = unread?.hasMention == true
    return when {
        // Muted is checked first, so a muted conversation with 5 unread messages gives Muted, not
        // UnreadCount; the mention flag still comes from the unread data.
        conversation.isMuted -> IncomingState.Muted(isMentioned)
        unread != null && unread.count > 0 -> IncomingState.UnreadCount(isMentioned, unread.count)
        else -> null
    }
}

/**
 * This when has no else branch, so a new MessageState.State value will not compile until it is
 * mapped here.
 */
private fun MessageState.State.toOutgoingState(): OutgoingState = when (this) {
    MessageState.State.SENT -> OutgoingState.Sent
    MessageState.State.DELIVERED -> OutgoingState.Delivered
    MessageState.State.READ -> OutgoingState.Read
    MessageState.State.SEND_FAILED, MessageState.State.REJECTED -> OutgoingState.Failed
}

/**
 * An IM with more than two members counts as MIM.
 */
internal fun ConversationAndAllDetail.toConversationType(): SymphonyExecutionTraceManager.ConversationType {
    val memberCount = conversation.memberCount
    return when {
        !conversation.isIm -> SymphonyExecutionTraceManager.ConversationType.ROOM
        // A null member count falls through to IM. A non-IM is ROOM whatever its count, and an IM
        // with 3 members is MIM.
        memberCount != null && memberCount > 2 -> SymphonyExecutionTraceManager.ConversationType.MIM
        else -> SymphonyExecutionTraceManager.ConversationType.IM
    }
}
