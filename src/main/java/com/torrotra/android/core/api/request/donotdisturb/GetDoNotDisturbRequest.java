/*
 * Fetches the current user's do-not-disturb settings with a GET and no body, then parses them
 * through the shared extractResponseValues.
 */
package com.torrotra.android.core.api.request.donotdisturb;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;

import java.util.Map;

public class GetDoNotDisturbRequest extends DoNotDisturbRequest {

    public GetDoNotDisturbRequest() {
        super(RequestType.GET_DO_NOT_DISTURB);
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.GET;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> rawResultObjectBody,
                                        @NonNull Response response) {
        // The base response is built first, so the four setting keys are added on top of whatever
        // the superclass put in it.
        DataResponse dataResponse = super.processResponse(rawResultObjectBody, response);
        extractResponseValues(rawResultObjectBody, dataResponse);
        return dataResponse;
    }
}
