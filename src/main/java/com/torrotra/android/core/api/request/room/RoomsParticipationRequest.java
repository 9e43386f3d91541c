/*
 * Lists the rooms a user belongs to. It POSTs a form body with action "findrooms" and the userid,
 * converts each entry of the reply's "result" list, and splits the rooms by their hidden flag into
 * RESULT and HIDDEN_RESULT. It also echoes the user id back under USER_ID. Nothing is written to
 * the local store by this class.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A DataRequest that finds the rooms the given user is part of, split into visible and hidden streams.
 */
public class RoomsParticipationRequest extends DataRequest {

    // Parameters set by processResponse.
    public static final String RESULT = "result";
    /**
     * Both key lists are always present in a successful response, even when empty.
     */
    public static final String HIDDEN_RESULT = "hidden_result";
    public static final String USER_ID = "userId";
    /**
     * Echoed back under USER_ID so that the caller can tell which user a response belongs to.
     */
    private String userId;

    public RoomsParticipationRequest(@NonNull String userId) {
        super(RequestType.ROOM_PARTICIPATION);
        this.userId = userId;
        // Guava's ImmutableMap.of rejects null values, so userId must be non-null when the body is
        // built.
        Request.FormEncodedBody body = new Request.FormEncodedBody(ImmutableMap.of("action",
                "findrooms", "userid",
                userId));

        setRequestBody(body);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);

        // A missing "result" gives null, which leaves both lists empty rather than failing.
        List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("result");

        List<StreamData> resultStreams = new ArrayList<>();
        List<StreamData> hiddenStreams = new ArrayList<>();

        if (list != null) {
            // Each list keeps server order. For example, [A visible, B hidden, C visible] gives
            // RESULT [A, C] and HIDDEN_RESULT [B].
            for (Map<String, Object> map : list) {
                StreamData streamData = ServerStreamConverter.convertFromRoom(map);
                if (!streamData.hidden) {
                    resultStreams.add(streamData);
                } else {
                    hiddenStreams.add(streamData);
                }
            }
        }

        // All three keys are set even when the reply had no rooms.
        dataResponse.put(RESULT, resultStreams);
        dataResponse.put(HIDDEN_RESULT, hiddenStreams);
        dataResponse.put(USER_ID, userId);

        return dataResponse;
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @NonNull
    @Override
    public BaseEndpointType getBaseEndpointType() {
        return BaseEndpointType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/webcontroller/maestro/RoomManager";
    }
}
