/*
 * Converts a ConversationAndAllDetail and its member users into the RTC SDK's RTCConversation and
 * RTCUserInfo objects. toRtcConversation builds the whole conversation by calling the helper
 * extensions below, which are public only so tests can reach them.
 */
package com.torrotra.android.rtc

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.useVoiceDirect
import com.torrotra.modules.ui.alias.toDisplayName
import com.torrotra.modules.ui.alias.toDisplayNameWithActualName
import org.jitsi.meet.sdk.RTCConversation
import org.jitsi.meet.sdk.RTCUserInfo

fun ConversationAndAllDetail.toRtcConversation(): RTCConversation {
    return RTCConversation().apply {
        val conversation = conversation
        threadId = conversation.remoteId
        title = toDisplayNameWithActualName()
        type = typeToRtcConversationType()
        invitedUsers = contactsToRtcUserInfoSet()
        isVoiceDirectCall = useVoiceDirect()
        creatorId = conversation.creator
    }
}

@VisibleForTesting
fun ConversationAndAllDetail.contactsToRtcUserInfoSet(): Set<RTCUserInfo> =
    members.map { userInflated -> userInflated.toRtcUserInfo() }.toSet()

/**
 * Only ROOM maps to "Room"; every other conversation type becomes "IM", including multi-member
 * ones that the stream converter would call "MIM".
 */
@VisibleForTesting
fun ConversationAndAllDetail.typeToRtcConversationType(): String =
    if (conversation.type == Conversation.Type.ROOM) "Room" else "IM"

@VisibleForTesting
fun UserInflated.toRtcUserInfo(): RTCUserInfo =
    RTCUserInfo().apply {
        // Stays null when the user has no avatar.
        avatarUrl = properties.avatar?.defaultUrl
        prettyName = toDisplayName()
        userId = remoteId
    }
