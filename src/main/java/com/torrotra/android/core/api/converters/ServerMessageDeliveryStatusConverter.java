/*
 * Converts server JSON about message delivery into MessageDeliveryStatus objects, and reads a
 * status back out of a stored response payload string. convertFromJSON runs createDeliveryStatus
 * on each list element. createDeliveryStatus reads the ids, state and timestamp, then keeps a
 * response payload only for a fixed set of error codes. For one of those codes the payload is
 * decrypted first. getMessageStatus works separately, turning a payload string into a
 * MessageResponseStatus.
 */
package com.torrotra.android.core.api.converters;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDeliveryStatus;
import com.torrotra.android.core.api.coreObjects.MessageResponseStatus;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.utils.ListParser;
import com.torrotra.android.utils.MapParser;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ServerMessageDeliveryStatusConverter {
  private static final String ATTR_RESPONSE_STATUS = "responseStatus";
  private static final String ATTR_RESPONSE_PAYLOAD = "responsePayload";

  private ServerMessageDeliveryStatusConverter() {}

  /**
   * Walks the list by index through ListParser, producing one status per element in server order;
   * an empty list gives an empty result.
   */
  public static List<MessageDeliveryStatus> convertFromJSON(List<?> json) {
    List<MessageDeliveryStatus> statuses = new ArrayList<>();
    ListParser listParser = new ListParser(json);
    for (int i = 0; i < listParser.size(); ++i) {
      MapParser parser = listParser.getMapParser(i);
      statuses.add(createDeliveryStatus(parser));
    }
    return statuses;
  }

  public static MessageDeliveryStatus createDeliveryStatus(MapParser parser) {
    String messageId = parser.getStringValue("messageId");
    String objectHash = parser.getStringValue("objectHash");
    // State stays Undefined when the "status" key yields null; only a present string goes through
    // fromString.
    Message.State status = Message.State.Undefined;
    String strStatus = parser.getStringValue("status");
    if (strStatus != null) {
      status = Message.State.fromString(strStatus);
    }
    long timestamp = parser.getLongValue("ingestionDate");
    int responseStatus = parser.getIntValue(ATTR_RESPONSE_STATUS);
    String responsePayload = null;
    // Only the four listed error codes keep a payload; for any other responseStatus, including
    // success values, responsePayload stays null.
    switch (responseStatus) {
      case BaseDataResponse.ERROR_CODE_DLP_BAD_REQUEST:
      case BaseDataResponse.ERROR_CODE_UNPROCESSABLE_ENTITY:
      case BaseDataResponse.ERROR_CODE_INFORMATION_BARRIER:
        responsePayload = getResponsePayload(parser);
        break;
      case BaseDataResponse.ERROR_CODE_EF_V3:
        // the payload for this status is encrypted
        responsePayload = getResponsePayload(parser);
        // Decryption runs on the string produced by getResponsePayload, so the payload is first
        // normalized whether it arrived as an object or as a string.
        responsePayload = EFResponsePayloadConverter.getDecryptedPayload(responsePayload);
        break;
    }

    return new MessageDeliveryStatus(
        messageId, objectHash, status, timestamp, responseStatus, responsePayload);
  }

  /**
   * Returns UNKNOWN for a null or empty payload, and also when JSON parsing or the status lookup
   * throws; the error is logged and not rethrown.
   */
  public static MessageResponseStatus getMessageStatus(String respPayload) {
    MessageResponseStatus status = MessageResponseStatus.UNKNOWN;
    if (StringUtils.isNotEmpty(respPayload)) {
      try {
        Map<String, Object> respPayloadMap = JsonConverter.convertJsonToMap(respPayload);
        MapParser mapParser = new MapParser(respPayloadMap);
        status = MessageResponseStatus.fromString(mapParser.getStringValue("status"));
      } catch (Throwable e) {
        Log.e("Error getting message failed status from response payload: " + e.toString());
      }
    }
    return status;
  }

  /**
   * The payload may arrive as a nested object or as a string: a non-empty map is re-serialized to
   * JSON, otherwise the same key is read as a plain string.
   */
  private static String getResponsePayload(MapParser parser) {
    Map respPayload = parser.getMapValue(ATTR_RESPONSE_PAYLOAD);
    return respPayload.isEmpty()
        ? parser.getStringValue(ATTR_RESPONSE_PAYLOAD)
        : JsonConverter.convertMapToJson(respPayload);
  }
}
