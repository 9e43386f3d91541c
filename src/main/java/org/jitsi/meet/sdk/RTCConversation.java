/*
 * Plain data holder describing a conversation; type is meant to hold one of the TYPE constants,
 * though nothing here checks it.
 */
package org.jitsi.meet.sdk;

import java.util.Set;

public class RTCConversation {

    public static final String TYPE_IM = "IM";
    public static final String TYPE_MIM = "MIM";
    public static final String TYPE_ROOM = "Room";

    public Set<RTCUserInfo> invitedUsers;

    public String threadId;
    public String title;
    public String type;
    public boolean isVoiceDirectCall;
    public boolean isScheduledMeeting;
    public String creatorId;
}
