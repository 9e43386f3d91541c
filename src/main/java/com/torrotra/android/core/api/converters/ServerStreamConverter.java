/*
 * Builds StreamData for instant messages and rooms from several server JSON shapes. Each converter
 * fills the ConversationThread held in stream.stream, along with contacts and the hidden flag.
 * convertFromCreateIMResponse builds on convertFromIm and then overrides a few fields. In every
 * converter, rotationId comes from cryptoRotationInfo.acceptedRotationId, or is 0 when that object
 * is missing.
 */
package com.torrotra.android.core.api.converters;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.Image;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ServerStreamConverter {

  /**
   * Builds an IM thread whose members come from the parallel "userIds" and "userPrettyNames"
   * lists.
   */
  public static StreamData convertFromIm(Map jsonMap) {
    MapParser parser = new MapParser(jsonMap);
    StreamData stream = new StreamData();
    ConversationThread conversationThread = stream.stream;

    conversationThread.type = ConversationThread.ThreadType.ConversationThreadIm;

    conversationThread.threadId = parser.getStringValue("threadId");
    conversationThread.creationDate = parser.getLongValue("creationDate");
    // memberCount counts every listed user id, including the current user.
    conversationThread.memberCount = ((List) jsonMap.get("userIds")).size();

    conversationThread.active = (Boolean) jsonMap.get("active");
    conversationThread.crossPod = (Boolean) jsonMap.get("crossPod");
    // The thread is read-only only when sending is disabled and the reason code is
    // "user_connection_deleted"; any other reason leaves it writable.
    conversationThread.readOnly =
        parser.getBoolValue("sendMessageDisabled")
            && "user_connection_deleted"
                .equals(parser.getStringValue("sendMessageDisabledReasonCode"));
    conversationThread.muted = (Boolean) jsonMap.get("muteStream");

    MapParser cryptoRotationInfo = parser.getMapParserValue("cryptoRotationInfo");
    conversationThread.rotationId =
        (cryptoRotationInfo == null) ? 0 : cryptoRotationInfo.getIntValue("acceptedRotationId");

    List<String> prettyNames = (List<String>) jsonMap.get("userPrettyNames");
    List<Double> ids = (List<Double>) jsonMap.get("userIds");

    // Names and ids are paired by index, and the loop is bounded by prettyNames, so userIds must
    // be at least as long.
    for (int i = 0; i < prettyNames.size(); i++) {
      Contact contact = new Contact();
      Double userId = ids.get(i);
      contact.setUserId(userId);
      String prettyName = prettyNames.get(i);
      contact.setPrettyName(prettyName);
      stream.addContact(contact);
    }
    // Only the other participants drive userId and title. With self plus two others, contacts
    // holds two entries, userId stays unset, and the title is "A, B".
    List<Contact> contacts = removeCurrentUser(stream.getContacts());
    if (contacts.size() == 1) {
      conversationThread.userId = contacts.get(0).getUserId();
    }
    conversationThread.title = getImName(contacts);

    return stream;
  }

  /**
   * Runs convertFromIm, then replaces userId with the caller's value and re-reads crossPod and
   * rotationId. It also applies the hidden flag, which convertFromIm does not set.
   */
  public static StreamData convertFromCreateIMResponse(Map jsonMap, String userId) {
    StreamData streamData = convertFromIm(jsonMap);
    ConversationThread conversationThread = streamData.stream;
    conversationThread.crossPod = (Boolean) jsonMap.get("crossPod");
    conversationThread.userId = userId;

    MapParser mapParser = new MapParser(jsonMap);
    MapParser cryptoRotationInfo = mapParser.getMapParserValue("cryptoRotationInfo");
    conversationThread.rotationId =
        (cryptoRotationInfo == null) ? 0 : cryptoRotationInfo.getIntValue("acceptedRotationId");
    updateHiddenField(jsonMap, streamData);
    return streamData;
  }

  /**
   * "hidden" wins over "isHidden"; when neither key is present, the existing hidden value is left
   * unchanged.
   */
  private static void updateHiddenField(Map jsonMap, StreamData streamData) {
    if (jsonMap.get("hidden") != null) {
      streamData.hidden = (Boolean) jsonMap.get("hidden");
    } else if (jsonMap.get("isHidden") != null) {
      streamData.hidden = (Boolean) jsonMap.get("isHidden");
    }
  }

  /**
   * Joins pretty names in list order with ", ", so an empty list gives "".
   */
  @NonNull
  public static String getImName(@NonNull List<Contact> contacts) {
    return contacts
        .stream()
        .map(com.torrotra.android.core.api.coreObjects.Contact::getPrettyName)
        .collect(Collectors.joining(", "));
  }

  /**
   * Returns a new list in the original order, leaving the input untouched.
   */
  @NonNull
  private static List<Contact> removeCurrentUser(List<Contact> aContacts) {
    List<Contact> contacts = new ArrayList<>();

    for (Contact contact : aContacts) {
      if (!contact.isCurrentUser()) {
        contacts.add(contact);
      }
    }

    return contacts;
  }

  /**
   * Builds a room thread from a room JSON map, adding one contact per "membership" entry when that
   * list is present.
   */
  public static StreamData convertFromRoom(Map json) {
    StreamData streamData = new StreamData();
    ConversationThread roomItem = streamData.stream;
    roomItem.type = ConversationThread.ThreadType.ConversationThreadTeam;
    MapParser mapParser = new MapParser(json);

    // Prefers "threadId", converted with toString whatever its type, and falls back to "id" when
    // it is null.
    roomItem.threadId =
        json.get("threadId") != null
            ? json.get("threadId").toString()
            : mapParser.getStringValue("id");
    roomItem.title = mapParser.getStringValue("name");
    roomItem.creationDate = mapParser.getLongValue("creationDate");
    roomItem.memberCount = mapParser.getIntValue("memberCount");
    roomItem.isOwner = mapParser.getBoolValue("userIsOwner");
    roomItem.publicRoom = mapParser.getBoolValue("publicRoom");
    roomItem.copyDisabled = mapParser.getBoolValue("copyDisabled");
    roomItem.discoverable = mapParser.getBoolValue("discoverable");
    // Key presence decides which key is used, so a "crossPodRoom" key with a null value still
    // hides "crossPod".
    roomItem.crossPod =
        json.containsKey("crossPodRoom")
            ? mapParser.getBoolValue("crossPodRoom")
            : mapParser.getBoolValue("crossPod");
    roomItem.memberAddUserEnabled = mapParser.getBoolValue("memberAddUserEnabled");
    roomItem.multiLateralRoom = mapParser.getBoolValue("multiLateralRoom");
    roomItem.readOnly = mapParser.getBoolValue("readOnly");
    roomItem.active = mapParser.getBoolValue("active");
    roomItem.roomDescription = mapParser.getStringValue("description");
    roomItem.requested = mapParser.getBoolValue("requested");
    roomItem.active = mapParser.getBoolValue("active");
    roomItem.muted = (Boolean) json.get("muteStream");
    roomItem.scheduledMeeting = mapParser.getBoolValue("scheduledMeeting");
    MapParser cryptoRotationInfo = mapParser.getMapParserValue("cryptoRotationInfo");
    roomItem.rotationId =
        (cryptoRotationInfo == null) ? 0 : cryptoRotationInfo.getIntValue("acceptedRotationId");
    // When userJoinDate is absent, the field keeps its default.
    Object userJoinDate = json.get("userJoinDate");
    if (userJoinDate != null) {
      roomItem.userJoinDate = ((Double) json.get("userJoinDate")).longValue();
    }

    // hidden is reset to false first, so a map without "hidden" or "isHidden" yields false.
    streamData.hidden = false;
    updateHiddenField(json, streamData);
    Object membership = json.get("membership");
    if (membership != null) {
      for (Map map : (List<Map>) membership) {
        MapParser membershipParser = new MapParser(map);
        Contact contact = new Contact();
        Image image = ImageConverter.convertFromContactJSON(map);
        contact.setUserId(membershipParser.getStringValue("userId"));
        ConverterUtils.setImageUrl(contact, image);
        contact.setPrettyName(membershipParser.getStringValue("prettyName"));
        contact.setTitle(membershipParser.getStringValue("title"));
        contact.setCompanyName(membershipParser.getStringValue("company"));
        contact.setThreadId(roomItem.threadId);
        // A member counts as cross-pod if either flag is true.
        boolean crossPod =
            membershipParser.getBoolValue("isCrossPodUser")
                || membershipParser.getBoolValue("crossPodUser");
        contact.setCrossPod(crossPod);
        contact.setIsOwner(membershipParser.getBoolValue("owner"));
        streamData.addContact(contact);
      }
    }
    return streamData;
  }

  /**
   * Builds a room from a stream JSON map without members, taking the thread id from "streamId".
   * Ownership is decided by comparing "creatorId" with the current user, and userJoinDate is
   * copied from creationDate.
   */
  public static StreamData convertFromJSONRoomAndMembers(@NonNull Map<String, Object> jsonMap) {
    String currentUserId = DataServer.instance().getUserId();
    StreamData streamData = new StreamData();
    ConversationThread roomItem = streamData.stream;
    roomItem.type = ConversationThread.ThreadType.ConversationThreadTeam;
    MapParser mapParser = new MapParser(jsonMap);
    roomItem.threadId = mapParser.getStringValue("streamId");
    roomItem.title = mapParser.getStringValue("name");
    roomItem.creationDate = mapParser.getLongValue("creationDate");
    // A null current user id makes isOwner false rather than failing.
    roomItem.isOwner =
        currentUserId != null && currentUserId.equals(mapParser.getStringValue("creatorId"));
    roomItem.publicRoom = mapParser.getBoolValue("publicRoom");
    roomItem.copyDisabled = mapParser.getBoolValue("copyDisabled");
    roomItem.discoverable = mapParser.getBoolValue("discoverable");
    roomItem.crossPod = mapParser.getBoolValue("crossPod");
    roomItem.memberAddUserEnabled = mapParser.getBoolValue("memberAddUserEnabled");
    roomItem.readOnly = mapParser.getBoolValue("readOnly");
    roomItem.active = mapParser.getBoolValue("active");
    roomItem.roomDescription = mapParser.getStringValue("description");
    roomItem.muted = (Boolean) jsonMap.get("muteStream");
    roomItem.userJoinDate = roomItem.creationDate;
    MapParser cryptoRotationInfo = mapParser.getMapParserValue("cryptoRotationInfo");
    roomItem.rotationId =
        (cryptoRotationInfo == null) ? 0 : cryptoRotationInfo.getIntValue("acceptedRotationId");
    return streamData;
  }
}
