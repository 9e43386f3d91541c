/*
 * Asks the login checkauth path how a user should authenticate, sending type=user and an optional
 * email. Only error responses get extra handling here. processErrorResponse copies redirectUrl and
 * authenticationType when they are present, and sets ssoDisabledForMobile, defaulting it to false.
 * Successful responses go through the parent's handling alone.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

/**
 * Determines authentication method for Symphony.
 *
 */
public class SymphonyCheckAuthRequest extends DataRequest {

    /**
     * These public keys match the response JSON field names, and values are stored in the
     * DataResponse under the same keys.
     */
    public static final String ARG_AUTH_TYPE = "authenticationType";
    public static final String ARG_REDIRECT_URL = "redirectUrl";
    public static final String ARG_SSO_DISABLED_FOR_MOBILE = "ssoDisabledForMobile";

    private static final String ARG_API_PATH = "/login/checkauth";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_TYPE_VALUE = "user";
    private static final String PARAM_USER_EMAIL = "userEmail";

    public SymphonyCheckAuthRequest(@Nullable String email) {
        super(RequestType.SYMPHONY_CHECK_AUTH);

        addParameter(PARAM_TYPE, PARAM_TYPE_VALUE);
        // When the email is null, only the type parameter is sent.
        if (email != null) {
            addParameter(PARAM_USER_EMAIL, email);
        }
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> rawMap,
        @Nullable Response response) {

        DataResponse dataResponse = super.processErrorResponse(rawMap, response);

        // With a null raw map, only the parent's entries are returned, so ssoDisabledForMobile is
        // absent in that case.
        if (rawMap != null) {
            Object redirectUrl = rawMap.get(ARG_REDIRECT_URL);
            Object authType = rawMap.get(ARG_AUTH_TYPE);
            Object ssoDisabled = rawMap.get(ARG_SSO_DISABLED_FOR_MOBILE);
            if (redirectUrl != null) {
                dataResponse.put(ARG_REDIRECT_URL, redirectUrl);
            }
            if (authType != null) {
                dataResponse.put(ARG_AUTH_TYPE, authType);
            }

            // The value is the raw JSON value when present, whatever its type, and Boolean false
            // otherwise.
            dataResponse.put(ARG_SSO_DISABLED_FOR_MOBILE, ssoDisabled != null ? ssoDisabled : false);
        }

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
        return ARG_API_PATH;
    }
}
