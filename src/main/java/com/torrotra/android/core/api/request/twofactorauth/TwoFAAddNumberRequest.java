/*
 * Registers a phone number for two-factor authentication with a pod-authenticated POST and returns
 * the number the server echoes back. The constructor nests the phone data, plus optional
 * credentials, under a top-level "data" object. processResponse walks that same nesting in the
 * reply. processErrorResponse copies the first reported error's id and message.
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
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * API requests related to Symphony two-factor authentication.
 */
public class TwoFAAddNumberRequest extends DataRequest {
    /**
     * Result key for the echoed number. It is private, so callers must read it with the literal
     * "phone-number".
     */
    private static final String PHONE_NUMBER = "phone-number";

    public TwoFAAddNumberRequest(@Nullable String phoneNumber, @Nullable String description,
            @Nullable String userName, @Nullable String hPassword) {
        super(RequestType.ADD_TWO_FA);

        Map<String, Object> data = new HashMap<>();
        Map<String, String> phoneNumberData = new HashMap<>();
        // number is put even when phoneNumber is null, whereas description is added only when
        // present.
        phoneNumberData.put("number", phoneNumber);
        if (description != null) {
            phoneNumberData.put("description", description);
        }

        data.put("phoneNumber", phoneNumberData);

        // Credentials go in only as a pair. If just one of userName or hPassword is given, neither
        // is sent.
        if (userName != null && hPassword != null) {
            Map<String, String> credentialData = new HashMap<>();
            credentialData.put("userName", userName);
            credentialData.put("hPassword", hPassword);
            data.put("userCredential", credentialData);
        }
        // The body shape is
        // {"data":{"phoneNumber":{"number":N,"description":D},"userCredential":{"userName":U,"hPassword":H}}},
        // with the optional parts dropped as described above.
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(ImmutableMap.of("data", data))));
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> response, @NonNull Response rawResponse) {
        DataResponse dataResponse = super.processResponse(response, rawResponse);
        MapParser body = new MapParser(response);
        // The path data, then phoneNumber, then number mirrors the request body, so the reply is
        // expected to echo that structure.
        MapParser data = body.getMapParserValue("data");
        MapParser phoneNumber = data.getMapParserValue("phoneNumber");
        String phone = phoneNumber.getStringValue("number");
        dataResponse.put(PHONE_NUMBER, phone);
        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> response, @Nullable Response rawResponse) {
        DataResponse dataResponse = super.processErrorResponse(response, rawResponse);
        if (response != null) {
            // The value is cast unchecked to a list of maps, and only the first error is kept. For
            // example, errors [{id:A,message:M},{id:B,...}] yields error_id A and error_message M,
            // and B is dropped.
            List<Map<String, Object>> errors = (List<Map<String, Object>>) response.get("errors");
            if (CollectionUtils.isNotEmpty(errors)) {
                Map<String, Object> error = errors.get(0);
                dataResponse.put("error_id", error.get("id"));
                dataResponse.put("error_message", error.get("message"));
            }
        }
        // With a null or errorless reply, the result holds only what the base class put in it.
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
        return "/webcontroller/v2/2fas";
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
