package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.response.GetUnreadCountResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gets the unread counts of the current user (connection requests, mentions, chats) and the unread
 * mentions themselves.
 */
public class GetUnreadCountRequest extends BaseDataRequest<GetUnreadCountResponse> {

    public GetUnreadCountRequest() {
        super(RequestType.GET_UNREAD_COUNT);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public GetUnreadCountResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        MapParser parser = new MapParser(data);
        List<Message> mentions = new ArrayList<>();
        ContainerNullable<Integer> podIdContainer = ContainerNullable.createPodIdContainer();
        for (Object mention : parser.getListValue("mentions")) {
            if (mention instanceof Map) {
                mentions.add(ServerMessageConverter.convert((Map<String, Object>) mention, podIdContainer));
            }
        }
        GetUnreadCountResponse unreadCountResponse = new GetUnreadCountResponse(this,
                parser.getIntValue("requestsCount", null),
                parser.getIntValue("mentionsCount", null),
                parser.getIntValue("chatsCount", null),
                mentions);
        fillResponse(unreadCountResponse, data, response);
        return unreadCountResponse;
    }

    @NonNull
    @Override
    public GetUnreadCountResponse processErrorResponse(@Nullable Map<String, Object> data, @Nullable Response response) {
        GetUnreadCountResponse unreadCountResponse = new GetUnreadCountResponse(this);
        unreadCountResponse.setIsError(true);
        fillResponse(unreadCountResponse, data, response);
        return unreadCountResponse;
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
        return "/webcontroller/dataquery/unreadCounts";
    }
}
