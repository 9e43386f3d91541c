/*
 * Checks with an authenticated GET whether an email address is verified, by appending the address
 * to the emailVerifications path. The constructor stores the email for getApiPath. processResponse
 * copies two booleans from the response's "data" object into the DataResponse.
 */
package com.torrotra.android.core.api.request.invitation;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

public class VerifyEmailStatusRequest extends DataRequest {
    /**
     * These constants are both the JSON field names read from "data" and the keys written into the
     * DataResponse, so callers read the results with the same names.
     */
    public static final String VERIFIED = "verified";
    public static final String VERIFIED_PENDING = "verificationPending";

    private String mEmail;

    public VerifyEmailStatusRequest(@NonNull String email) {
        super(RequestType.EMAIL_STATUS);
        mEmail = email;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> json, @NonNull Response response) {
        // The superclass result is extended rather than replaced, so entries it already holds stay
        // alongside the two flags.
        DataResponse dataResponse = super.processResponse(json, response);
        MapParser mapParser = new MapParser(json);
        MapParser dataParser = mapParser.getMapParserValue("data");
        dataResponse.put(VERIFIED, dataParser.getBoolValue(VERIFIED));
        dataResponse.put(VERIFIED_PENDING, dataParser.getBoolValue(VERIFIED_PENDING));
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
        return "/webcontroller/v2/users/me/emailVerifications/" + mEmail;
    }
}
