package com.torrotra.android.eventbus;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.MapParser;

/**
 * Event that communicates the necessary information to respond to meeting notifications.
 */
public class MeetingEvent {
    /**
     * The stream id of where the call is started.
     */
    public final String mStreamId;
    /**
     * Requesting user id.
     */
    public final String mRequestingUserId;
    /**
     * Requesting user pretty name.
     */
    public final String mRequestingUserPrettyName;
    /**
     * Event type of the meeting event.
     */
    public final EventType mType;

    /**
     * Generic constructor used by all MeetingEvent types.
     * @param parser Object from where to construct the event from.
     */
    public MeetingEvent(@NonNull final MapParser parser) {
        // The value under the threadId key fills the stream id field.
        this.mStreamId =  parser.getStringValue(THREAD_ID);
        this.mRequestingUserId = parser.getStringValue(REQUESTING_USER_ID);
        this.mRequestingUserPrettyName = parser.getStringValue(REQUESTING_USER_PRETTY_NAME);
        // valueOf needs the exact constant name. An unknown name throws IllegalArgumentException
        // and a null one throws NullPointerException, so the constructor fails instead of building
        // an event without a type.
        this.mType = MeetingEvent.EventType.valueOf(parser.getStringValue("event"));
    }

    /**
     * These are the keys read by the constructor. The event type key "event" is written inline
     * there.
     */
    public static final String THREAD_ID = "threadId";
    public static final String REQUESTING_USER_PRETTY_NAME = "requestingUserPrettyName";
    public static final String REQUESTING_USER_ID = "requestingUserId";

    /**
     * Different types of meeting events that can be handled.
     */
    public enum EventType {
        /**
         * Names must match the parser's "event" value exactly because the constructor looks them
         * up by name. Renaming a constant stops that value from parsing.
         */
        INITIATE_SCREENSHARING,
        STOP_SCREENSHARING,
        JOIN_SCREENSHARING,
        LEAVE_SCREENSHARING,
        MEETING_ENDED_NOTIFICATION,
        MEETING_FAILED_AT_CAPACITY_NOTIFICATION,
        MEETING_FAILED_PARTICIPANT_LIMIT_REACHED,
        MEETING_FAILED_CHAT_IS_TOO_LARGE,
        MEETING_FAILED_NOTIFICATION,
        MEETING_JOINED_NOTIFICATION,
        MEETING_JOINED_ON_OTHER_DEVICE_NOTIFICATION,
        MEETING_LEFT_NOTIFICATION,
        MEETING_PARTICIPANT_JOINED_NOTIFICATION,
        MEETING_PARTICIPANT_LEFT_NOTIFICATION,
        MEETING_TOOLBAR_DID_APPEAR_NOTIFICATION,
        MEETING_TOOLBAR_DID_DISAPPEAR_NOTIFICATION,
        MEETING_SHOW_PARTICIPANTS_NOTIFICATION,
        MEETING_HIDE_NOTIFICATION,
        SCREEN_SHARING_SESSION_NOTIFICATION
    }
}
