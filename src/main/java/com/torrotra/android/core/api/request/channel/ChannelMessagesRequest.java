/*
 * Fetches messages for a set of channels with one POST to the pod's filter-query endpoint. The
 * constructor packs every channel into a JSON filter query bag sent as a form field. When a
 * channel has keyword rules, it also attaches a tokenized keyword query built by
 * tokenStringForChannel. processResponse turns the first query result set into Message objects,
 * gives each thread they belong to a StreamData keyed by thread id, and reports whether the server
 * has returned everything.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.core.api.BaseChannelMessagesRequest;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ChannelMessagesRequest extends BaseChannelMessagesRequest {

    public ChannelMessagesRequest(@NonNull List<Channel> channels, Long from, Long to, Integer limit) {
        this(channels, from, to, limit, false);
    }

    //Get messages for the Given Channel
    public ChannelMessagesRequest(@NonNull List<Channel> channels, Long from, Long to, Integer limit, boolean countOnly) {
        super(RequestType.CHANNEL_MESSAGES);

        List<Map<String, Object>> unifiedListArray = new ArrayList<>();
        for (Channel channel : channels) {
            String tokenString = tokenStringForChannel(channel);

            Map<String, Object> channelDict = new HashMap<>();
            channelDict.put("filterId", channel.getChannelId()); // roomId

            String _connectorId = ChannelRule.ChannelConnectorType.LC.getValue(); // connectorId
            // Note: this routine should detect the connector type for the channel
            channelDict.put("connectorId", _connectorId);
            // tokenStringForChannel returns null when the channel has no keyword rules or there
            // are no content keys, so eQuery is sent only when there is something to match.
            if (StringUtils.isNotEmpty(tokenString)) {
                channelDict.put("eQuery", tokenString);
            }

            unifiedListArray.add(channelDict);
        }

        Map<String, Object> unifiedList = new HashMap<>();
        unifiedList.put("from", from); //ViewPointFRom
        unifiedList.put("maxRow", getLimit(limit));
        unifiedList.put("to", to); //ViewPointTo
        unifiedList.put("unifiedList", unifiedListArray);

        // The whole bag travels as one JSON string inside the form body, not as separate form
        // fields.
        String filterQueryBag = JsonConverter.convertMapToJson(unifiedList);

        Map<Object, Object> parameters = new HashMap<>();
        parameters.put("unifiedFilter", true);
        parameters.put("filterQueryBag", filterQueryBag);

        // countOnly is added only when true; otherwise the server sees no such field at all.
        if (countOnly) {
            parameters.put("countOnly", true);
        }

        Request.FormEncodedBody requestBody = new Request.FormEncodedBody(parameters);
        setRequestBody(requestBody);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> json, @NonNull Response rawResponse) {
        DataResponse dataResponse = super.processResponse(json, rawResponse);

        List<Message> messages = new ArrayList<>();
        Map<String, StreamData> streamsDict = new HashMap<>();

        List<Map<String, Object>> resultsDict = (List<Map<String, Object>>) json.get("queryResults");
        if (CollectionUtils.isNotEmpty(resultsDict)) {
            boolean allRequested = false;
            Map<String, Object> queryResults = resultsDict.get(0);
            List<Map<String, Object>> results = (List<Map<String, Object>>) queryResults.get("results");

            // The same container is passed to every conversion in this response, so the converter
            // sees one shared container for all of its messages.
            ContainerNullable<Integer> podIdContainer = ContainerNullable.createPodIdContainer();

            for (Map<String, Object> messagesJSON : results) {
                Message message = ServerMessageConverter.convert((Map) messagesJSON.get("match"), podIdContainer);
                messages.add(message);
                // Each distinct threadId gets one StreamData, built from the first message seen in
                // that thread; later messages in the same thread reuse it.
                StreamData streamData = streamsDict.get(message.threadId);
                if (streamData == null) {
                    streamData = streamDataForMessage(message);
                    streamsDict.put(message.threadId, streamData);
                }

                Message shareMessage = message.shareMessage;
                // A shared message may belong to another thread, so that thread also gets a
                // StreamData unless one is already present.
                if ((shareMessage != null) && (streamsDict.get(shareMessage.threadId) == null)) {
                    streamData = streamDataForMessage(message.shareMessage);
                    streamsDict.put(message.shareMessage.threadId, streamData);
                }
            }

            // The casts expect the JSON parser to have produced Double for these counts. Comparing
            // the truncated ints marks the end: nextStartNumber 40.0 with totalNumberFound 40.0
            // gives all_requested true, while 20.0 against 40.0 leaves it false.
            double nextStartNumber = (double) queryResults.get("nextStartNumber");
            double totalNumberFound = (double) queryResults.get("totalNumberFound");
            if ((int) nextStartNumber == (int) totalNumberFound) {
                allRequested = true;
            }

            dataResponse.put("all_requested", allRequested);
        }

        // count is reported as an int, so 7.0 becomes 7.
        Double count = (Double) json.get("count");
        if (count != null) {
            dataResponse.put("count", count.intValue());
        }
        dataResponse.put("messages", messages);
        dataResponse.put("streams", streamsDict);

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

    /**
     * Collects the text of every non-empty KEYWORD rule. For each public room content key, it
     * tokenizes those keywords with the key's unwrapped value and rotation id. Each key yields one
     * map from the LC connector id to a list of single-token lists, and the list of maps is
     * serialized to JSON, so two keywords and three keys give three maps. Returns null when there
     * are no keywords or no keys.
     */
    private String tokenStringForChannel(Channel channel) {
        String tokenString = null;

        List<ChannelRule> rules = channel.getRuleGroup().getAllRules();
        List<String> keywords = new ArrayList<>();
        for (ChannelRule rule : rules) {
            if (rule.getDefinitionType() == ChannelRule.ChannelDefinitionType.KEYWORD &&
                    StringUtils.isNotEmpty(rule.getText())) {
                keywords.add(rule.getText());
            }
        }

        if (!keywords.isEmpty()) {
            String _connectorId = ChannelRule.ChannelConnectorType.LC.getValue(); // connectorId
            Collection<ContentKey> podKeys = DataServer.instance().getAllPublicRoomContentKeys();
            List<Map<String, List<ImmutableList<String>>>> filterConditionArray = new ArrayList<>();
            for (ContentKey ck : podKeys) {
                // The unwrapped key is used to generate the filter tokens.
                String key = StringUtils.defaultString(ck.unwrappedKey);
                List<String> tokens = CryptoHelper.tokenize(" ", key, key, keywords, ck.rotationId);
                Map<String, List<ImmutableList<String>>> filterDict = new HashMap<>();
                // Getting the token string
                List<ImmutableList<String>> valueArray = new ArrayList<>();
                for (String token : tokens) {
                    valueArray.add(ImmutableList.of(token));
                }

                filterDict.put(_connectorId, valueArray);

                filterConditionArray.add(filterDict);
            }

            if (!filterConditionArray.isEmpty()) {
                tokenString = JsonConverter.convertMapToJson(filterConditionArray);
            }
        }

        return tokenString;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "/webcontroller/search/FilterQuery";
    }
}
