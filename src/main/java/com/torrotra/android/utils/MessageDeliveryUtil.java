/*
 * Records the outcome of a message delivery and keeps recent delivery statuses in memory.
 * processMessageDelivery writes the status to the DataServer, using the current clock time as the
 * send date. For any response code other than 200, it then parses the JSON payload into a map and
 * classifies it with processErrorResponse. The three cache methods share one static LRU cache
 * keyed by object hash.
 */
package com.torrotra.android.utils;

import android.util.LruCache;

import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.coreObjects.MessageDeliveryStatus;
import com.torrotra.android.core.api.coreObjects.MessageResponseStatus;
import com.torrotra.android.core.api.response.BaseDataResponse;

import java.util.Map;

public class MessageDeliveryUtil {

    /**
     * Holds at most ten statuses, and adding an eleventh evicts the least recently read or written
     * one. It is static, so every caller in the process shares it.
     */
    private static LruCache<String, MessageDeliveryStatus> sCachedMessageDeliveryStatus = new LruCache<>(10);

    private MessageDeliveryUtil() {

    }

    public static void processMessageDelivery(MessageDeliveryStatus msgDeliveryStatus) {
        // Save MessageDelivery into DB and set send date
        DataServer.instance().updateMessageDeliveryStatus(
            msgDeliveryStatus.getObjectHash(),
            msgDeliveryStatus.getMessageId(),
            msgDeliveryStatus.getState(),
            msgDeliveryStatus.getIngestionDate(),
            ClockUtils.currentTimeMillis(),
            msgDeliveryStatus.getResponsePayload());

        // Only non-200 responses go through error classification; a 200 response ends after the
        // database write.
        if (msgDeliveryStatus.getResponseStatusCode() != 200) {
            Map<String, Object> jsonMap = JsonConverter.convertJsonToMap(msgDeliveryStatus.getResponsePayload());
            processErrorResponse(msgDeliveryStatus.getResponseStatusCode(), new MapParser(jsonMap));
        }
    }

    /**
     * Stays UNKNOWN unless the code and the payload agree. For example,
     * ERROR_CODE_INFORMATION_BARRIER with status IB_VIOLATION yields IB_VIOLATION, while the same
     * code with any other status stays UNKNOWN. The DLP code maps to DLP_BAD_REQUEST whatever the
     * status is, and any other code stays UNKNOWN.
     */
    public static MessageResponseStatus processErrorResponse(int responseStatusCode, MapParser parserElem) {
        MessageResponseStatus responseStatus = MessageResponseStatus.UNKNOWN;

        switch (responseStatusCode) {
            case BaseDataResponse.ERROR_CODE_INFORMATION_BARRIER: {
                MessageResponseStatus jsonStatus = MessageResponseStatus.fromString(parserElem.getStringValue("status"));
                if (jsonStatus == MessageResponseStatus.IB_VIOLATION) {
                    responseStatus = MessageResponseStatus.IB_VIOLATION;
                }
                break;
            }
            case BaseDataResponse.ERROR_CODE_EF_V3: {
                MessageResponseStatus jsonStatus = MessageResponseStatus.fromString(parserElem.getStringValue("status"));
                if (jsonStatus == MessageResponseStatus.EFV3_ERROR) {
                    responseStatus = MessageResponseStatus.EFV3_ERROR;
                }
                break;
            }
            case BaseDataResponse.ERROR_CODE_DLP_BAD_REQUEST: {
                parserElem.getStringValue("status");
                responseStatus = MessageResponseStatus.DLP_BAD_REQUEST;
            }
        }

        return responseStatus;
    }

    @Nullable
    public static MessageDeliveryStatus getCachedMessageDeliveryStatus(@Nullable String objectHash) {
        // Checked first because LruCache rejects null keys.
        if (objectHash == null) {
            return null;
        }
        return sCachedMessageDeliveryStatus.get(objectHash);
    }

    public static void removeCachedMessageDeliveryStatus(String objectHash) {
        sCachedMessageDeliveryStatus.remove(objectHash);
    }

    public static void addCachedMessageDeliveryStatus(MessageDeliveryStatus messageDeliveryStatus) {
        // A status whose hash is already cached replaces the earlier entry.
        sCachedMessageDeliveryStatus.put(messageDeliveryStatus.getObjectHash(), messageDeliveryStatus);
    }

}
