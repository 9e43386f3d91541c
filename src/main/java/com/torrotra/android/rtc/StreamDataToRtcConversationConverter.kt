/*
 * Builds an RTCConversation from core StreamData, mapping its thread id, title, type and contacts;
 * unlike the domain converter, it sets no voice-direct flag or creator.
 */
package com.torrotra.android.rtc

import com.torrotra.android.conversation.UiNameBridge.toDisplayName
import com.torrotra.android.conversation.UiNameBridge.toDisplayNameWithActualName
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.ConversationThread
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.android.utils.ContactUtils
import org.jitsi.meet.sdk.RTCConversation
import org.jitsi.meet.sdk.RTCUserInfo

fun StreamData.toRtcConversation(): RTCConversation {
    return RTCConversation().apply {
        threadId = stream.threadId
        // The label picks the StreamData receiver, because inside apply the bare receiver is the
        // RTCConversation.
        title = this@toRtcConversation.toDisplayNameWithActualName()
        type = typeToRtcConversationType()
        invitedUsers = contactsToRtcUserInfoSet()
    }
}

private fun Contact.toRtcUserInfo(): RTCUserInfo =
    RTCUserInfo().apply {
        avatarUrl = ContactUtils.getBiggestImageUrl(this@toRtcUserInfo)
        prettyName = this@toRtcUserInfo.toDisplayName()
        userId = this@toRtcUserInfo.userId
    }

private fun StreamData.contactsToRtcUserInfoSet(): Set<RTCUserInfo> =
    contacts.map { contact -> contact.toRtcUserInfo() }.toSet()

/**
 * Team threads give "Room"; other threads with more than two members give "MIM", so a three-member
 * IM is "MIM" while a two-member one is "IM".
 */
private fun StreamData.typeToRtcConversationType(): String =
    if (stream.type == ConversationThread.ThreadType.ConversationThreadTeam) "Room"
    else if (stream.memberCount > 2) "MIM"
    else "IM"
