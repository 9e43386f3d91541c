/*
 * Tells the paged conversation list how to diff its items: identity depends on the id property
 * alone, while content equality chains the id with the remote id, avatar, title, subtitle, date,
 * flags, call states and meeting state through Equals.and. DiffUtil calls areItemsTheSame first
 * and only asks areContentsTheSame for pairs it has matched.
 */
package com.torrotra.modules.ui.conversations

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * A [DiffUtil.ItemCallback] that compares 2 [ConversationItem]s
 */
internal object ConversationItemDiffUtil : DiffUtil.ItemCallback<ConversationItem>() {

    /**
     * Reused as the first link of the content chain, so the identity and content checks agree on
     * id.
     */
    private val conversationItemIdEquals: Equals<ConversationItem, Long> =
        Equals(ConversationItem::id)

    // Just used for areContentsTheSame
    @SuppressLint("DiffUtilEquals")
    private val conversationItemEquals: Equals<ConversationItem, MeetingState> =
        with(Equals) {
            conversationItemIdEquals
                .and(ConversationItem::remoteId)
                .and(ConversationItem::avatar)
                .and(ConversationItem::title)
                .and(ConversationItem::subtitle)
                .and(ConversationItem::dateTime)
                .and(ConversationItem::isExternal)
                .and(ConversationItem::outgoingState)
                .and(ConversationItem::incomingState)
                .and(ConversationItem::isScheduledMeeting)
                .and(ConversationItem::meetingState)
        }

    override fun areItemsTheSame(
        oldItem: ConversationItem,
        newItem: ConversationItem
    ): Boolean {
        return conversationItemIdEquals(oldItem, newItem).isEqual
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
        oldItem: ConversationItem,
        newItem: ConversationItem
    ): Boolean {
        // A false result makes DiffUtil rebind the row, so a property left out of the chain can
        // change without the row being redrawn.
        return conversationItemEquals(oldItem, newItem).isEqual
    }
}
