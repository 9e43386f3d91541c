/*
 * Is the SDK's entry point: it wires a session tracker and a call controller over the host's data
 * server and user info, then turns host lifecycle, push and screen-sharing events into calls on
 * those two. initWithAnalytics has to run first, because every other method uses the objects it
 * creates. It registers itself as the tracker's observer at login, and each session update is
 * passed on to the host callbacks. An incoming-call payload is held until the next session update,
 * which decides whether a call notification is shown. Meeting, participant and audio-device
 * queries go to the controller or the current meeting's view.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class RTCMeetings implements RTCMeetingSessions.ScreenSharingSessionObserver {
    public static String kRemoteNotificationRequestingUserIdKey = "requestingUserId";
    public static String kRemoteNotificationRequestingUserPrettyNameKey = "requestingUserPrettyName";
    public static String kRemoteNotificationThreadIdKey = "threadId";
    RTCDataServer dataServer;
    RTCCurrentUserInfo currentUserInfo;
    RTCPodInfo podInfo;
    RTCMeetingSessions screensharingSessions;
    RTCCallController callController;
    private Map<String, String> mIncomingCallData;

    /**
     * Creates a new tracker and controller on each call, so calling it again drops all earlier
     * sessions and call state.
     */
    public void initWithAnalytics(RTCDataServer dataServer,
                                  RTCCurrentUserInfo currentUserInfo,
                                  RTCPodInfo podInfo,
                                  RTCMeetingsCallbacks callbacks,
                                  RtcAnalytics analytics,
                                  RtcAuthenticationManager rtcAuthenticationManager,
                                  RtcExternalLogger externalLogger) {
        this.dataServer = dataServer;
        this.currentUserInfo = currentUserInfo;
        this.podInfo = podInfo;

        this.screensharingSessions = new RTCMeetingSessions(dataServer, currentUserInfo, podInfo);
        this.callController = new RTCCallController(currentUserInfo, podInfo, this.screensharingSessions, analytics, rtcAuthenticationManager);
        this.callController.callbacks = callbacks;

        // Touching RtcLogger here also makes sure its Timber tree is planted before any logging
        // below.
        RtcLogger.getInstance().setExternalLogger(externalLogger);
    }

    public void handleLogin() {
        // The observer is added before the fetch so that the response's notification reaches this
        // object.
        screensharingSessions.addObserver(this);
        screensharingSessions.handleLogin();
    }

    public void handleLogout() {
        // Only stops notifications; the tracker's sessions and login flag stay as they are.
        screensharingSessions.removeObserver(this);
    }

    /**
     * Refreshes at once and again 5000 ms later on the main thread. If the first request is still
     * pending, the second one is dropped by the tracker's in-flight flag.
     */
    public void applicationWillEnterForeground() {
        screensharingSessions.refresh();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                screensharingSessions.refresh();
            }
        }, 5000);
    }

    public void refreshSessions() {
        screensharingSessions.refresh();
    }


    @Nullable
    public void refreshSessionForStreamId(@NonNull String threadId) {
        screensharingSessions.refreshThreadId(threadId);
    }

    public RTCMeeting currentMeeting() {
        // A user counts as in a meeting for any controller status except disconnected.
        boolean isUserInMeeting = callController.callStatus != RTCCallController.RTCMeetingStatus.RtcMeetingStatusDisconnected;

        if (isUserInMeeting) {
            // A new RTCMeeting wrapper is built on each call, so identity comparisons between
            // results won't hold.
            return new RTCMeeting(callController);
        }

        return null;
    }

    public boolean meetingExists(String threadId) {
        // A null thread id short-circuits to false without reaching the session map.
        return !(threadId == null) && screensharingSessions.getSession(threadId) != null;
    }

    public boolean hasOngoingMeetings() {
        return screensharingSessions.getNumberOfSessions() > 0;
    }

    public String[] getThreadIdsWithOngoingMeetings() {
        return screensharingSessions.getThreadIdsWithOngoingMeetings().toArray(new String[0]);
    }

    public int numberOfParticipantsInMeeting(String threadId) {
        RTCMeetingSession meetingSession = screensharingSessions.getSession(threadId);
        if (meetingSession != null) {
            return meetingSession.getNumberOfJoinedUsers();
        }

        return 0;
    }

    @NonNull
    public List<Map> getListOfJoinedParticipants(@NonNull String threadId) {
        return callController.getConnectedUsers();
    }

    @NonNull
    public Set<String> getSetOfJoinedParticipantsIds(@NonNull String threadId) {
        return callController.getConnectedUserIds();
    }

    public JitsiMeetView joinMeeting(Context context,
                                     RTCConversation conversation,
                                     RTCEntitlementType entitlementType) {
        RTCMeeting currentMeeting = this.currentMeeting();
        if (currentMeeting != null && currentMeeting.view != null) {
            // Rejoining the thread that is already active reuses its view and does not reconnect.
            if (conversation.threadId.equals(currentMeeting.threadId)) {
                return currentMeeting.view;
            }
        }

        if (currentMeeting != null) {
            // Reached both when the thread differs and when the current meeting has no view, so
            // the old meeting is always left before a new one starts.
            currentMeeting.leave();
        }

        return callController.joinConference(context, conversation, entitlementType);
    }

    public void prepareForCallInConversation(String threadId, RTCDataServer.Callback callback) {
        dataServer.prepareForCallInConversation(threadId, callback);
    }

    public void initiateScreensharingNotification(Map<String, String> data) {
        mIncomingCallData = data;
        // handleLogin starts the fetch whose notification will handle the stored data. The refresh
        // after it is dropped while that fetch is pending, and does nothing before the first login
        // completes.
        handleLogin();
        screensharingSessions.refresh();
    }

    public void onJoinRoomEvent(String chatroomJid) {
        // do nothing
    }

    public void onStopScreensharingEvent(String threadId) {
        callController.onStopScreensharingEvent(threadId);
    }

    public void onJoinScreensharingEvent(String threadId, String userId) {
        callController.onJoinScreensharingEventWithThreadId(threadId, userId);
        // The controller is told first; the tracker then increments the count and fires the
        // participant-added callback.
        screensharingSessions.addUserToSession(threadId, userId);
    }

    public void onLeaveScreenSharingEvent(String threadId, String userId) {
        // Unlike a join, a leave does not reach the call controller.
        screensharingSessions.removeUserFromSession(threadId, userId);
    }

    public void setProximityEnabled(boolean enabled) {
        this.callController.setProximityEnabled(enabled);
    }

    public void onHostDestroy(@Nullable Activity activity) {
        // Proximity is turned off only when an activity is given, whereas onHostResume and
        // onHostPause change it in all cases.
        if (activity != null) {
            this.callController.setProximityEnabled(false);
            this.callController.onHostDestroy(activity);
        }
    }

    public void onNewIntent(@Nullable Intent intent) {
        if (intent != null) {
            this.callController.onNewIntent(intent);
        }
    }

    public void onHostResume(@Nullable Activity activity) {
        this.callController.setProximityEnabled(true);
        if (activity != null) {
            this.callController.onHostResume(activity);
        }
    }

    public void onHostPause(@Nullable Activity activity) {
        this.callController.setProximityEnabled(false);
        if (activity != null) {
            this.callController.onHostPause(activity);
        }
    }

    public String getVersion() {
        return "1.59.4998-3221c4a2";
    }

    // ***********************************************
    // ScreenSharingSessionObserver
    @Override
    public void rtcScreenSharingSessionNotification() {
        Timber.i("rtcScreenSharingSessionNotification");
        // The stored payload is handled on the first notification after it is set and is then
        // cleared at the end of this block, whatever the outcome.
        if (mIncomingCallData != null) {
            String threadId = mIncomingCallData.get(kRemoteNotificationThreadIdKey);
            String callerName = mIncomingCallData.get(kRemoteNotificationRequestingUserPrettyNameKey);
            String requestingUserId = mIncomingCallData.get(kRemoteNotificationRequestingUserIdKey);

            if (threadId != null) {
                RTCMeetingSession session =
                        screensharingSessions.getSession(threadId);

                if (session != null) {
                    // Per the log text, a session already marked joined means another device
                    // answered. It is only logged, and the next check fails, so no notification
                    // follows.
                    if (session.isJoined()) {
                        Timber.i("Ignore incoming call: Picked up on other device");
                    }

                    // The call notification is shown only after prepareForCallInConversation
                    // succeeds, and never when the current user made the request.
                    if (!session.isJoined() && currentUserInfo.canParticipateInMeetings()
                            && !currentUserInfo.getUserId().equals(requestingUserId)) {
                        dataServer.prepareForCallInConversation(threadId, new RTCDataServer.Callback() {
                            @Override
                            public void success() {
                                dataServer.showCallNotifications(threadId, callerName, requestingUserId);
                            }

                            @Override
                            public void fail() {
                                Timber.e("Failed to prepare for incoming call");
                            }
                        });
                    }
                } else {
                    Timber.i("Ignore incoming call: Meeting already ended");
                }
            }
            mIncomingCallData = null;
        }

        // Every session update reaches the host, whether or not a payload was pending.
        callController.callbacks.rtcScreenSharingSessionNotification();
    }

    @Override
    public void rtcScreenSharingLeave() {
        // Passed on as a meeting-ended callback with an empty thread id.
        callController.callbacks.rtcMeetingEndedNotification("");
    }

    @Override
    public void rtcParticipantAddedNotification(@NonNull String threadId, @NonNull String userId) {
        callController.callbacks.rtcMeetingParticipantJoinedNotification(threadId, userId);
    }

    @Override
    public void rtcParticipantRemovedNotification(@NonNull String threadId, @NonNull String userId) {
        callController.callbacks.rtcMeetingParticipantLeftNotification(threadId, userId);
    }

    public void setAudioDevice(String device) {
        // currentMeeting() is called again for each check and use, and each call builds a fresh
        // wrapper from the controller's status at that moment.
        if (this.currentMeeting() != null && this.currentMeeting().view != null) {
            this.currentMeeting().view.setAudioDevice(device);
        }
    }

    @NonNull
    public Set<String> getAudioDevices() {
        if (this.currentMeeting() != null && this.currentMeeting().view != null) {
            return this.currentMeeting().view.getAudioDevices();
        }
        // Returns an empty set when there is no meeting or view.
        return new HashSet<>();
    }

    @Nullable
    public String getCurrentAudioDevice() {
        if (this.currentMeeting() != null && this.currentMeeting().view != null) {
            return this.currentMeeting().view.getCurrentDevice();
        }
        return null;
    }

    /**
     * Selects the entitlement passed through joinMeeting to the call controller's joinConference.
     */
    public enum RTCEntitlementType {
        ENTITLEMENT_TYPE_INTERNAL,
        ENTITLEMENT_TYPE_OPEN
    }
}
