/*
 * Binds one conversation row in a RecyclerView from a ConversationItem onto the views of an
 * inflated ViewConversationItemBinding. setConversationItem is the only entry point and passes
 * each field to a private setter in a fixed order. Most setters touch only their own view. The
 * meeting setter also changes the subtitle's text color and visibility, the row background and the
 * chronometer. Companion helpers pick colors from the meeting and incoming states, and the
 * injected Clock feeds both the relative date text and the chronometer base. Null values hide
 * views or fall back to defaults, so a reused holder does not keep the previous item's avatar,
 * text or icons.
 */
package com.torrotra.modules.ui.conversations

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.layout.inflater.LayoutInflater
import com.torrotra.modules.time.formatRelativeDateTimeWithoutWeekday
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toTimestamp
import com.torrotra.modules.ui.conversations.databinding.ViewConversationItemBinding

import java.time.Clock
import java.time.Duration
import java.time.OffsetDateTime

internal class ConversationItemViewHolder private constructor(
    private val clock: Clock,
    private val viewConversationItemBinding: ViewConversationItemBinding
) : RecyclerView.ViewHolder(viewConversationItemBinding.root) {

    /**
     * attachToRoot is false because RecyclerView adds the item view itself; the parent is passed
     * so that its layout params are used during inflation.
     */
    constructor(clock: Clock, parent: ViewGroup) : this(
        clock = clock,
        viewConversationItemBinding = ViewConversationItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * setMeetingState runs after setSubtitle and overrides the subtitle's text color and
     * visibility.
     */
    fun setConversationItem(conversationItem: ConversationItem) {
        setAvatar(conversationItem.avatar)
        setTitle(conversationItem.title)
        setSubtitle(conversationItem.subtitle)
        setDatetime(
            dateTime = conversationItem.dateTime,
            incomingState = conversationItem.incomingState,
            meetingState = conversationItem.meetingState
        )
        setExternal(conversationItem.isExternal)
        setIncomingState(conversationItem.incomingState)
        setOutgoingState(conversationItem.outgoingState)
        setScheduledMeeting(conversationItem.isScheduledMeeting)
        setMeetingState(conversationItem.meetingState)
    }

    /**
     * A null avatar becomes an empty Configuration, which replaces the previous row's image
     * instead of leaving it in place.
     */
    private fun setAvatar(configuration: Configuration?) {
        viewConversationItemBinding
            .conversationIconImageView
            .setConfiguration(configuration ?: Configuration())
    }

    private fun setTitle(title: String?) {
        viewConversationItemBinding.conversationTitleTextView.text = title
    }

    /**
     * body is a function of Context that produces the text; a null subtitle or a null body clears
     * the text view.
     */
    private fun setSubtitle(subtitle: Subtitle?) {
        viewConversationItemBinding
            .conversationSubtitleTextView
            .text = subtitle?.let { requireBody ->
            requireBody
                .body
                ?.invoke(itemView.context)
        }

        viewConversationItemBinding
            .conversationSubtitleImageView
            .apply {
                // GONE, not INVISIBLE, so a row without an icon does not keep the icon's space.
                visibility = when (subtitle?.icon) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }

                subtitle?.icon?.also { icon ->
                    setImageResource(icon.icon)
                }
            }
    }

    private fun setDatetime(dateTime: OffsetDateTime?, incomingState: IncomingState?, meetingState: MeetingState?) {
        viewConversationItemBinding
            .conversationDatetimeTextView
            .run {
                // A null dateTime clears the text; otherwise the date is formatted relative to the
                // injected clock.
                text = dateTime?.formatRelativeDateTimeWithoutWeekday(itemView.context, clock)
                setTextColor(getConversationDatetimeTextViewTextColor(itemView.context, incomingState, meetingState))
            }
    }

    private fun setExternal(isExternal: Boolean) {
        viewConversationItemBinding.conversationExternalTextView.isVisible = when (isExternal) {
            true -> true
            else -> false
        }
    }

    private fun setIncomingState(incomingState: IncomingState?) {
        viewConversationItemBinding
            .conversationIncomingStateView
            .setIncomingState(incomingState)
    }

    private fun setOutgoingState(outgoingState: OutgoingState?) {
        viewConversationItemBinding.conversationMessageOutgoingStateView
            .apply {
                isVisible = when (outgoingState) {
                    null -> false
                    else -> true
                }

                outgoingState?.also { requireOutgoingState ->
                    setImageResource(requireOutgoingState.icon)
                }
            }
    }

    private fun setScheduledMeeting(isScheduledMeeting: Boolean) {
        viewConversationItemBinding.conversationTitleImageView.isVisible = when (isScheduledMeeting) {
            true -> true
            else -> false
        }
    }

    private fun setMeetingState(meetingState: MeetingState?) {
        itemView.setBackgroundColor(getBackgroundColor(meetingState, itemView.context))

        // A null meetingState counts as not joined.
        val isMeetingJoined = meetingState?.isJoined == true

        viewConversationItemBinding
            .conversationSubtitleTextView
            .apply {
                // isInvisible keeps the subtitle's layout space while the chronometer shows a
                // joined meeting.
                isInvisible = isMeetingJoined
                setTextColor(getFontColor(meetingState, itemView.context))
            }

        viewConversationItemBinding
            .conversationChronometer
            .apply {
                isVisible = isMeetingJoined

                // The base is set for any non-null meeting, even when it is not joined and the
                // chronometer is hidden.
                meetingState?.also {
                    base = getElapsedTime(it, clock)
                    startUponAttach()
                }
            }
    }

    /**
     * post defers start() until the view's message queue runs it, after the current bind has
     * returned.
     */
    private fun Chronometer.startUponAttach() {
        post {
            start()
        }
    }

    companion object {
        // Converts the meeting start time into the elapsedRealtime base used by Chronometer.
        private fun getElapsedTime(meetingState: MeetingState, clock: Clock): Long {
            // time is the wall-clock instant of device boot, so start minus time is the meeting
            // start measured on the elapsedRealtime scale that Chronometer uses. For example, a
            // device booted 5000 s ago with a meeting that began 600 s ago gives a base equal to
            // an elapsedRealtime of 4400 s, and the chronometer shows 10:00.
            val time = now(clock) - Duration.ofMillis(SystemClock.elapsedRealtime())

            return meetingState.startDateTime.toTimestamp() -
                time.toTimestamp()
        }

        /**
         * Any non-null meeting, joined or not, gets the meeting subtitle color.
         */
        private fun getFontColor(meetingState: MeetingState?, context: Context) =
            ContextCompat.getColor(
                context,
                when (meetingState) {
                    null -> R.color.conversation_text_subtitle_default
                    else -> R.color.conversation_text_subtitle_meeting
                }
            )

        private fun getConversationDatetimeTextViewTextColor(context: Context, incomingState: IncomingState?, meetingState: MeetingState?) =
            ContextCompat.getColor(
                context,
                when {
                    // Branch order sets precedence: a joined or ongoing meeting wins over unread
                    // or muted colors.
                    meetingState?.isJoined == true ||
                        meetingState?.isOngoing == true
                        -> R.color.conversation_text_datetime_meeting

                    // The is check smart-casts incomingState, so isMentioned can be read directly.
                    incomingState is IncomingState.UnreadCount ->
                        when {
                            incomingState.isMentioned ->
                                R.color.conversation_text_datetime_unread_mentioned

                            else ->
                                R.color.conversation_text_datetime_unread_not_mentioned
                        }

                    incomingState is IncomingState.Muted ->
                        when {
                            incomingState.isMentioned ->
                                R.color.conversation_text_datetime_muted_mentioned

                            else ->
                                R.color.conversation_text_datetime_muted_not_mentioned
                        }

                    else ->
                        R.color.conversation_text_datetime_default
                }
            )

        private fun getBackgroundColor(meetingState: MeetingState?, context: Context) =
            ContextCompat.getColor(
                context,
                when (meetingState?.isJoined) {
                    true -> R.color.conversation_background_meeting
                    else -> R.color.conversation_background_meeting_none
                }
            )
    }
}
