/*
 * Describes the signed-in user: identity, login state, meeting permission, and two parallel sets
 * of four media entitlements, one for regular meetings and one for open meetings.
 * RTCCallUtilities.setEntitlements copies these into settings.
 */
package org.jitsi.meet.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RTCCurrentUserInfo {

    @NonNull
    String getUserId();

    @Nullable
    String getPrintableName();

    boolean isUserLoggedIn();

    boolean canParticipateInMeetings();

    // Traditional Symphony Meetings

    boolean canUseAudio();

    boolean canUseVideo();

    boolean canViewScreenSharing();

    boolean canProjectScreenSharing();

    // OpenMeetings

    boolean canUseAudioOpenMeetings();

    boolean canUseVideoOpenMeetings();

    boolean canViewScreenSharingOpenMeetings();

    boolean canProjectScreenSharingOpenMeetings();
}
