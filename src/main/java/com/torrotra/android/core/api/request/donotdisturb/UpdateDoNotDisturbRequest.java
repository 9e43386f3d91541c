/*
 * Sends new do-not-disturb settings for the current user as a JSON POST and reads the saved
 * settings back from the reply the same way a fetch does. All shaping of the body happens in the
 * constructor, so each instance carries a fixed payload.
 */
package com.torrotra.android.core.api.request.donotdisturb;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public final class UpdateDoNotDisturbRequest extends DoNotDisturbRequest {

    public UpdateDoNotDisturbRequest(@Nullable String startTime, @Nullable String endTime,
                                     @Nullable String exceptions,
                                     @Nullable String threadExceptions) {
        super(RequestType.UPDATE_DO_NOT_DISTURB);
        // If either time is null or empty, both are blanked; a non-empty start with a null end
        // sends "" for both.
        boolean bothStartAndEndTimeProvided = StringUtils.isNotEmpty(startTime)
                && StringUtils.isNotEmpty(endTime);
        // Missing values are sent as empty strings; times only when both are given.

        Map<String, Object> settingsParentMap = new HashMap<>();
        // The user id is read once here, at construction, unlike the API path, which reads it each
        // time the path is built.
        settingsParentMap.put("userId", DataServer.instance().getUserId());
        settingsParentMap.put("startTime", !bothStartAndEndTimeProvided ? "" : startTime);
        settingsParentMap.put("endTime", !bothStartAndEndTimeProvided ? "" : endTime);
        settingsParentMap.put("exceptions", !StringUtils.isNotEmpty(exceptions) ? "" : exceptions);
        // Thread exceptions are left out of the body entirely when empty; otherwise the comma
        // string is split back into an array, so "t1,t2" becomes ["t1", "t2"], the reverse of the
        // join in extractResponseValues.
        if (StringUtils.isNotEmpty(threadExceptions)) {
            settingsParentMap.put("threadExceptions", threadExceptions.split(","));
        }
        // The settings are wrapped under "data", the same key that extractResponseValues reads in
        // the reply.
        setRequestBody(new Request.JsonBody(JsonConverter
                .convertMapToJson(ImmutableMap.of("data", settingsParentMap))));
    }

    @Override
    @NonNull
    public HttpMethod getHttpMethod() {
        return HttpMethod.POST;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawResultObjectBody,
                                        @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(rawResultObjectBody, response);
        extractResponseValues(rawResultObjectBody, dataResponse);
        return dataResponse;
    }
}
