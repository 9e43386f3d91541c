/*
 * Makes the current user follow another user. The constructor builds a form body holding one JSON
 * follow definition, the POST goes to the followees path, and on success processResponse records
 * the new follow in DataServer. An optional integer tag is carried through unchanged so the caller
 * can match the response to the request that produced it.
 */
package com.torrotra.android.core.api.request.follow;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.Map;

public class StartFollowingRequest extends DataRequest {

    public static final String ARG_TAG = "ARG_TAG";
    private String mUserId;
    /**
     * Stays -1 when the one-argument constructor is used.
     */
    private int mTag = -1;

    public StartFollowingRequest(@NonNull String userId, int tag) {
        // Delegating first builds the body, and the tag then overwrites the default.
        this(userId);
        mTag = tag;
    }

    public StartFollowingRequest(@NonNull String userId) {
        super(RequestType.START_FOLLOWING);
        mUserId = userId;
        // The definition is sent as a JSON array holding this single object, placed in the
        // "followee" form field; its "lc" connector matches the "lc" segment that
        // StopFollowingRequest puts in its delete path.
        Map<String, Object> chart = new HashMap<String, Object>();
        chart.put("type", "DEFINITION");
        chart.put("definitionType", "USER_FOLLOW");
        chart.put("id", userId);
        chart.put("text", "");
        chart.put("connectorId", "lc");
        String followee = JsonConverter.convertMapToJson(new Map[] { chart });
        setRequestBody(new Request.FormEncodedBody(ImmutableMap.of("followee", followee)));
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawResultObjectBody,
            @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(rawResultObjectBody, response);
        dataResponse.put(ARG_TAG, mTag);

        // The local follow is recorded with the target mUserId as followed by the signed-in user,
        // after the superclass has built the response.
        String userId = DataServer.instance().getUserId();
        DataServer.instance().addFollowedContact(mUserId, userId);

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

    @Override
    @NonNull
    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.Pod.INSTANCE;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/webcontroller/maestro/followees/";
    }
}
