/*
 * Sets out the analytics contract: a host-implemented sink for meeting events, plus the event
 * name, stream-type values and property keys that callers use to build the property map.
 * AnalyticsProperty maps each constant to the exact key string that is sent, and those keys do not
 * always match the constant's name. For example, PLANNED_MEETING_SCOPE sends
 * "Planned_Meeting_Scope" and MEEGING_ID sends "meetingId", so callers should use getValue()
 * rather than name(). Every AnalyticsMeetingUserAction value is the same as its constant's name.
 * The event name and property map go to trackMeetingEvent in a single call.
 */
package org.jitsi.meet.sdk;

import androidx.annotation.NonNull;

import java.util.Map;

public interface RtcAnalytics {
    /**
     * Event name for user actions inside a meeting, with the action given under the userAction
     * property.
     */
    String EVENT_MEETING_USER_ACTION = "MEETING_USER_ACTION";
    /**
     * The two stream-type values are sent under the streamType property.
     */
    String PROPERTY_STREAM_TYPE_CHATROOM = "CHATROOM";
    String PROPERTY_STREAM_TYPE_INSTANT_CHAT = "INSTANT_CHAT";


    enum AnalyticsProperty {
        STREAM_ID("streamId"),
        MEEGING_ID("meetingId"),
        PLUGIN_VERSION("pluginVersion"),
        PLUGIN_TYPE("pluginType"),
        USER_ACTION("userAction"),
        STREAM_TYPE("streamType"),
        DURATION("duration"),
        SCREEN_SHARE_TYPE("screenShareType"),
        MEDIA_BRIDGE_LOCATION("mediabridgeLocation"),
        LOCATION("location"),
        QOS("qos"),
        PLUGIN_INSTALL("pluginInstall"),
        INSTALL_VERSION("installVersion"),
        RATING("rating"),
        COMMENT("comment"),
        SOURCE("source"),
        TRIGGER("trigger"),
        STATUS("status"),
        PARTICIPANTS_COUNT("participantsCount"),
        INVITED_PARTICIPANTS_COUNT("invitedParticipantsCount"),
        PLANNED_MEETING_SCOPE("Planned_Meeting_Scope"),
        SELECT_MEDIA("Select_media"),
        ACTUAL_PARTICIPANT_TYPE("Actual_Participant_type"),
        RIGHT_TAB("Right_Tab"),

        TYPE("type"),
        SELECTED("selected"),
        INVITEES_COUNT("inviteesCount"),
        EXTERNAL_MEMBERS_ALLOWED("externalMembersAllowed"),
        NON_MEMBER_ALLOWED("nonMembersAllowed"),
        LINKED_TO_CONVERSATION("linkedToConversation"),
        IS_XPOD("isxpod"),
        IS_CHAT_ROOM_MEMBER("isChatRoomMember"),
        CREATED_SCHEDULED_MEETING_ROOM("createdScheduledMeetingRoom"),
        IS_SCHEDULED_MEETING_ROOM("isScheduledMeetingRoom"),
        COPIED_MEETING_URL("copiedMeetingURL");


        /**
         * Holds the exact key string written into the property map.
         */
        private final String value;

        AnalyticsProperty(@NonNull final String value) {
            this.value = value;
        }

        @NonNull
        public String getValue() {
            return value;
        }
    }

    enum AnalyticsMeetingUserAction {
        START_MEETING("START_MEETING"),
        JOIN("JOIN"),
        LEAVE("LEAVE"),
        CONFIRM_END_MEETING("CONFIRM_END_MEETING"),
        DISMISS_END_MEETING("DISMISS_END_MEETING"),
        HIDE_THUMBNAILS("HIDE_THUMBNAILS"),
        SHOW_THUMBNAILS("SHOW_THUMBNAILS"),
        SHOW_SETTINGS_PANEL("SHOW_SETTINGS_PANEL"),
        HIDE_SETTINGS_PANEL("HIDE_SETTINGS_PANEL"),
        EXPAND_MEDIA_SELECTOR("EXPAND_MEDIA_SELECTOR"),
        COLLAPSE_MEDIA_SELECTOR("COLLAPSE_MEDIA_SELECTOR"),
        SELECT_DEVICE("SELECT_DEVICE"),
        PIN_PARTICIPANT("PIN_PARTICIPANT"),
        UNPIN_PARTICIPANT("UNPIN_PARTICIPANT"),
        TURN_AUDIO_ON("TURN_AUDIO_ON"),
        TURN_AUDIO_OFF("TURN_AUDIO_OFF"),
        TURN_VIDEO_ON("TURN_VIDEO_ON"),
        TURN_VIDEO_OFF("TURN_VIDEO_OFF"),
        ATTEMPT_SCREENSHARE("ATTEMPT_SCREENSHARE"),
        START_SCREENSHARE("START_SCREENSHARE"),
        STOP_SCREENSHARE("STOP_SCREENSHARE"),
        INSTALL_CHROME_EXTENSION("INSTALL_CHROME_EXTENSION"),
        CANCEL_CHROME_EXTENSION_INSTALLATION("CANCEL_CHROME_EXTENSION_INSTALLATION"),
        COPY_MEETING_ACCESS_INFO("COPY_MEETING_ACCESS_INFO"),
        COPY_MEETING_LINK("COPY_MEETING_LINK"),
        TOGGLE_AUDIO("TOGGLE_AUDIO"),
        TOGGLE_VIDEO("TOGGLE_VIDEO"),
        CLICK("CLICK");

        /**
         * Holds the string sent as the userAction property value.
         */
        private final String value;

        AnalyticsMeetingUserAction(@NonNull final String value) {
            this.value = value;
        }

        @NonNull
        public String getValue() {
            return value;
        }
    }

    /**
     * Implemented by the host to record one event, with its properties keyed by AnalyticsProperty
     * values.
     */
    void trackMeetingEvent(@NonNull String eventName, @NonNull Map<String, ?> properties);
}
