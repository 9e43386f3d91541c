// Stand-in for the meeting SDK's JitsiMeetViewListener: the conference events a meeting view reports.
package org.jitsi.meet.sdk;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Of these events, JitsiMeetView here raises only will-join, joined, will-leave, left and
 * user-action.
 */
public interface JitsiMeetViewListener {

    void onConferenceWillJoin(@NonNull Map<String, Object> data);

    void onConferenceJoined(@NonNull Map<String, Object> data);

    void onConferenceWillLeave(@NonNull Map<String, Object> data);

    void onConferenceLeft(@NonNull Map<String, Object> data);

    void onConferenceFailed(@NonNull Map<String, Object> data);

    void onLoadConfigError(@NonNull Map<String, Object> data);

    void onParticipantJoined(@NonNull Map<String, Object> data);

    void onParticipantUpdated(@NonNull Map<String, Object> data);

    void onParticipantWillLeave(@NonNull Map<String, Object> data);

    void onParticipantLeft(@NonNull Map<String, Object> data);

    void onOnUserAction(@NonNull Map<String, Object> data);
}
