package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.converters.ServerRequestedConnectionConverter;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;

/**
 * Gets the connections of the current user, all of them or those with the given users. A null
 * user id stands for the current user, so a list of only nulls gets all of them. The connections
 * come back under {@link #REQUESTED_CONNECTIONS}.
 */
public class GetUserConnectionsRequest extends DataRequest {

    public static final String REQUESTED_CONNECTIONS = "requested_connections";

    public GetUserConnectionsRequest(@NonNull List<String> userIds) {
        super(RequestType.GET_USER_CONNECTIONS);
        List<String> otherUserIds = userIds.stream().filter(Objects::nonNull).collect(Collectors.toList());
        if (!otherUserIds.isEmpty()) {
            addParameter("userIds", StringUtils.join(otherUserIds, ","));
        }
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);
        List<RequestedConnection> connections = new ArrayList<>();
        for (Object connection : new MapParser(data).getListValue("data")) {
            if (connection instanceof Map) {
                connections.add(ServerRequestedConnectionConverter.convertFromJSON((Map<String, Object>) connection));
            }
        }
        dataResponse.put(REQUESTED_CONNECTIONS, connections);
        return dataResponse;
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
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
        return "/webcontroller/userConnections";
    }
}
