/*
 * Packages client log data as an authenticated JSON POST to the pod's cloud log harvester path.
 * One constructor wraps an arbitrary map under "data". The other converts each AnalyticEvent to
 * its JSON map and sends the list under "data". The static helper builds a map describing a
 * message that failed to decrypt, which can then be passed to the map constructor.
 */
package com.torrotra.android.core.api.request.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.network.http.Request;
import com.torrotra.android.networkperformance.AnalyticEvent;
import com.torrotra.modules.http.client.HttpMethod;
import com.torrotra.modules.network.request.wrapper.AuthenticationType;
import com.torrotra.modules.network.request.wrapper.BaseEndpointType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudLoggingRequest extends DataRequest {

    // builds the log parameters describing a message that failed to decrypt
    public static Map createDecryptionErrorLogParam(Message message, final String calculatedKeyId) {
        // A raw HashMap accepts null values, so all three entries are stored even when a message
        // field or the key id is null.
        Map keyVal = new HashMap();
        keyVal.put("threadId", message.threadId);
        keyVal.put("messageId", message.messageId);
        keyVal.put("calculatedKeyId", calculatedKeyId);

        return keyVal;
    }

    public CloudLoggingRequest(@Nullable Map body) {
        super(RequestType.CLOUD_LOGGING);

        // Collections.singletonMap accepts a null value, so a null body is wrapped as well.
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(Collections.singletonMap("data", body))));
    }

    public CloudLoggingRequest(@NonNull List<AnalyticEvent> events) {
        super(RequestType.CLOUD_LOGGING);
        // Events are converted in list order, so the JSON array keeps the caller's ordering, and
        // an empty list sends {"data": []}.
        List<Map<String, Object>> jsonMaps = new ArrayList<>();
        for (AnalyticEvent event : events) {
            jsonMaps.add(event.toJSONMap());
        }
        setRequestBody(new Request.JsonBody(JsonConverter.convertMapToJson(ImmutableMap.of("data", jsonMaps))));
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
        return "/cloud-log-harvester/clientLog/log";
    }
}
