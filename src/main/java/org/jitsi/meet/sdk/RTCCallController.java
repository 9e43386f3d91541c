/*
 * Drives one conference call at a time on top of a JitsiMeetView. joinConference checks the state,
 * records the conversation and creates the view, then fetches an auth token; when the token
 * arrives, the conference opens with a config bundle and the next token refresh is scheduled.
 * callStatus moves from Disconnected to Connecting to Connected to Disconnecting, then back to
 * Disconnected through reset, and most methods act only in certain of these states. The controller
 * is the view's listener, so conference and participant events flow back through it to
 * RTCMeetingsCallbacks, the connected-user list and analytics tracking. Screen-sharing sessions
 * and an app-wide hangup broadcast can also end the call.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import com.torrotra.modules.androidsupport.ContextKt;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * The view passed to setListener(this) in joinConference calls back into the on* methods below.
 * callbacks must be set before any of them fire, since they use it without a null check.
 */
public class RTCCallController implements JitsiMeetViewListener {
    /**
     * Call status
     */
    RTCMeetingStatus callStatus;
    /**
     * Session info
     */
    String callThreadId;
    /**
     * Controller-Sdk communication
     */
    RTCMeetingsCallbacks callbacks;
    /**
     * Set by joinConference and cleared by reset, which also sets Disconnected, so it is non-null
     * whenever callStatus is Connecting or Connected; openConferenceUI relies on that.
     */
    @VisibleForTesting
    RTCConversation conversation;
    /**
     * Plugin analytics
     */
    RtcAnalytics rtcAnalytics;
    /**
     * Source of meeting tokens; getMeetingToken subscribes to it on each join and on each
     * scheduled refresh.
     */
    RtcAuthenticationManager authManager;
    private RTCCurrentUserInfo currentUserInfo;
    private RTCPodInfo podInfo;
    /**
     * Looked up by thread id to add a sessionId to the config, to set the capacity-failure flag
     * and to decide whether a stop-screensharing event ends this call.
     */
    private RTCMeetingSessions screenSharingSessions;
    protected JitsiMeetView jitsiView;
    /**
     * Filled by openConferenceUI and handed to the view; updateInvitedUsers edits its participants
     * and re-emits it, and reset replaces it with an empty bundle so values do not carry into the
     * next call.
     */
    private Bundle config;
    private String roomId;
    private String conversationTitle;
    private String typeOfConversation;
    /**
     * Defaults to internal on reset; only ENTITLEMENT_TYPE_OPEN changes the meeting type chosen in
     * openConferenceUI.
     */
    private RTCMeetings.RTCEntitlementType entitlementsType;
    /**
     * Participants reported by the view, one entry per id and device type pair, kept in join
     * order; the list object is final and emptied by reset.
     */
    private final List<UserDevice> connectedUsers = new ArrayList<>();
    /**
     * Replaced by joinConference and updateInvitedUsers; reset does not clear it, but the next
     * joinConference overwrites it before openConferenceUI reads it.
     */
    private Set<RTCUserInfo> invitedUsers = new HashSet<>();
    /**
     * Last non-null meeting id seen in an analytics event, kept so later events without one still
     * report it, until reset.
     */
    private String meetingId;

    // Broadcast receiver to handle externally initiated hangup
    private BroadcastReceiver hangupBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered for this action only, so the check repeats the filter. An
            // intent with streamId leaves only that thread's call; one without it leaves the
            // current conversation. leaveMeetingWithThreadId ignores any thread that is not the
            // active call.
            if (intent.getAction().equals("mobile_rtc_hangup")) {
                String threadId = intent.getStringExtra("streamId");
                if (threadId != null) {
                    leaveMeetingWithThreadId(threadId);
                } else if (conversation != null) {
                    leaveMeetingWithThreadId(conversation.threadId);
                }

            }
        }
    };

    /**
     * reset runs before the analytics and auth fields are assigned; it touches neither of them and
     * leaves the controller Disconnected with an empty config.
     */
    public RTCCallController(@NonNull RTCCurrentUserInfo currentUserInfo,
                             @NonNull RTCPodInfo podInfo,
                             @NonNull RTCMeetingSessions screenSharingSessions,
                             @NonNull RtcAnalytics rtcAnalytics,
                             @NonNull RtcAuthenticationManager rtcAuthenticationManager) {
        this.currentUserInfo = currentUserInfo;
        this.podInfo = podInfo;
        this.screenSharingSessions = screenSharingSessions;
        reset();

        this.rtcAnalytics = rtcAnalytics;
        authManager = rtcAuthenticationManager;
    }

    @Override
    public void onConferenceWillJoin(@NonNull Map<String, Object> data) {
    }

    @Override
    public void onParticipantUpdated(@NonNull Map<String, Object> data) {

    }

    @Override
    public void onParticipantWillLeave(@NonNull Map<String, Object> data) {
    }

    /**
     * Notifies callbacks before dropping the participant, using the map's id field as the endpoint
     * id; removal matches on id and device type together.
     */
    @Override
    public void onParticipantLeft(@NonNull Map<String, Object> data) {
        String endpointId = (String)data.get("id");
        callbacks.rtcMeetingParticipantLeftNotification(callThreadId, endpointId);
        removeConnectedUser(data);
    }

    /**
     * The same map is stored in connectedUsers, so a later join with the same id and device type
     * replaces its entry in place.
     */
    @Override
    public void onParticipantJoined(@NonNull Map<String, Object> data) {
        String endpointId = (String)data.get("id");
        callbacks.rtcMeetingParticipantJoinedNotification(callThreadId, endpointId);
        addConnectedUser(data);
    }

    /**
     * The type string selects at most one callback. TOGGLE_VIDEO and TOGGLE_AUDIO read enabled as
     * a String, so a missing value, or anything except a case-insensitive "true", gives false.
     * Every event is then offered to analytics separately.
     */
    @Override
    public void onOnUserAction(@NonNull Map<String, Object> event) {
        if ("BACK_BUTTON_PRESSED".equals(event.get("type"))) {
            callbacks.rtcOnBackPressed();

        } else if ("PARTICIPANTS_BUTTON_PRESSED".equals(event.get("type"))) {
            callbacks.rtcOnParticipantsPressed();

        } else if ("TOGGLE_VIDEO".equals(event.get("type"))) {
            callbacks.rtcMeetingVideoEnabled(callThreadId, Boolean.parseBoolean((String)event.get("enabled")));

        } else if ("TOGGLE_AUDIO".equals(event.get("type"))) {
            callbacks.rtcMeetingAudioMuted(callThreadId, Boolean.parseBoolean((String)event.get("enabled")));
        }

        // valueOf throws IllegalArgumentException for a type with no matching
        // AnalyticsMeetingUserAction constant; that is only logged, and the callback above has
        // already run.
        try {
            // Track event
            RtcAnalytics.AnalyticsMeetingUserAction userAction =
                    RtcAnalytics.AnalyticsMeetingUserAction.valueOf((String) event.get("type"));
            // Only these seven actions are sent to analytics; CLICK is dropped silently and any
            // other known action is only logged at debug level.
            switch (userAction) {
                case START_MEETING:
                case JOIN:
                case LEAVE:
                case PIN_PARTICIPANT:
                case UNPIN_PARTICIPANT:
                case TOGGLE_AUDIO:
                case TOGGLE_VIDEO:
                    trackEvent(userAction, event);
                    break;

                case CLICK:
                    break;

                default:
                    Timber.d("Not tracked user action %s",
                            userAction);
                    break;
            }
        } catch (IllegalArgumentException e) {
            Timber.e(e.getMessage());
        }
    }

    @Override
    public void onConferenceJoined(@NonNull Map<String, Object> data) {
        screenSharingSessions.refresh();
    }

    @Override
    public void onConferenceLeft(@NonNull Map<String, Object> data) {
        Timber.d("onConferenceLeft");

        // Leaving starts here only if onConferenceWillLeave has not already run. That method sets
        // Disconnecting, so the left notification and UI teardown happen once even when both
        // events arrive.
        if (callStatus == RTCMeetingStatus.RtcMeetingStatusConnecting ||
                callStatus == RTCMeetingStatus.RtcMeetingStatusConnected) {
            // Calling conferenceWillLeave manually if connecting or connected.
            conferenceWillLeave();
        }
    }

    @Override
    public void onConferenceWillLeave(@NonNull Map<String, Object> data) {
        Timber.d("onConferenceWillLeave");

        conferenceWillLeave();
    }

    @Override
    public void onConferenceFailed(@NonNull Map<String, Object> eventData) {
        // Every entry of the failure payload is logged before its error string is mapped to a fail
        // reason.
        for (Map.Entry entry : eventData.entrySet()) {
            Timber.e("onConferenceFailed: %s : %s", entry.getKey(), entry.getValue());
        }

        // A missing or unrecognised error value falls back to the generic failure callback.
        String error = (String) eventData.get("error");
        conferenceFailed(error);
    }

    @Override
    public void onLoadConfigError(@NonNull Map<String, Object> eventData) {
        // "loadConfigError" matches none of the specific reason strings, so it resolves to
        // GENERIC.
        conferenceFailed("loadConfigError");
    }

    // Join conference
    public JitsiMeetView joinConference(Context context,
                                        RTCConversation conversation,
                                        RTCMeetings.RTCEntitlementType entitlementType) {

        // Only one call at a time. Any state other than Disconnected rejects the join, including
        // Disconnecting while the old view is still being torn down. The failure is posted to the
        // main looper, so it reaches callbacks after this method has returned null, and it names
        // the new conversation's thread, not the active one.
        if (callStatus != RTCMeetingStatus.RtcMeetingStatusDisconnected) {
            Timber.e("wrong call status");
            final String failedThreadId = conversation.threadId;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callbacks.rtcMeetingFailedNotification(failedThreadId);
                }
            });
            return null;
        }

        // A conversation with no invited users is rejected before any state changes; that failure
        // is likewise delivered later on the main thread.
        if (conversation.invitedUsers.size() == 0) {
            Timber.e("wrong number of invited");
            conferenceFailedAsync("wrong number of invited");
            return null;
        }

        // State is recorded before the token request, so onAuthTokenReceived sees Connecting and
        // has the conversation data openConferenceUI needs.
        this.conversation = conversation;
        callStatus = RTCMeetingStatus.RtcMeetingStatusConnecting;
        callThreadId = conversation.threadId;
        invitedUsers = conversation.invitedUsers;
        conversationTitle = conversation.title;
        typeOfConversation = conversation.type;
        entitlementsType = entitlementType;

        // The view and the hangup receiver are created together and removed together in
        // closeConferenceUI, so the receiver is registered once per view; an existing view is
        // reused as it stands.
        if (jitsiView == null) {
            jitsiView = new JitsiMeetView(context);
            jitsiView.setListener(this);

            // handle externally initiated hangup
            context = jitsiView.getContext().getApplicationContext();
            // Registered on the application context, matching the unregister call in
            // closeConferenceUI, which also goes through the view's application context.
            ContextKt.compatRegisterReceiver(
                    context,
                    hangupBroadcastReceiver,
                    new IntentFilter("mobile_rtc_hangup"));
        }

        // The token arrives asynchronously, so the view is returned while still Connecting and the
        // conference opens later.
        getMeetingToken();

        return jitsiView;
    }

    // Get Meeting Token on Sdk side
    public void getMeetingToken() {
        // Results are observed on the main thread. A token and an error both go to
        // onAuthTokenReceived, the error as null, which ends a call that is still connecting. A
        // throw while setting up the subscription is only logged, and no failure reaches callbacks
        // in that case.
        try {
            authManager
                    .getAuthenticationToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<RtcAuthenticationToken>() {
                        @Override
                        public void call(RtcAuthenticationToken rtcAuthenticationToken) {
                            onAuthTokenReceived(rtcAuthenticationToken);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Timber.e(throwable, "Failed to get a token");
                            onAuthTokenReceived(null);
                        }
                    });
        } catch (Throwable t) {
            Timber.e("Failed to get a token");
        }
    }

    /**
     * Handles both the first token of a call and each refresh, depending on callStatus. In
     * Disconnecting or Disconnected it drops the token and schedules nothing, which ends the
     * refresh chain.
     */
    public void onAuthTokenReceived(RtcAuthenticationToken token) {
        // A missing token fails the call only while it is still connecting; a failed refresh of a
        // connected call is only logged, and no further refresh is scheduled.
        if (token == null) {
            Timber.e("Failed to get a token");
            if (callStatus == RTCMeetingStatus.RtcMeetingStatusConnecting) {
                conferenceFailed(RTCFailReason.GENERIC);
                // Status moves to Disconnecting before closeConferenceUI, which still counts the
                // call as ongoing and so posts the view teardown and reset.
                callStatus = RTCMeetingStatus.RtcMeetingStatusDisconnecting;
                closeConferenceUI();
            }
            return;
        }

        // While Connecting, the token opens the conference; once Connected, the new token is
        // pushed into the running view.
        if (callStatus == RTCMeetingStatus.RtcMeetingStatusConnecting) {
            openConferenceUI(token.meetingToken);
        } else if (callStatus == RTCMeetingStatus.RtcMeetingStatusConnected) {
            jitsiView.updateMeetingToken(token.meetingToken);
        } else {
            return;
        }

        // refresh the token a minute before it expires
        long delta = (token.expires - 60L /* A minute */) * 1000L /* milliseconds */;
        // expires is treated as seconds. For example, 3600 gives (3600 - 60) * 1000 = 3,540,000
        // ms, about 59 minutes; a value of 60 or less gives zero or less, so the fetch is retried
        // after one second instead.
        if (delta <= 0) {
            delta = 1000; /* 1 second */
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The posted runnable is never removed. If the call ends before it runs, it still fetches
        // one more token, which onAuthTokenReceived then ignores because the status is no longer
        // Connecting or Connected.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMeetingToken();
            }
        }, delta);
    }

    // Open conference
    public void openConferenceUI(String meetingToken) {
        // Build join url
        String baseUrl = podInfo.getHostUrl();
        // For host H and token T the join URL is H/v2?jwt=T; the same token also goes into the
        // config under jwt.
        String joinMetingUrl = baseUrl + "/v2?jwt=" + meetingToken;

        // Set Call Info
        RTCCallUtilities.setParticipants(config, invitedUsers);
        // Set Entitlements
        RTCCallUtilities.setEntitlements(config, currentUserInfo, conversation.isVoiceDirectCall);
        // Set DisplayName
        RTCCallUtilities.setDisplayName(config, currentUserInfo.getPrintableName());
        // Set USerId
        RTCCallUtilities.setSymphonyUserId(currentUserInfo.getUserId(), config);
        // Set conversation ID
        config.putString("conversationId", callThreadId);
        // Set creator Id
        config.putString("creatorId", conversation.creatorId);
        // Set room name
        config.putString("roomName", conversationTitle);
        // Set room type
        config.putString("roomType", typeOfConversation);
        // Set pod url
        config.putString("podUrl", baseUrl);
        // Set JWT
        config.putString("jwt", meetingToken);
        // Set v2ConferenceService url
        config.putString("v2ConferenceServiceUrl",
                podInfo.getHostUrl() + "/rtc/cs");

        // Set Meeting type (open meeting or non-open meeting or voice direct call)
        boolean isVoiceDirectCall = conversation.isVoiceDirectCall;
        // A voice direct call takes precedence, even with open entitlements; otherwise an open
        // entitlement gives the open meeting type and everything else the internal one.
        boolean isOpenMeeting = (entitlementsType == RTCMeetings.RTCEntitlementType.ENTITLEMENT_TYPE_OPEN);
        String meetingType;
        if (isVoiceDirectCall) {
            meetingType = "voiceDirectCall";
        } else if (isOpenMeeting) {
            meetingType = "symphonyOpenMeeting";
        } else {
            meetingType = "symphonyInternalMeeting";
        }
        config.putString("meetingType", meetingType);

        // Set screenshare session id
        RTCMeetingSession screenShareSession = screenSharingSessions.getSession(conversation.threadId);
        // sessionId is added only when a screen-sharing session exists for this thread; otherwise
        // the key stays absent from the fresh bundle.
        if (screenShareSession != null) {
            config.putString("sessionId",
                    screenShareSession.getSessionId());
        }

        // The view receives the settings nested under a config key inside an outer bundle.
        Bundle bundle = new Bundle();
        bundle.putBundle("config", config);
        jitsiView.joinConference(joinMetingUrl, bundle);
        // Status becomes Connected as soon as the join is handed to the view, not when
        // onConferenceJoined arrives; later tokens then go through updateMeetingToken.
        callStatus = RTCMeetingStatus.RtcMeetingStatusConnected;
    }

    // Leave meeting
    public void leaveMeetingWithThreadId(@NonNull String threadId) {
        // Requests for other threads are ignored. This also drops every request while no call is
        // recorded, since equals against a null callThreadId is false.
        if (!threadId.equals(callThreadId)) {
            return;
        }

        // This only asks the view to leave; no controller state changes here.
        if (isConferenceOngoing()) {
            Timber.e("Leave meet with thredId %s current %s",
                    threadId, callThreadId);
            jitsiView.leaveConference();
        }
    }

    public void closeConferenceUI() {
        // Once reset has returned the status to Disconnected, further calls do nothing.
        if (!isConferenceOngoing()) {
            return;
        }

        if (jitsiView != null) {
            // Teardown is posted to the main thread. The inner null check makes any second
            // teardown, queued before the first one ran, do nothing.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                  @Override
                  public void run() {
                        if (jitsiView != null) {
                              Timber.e("Disposing react");
                              // The receiver is unregistered before dispose and the view reference
                              // is dropped, so the next joinConference builds a new view and
                              // registers again; reset then returns the status to Disconnected,
                              // which allows a new join.
                              jitsiView.getContext().getApplicationContext()
                                      .unregisterReceiver(hangupBroadcastReceiver);
                              jitsiView.dispose();
                              jitsiView.setListener(null);
                              jitsiView.setProximityEnabled(false);
                              jitsiView = null;
                              reset();
                        }
                  }
              }
            );
        }
    }

    /**
     * Connecting, Connected and Disconnecting all count as ongoing; only Disconnected does not.
     */
    public boolean isConferenceOngoing() {
        return callStatus != RTCMeetingStatus.RtcMeetingStatusDisconnected;
    }

    public void onStopScreensharingEvent(String threadId) {
        RTCMeetingSession leaveMeetingSession = screenSharingSessions.getSession(threadId);
        // The view leaves only if the session's own thread id matches the active call. The session
        // is removed and the ended notification sent in every case, even with no call running.
        boolean selfInPod = (leaveMeetingSession != null) && (leaveMeetingSession.getThreadId().equals(callThreadId));
        if (selfInPod) {
            if (jitsiView != null) {
                jitsiView.leaveConference();
            }
        }

        screenSharingSessions.removeSessionWithThreadId(threadId);
        callbacks.rtcMeetingEndedNotification(threadId);
    }

    public void onJoinScreensharingEventWithThreadId(String threadId, String deviceUserId) {
        String userId = currentUserInfo.getUserId();

        // Notifies only when the device user is the current user and this device is not in that
        // thread's call.
        boolean selfInPod = isConferenceOngoing() && threadId.equals(callThreadId);

        if (deviceUserId.equals(userId) && !selfInPod) {
            callbacks.rtcMeetingJoinedOnOtherDeviceNotification(threadId);
        }
    }

    public void onLeaveScreenSharing() {
        screenSharingSessions.leaveScreenSharing();
    }

    public void participantJoined(String participantId){
        callbacks.rtcMeetingJoinedNotification(callThreadId);
    }

    /**
     * Disconnecting is set first, so onConferenceLeft does not repeat this work and a late token
     * is ignored; closeConferenceUI still runs because Disconnecting counts as ongoing.
     */
    public void conferenceWillLeave() {
        callStatus = RTCMeetingStatus.RtcMeetingStatusDisconnecting;

        // The left notification is skipped when no thread has been recorded since the last reset.
        if (callThreadId != null) {
            callbacks.rtcMeetingLeftNotification(callThreadId);
        }
        onLeaveScreenSharing();
        closeConferenceUI();
    }

    /**
     * The view's error string is mapped to a reason. "atCapacity", "participantsLimitReached" and
     * "chatTooLarge" select their own callbacks; anything else, including null or
     * "loadConfigError", resolves to GENERIC and the plain failed notification.
     */
    public void conferenceFailed(String reason) {
        Timber.e("conferenceFailed  %s", reason);
        conferenceFailed(RTCFailReason.fromString(reason));
    }

    private void conferenceFailed(RTCFailReason rtcFailReason) {
        switch (rtcFailReason) {
            case AT_CAPACITY:
                // The second argument tells whether a screen-sharing session exists for this
                // thread.
                callbacks.rtcMeetingFailedAtCapacityNotification(
                        callThreadId, screenSharingSessions.getSession(callThreadId) != null);
                break;
            case CHAT_TOO_LARGE:
                callbacks.rtcMeetingFailedChatTooLargeNotification(
                        callThreadId);
                break;
            case PARTICIPANTS_LIMIT_REACHED:
                callbacks.rtcMeetingFailedParticipantsLimitReachedNotification(
                        callThreadId);
                break;
            default:
                callbacks.rtcMeetingFailedNotification(
                        callThreadId);
                break;
        }
    }

    /**
     * Posts the failure so it reaches callbacks on the main thread after the current method has
     * returned.
     */
    private void conferenceFailedAsync(String reason) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
             @Override
             public void run() {
                 conferenceFailed(reason);
             }
        });
    }

    /**
     * Ignored when no call is in progress. Otherwise the new set replaces invitedUsers, and the
     * whole config bundle is sent to the view again with its participants rewritten.
     */
    public void updateInvitedUsers(Set<RTCUserInfo> users) {
        if (isConferenceOngoing()) {
            invitedUsers = users;
            RTCCallUtilities.setParticipants(config, users);
            jitsiView.emitRCTDeviceEvent("onUpdatePropsEvent", config);
        }
    }

    public void setProximityEnabled(boolean enabled) {
        if (jitsiView != null) {
            jitsiView.setProximityEnabled(enabled);
        }
    }

    public void showNotification(boolean visible) {
        if (jitsiView != null) {
            jitsiView.showNotification(visible, callThreadId, conversationTitle);
        }
    }

    /**
     * Must only be called while a view exists, since jitsiView is used directly; the hangup is
     * requested from the view through an event.
     */
    public void hangup() {
        Bundle eventData = new Bundle();
        jitsiView.emitRCTDeviceEvent("onHangupEvent", eventData);
    }

    /**
     * Returns the per-call state to its defaults. It does not touch jitsiView, invitedUsers,
     * callbacks or the injected services, so view teardown happens separately, as in
     * closeConferenceUI.
     */
    public void reset() {
        conversation = null;
        callStatus = RTCMeetingStatus.RtcMeetingStatusDisconnected;
        callThreadId = null;
        config = new Bundle();
        roomId = null;
        conversationTitle = null;
        typeOfConversation = null;
        connectedUsers.clear();
        meetingId = null;
        entitlementsType = RTCMeetings.RTCEntitlementType.ENTITLEMENT_TYPE_INTERNAL;
    }

    /**
     * The lifecycle calls go to static JitsiMeetView methods, so they apply whether or not this
     * controller currently holds a view.
     */
    public void onHostDestroy(@NonNull Activity activity) {
        JitsiMeetView.onHostDestroy(activity);
    }

    public void onNewIntent(@NonNull Intent intent) {
        JitsiMeetView.onNewIntent(intent);
    }

    public void onHostResume(@NonNull Activity activity) {
        JitsiMeetView.onHostResume(activity);
    }

    public void onHostPause(@NonNull Activity activity) {
        // An AssertionError from the pause forward is logged and not passed on to the caller.
        try {
            JitsiMeetView.onHostPause(activity);
        } catch (AssertionError error) {
            Timber.e(error);
        }
    }

    /**
     * User compat class
     */
    public static class UserDevice {
        /**
         * Keys read from the participant map; equality and hashing use only these two values.
         */
        static final String USER_ID = "id";
        static final String DEVICE_TYPE = "deviceType";

        /**
         * Original user data coming from the view listener
         */
        private final Map userData;

        /**
         * Wraps the map the view passed in; the accessors read from it on each call.
         */
        public UserDevice(@NonNull Map data) {
            userData = data;
        }

        @Nullable
        public String getUserId() {
            return (String) userData.get(USER_ID);
        }

        @Nullable
        public String getUserDevice() {
            return (String) userData.get(DEVICE_TYPE);
        }

        /**
         * Hash and equals agree: both use id and device type, either of which may be null.
         */
        @Override
        public int hashCode() {
            return Objects.hash(getUserId(), getUserDevice());
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (other == null || getClass() != other.getClass()) {
                return false;
            }

            UserDevice userDevice = (UserDevice) other;
            return Objects.equals(getUserId(), userDevice.getUserId()) &&
                    Objects.equals(getUserDevice(), userDevice.getUserDevice());
        }
    }

    /**
     * Entries are keyed on id and device type. A new pair is appended; a repeat replaces the old
     * entry at the same index, so the order stays that of first join but the stored map becomes
     * the latest one. Example: joins of (a, phone), (b, web), (a, phone) leave two entries, with a
     * first.
     */
    public void addConnectedUser(@NonNull Map map) {
        UserDevice user = new UserDevice(map);
        if (!connectedUsers.contains(user)) {
            connectedUsers.add(user);
        } else {
            connectedUsers.set(connectedUsers.indexOf(user), user);
        }
    }

    /**
     * Removes the first entry with the same id and device type; a pair that is not in the list is
     * ignored.
     */
    public void removeConnectedUser(@NonNull Map user) {
        connectedUsers.remove(new UserDevice(user));
    }

    @NonNull
    public List<Map> getConnectedUsers() {
        // Returns a new list of the stored maps in join order, so changing the list does not
        // change connectedUsers.
        List<Map> users = new ArrayList<>();
        for (UserDevice device: connectedUsers) {
            users.add(device.userData);
        }
        return users;
    }

    @NonNull
    public Set<String> getConnectedUserIds() {
        // Ids are deduplicated: one user on two device types yields a single id, and an entry
        // without an id adds null.
        Set<String> userIds = new HashSet<>();
        for (UserDevice device: connectedUsers) {
            userIds.add(device.getUserId());
        }
        return userIds;
    }

    /*
     * Track events
     */
    private void trackEvent(@NonNull final RtcAnalytics.AnalyticsMeetingUserAction userAction,
                             @NonNull Map eventData) {

        // Without an analytics sink nothing is tracked.
        if (rtcAnalytics == null) {
            return;
        }

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Properties are built inside the posted runnable, so they reflect callThreadId,
        // conversation and meetingId at the moment it runs, not when the event arrived.
        mainHandler.post(new Runnable() {
             @Override
             public void run() {
                 rtcAnalytics.trackMeetingEvent(
                         "MEETING_USER_ACTION",
                         getPropertiesForUserActionEvent(userAction, eventData));
             }
         });
    }

    @NonNull
    public Map getPropertiesForUserActionEvent(@NonNull RtcAnalytics.AnalyticsMeetingUserAction userAction,
                                                        @NonNull Map eventData) {
        // Starts from the default set so every key is present, then overwrites the action and
        // whatever fields this action carries.
        Map<String, Object> properties =
                getDefaultPropertiesForTrackingEvent("MEETING_USER_ACTION");

        properties.put(RtcAnalytics.AnalyticsProperty.USER_ACTION.getValue(), userAction.getValue());

        // Check if received an meeting id from event
        if (eventData.containsKey(RtcAnalytics.AnalyticsProperty.MEEGING_ID.getValue())
                && eventData.get(RtcAnalytics.AnalyticsProperty.MEEGING_ID.getValue()) != null) {
            // The meeting id is remembered on the controller, so later events without one report
            // the last value seen.
            meetingId = (String) eventData.get(RtcAnalytics.AnalyticsProperty.MEEGING_ID.getValue());
        }

        // Overwrites the null meeting id placed there by the defaults.
        properties.put(RtcAnalytics.AnalyticsProperty.MEEGING_ID.getValue(), meetingId);

        // Handle meeting controls events
        switch (userAction) {
            // The invited count is null when no conversation is recorded.
            case START_MEETING:
                // Get number of invites from the current conversation
                properties.put(RtcAnalytics.AnalyticsProperty.INVITED_PARTICIPANTS_COUNT.getValue(),
                        conversation != null ? conversation.invitedUsers.size() : null);
                break;
            case LEAVE:
            case CONFIRM_END_MEETING:
                // Get meeting duration from event data
                properties.put(RtcAnalytics.AnalyticsProperty.DURATION.getValue(),
                        eventData.containsKey(RtcAnalytics.AnalyticsProperty.DURATION.getValue()) ?
                                eventData.get(RtcAnalytics.AnalyticsProperty.DURATION.getValue()) : null);
                break;
            case TOGGLE_AUDIO:
                // Setting user action based on the enabled flag of the event data
                if (Boolean.parseBoolean((String)eventData.get("enabled"))) {
                    properties.put(RtcAnalytics.AnalyticsProperty.USER_ACTION.getValue(),
                            RtcAnalytics.AnalyticsMeetingUserAction.TURN_AUDIO_OFF.getValue());
                } else {
                    properties.put(RtcAnalytics.AnalyticsProperty.USER_ACTION.getValue(),
                            RtcAnalytics.AnalyticsMeetingUserAction.TURN_AUDIO_ON.getValue());
                }
                break;
            case TOGGLE_VIDEO:
                if (Boolean.parseBoolean((String)eventData.get("enabled"))) {
                    properties.put(RtcAnalytics.AnalyticsProperty.USER_ACTION.getValue(),
                            RtcAnalytics.AnalyticsMeetingUserAction.TURN_VIDEO_ON.getValue());
                } else {
                    properties.put(RtcAnalytics.AnalyticsProperty.USER_ACTION.getValue(),
                            RtcAnalytics.AnalyticsMeetingUserAction.TURN_VIDEO_OFF.getValue());
                }
                break;
            case JOIN:
            case DISMISS_END_MEETING:
            case HIDE_SETTINGS_PANEL:
                // Get meeting source event
                properties.put(RtcAnalytics.AnalyticsProperty.SOURCE.getValue(),
                        eventData.containsKey(RtcAnalytics.AnalyticsProperty.SOURCE.getValue()) ?
                                eventData.get(RtcAnalytics.AnalyticsProperty.SOURCE.getValue()) : null);
                break;
            case EXPAND_MEDIA_SELECTOR:
                properties.put(RtcAnalytics.AnalyticsProperty.TYPE.getValue(), null);
                break;
            case SELECT_DEVICE:
                properties.put(RtcAnalytics.AnalyticsProperty.TYPE.getValue(), null);
                properties.put(RtcAnalytics.AnalyticsProperty.SELECTED.getValue(), null);
                break;
            case START_SCREENSHARE:
                // Get screen share source type
                properties.put(RtcAnalytics.AnalyticsProperty.SCREEN_SHARE_TYPE.getValue(),
                        eventData.containsKey(RtcAnalytics.AnalyticsProperty.SCREEN_SHARE_TYPE.getValue()) ?
                                eventData.get(RtcAnalytics.AnalyticsProperty.SCREEN_SHARE_TYPE.getValue()) : null);
                break;
            // Other actions keep only the defaults, the action and the meeting id.
            default:
                break;
        }

        // Logs the final action value, after any override from the switch.
        Timber.d("Tracking user action: %s",
                properties.get(RtcAnalytics.AnalyticsProperty.USER_ACTION.getValue()));

        return properties;
    }

    @NonNull
    public Map<String, Object> getDefaultPropertiesForTrackingEvent(@NonNull String eventName) {
        // Only MEETING_USER_ACTION has defaults. Other names get an immutable empty map, so a
        // caller that adds entries, as getPropertiesForUserActionEvent does, must pass
        // MEETING_USER_ACTION.
        switch (eventName) {
            case "MEETING_USER_ACTION":
                return collectUserActionProperties();
            default:
                return Collections.emptyMap();
        }
    }

    @NonNull
    private Map<String, Object> collectUserActionProperties() {
        // A fresh mutable map is built on each call; keys the event may fill later start as null,
        // so the key set is the same for every event.
        Map<String, Object> properties = new HashMap<>();
        properties.put(RtcAnalytics.AnalyticsProperty.STREAM_ID.getValue(), callThreadId);
        // This property is collected from the Analytics Event after user action is triggered
        // set value to null as not passed in with default properties
        properties.put(RtcAnalytics.AnalyticsProperty.MEEGING_ID.getValue(), null);
        properties.put(RtcAnalytics.AnalyticsProperty.PLUGIN_VERSION.getValue(), null);
        properties.put(RtcAnalytics.AnalyticsProperty.PLUGIN_TYPE.getValue(), "NONE");
        properties.put(RtcAnalytics.AnalyticsProperty.STREAM_TYPE.getValue(),
                conversation != null ? streamTypeToAnalyticsProperty(conversation.type) : null);
        // This property is collected from the Analytics Event after user action is triggered
        // set value to null as not passed in with default properties
        properties.put(RtcAnalytics.AnalyticsProperty.DURATION.getValue(), null);
        // This property is collected from the Analytics Event after user action is triggered
        // set value to null as not passed in with default properties
        properties.put(RtcAnalytics.AnalyticsProperty.SCREEN_SHARE_TYPE.getValue(), null);
        properties.put(RtcAnalytics.AnalyticsProperty.RATING.getValue(), null);
        properties.put(RtcAnalytics.AnalyticsProperty.TRIGGER.getValue(), "CLICK");
        properties.put(RtcAnalytics.AnalyticsProperty.TYPE.getValue(), null);
        properties.put(RtcAnalytics.AnalyticsProperty.SELECTED.getValue(), null);
        properties.put(RtcAnalytics.AnalyticsProperty.IS_XPOD.getValue(), false);
        // False when no conversation is recorded.
        properties.put(RtcAnalytics.AnalyticsProperty.IS_SCHEDULED_MEETING_ROOM.getValue(),
                conversation != null && conversation.isScheduledMeeting);
        //This property is collected from the Analytics Event after user action is triggered
        // set value to null as not passed in with default properties
        properties.put(RtcAnalytics.AnalyticsProperty.SOURCE.getValue(), null);

        return properties;
    }

    @NonNull
    public String streamTypeToAnalyticsProperty(String type) {
        // Exact, case-sensitive match: only "Room" maps to CHATROOM; any other value, including
        // null, counts as INSTANT_CHAT.
        if ("Room".equals(type)) {
            return "CHATROOM";
        } else {
            return "INSTANT_CHAT";
        }
    }

    /**
     * Returns the active call's thread id, or null when none is recorded; this is not the
     * analytics meetingId.
     */
    public String getCurrentMeetingId() {
        return callThreadId;
    }

    public String getMeetingTitle() {
        return conversationTitle;
    }

    /**
     * reset sets Disconnected, joinConference sets Connecting, openConferenceUI sets Connected,
     * and conferenceWillLeave or a failed first token sets Disconnecting.
     */
    public enum RTCMeetingStatus {
        RtcMeetingStatusDisconnected, RtcMeetingStatusConnecting,
        RtcMeetingStatusConnected, RtcMeetingStatusDisconnecting
    }

    /**
     * Each constant carries the error string it is matched against in fromString.
     */
    public enum RTCFailReason {
        AT_CAPACITY("atCapacity"),
        PARTICIPANTS_LIMIT_REACHED("participantsLimitReached"),
        CHAT_TOO_LARGE("chatTooLarge"),
        GENERIC("generic");

        /**
         * Returns the first constant whose string equals reason; any unmatched value, including
         * null, yields GENERIC.
         */
        public static RTCFailReason fromString(@Nullable String reason) {
            for (RTCFailReason rtcFailReason: RTCFailReason.values()) {
                if (Objects.equals(rtcFailReason.reason, reason)) {
                    return rtcFailReason;
                }
            }
            RTCFailReason rtcFailReason = GENERIC;
            rtcFailReason.reason = reason;
            return rtcFailReason;
        }

        private String reason;

        RTCFailReason(@Nullable String reason) {
            this.reason = reason;
        }
    }
}
