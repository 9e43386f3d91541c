/*
 * Wraps a raw session map and reads its fields under alternate key names, expecting string values.
 * It also keeps its own joined-user counter. The counter is seeded from the size of the
 * joinedUsers list, then moved by addParticipant and removeParticipant without touching the map.
 */
package org.jitsi.meet.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Map;

public class RTCMeetingSession {

    private static final String STREAM_ID = "streamId";
    private static final String CONFERENCE_ID = "conferenceId";

    private static final String INITIATIOR_ID = "initiatorId";
    private static final String INITIATIOR = "initiator";

    private static final String CONFERENCE_SESSION_ID = "conferenceSessionId";

    private static final String JOINED_USERS = "joinedUsers";

    static final String kScreenSharingSessionIsJoinedKey = "isJoined";

    private Map mData;
    private int mNumberOfJoinedUsers;

    public RTCMeetingSession(@NonNull Map data) {
        this.mData = data;
        this.mNumberOfJoinedUsers = getNumberOfParticipants();
    }

    @Nullable
    public String getThreadId() {
        // streamId wins over conferenceId when both keys exist.
        if (mData.containsKey(STREAM_ID)) {
            return (String) mData.get(STREAM_ID);
        } else if (mData.containsKey(CONFERENCE_ID)) {
            return (String) mData.get(CONFERENCE_ID);
        } else {
            return null;
        }
    }

    @Nullable
    public String getSessionId() {
        if (mData.containsKey(CONFERENCE_SESSION_ID)) {
            return (String) mData.get(CONFERENCE_SESSION_ID);
        } else {
            return null;
        }
    }

    @Nullable
    public String getInitiatorId() {
        // initiatorId wins over initiator when both exist.
        if (mData.containsKey(INITIATIOR_ID)) {
            return (String) mData.get(INITIATIOR_ID);
        } else if (mData.containsKey(INITIATIOR)) {
            return (String) mData.get(INITIATIOR);
        } else {
            return null;
        }
    }

    public boolean isJoined() {
        if (mData.containsKey(kScreenSharingSessionIsJoinedKey)) {
            // The value must be a String; Boolean.valueOf returns true only for "true" in any
            // letter case, so "yes" gives false.
            return Boolean.valueOf((String) mData.get(kScreenSharingSessionIsJoinedKey));
        } else {
            return false;
        }
    }

    public int getNumberOfParticipants() {
        if (!mData.containsKey(JOINED_USERS) || mData.get(JOINED_USERS) == null) {
            return 0;
        }
        // The value must be an ArrayList; a missing key or null value counts as 0.
        ArrayList participants = (ArrayList) mData.get(JOINED_USERS);
        return participants.size();
    }

    public void addParticipant() {
        mNumberOfJoinedUsers++;
    }

    public void removeParticipant() {
        mNumberOfJoinedUsers--;
    }

    @NonNull
    public Map getData() {
        // Returns the same map given to the constructor, so changes made through it are shared.
        return mData;
    }

    public int getNumberOfJoinedUsers() {
        // Example: a joinedUsers list of size 3, then two addParticipant calls and one
        // removeParticipant, gives 4 here while getNumberOfParticipants still returns 3.
        return mNumberOfJoinedUsers;
    }
}
