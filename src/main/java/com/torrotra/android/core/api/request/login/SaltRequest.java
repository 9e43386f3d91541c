/*
 * Fetches the password salt for an account by POSTing either a username or an email as a form
 * field to the pod's salt path. processResponse accepts the reply only when it has a non-empty
 * "salt", and then copies the salt, userName and status into the DataResponse under the public
 * constants. Otherwise it marks the response as an error and sets UNEXPECTED_RESPONSE_ERROR_KEY to
 * true.
 */
package com.torrotra.android.core.api.request.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SaltRequest extends DataRequest {

    public static final String SALT_KEY = "salt";
    public static final String USERNAME = "userName";
    public static final String STATUS = "status";

    public static final String UNEXPECTED_RESPONSE_ERROR_KEY = "unexpected_response";

    public SaltRequest(@Nullable String userEmailOrUsername, boolean isUserName) {
        super(RequestType.SALT);

        // isUserName picks the form field name: true sends "userName" and false sends "userEmail".
        String fieldName = isUserName ? USERNAME : "userEmail";

        // ImmutableMap.of rejects null values, so a null userEmailOrUsername throws
        // NullPointerException here.
        setRequestBody(new Request.FormEncodedBody(ImmutableMap.of(fieldName, userEmailOrUsername)));
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> json, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(json, response);

        // These are unchecked casts: any of the three fields present with a non-string value
        // throws ClassCastException before the salt check runs.
        String salt = (String) json.get(SALT_KEY);
        String userName = (String) json.get(USERNAME);
        String status = (String) json.get(STATUS);
        if (StringUtils.isNotEmpty(salt)) {
            dataResponse.put(SALT_KEY, salt);
            dataResponse.put(USERNAME, userName);
            dataResponse.put(STATUS, status);
        } else {
            // if no salt, we treat this as a NOT expected response
            dataResponse.put(UNEXPECTED_RESPONSE_ERROR_KEY, true);
            // The error flag is set even though the HTTP call itself succeeded, so callers that
            // check the error state treat a missing or empty salt as a failure. userName and
            // status are not copied in this case.
            dataResponse.setIsError(true);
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
        return "/login/salt";
    }
}
