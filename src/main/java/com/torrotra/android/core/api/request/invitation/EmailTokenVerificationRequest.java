/*
 * Sends an email verification token as an authenticated POST to the pod's users/me
 * emailVerifications path. The constructor serialises the token into a JSON body. The overrides
 * give the HTTP method, base endpoint, authentication and path that the DataRequest machinery uses
 * to send it.
 */
package com.torrotra.android.core.api.request.invitation;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.network.http.Request;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

public class EmailTokenVerificationRequest extends DataRequest {

    public EmailTokenVerificationRequest(@NonNull String token) {
        super(RequestType.EMAIL_VERIFICATION);

        // The body is {"data": {"token": token}}. ImmutableMap.of rejects null values, so a null
        // token throws NullPointerException here, before any request exists.
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(ImmutableMap.of(
            "data", ImmutableMap.of("token", token)))));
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
        return "/webcontroller/v2/users/me/emailVerifications";
    }
}
