/*
 * Asks to join a room by POSTing the JSON {"data":{"streamId":...}} to the room requests path. No
 * response handler is overridden, so the base DataRequest processes the reply and nothing local
 * changes in this class.
 */
package com.torrotra.android.core.api.request.room;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.Map;

public class JoinRoomRequest extends DataRequest {
    public JoinRoomRequest(@NonNull String streamId) {
        super(RequestType.JOIN_ROOM);
        // The stream id sits in a one-entry map, which is then wrapped under the "data" key of the
        // outer JSON object.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("streamId", streamId);
        String data = JsonConverter.convertMapToJson(ImmutableMap.of("data", dataMap));
        setRequestBody(new Request.JsonBody(data));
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
        return "/webcontroller/roomRequests";
    }
}
