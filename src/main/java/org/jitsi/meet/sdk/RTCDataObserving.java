/*
 * Callback through which an observer receives a response, tagged with the command it answers;
 * RTCDataServer.addObserver registers an observer for each stream id.
 */
package org.jitsi.meet.sdk;

import androidx.annotation.NonNull;

public interface RTCDataObserving {

    void executeCommand(@NonNull RTCDataRequestCommand command, @NonNull RTCDataResponse data);

    enum RTCDataRequestCommand {
        JITSI_ACTIVE_SESSIONS,
        CS_ACTIVE_SESSIONS,
        JITSI_INIT,
        JITSI_SETTINGS,
        JOIN_SCREENSHARING,
        LEAVE_SCREENSHARING,
        ROOM_ID,
        RTC_TOKEN,
        SCREENSHARING,
        STOP_SCREENSHARING,
        CS_SETTINGS,
        WEBRTC_SETTINGS,
        CS_PRE_JOIN_SESSION,
    }
}
