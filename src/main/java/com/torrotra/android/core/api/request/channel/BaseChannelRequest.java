/*
 * Shared base for channel create and update requests. On success it turns the whole response body
 * into a Channel, stores it in DataServer under the request's user and returns it under CHANNEL.
 * On an error whose status is the EF v3 code, it flags the response and attaches the payload read
 * from the error body. Its static helpers build the key/value map that subclasses send as the
 * request body, and getEFViolationPayload renders that same map as a JSON string.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerChannelConverter;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChannelRequest extends DataRequest {

    /**
     * Key under which processResponse returns the parsed channel; CreateChannelRequest also uses
     * it as the form field name for the channel JSON.
     */
    public static final String CHANNEL = "channel";
    /**
     * EF_ERROR and ERROR_MESSAGE are response keys that only processErrorResponse sets, and only
     * for the EF v3 status.
     */
    public static final String EF_ERROR = "EF_ERROR";
    public static final String ERROR_MESSAGE = "ERROR_MESSAGE";

    /**
     * User under which the parsed channel is stored; it may be null and is passed to DataServer as
     * is.
     */
    private final String mUserId;

    public BaseChannelRequest(@NonNull RequestType requestType, @Nullable String userId) {
        super(requestType);
        mUserId = userId;
    }

    @NonNull
    @Override
    public DataResponse processErrorResponse(@Nullable Map<String, Object> json, @Nullable Response response) {
        DataResponse dataResponse = super.processErrorResponse(json, response);

        // With no body there is nothing to read a payload from, so a null json leaves the parent's
        // error response untouched.
        if (json != null) {
            // ENTERPRISE FILTERING VIOLATION
            if (dataResponse.getStatusCode() == BaseDataResponse.ERROR_CODE_EF_V3) {
                // get payload
                String payload = EFResponsePayloadConverter.getDecryptedPayload(json);
                // Callers can test EF_ERROR to tell this case from other failures; ERROR_MESSAGE
                // holds whatever the converter returned.
                dataResponse.put(EF_ERROR, true);
                dataResponse.put(ERROR_MESSAGE, payload);
            }
        }

        return dataResponse;
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> json, @NonNull Response rawResponse) {
        DataResponse dataResponse = super.processResponse(json, rawResponse);

        // Parse and store the channel.
        Channel channel = ServerChannelConverter.convertFromJSON(json);
        // The channel is stored before it goes into the response, so the local store is already
        // updated by the time the caller gets the result.
        DataServer.instance().insertChannelForUser(channel, mUserId);
        dataResponse.put(CHANNEL, channel);

        return dataResponse;
    }

    @NonNull
    public static String getEFViolationPayload(@NonNull Channel channel) {
        Map<String, Object> channelMap = createMapFromChannel(channel);
        return JsonConverter.convertMapToJson(channelMap);
    }

    @NonNull
    public static Map<String, Object> createMapFromChannel(@NonNull Channel channel) {
        Map<String, Object> channelMap = new HashMap<>();
        channelMap.put("userId", channel.getCreatorId());
        channelMap.put("name", channel.getName());
        channelMap.put("filterType", "CHANNEL");
        channelMap.put("ruleGroup", ruleGroupToMap(channel.getRuleGroup()));
        // searchable is sent as the string "true" or "false", not as a JSON boolean.
        channelMap.put("searchable", channel.isSearchable() ? "true" : "false");

        String id = channel.getChannelId();
        // will be null if we are creating a channel
        if (id != null) {
            channelMap.put("_id", id);
        }

        return channelMap;
    }

    /**
     * Converts the rule group into nested maps: operator and type at the top, and one map per rule
     * under "rules", in getAllRules order. For example, an ALL group with a single USER_FOLLOW
     * rule on the TW connector gives operator "ALL" and one rule map with connectorId "tw" and
     * definitionType "USER_FOLLOW", plus that rule's text and identifier.
     */
    private static Map<String, Object> ruleGroupToMap(ChannelRuleGroup ruleGroup) {
        Map<String, Object> map = new HashMap<>();

        // {"operator":"ANY","type":"GROUP","rules":[{"type":"DEFINITION","text":"<keyword>","id":"<rule id>","connectorId":"lc","definitionType":"KEYWORD"}]}
        String operator = "";
        // An operator other than ALL or ANY matches no case and is sent as an empty string; the
        // connector and definition-type switches below work the same way.
        switch (ruleGroup.getChannelOperator()) {
            case ALL:
                operator = "ALL";
                break;
            case ANY:
                operator = "ANY";
                break;
        }
        map.put("operator", operator);
        map.put("type", "GROUP");

        List<Map<String, Object>> rulesArray = new ArrayList<>();
        List<ChannelRule> rules = ruleGroup.getAllRules();
        for (ChannelRule rule : rules) {
            String connectorId = "";
            switch (rule.getConnector()) {
                case LC:
                    connectorId = "lc";
                    break;
                case TW:
                    connectorId = "tw";
                    break;
            }

            String definitionType = "";
            switch (rule.getDefinitionType()) {
                case KEYWORD:
                    definitionType = "KEYWORD";
                    break;
                case USER_FOLLOW:
                    definitionType = "USER_FOLLOW";
                    break;
            }

            Map<String, Object> ruleMap = new HashMap<>();
            ruleMap.put("type", "DEFINITION");
            ruleMap.put("text", rule.getText());
            ruleMap.put("id", rule.getIdentifier());
            ruleMap.put("connectorId", connectorId);
            ruleMap.put("definitionType", definitionType);

            rulesArray.add(ruleMap);
        }
        map.put("rules", rulesArray);

        return map;
    }
}
