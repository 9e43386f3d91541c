/*
 * Flattens one message's per-user "read", "delivered" and "sent" lists into MessageState entries.
 * Read entries come first, then delivered, then sent. Every entry shares the message id from the
 * map and the caller's thread id.
 */
package com.torrotra.android.core.api.converters;

import com.torrotra.android.core.api.coreObjects.MessageState;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerMessageStateConverter {
  public static List<MessageState> convertFromJSON(Map<String, Object> jsonMap, String threadId) {
    List<MessageState> messageStates = new ArrayList<>();
    MapParser parser = new MapParser(jsonMap);
    String messageId = parser.getStringValue("messageId");
    // Unchecked casts: each list element must be a map, and it is handed to createState as a
    // Map<String, Object>.
    List<Map> readFlags = (List<Map>) parser.getListValue("read");
    List<Map> deliveredFlags = (List<Map>) parser.getListValue("delivered");
    List<Map> sentFlags = (List<Map>) parser.getListValue("sent");

    for (Map info : readFlags) {
      messageStates.add(
          createState(messageId, threadId, MessageState.StatusByUser.UserRead, info));
    }
    for (Map info : deliveredFlags) {
      messageStates.add(
          createState(messageId, threadId, MessageState.StatusByUser.UserDelivered, info));
    }
    for (Map info : sentFlags) {
      messageStates.add(
          createState(messageId, threadId, MessageState.StatusByUser.UserSent, info));
    }

    return messageStates;
  }

  /**
   * The per-user timestamp arrives as a string and goes through Long.valueOf, so "1700" becomes
   * 1700L; a missing value gives 0, and a non-numeric one throws NumberFormatException.
   */
  private static MessageState createState(
      String messageId,
      String threadId,
      MessageState.StatusByUser statusByUser,
      Map<String, Object> info) {
    MapParser parser = new MapParser(info);
    String userId = parser.getStringValue("userId");
    String prettyName = parser.getStringValue("prettyName");
    String serverTimestamp = parser.getStringValue("timestamp");
    long timestamp = 0;
    if (serverTimestamp != null) {
      timestamp = Long.valueOf(serverTimestamp);
    }

    return new MessageState(statusByUser, userId, threadId, messageId, prettyName, timestamp);
  }
}
