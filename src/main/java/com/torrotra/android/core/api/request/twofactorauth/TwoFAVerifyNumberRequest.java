/*
 * Submits the code that verifies a two-factor phone number. The number goes in the URL path and
 * the body carries only {"data":{"code":code}}. Success replies are left to the base class.
 * processErrorResponse adds the first error's id and message, plus the reply's top-level type when
 * it is non-empty.
 */
package com.torrotra.android.core.api.request.twofactorauth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * API request related to Symphony two-factor authentication.
 */
public class TwoFAVerifyNumberRequest extends DataRequest {
    /**
     * Kept solely to build the path, since the body never includes the number.
     */
    private String mPhoneNumber;

    public TwoFAVerifyNumberRequest(@Nullable String phoneNumber, @NonNull String code) {
        super(RequestType.VERIFY_TWO_FA);
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(
                ImmutableMap.of("data", ImmutableMap.of("code", code)))));
        // Set after the body, but only read later when getApiPath builds the URL.
        mPhoneNumber = phoneNumber;
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> response, @Nullable Response rawResponse) {
        DataResponse dataResponse = super.processErrorResponse(response, rawResponse);
        if (response != null) {
            // Same extraction as in TwoFAAddNumberRequest. The list is cast unchecked, and only
            // the first error's id and message are copied.
            List<Map<String, Object>> errors = (List<Map<String, Object>>) response.get("errors");
            if (CollectionUtils.isNotEmpty(errors)) {
                Map<String, Object> error = errors.get(0);
                dataResponse.put("error_id", error.get("id"));
                dataResponse.put("error_message", error.get("message"));
            }
            // StringUtils.isEmpty is true for both null and "", so type is added only when it has
            // content.
            String type = (String) response.get("type");
            if (!StringUtils.isEmpty(type)) {
                dataResponse.put("type", type);
            }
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
    public String getApiPath() {
        // The number is appended as-is, without the IdUtils.encodeRemoteId step that
        // MeetingLinkRequest applies to its ID.
        return "/webcontroller/v2/2fas/" + mPhoneNumber;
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
}
