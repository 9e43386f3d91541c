/*
 * Lists the notifications the host app implements to hear about UI presses, meeting joins,
 * failures, ends, media changes and participant changes. RTCMeetings passes session and
 * participant events on to it through the call controller.
 */
package org.jitsi.meet.sdk;

public interface RTCMeetingsCallbacks {
    // General
    void rtcOnParticipantsPressed();

    void rtcOnBackPressed();

    // Regular Call
    void rtcMeetingJoinedOnOtherDeviceNotification(String threadId);

    // Jitsi Callbacks
    void rtcMeetingFailedNotification(String threadId);

    /**
     * The boolean tells the host whether it can offer a paid meeting when capacity has been
     * reached.
     */
    void rtcMeetingFailedAtCapacityNotification(String threadId, boolean canCreatePaidMeeting);

    void rtcMeetingFailedChatTooLargeNotification(String threadId);

    void rtcMeetingFailedParticipantsLimitReachedNotification(String threadId);

    void rtcMeetingJoinedNotification(String threadId);

    void rtcMeetingLeftNotification(String threadId);

    void rtcMeetingEndedNotification(String threadId);

    void rtcScreenSharingSessionNotification();

    void rtcMeetingVideoEnabled(String threadId, boolean enabled);

    void rtcMeetingAudioMuted(String threadId, boolean muted);

    void rtcMeetingParticipantJoinedNotification(String threadId, String userId);

    void rtcMeetingParticipantLeftNotification(String threadId, String userId);

}
