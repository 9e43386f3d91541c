package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Creates the IM (or multi-party IM) of the current user with the given users, or gets the one
 * that exists. The stream is stored and returned under {@link #STREAM_DATA}.
 */
public class CreateIMRequest extends DataRequest {

    public static final String STREAM_DATA = "streamData";

    @NonNull
    private final List<String> userIds;

    public CreateIMRequest(@NonNull List<String> userIds) {
        super(RequestType.CREATE_MIM);
        this.userIds = userIds;
        setRequestBody(new Request.FormEncodedBody(ImmutableMap.of(
                "action", "createim",
                "userids", StringUtils.join(userIds, ","))));
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse dataResponse = super.processResponse(data, response);
        Map result = (Map) data.get("result");
        if (result == null) {
            dataResponse.setIsError(true);
            return dataResponse;
        }
        // The peer is known only for a one-to-one IM.
        StreamData streamData = ServerStreamConverter.convertFromCreateIMResponse(result,
                userIds.size() == 1 ? userIds.get(0) : null);
        DataServer.instance().insertStreams(ImmutableList.of(streamData));
        dataResponse.put(STREAM_DATA, streamData);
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
        return "/webcontroller/maestro/IMManager";
    }
}
