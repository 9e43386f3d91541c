/*
 * Builds a JWT-authenticated GET that lists a user's active meet sessions and reshapes the reply's
 * conferences array into plain maps. The constructors set the userId parameter and, only when
 * given, a conferenceId. The overrides below supply the method, path, endpoint and authentication.
 * processResponse starts from the DataResponse the base class builds and adds one list of
 * per-session maps.
 */
package com.torrotra.android.core.api.request.rtc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Meet Session Request
 * Retrieve a list of active meet session information for the specified user
 */

public class MeetSessionsRequest extends DataRequest {
    private static final String CS_USER_ID = "userId";
    private static final String CS_CONFERENCE_ID = "conferenceId";
    public static final String MEET_SESSIONS = "meet_sessions";

    public MeetSessionsRequest(@NonNull String userId) {
        // Passing null here means only userId is sent, because the two-argument constructor skips
        // a null conferenceId.
        this(userId, null);
    }

    public MeetSessionsRequest(@NonNull String userId, @Nullable String conferenceId) {
        super(RequestType.MEET_SESSIONS);

        addParameter(CS_USER_ID, userId);
        // The conference filter is optional, so the parameter is added only when a value is given;
        // with none, the request covers all of the user's sessions.
        if (conferenceId != null) addParameter(CS_CONFERENCE_ID, conferenceId);
    }

    @Override
    @NonNull
    public DataResponse processResponse(@NonNull Map<String, Object> response, @NonNull Response rawResponse) {
        final DataResponse result = super.processResponse(response, rawResponse);
        // The reply's list sits under "conferences". Each element is read through its own
        // MapParser, so each session becomes one map, in order.
        ListParser meetSessions = new MapParser(response).getListParser("conferences");
        List<Map<String, Object>> meetSessionsList = new ArrayList<>();
        for (int i = 0; i < meetSessions.size(); i++) {
            MapParser meetSession = meetSessions.getMapParser(i);
            Map<String, Object> sessionInfo = new HashMap<>();
            // Four keys are put for every session, whatever the parser returns for them. For
            // example, two conferences in the reply give a list of two maps, each holding
            // initiator, conferenceId, joinedUsers and conferenceSessionId.
            sessionInfo.put("initiator", meetSession.getStringValue("initiator"));
            sessionInfo.put("conferenceId", meetSession.getStringValue("conferenceId"));
            sessionInfo.put("joinedUsers", meetSession.getListValue("joinedUsers"));
            sessionInfo.put("conferenceSessionId", meetSession.getStringValue("conferenceSessionId"));
            String isJoined = meetSession.getStringValue("isJoined");
            // isJoined is only stored when non-null, so a map may lack that key entirely; readers
            // must treat absence as "not reported".
            if (isJoined != null) sessionInfo.put("isJoined", isJoined);
            meetSessionsList.add(sessionInfo);
        }
        // This literal is the same string as MEET_SESSIONS, which is the key callers use to read
        // the list back.
        result.put("meet_sessions", meetSessionsList);
        return result;
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/rtc/cs/rtc/v1/conferences";
    }

    @NonNull
    @Override
    public BaseEndpointType getBaseEndpointType() {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.JsonWebToken.INSTANCE;
    }
}
