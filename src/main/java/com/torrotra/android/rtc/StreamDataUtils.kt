/*
 * Builds the incoming-call data for a stream: the initiator id, default heading and info strings,
 * a one-to-one IM flag, and a title chosen by thread kind. Group IMs name the caller and one other
 * participant, team threads use the stream header, and other threads show only the caller.
 */
package com.torrotra.android.rtc

import android.content.Context
import com.torrotra.android.R
import com.torrotra.android.conversation.UiNameBridge.toDisplayName
import com.torrotra.android.core.api.coreObjects.ConversationThread
import com.torrotra.android.core.api.coreObjects.StreamData

private const val SUBTRACT_INITIATOR_AND_PARTICIPANT_ONE = 2
private const val SMALL_MIM = 3

fun StreamData.toRtcCallSessionData(
    context: Context,
    initiatorUserId: String?
): RtcCallSessionData {
    val data =
        RtcCallSessionData(
            initiatorUserId,
            context.getString(R.string.str_rtc_incoming_call),
            context.getString(R.string.str_rtc_incoming_call_info)
        )
    // Uses the contact whose userId matches the initiator; with no match, the unknown-caller
    // string is used.
    val caller =
        contacts.firstOrNull { it.userId == initiatorUserId }?.let { it.toDisplayName() }
            ?: context.getString(R.string.str_rtc_incoming_call_unknown_caller)
    // A one-to-one IM is an IM thread with at most two members, so group IMs and team threads get
    // false.
    data.isIM = stream.type == ConversationThread.ThreadType.ConversationThreadIm && stream.memberCount <= 2

    when {
        stream.isMultipleParticipants() && stream.type == ConversationThread.ThreadType.ConversationThreadIm -> {
            // Falls back to the unknown-caller string when no contact other than the initiator is found.
            val anotherParticipant =
                getContacts(true)
                    .filter { it.userId != initiatorUserId }
                    .firstOrNull()
                    ?.let { it.toDisplayName() }
                    ?: context.getString(R.string.str_rtc_incoming_call_unknown_caller)

            data.title =
                if (contacts.size <= SMALL_MIM) {
                    context.getString(
                        R.string.str_rtc_incoming_call_info_mim,
                        caller,
                        anotherParticipant
                    )
                } else {
                    context.getString(
                        R.string.str_rtc_incoming_call_info_mim_more,
                        caller,
                        anotherParticipant,
                        (getContacts(true).size - SUBTRACT_INITIATOR_AND_PARTICIPANT_ONE)
                            .toString()
                    )
                }
        }
        stream.type == ConversationThread.ThreadType.ConversationThreadTeam -> data.title = getHeader(context)
        else -> data.title = caller
    }

    return data
}
