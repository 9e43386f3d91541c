/*
 * Tracks the meetings currently running in the user's conversations, keyed by the conferenceId
 * that the data server returns. Requests go out through RTCDataServer under one observer id, and
 * the answers come back through executeCommand. An active-sessions answer rebuilds the whole map,
 * while a per-thread answer only adds entries. After a full rebuild, the per-thread ids fetched
 * since the last rebuild are requested again so they return to the map. A single
 * ScreenSharingSessionObserver is told after each successful update and on participant joins and
 * leaves. Refreshes do nothing until handleLogin's first request has come back successfully.
 */
package org.jitsi.meet.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class RTCMeetingSessions implements RTCDataObserving {
    static final String RTC_SESSIONS_OBSERVER_ID = "jitsiActiveSessions";
    RTCCurrentUserInfo currentUserInfo;
    /**
     * Set only after a successful active-sessions response and cleared by reset; while false,
     * refresh and refreshThreadId return without sending anything.
     */
    boolean handleLoginCompleted;
    RTCDataServer dataServer;
    ScreenSharingSessionObserver mObserver;
    /**
     * True from the moment an active-sessions request is sent until its response, successful or
     * not, reaches executeCommand; retrieveSessions drops any call made while it is set, so at
     * most one such request is in flight.
     */
    private boolean mIsUpdatingSessions;
    /**
     * Maps each conferenceId to the session built from the server item for it.
     */
    private Map<String, RTCMeetingSession> mSessions = new HashMap<>();
    /**
     * Holds the sessions learned through per-thread requests, so that updatePreJoinSessions can
     * fetch them again after the next full rebuild wipes mSessions.
     */
    private Map<String, RTCMeetingSession> preJoinedSessionIds = new HashMap<>();

    public RTCMeetingSessions(RTCDataServer dataServer,
                              RTCCurrentUserInfo currentUserInfo,
                              RTCPodInfo podInfo) {
        this.dataServer = dataServer;
        this.currentUserInfo = currentUserInfo;
        // The same id is passed with every request below, which is how the data server routes the
        // responses back to executeCommand.
        this.dataServer.addObserver(this, RTC_SESSIONS_OBSERVER_ID);
    }

    public void refresh() {
        if (!handleLoginCompleted) {
            return;
        }

        retrieveSessions();
    }

    public void refreshThreadId(String threadId) {
        if (!handleLoginCompleted) {
            return;
        }
        // The answer arrives in receivedConferenceForStreamIds, which adds the sessions to
        // mSessions without clearing the others.
        sendRequest(RTCDataRequestCommand.CS_PRE_JOIN_SESSION, new String[]{threadId});

    }

    public void removeSessionWithThreadId(String threadId) {
        if (mSessions.containsKey(threadId)) {
            mSessions.remove(threadId);
        }
    }

    public void leaveScreenSharing() {
        refresh();
    }

    public RTCMeetingSession getSession(@Nullable String threadId) {
        return mSessions.get(threadId);
    }

    /**
     * Returns HashMap's live key view, so callers see later puts and clears, until reset swaps in
     * a new map and leaves the old view stale.
     */
    public Set<String> getThreadIdsWithOngoingMeetings() {
        return mSessions.keySet();
    }

    public void handleLogin() {
        // Unlike refresh, this ignores handleLoginCompleted, which lets the first request go out
        // and later set that flag.
        retrieveSessions();
    }

    public void handleLogout() {
        reset();
    }

    @Override
    public void executeCommand(RTCDataRequestCommand command, RTCDataResponse data) {
        switch (command) {
            case CS_ACTIVE_SESSIONS:
                receivedConferences(data);
                // The flag is cleared even for an error response, so a failed fetch does not block
                // later refreshes.
                mIsUpdatingSessions = false;
                break;
            case CS_PRE_JOIN_SESSION:
                receivedConferenceForStreamIds(data);
                break;
            default:
                break;
        }
    }

    private void receivedSessions(RTCDataResponse data) {
        mSessions.clear();

        if (!data.isError()) {
            ArrayList<Map> items = (ArrayList<Map>) data.get("activeSessions");
            if (items != null) {
                for (Map item : items) {
                    String sessionId = String.valueOf(item.get("streamId"));
                    addSession(sessionId, item);
                }
            }
        }

        notifyObservers();
        handleLoginCompleted = true;
        updatePreJoinSessions();
    }

    /**
     * Sends one per-thread request for every id remembered since the last rebuild and then forgets
     * them. Any that are still live come back through receivedConferenceForStreamIds and are
     * remembered again.
     */
    private void updatePreJoinSessions() {
        if (preJoinedSessionIds.size() > 0) {
            String[] ids = new String[preJoinedSessionIds.keySet().size()];
            preJoinedSessionIds.keySet().toArray(ids);
            sendRequest(RTCDataRequestCommand.CS_PRE_JOIN_SESSION, ids);
            preJoinedSessionIds.clear();
        }
    }

    private void retrieveSessions() {
        // If the user cannot take part in meetings, this returns before setting the flag, so a
        // later call can still try.
        if (mIsUpdatingSessions || !currentUserInfo.canParticipateInMeetings()) {
            return;
        }
        mIsUpdatingSessions = true;
        sendRequest(RTCDataRequestCommand.CS_ACTIVE_SESSIONS);
    }

    private void sendRequest(RTCDataRequestCommand requestCommand) {
        if (!currentUserInfo.canParticipateInMeetings()) {
            return;
        }

        switch (requestCommand) {
            case CS_ACTIVE_SESSIONS:
                dataServer.csSessionsRequest(currentUserInfo.getUserId(), RTC_SESSIONS_OBSERVER_ID);
                break;
            default:
                // not interest
                break;
        }
    }

    private void sendRequest(RTCDataRequestCommand requestCommand, String[] sessionList) {
        if (!currentUserInfo.canParticipateInMeetings()) {
            return;
        }

        switch (requestCommand) {
            case CS_PRE_JOIN_SESSION:
                dataServer.csSessionsForStreamIdsRequest(currentUserInfo.getUserId(), sessionList, RTC_SESSIONS_OBSERVER_ID);
                break;
            default:
                // not interest
                break;
        }
    }

    private void reset() {
        handleLoginCompleted = false;
        // Replaces the map rather than clearing it, so key sets handed out earlier keep the old
        // entries. mIsUpdatingSessions is left as it is.
        mSessions = new HashMap<>();
    }

    private void receivedConferences(RTCDataResponse data) {
        if (!data.isError()) {
            List<Map> items = (List<Map>) data.get("meet_sessions");
            // The clear happens only on success, so an error response keeps the previous sessions
            // visible.
            mSessions.clear();
            for (Map item : items != null ? items : new ArrayList<Map>()) {
                // If an item has no conferenceId, String.valueOf turns the null into the key
                // "null".
                String conferenceId = String.valueOf(item.get("conferenceId"));
                addSession(conferenceId, item);
            }

            notifyObservers();
            handleLoginCompleted = true;
            // Only after the map has been rebuilt are the remembered per-thread sessions requested
            // again, because the clear above just removed them.
            updatePreJoinSessions();
        }
    }

    private void receivedConferenceForStreamIds(@NonNull RTCDataResponse data) {

        if (!data.isError()) {
            List<Map> items = (List<Map>) data.get("meet_sessions");
            for (Map item : items != null ? items : new ArrayList<Map>()) {
                String conferenceId = String.valueOf(item.get("conferenceId"));
                addSession(conferenceId, item);
                RTCMeetingSession meetingSession = new RTCMeetingSession(item);
                // Builds a second RTCMeetingSession from the same item, one for mSessions and one
                // for the re-request list. The two are separate objects, so participant counts
                // changed on one don't reach the other.
                preJoinedSessionIds.put(String.valueOf(item.get("conferenceId")), meetingSession);
            }

            notifyObservers();
        }
    }

    public int getNumberOfSessions() {
        return mSessions.size();
    }

    private void addSession(String correctedSession, Map item) {
        RTCMeetingSession meeting = new RTCMeetingSession(item);
        // A later item with the same key replaces the earlier one.
        mSessions.put(correctedSession, meeting);
        Timber.d("session added: %s", correctedSession);
    }

    private void notifyObservers() {
        if (mObserver != null) {
            mObserver.rtcScreenSharingSessionNotification();
        }
    }

    public void addUserToSession(@Nullable String threadId, @Nullable String userId) {
        // The participant count changes only for a known session, but the observer below is told
        // in either case, so it also hears about threads this map does not hold.
        if (mSessions.containsKey(threadId)) {
            RTCMeetingSession session = mSessions.get(threadId);
            if (session != null) {
                session.addParticipant();
            }
        }

        if (mObserver != null) {
            mObserver.rtcParticipantAddedNotification(threadId, userId);
        }
    }

    public void removeUserFromSession(@Nullable String threadId, @Nullable String userId) {
        if (mSessions.containsKey(threadId)) {
            RTCMeetingSession session = mSessions.get(threadId);
            if (session != null) {
                session.removeParticipant();
            }
        }

        if (mObserver != null) {
            mObserver.rtcParticipantRemovedNotification(threadId, userId);
        }
    }

    /**
     * Only one observer is kept, and adding another replaces it; removeObserver clears it only if
     * it is passed that same instance.
     */
    public void addObserver(ScreenSharingSessionObserver observer) {
        mObserver = observer;
    }

    public void removeObserver(ScreenSharingSessionObserver observer) {
        if (mObserver == observer) {
            mObserver = null;
        }
    }

    public interface ScreenSharingSessionObserver {
        // session
        void rtcScreenSharingSessionNotification();

        void rtcScreenSharingLeave();

        void rtcParticipantAddedNotification(@Nullable String threadId, @Nullable String userId);

        void rtcParticipantRemovedNotification(@Nullable String threadId, @Nullable String userId);
    }
}
