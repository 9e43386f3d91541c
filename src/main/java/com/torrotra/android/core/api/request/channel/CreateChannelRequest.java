/*
 * Creates a channel with a POST. The channel map goes, as JSON, into the "channel" form field,
 * together with whatever EF v3 parameters EFUtil adds for isEFV3. Success and EF v3 error handling
 * come from BaseChannelRequest, which stores the returned channel for userId.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.utils.EFUtil;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class CreateChannelRequest extends BaseChannelRequest {

    public CreateChannelRequest(@NonNull Channel channel, @Nullable String userId, boolean isEFV3) {
        super(RequestType.CREATE_CHANNEL, userId);

        Map<String, Object> channelMap = createMapFromChannel(channel);
        // Here org.json's JSONObject renders the map, whereas getEFViolationPayload and
        // UpdateChannelRequest use JsonConverter.
        String json = new JSONObject(channelMap).toString();

        Map<Object, Object> parameters = new HashMap<>();
        parameters.put(CHANNEL, json);

        // EF v3 parameters go into the same form map, so they have to be added before the body is
        // built from it.
        EFUtil.addEFV3Params(parameters, isEFV3);

        Request.FormEncodedBody requestBody = new Request.FormEncodedBody(parameters);
        setRequestBody(requestBody);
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
        return "/webcontroller/maestro/channels";
    }
}
