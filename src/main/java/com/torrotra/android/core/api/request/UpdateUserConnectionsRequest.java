/*
 * Sends a change to a user connection as a JSON POST with the connection's parameters wrapped
 * under "data". It then applies the connection the server returns to the local store: accepted
 * connections are updated, declined ones deleted, and other types left alone. The path depends on
 * the type of the connection given at construction. A pending outgoing one posts to the collection
 * path, and any other type posts to a path ending in the user id.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerRequestedConnectionConverter;
import com.torrotra.android.core.api.coreObjects.RequestedConnection;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Collections;
import java.util.Map;

public class UpdateUserConnectionsRequest extends DataRequest {

    /**
     * Kept because getApiPath reads its type and user id after construction.
     */
    private RequestedConnection mConnection;

    public UpdateUserConnectionsRequest(@NonNull RequestedConnection connection) {
        super(RequestType.UPDATE_USER_CONNECTIONS);

        mConnection = connection;
        // The body has the shape {"data": {...}}, where the inner map is the connection's
        // parameter map.
        Map<?, ?> params = ImmutableMap.of("data", mConnection.toParametersMap());
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(params)));
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawMap, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(rawMap, response);

        // The switch below uses the server's returned copy, not mConnection, so local state
        // follows the type the server reports.
        RequestedConnection connection =
            ServerRequestedConnectionConverter.convertFromJSON((Map<String, Object>) rawMap.get("data"));
        switch (connection.getConnectionType()) {
            case Accepted:
                DataServer.instance().updateConnection(connection);
                break;
            case Declined:
                DataServer.instance().deleteConnections(Collections.singletonList(connection));
                break;
            default:
                // Do nothing.
        }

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
        // For example, a connection of type Accepted with user id 42 goes to
        // "/webcontroller/userConnections/42".
        if (mConnection.getConnectionType() == RequestedConnection.Type.PendingOutgoing) {
            return "/webcontroller/userConnections";
        }

        return "/webcontroller/userConnections/" + mConnection.getUserId();
    }

}
