/*
 * Loads every channel of one user with a GET and replaces the user's locally stored channels with
 * the server's list. The user id is sent as the "userid" parameter and also kept for
 * processResponse. processResponse converts each entry of "results" into a Channel, stores it, and
 * returns the list under CHANNELS.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerChannelConverter;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserChannelsRequest extends DataRequest {

    public static final String CHANNELS = "channels";

    private final String mUserId;

    public UserChannelsRequest(@NonNull String userId) {
        super(RequestType.USER_CHANNELS);
        mUserId = userId;
        addParameter("userid", userId);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> json, @NonNull Response rawResponse) {
        DataResponse dataResponse = super.processResponse(json, rawResponse);

        // The stored channels are deleted before "results" is even read. A missing or empty list
        // therefore leaves the user with no stored channels, and each later insert starts from an
        // empty set.
        List<Channel> channelsList = new ArrayList<>();

        // Delete all of the user's channels because if we are here it means we have a fresh list from server
        DataServer.instance().deleteChannelsForUser(mUserId);

        MapParser responseParser = new MapParser(json);
        List<Map<String, Object>> channels = responseParser.getListValue("results");

        if (CollectionUtils.isNotEmpty(channels)) {
            // Channels are inserted one at a time in server order, and the returned list keeps
            // that same order.
            for (Map<String, Object> jsonChannel : channels) {
                Channel channel = ServerChannelConverter.convertFromJSON(jsonChannel);
                channelsList.add(channel);
                DataServer.instance().insertChannelForUser(channel, mUserId);
            }
        }

        // CHANNELS is always set, to an empty list when the server returned none.
        dataResponse.put(CHANNELS, channelsList);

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
        return "/webcontroller/maestro/channels";
    }
}
