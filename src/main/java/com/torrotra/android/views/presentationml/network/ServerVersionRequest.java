/*
 * Describes an authenticated GET against the pod's health-check version path and adds the raw
 * version field from the response to the parsed DataResponse. The base DataRequest is built with
 * the SERVER_VERSION request type. The overrides supply the method, endpoint, authentication and
 * path.
 */
package com.torrotra.android.views.presentationml.network;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

public class ServerVersionRequest extends DataRequest {

    /**
     * Key read from the unparsed response and written under the same name into the DataResponse.
     */
    public static final String VERSION = "version";

    public ServerVersionRequest() {
        super(RequestType.SERVER_VERSION);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> responseDataBeforeParsing, @NonNull Response response) {
        // Runs the base parsing first, then copies the version entry across. If the response has
        // no version key, Map.get returns null and that null is what gets put.
        DataResponse dataResponse = super.processResponse(responseDataBeforeParsing, response);
        dataResponse.put(VERSION, responseDataBeforeParsing.get(VERSION));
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
        return "/webcontroller/HealthCheck/version";
    }
}
