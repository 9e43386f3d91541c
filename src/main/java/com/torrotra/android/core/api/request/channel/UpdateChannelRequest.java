/*
 * Updates an existing channel with a PUT whose JSON body is the channel map from
 * BaseChannelRequest, addressed by the channel id in the path. Success and EF v3 error handling,
 * including storing the returned channel for userId, are inherited.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.utils.EFUtil;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.Map;

public final class UpdateChannelRequest extends BaseChannelRequest {

    /**
     * Both fields are read only in getApiPath, which builds the path from the values captured at
     * construction.
     */
    private final String mChannelId;
    private final boolean mIgnoreDLPWarning;

    public UpdateChannelRequest(@NonNull Channel channel, @Nullable String userId, boolean ignoreDLPWarning) {
        super(RequestType.UPDATE_CHANNEL, userId);
        mChannelId = channel.getChannelId();
        mIgnoreDLPWarning = ignoreDLPWarning;
        Map<String, Object> channelMap = createMapFromChannel(channel);
        String payload = JsonConverter.convertMapToJson(channelMap);
        Request.JsonBody requestBody = new Request.JsonBody(payload);
        setRequestBody(requestBody);
    }

    @NonNull
    @Override
    public HttpMethod getHttpMethod() {
        return HttpMethod.PUT;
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
        // The channel id is followed directly by EFUtil's query string for the DLP flag. No
        // separator is added here, so any separator has to come from that string.
        String path = "/webcontroller/maestro/channels/%s%s";
        return String.format(path, mChannelId, EFUtil.getEFV3QueryParams(mIgnoreDLPWarning));
    }
}
