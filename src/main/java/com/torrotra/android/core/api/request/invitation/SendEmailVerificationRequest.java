/*
 * Asks the server to send a verification email to an address with an authenticated POST to the
 * pod's emailVerifications path. The address goes into a JSON body, and the overrides fix the
 * method, pod base endpoint, pod authentication and path.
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

public class SendEmailVerificationRequest extends DataRequest {

    public SendEmailVerificationRequest(@NonNull String emailAddress) {
        // The path and method match EmailTokenVerificationRequest, so only the request type and
        // the body key ("emailAddress" rather than "token") tell the two requests apart.
        super(RequestType.RESEND_EMAIL_VERIFICATION);

        // The body is {"data": {"emailAddress": emailAddress}}, and a null address makes
        // ImmutableMap.of throw NullPointerException.
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(ImmutableMap.of(
            "data", ImmutableMap.of("emailAddress", emailAddress)))));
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
