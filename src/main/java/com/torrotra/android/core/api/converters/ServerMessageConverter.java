/*
 * Converts server JSON maps for chat messages into Message objects and later fills in their
 * decrypted content. convert reads the wrapper flags (shared, liked, bookmarked, delivery state,
 * read) and hands the inner "message" map to convertUnwrappedData, which parses it field by field
 * and recurses through convert for a nested "share" map. For SOCIAL_MESSAGE versions, encrypted
 * text is kept as cipher text, and one of the decryptMessage overloads must then run with keys to
 * set the body, PresentationML, entities, custom entities and rich media. For MAESTRO versions the
 * body is a localized sentence built from the event name, the requesting user and the affected
 * users.
 */
package com.torrotra.android.core.api.converters;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKeyType;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.Message.EventType;
import com.torrotra.android.core.api.coreObjects.Message.State;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.SymphonyElementsProperties;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.android.presentationml.PresentationMLManager;
import com.torrotra.android.utils.ContainerNullable;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.NumberUtils;
import com.torrotra.modules.canaryflags.CanaryFlag;
import com.torrotra.modules.canaryflags.CanaryFlagUtils;
import com.torrotra.modules.logging.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ServerMessageConverter {

  /**
   * Event names matched by the switch in parseEventType; any other non-null event falls to its
   * default branch and keeps its raw name as text.
   */
  private static final String EventUpdateRoom = "UPDATE_ROOM";
  private static final String EventCreateRoom = "CREATE_ROOM";
  private static final String EventLeaveRoom = "LEAVE_ROOM";
  private static final String EventJoinRoom = "JOIN_ROOM";
  private static final String EventMemberModified = "MEMBER_MODIFIED";
  private static final String EventDeactivateIm = "DEACTIVATE_IM";
  private static final String EventReactivateIm = "REACTIVATE_IM";
  private static final String EventDeactivateRoom = "DEACTIVATE_ROOM";
  private static final String EventReactivateRoom = "REACTIVATE_ROOM";
  private static final String EventUpdateStream = "UPDATE_STREAM";
  private static final String EventMessageSuppression = "MESSAGE_SUPPRESSION";
  private static final String EventInitiateScreenSharing = "INITIATE_SCREENSHARING";
  private static final String EventStopScreenSharing = "STOP_SCREENSHARING";
  private static final String EventJoinScreenSharing = "JOIN_SCREENSHARING";
  private static final String EventLeaveScreenSharing = "LEAVE_SCREENSHARING";

  private ServerMessageConverter() {
    // Empty Constructor
  }

  /**
   * Parses a bare message map with no wrapper flags, using the container from
   * ContainerNullable.createPodIdContainer() for the cross-pod check.
   */
  @NonNull
  public static Message convertUnwrappedData(@NonNull final Map<String, Object> jsonMap) {
    return convertUnwrappedData(jsonMap, ContainerNullable.createPodIdContainer());
  }

  /**
   * Version is read before getBody, which branches on it. suppressed, replacedBy, messageId and
   * updatedMessageId are set before the attachment steps, which skip or tag attachments by them.
   * State starts as Approved, and convert may override it.
   */
  @NonNull
  private static Message convertUnwrappedData(@NonNull final Map<String, Object> jsonMap,
      @NonNull final ContainerNullable<Integer> localPodIdContainer) {
    Message msg = new Message();

    MapParser mapParser = new MapParser(jsonMap);
    MapParser userData = mapParser.getMapParserValue("from");

    msg.messageId = mapParser.getStringValue("messageId");
    msg.threadId = mapParser.getStringValue("threadId");
    msg.ingestionDate = mapParser.getLongValue("ingestionDate");
    msg.version = MessageVersion.fromString(mapParser.getStringValue("version"));
    msg.chime = mapParser.getBoolValue("isChime");
    msg.isPrivate = mapParser.getBoolValue("isPrivate");
    msg.msgFeatures = mapParser.getIntValue("msgFeatures");
    msg.userId = String.valueOf(userData.getLongValue("id"));

    MapParser onBehalfOf = mapParser.getMapParserValue("obo");
    // The explicit null default leaves onBehalfOfUserId null when "obo" carries no userId, instead
    // of turning a default number into a string.
    Long onBehalfOfUserId = onBehalfOf.getLongValue("userId", null);
    msg.onBehalfOfUserId = onBehalfOfUserId != null ? String.valueOf(onBehalfOfUserId) : null;

    msg.setEncryptedEntities(mapParser.getStringValue("encryptedEntities"));
    msg.setEncryptedMedia(mapParser.getStringValue("encryptedMedia"));
    msg.entities = EntityConverter.parseEntities(mapParser.getMapValue("entities"));
    msg.encryptedCustomEntitiesString = mapParser.getStringValue("customEntities");
    msg.threadType = ConversationThread.toThreadType(mapParser.getStringValue("chatType"));
    msg.disclaimerText = mapParser.getStringValue("disclaimer");
    // Defaults to false when absent; suppressed messages get no attachments and are skipped by
    // every decryptMessage overload.
    msg.suppressed = mapParser.getBoolValue("suppressed", false);
    msg.objectHash = mapParser.getStringValue("objectHash");
    msg.state = State.Approved;

    // For an edited message (initialMessageId present), the message keeps the original's identity.
    // For example, messageId "B" with initialMessageId "A" ends with messageId "A" and
    // updatedMessageId "B", and the dates are swapped the same way.
    if (CanaryFlagUtils.isCanaryFlagEnabled(CanaryFlag.UPDATE_MESSAGE)) {
      msg.replacedBy = mapParser.getStringValue("replacedBy");
      String initialMessageId = mapParser.getStringValue("initialMessageId");
      if (initialMessageId != null) {
        msg.updatedMessageId = mapParser.getStringValue("messageId");
        msg.updatedIngestionDate = mapParser.getLongValue("ingestionDate");
        msg.messageId = mapParser.getStringValue("initialMessageId");
        msg.ingestionDate = mapParser.getLongValue("initialIngestionDate");
      }
    }

    // PresentationML is stored still encrypted here; decryptPresentationML replaces it with
    // readable content once a key is known.
    setEncryptedPresentationMLContent(msg, mapParser);
    setSymphonyElementsProperties(msg, mapParser);

    setImageURL(msg, userData);
    setShareMessage(msg, jsonMap, localPodIdContainer);

    setImportUserID(msg, mapParser);
    getBody(msg, jsonMap, mapParser, userData, localPodIdContainer);
    getEncryptedAttachments(msg, mapParser);
    getNonEncryptedAttachments(msg, mapParser);

    return msg;
  }

  /**
   * jsonMap is the wrapper holding the message under "message". JSON numbers arrive as Double,
   * hence the casts, and absent flags or counts become false or 0.
   */
  public static Message convert(@NonNull final Map<String, Object> jsonMap,
      @NonNull final ContainerNullable<Integer> localPodIdContainer) {
    Message msg = convertUnwrappedData((Map<String, Object>) jsonMap.get("message"), localPodIdContainer);

    msg.isShared = jsonMap.get("isShared") != null && (Boolean) jsonMap.get("isShared");
    msg.isLiked = jsonMap.get("isLiked") != null && (Boolean) jsonMap.get("isLiked");
    msg.isBookmarked = jsonMap.get("isBookmarked") != null && (Boolean) jsonMap.get("isBookmarked");
    // For example, a bookmarkDate of 1.5E12 becomes 1500000000000 through longValue().
    msg.bookmarkDate = jsonMap.get("bookmarkDate") == null ? 0 : ((Double) jsonMap.get("bookmarkDate")).longValue();
    msg.shareCount = jsonMap.get("shareCount") == null ? 0 : ((Double) jsonMap.get("shareCount")).intValue();
    msg.likeCount = jsonMap.get("likeCount") != null ? ((Double) jsonMap.get("likeCount")).intValue() : 0;
    setMessageState(jsonMap, msg);
    setIsRead(jsonMap, msg);
    return msg;
  }

  /**
   * A missing delivery status and "Sent" both map to Approved; any other value is taken as
   * returned by State.fromString.
   */
  private static void setMessageState(@NonNull final Map<String, Object> jsonMap, @NonNull final Message msg) {
    Object deliveryStatus = jsonMap.get("messageDeliveryStatus");
    if (deliveryStatus == null) {
      // No delivery status: treat the received message as approved
      msg.state = State.Approved;
    } else {
      State state = State.fromString((String) deliveryStatus);
      if (state == State.Sent) {
        // Sent is shown as Approved
        msg.state = State.Approved;
      } else {
        msg.state = state;
      }
    }
  }

  /**
   * Looks up a key only when the stream id is non-empty and the rotation id is 0 or more. A null
   * or -1 rotation gives null, which makes the three-argument decryptMessage skip the parts that
   * need that key.
   */
  @Nullable
  private static String getEncryptionKey(final ContentKeyType contentKeyType, final String streamId,
      final Long rotationId) {
    String encryptionKey = null;
    if (StringUtils.isNotEmpty(streamId) && rotationId != null && rotationId > -1) {
      encryptionKey = DataServer.instance().getContentKeyForStream(contentKeyType, streamId, rotationId);
    }
    return encryptionKey;
  }

  /**
   * Decrypts the message contents and sets them inside the message.
   *
   * @param msg The message to decrypt.
   */
  public static void decryptMessage(@NonNull final Message msg) {
    // The body key and the entity key come from separate rotation ids of the same thread, so
    // either may be null while the other is found.
    String contentKey =
        getEncryptionKey(msg.getContentKeyType(), msg.threadId, msg.getRotationId());
    String entitiesEncryptionKey =
        getEncryptionKey(msg.getContentKeyType(), msg.threadId, msg.getEncryptedEntitiesRotationId());
    decryptMessage(msg, contentKey, entitiesEncryptionKey);
  }

  /**
   * Decrypts the message contents and sets them inside the message.
   *
   * @param msg        The message to decrypt.
   * @param contentKey The Content Key for the message
   */
  public static void decryptMessage(@Nullable final Message msg, @Nullable final String contentKey) {
    // A single key serves body, PresentationML, entities and rich media. Unlike the three-argument
    // overload, it clears the cipher text and does not decrypt custom entities.
    if (msg == null || msg.suppressed || StringUtils.isEmpty(contentKey)) {
      return;
    }

    if (msg.isEncrypted() && StringUtils.isNotEmpty(msg.getCipherText()) && !msg.chime) {
      // Decrypt body
      msg.body = CryptoHelper.decrypt(msg.getCipherText(), contentKey);
      decryptPresentationML(msg, contentKey);
      // With the cipher text cleared, a later call skips the body step because getCipherText() is
      // then empty.
      msg.setCipherText(null);
    }

    // Decrypt entities
    List<Entity> entities = null;
    // When no encrypted entities exist, entities becomes null, replacing any list parsed from the
    // plain "entities" field.
    if (StringUtils.isNotEmpty(msg.getEncryptedEntities())) {
      String entitiesDecryptedJson = CryptoHelper.decrypt(msg.getEncryptedEntities(), contentKey);
      entities = EntityConverter.parseEntities(JsonConverter.convertJsonToMap(entitiesDecryptedJson));
    }
    // Must run before the assignment below, because it reads the plain entities still held in
    // msg.entities.
    copyNattedUserMentionEntityId(msg, entities);
    msg.entities = entities;

    // Decrypt rich messages
    setRichMessageData(msg, contentKey);
  }

  /**
   * Decrypts the message contents and sets them inside the message.
   *
   * @param msg       The message to decrypt.
   * @param bodyKey   The Content Key for the body
   * @param entityKey The Content Key for the entities
   */
  public static void decryptMessage(@Nullable final Message msg, @Nullable final String bodyKey,
      @Nullable final String entityKey) {
    if (msg == null) {
      // A null message is reported through remote logging instead of throwing.
      RemoteLogging.logException(new Exception("decryptMessage invoked with null message"));
      return;
    }
    if (msg.suppressed) {
      return;
    }

    // Decrypt body
    if (msg.isEncrypted() && StringUtils.isNotEmpty(msg.getCipherText()) && !msg.chime) {
      // A body that needs decrypting but has no key ends the whole call, so entities and rich
      // media also stay encrypted.
      if (StringUtils.isEmpty(bodyKey)) {
        return;
      }
      msg.body = CryptoHelper.decrypt(msg.getCipherText(), bodyKey);
      decryptPresentationML(msg, bodyKey);
    }

    // Without an entity key, the entities parsed during conversion stay in place untouched.
    if (StringUtils.isNotEmpty(entityKey)) {
      // Decrypt entities
      List<Entity> entities = null;
      if (StringUtils.isNotEmpty(msg.getEncryptedEntities())) {
        String entitiesDecryptedJson = CryptoHelper.decrypt(msg.getEncryptedEntities(), entityKey);
        entities = EntityConverter.parseEntities(JsonConverter.convertJsonToMap(entitiesDecryptedJson));
      }
      copyNattedUserMentionEntityId(msg, entities);
      msg.entities = entities;

      // Decrypt Custom Entities
      if (StringUtils.isNotEmpty(msg.encryptedCustomEntitiesString)) {
        msg.customEntitiesString = CryptoHelper.decrypt(msg.encryptedCustomEntitiesString, entityKey);
        msg.customEntities = EntityConverter.toCustomEntities(msg.customEntitiesString);
      }
    }

    // Decrypt rich messages
    setRichMessageData(msg, bodyKey);
  }

  /**
   * Entity JSON is optional and decrypted only when present. If the markup decrypts to null, a
   * warning is logged and no decrypted content is set. Form replies, marked by non-null Symphony
   * Elements properties, get a plain PresentationMLContent; all other messages go through
   * PresentationMLManager.
   */
  private static void decryptPresentationML(@NonNull final Message msg, @NonNull final String contentKey) {
    PresentationMLContent encryptedPresentationMLContent = msg.getEncryptedPresentationMLContent();
    if (encryptedPresentationMLContent != null) {
      String decryptedJSON = null;
      String encryptedJSON = encryptedPresentationMLContent.entityJSON;
      if (encryptedJSON != null) {
        decryptedJSON = CryptoHelper.decrypt(encryptedJSON, contentKey);
      }
      String decryptedPresentationML = CryptoHelper.decrypt(encryptedPresentationMLContent.presentationML, contentKey);
      if (decryptedPresentationML != null) {
        PresentationMLContent pmlContent =
            msg.getSymphonyElementsProperties() == null ? PresentationMLManager.createPresentationMLContent(
                decryptedPresentationML, decryptedJSON) : new PresentationMLContent(decryptedPresentationML,
                decryptedJSON);
        msg.setDecryptedPresentationMLContent(pmlContent);
      } else {
        Log.w("Could not assign decrypted PresentationML/JSON to message because it could not be decrypted.");
      }
    }
  }

  /**
   * Decrypted JSON that is empty is ignored; otherwise it is converted with the message's thread
   * and message ids.
   */
  private static void setRichMessageData(@NonNull final Message msg, @Nullable final String contentKey) {
    String encryptedRichTextString = msg.getEncryptedMedia();
    if (StringUtils.isNotEmpty(encryptedRichTextString)) {
      if (StringUtils.isEmpty(contentKey)) {
        return;
      }
      String decryptedRichTextStringJSON = CryptoHelper.decrypt(encryptedRichTextString, contentKey);
      if (StringUtils.isNotEmpty(decryptedRichTextStringJSON)) {
        msg.setRichMessageData(RichMessageDataConverter.convertFromJSON(decryptedRichTextStringJSON, msg.threadId,
            msg.messageId));
      }
    }
  }

  private static void setIsRead(Map<String, Object> jsonMap, Message msg) {
    Object isRead = jsonMap.get("isRead");
    // A missing "isRead" counts as unread.
    msg.isRead = isRead != null && (Boolean) isRead;
  }

  /**
   * Content is stored only when presentationML exists; entityJSON may be null alongside it.
   */
  private static void setEncryptedPresentationMLContent(@NonNull Message msg, @NonNull MapParser mapParser) {
    String presentationML = mapParser.getStringValue("presentationML");
    String entityJSON = mapParser.getStringValue("entityJSON");

    if (presentationML != null) {
      msg.setEncryptedPresentationMLContent(new PresentationMLContent(presentationML, entityJSON));
    }
  }

  private static void setSymphonyElementsProperties(@NonNull Message msg, @NonNull MapParser mapParser) {
    if (mapParser.getBoolValue("isFormReply")) {
      // Empty properties only mark the message as a form reply; decryptPresentationML checks them
      // for non-null.
      msg.setSymphonyElementsProperties(new SymphonyElementsProperties(null, null));
    }
  }

  private static void setImageURL(@NonNull final Message msg, @NonNull MapParser userData) {
    // Uses the 150-size image URL of the sender contact built from the "from" map.
    msg.setImageUrl(ImageConverter.convertFromContactJSON(userData.getOriginalMap()).getImageUrl150());
  }

  private static void setShareMessage(@NonNull final Message message, @NonNull final Map<String, Object> jsonMap,
      @NonNull final ContainerNullable<Integer> localPodIdContainer) {
    // The share is a wrapped map like the top-level input, so it goes through convert with the
    // same pod container and may hold its own share.
    Map<String, Object> share = (Map<String, Object>) jsonMap.get("share");
    if (share != null) {
      Message shareMessage = convert(share, localPodIdContainer);
      message.shareMessage = shareMessage;
    }
  }

  /**
   * For imported messages, the import date comes from actualIngestionDate. The real sender is
   * parsed from actualFromUser and pushed into DataServer's contacts before its user id is stored.
   */
  private static void setImportUserID(final Message msg, final MapParser mapParser) {
    msg.isImported = mapParser.getBoolValue("isImported", false);
    if (msg.isImported) {
      msg.importDate = mapParser.getLongValue("actualIngestionDate");
      Contact contact = ServerUserInfoConverter.convertFromJSON(mapParser.getMapValue("actualFromUser"));
      DataServer.instance().updateContacts(ImmutableList.of(contact), false);
      msg.importUserId = contact.getUserId();
    }
  }

  private static void getBody(@NonNull final Message msg, @NonNull final Map<String, Object> jsonMap,
      @NonNull final MapParser mapParser, @NonNull final MapParser usersData,
      @NonNull final ContainerNullable<Integer> podIdContainer) {
    // Versions other than SOCIAL_MESSAGE and MAESTRO keep an empty body; the social path may
    // return null.
    String body = "";
    if (msg.version == MessageVersion.SOCIAL_MESSAGE) {
      body = getSocialMessage(msg, jsonMap, mapParser, usersData, podIdContainer);
    } else if (msg.version == MessageVersion.MAESTRO) {
      List<Map<String, Object>> affectedUsers = mapParser.getListValue("affectedUsers");

      StringBuilder affectedUserName = null;
      String affectedUserId = null;
      // The first entry with a prettyName starts the name list, and later named entries are
      // appended with spaces. affectedUserId is updated only by the first named entry and by
      // unnamed ones. For example, [{id 1, "Ann"}, {id 2, "Bob"}] gives "Ann Bob" and id "1".
      for (Map<String, Object> m : affectedUsers) {
        String prettyName = (String) m.get("prettyName");
        if (prettyName != null && affectedUserName != null) {
          affectedUserName.append(" ");
          affectedUserName.append(prettyName);
        } else {
          // id as Double, format as String to avoid truncation
          if (m.get("id") == null) {
            affectedUserId = null;
          } else {
            double id = (Double) m.get("id");
            // US-locale formatting without grouping prints the whole number. For example,
            // 12345678901234.0 gives "12345678901234", where Double.toString would give
            // "1.2345678901234E13".
            DecimalFormat idFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
            idFormat.setDecimalSeparatorAlwaysShown(false);
            idFormat.setParseIntegerOnly(true);
            idFormat.setGroupingUsed(false);
            affectedUserId = idFormat.format(id);
          }

          if (prettyName != null) {
            affectedUserName = new StringBuilder(prettyName);
          }
        }
      }
      body = parseEventType(mapParser, affectedUsers, msg, affectedUserName, affectedUserId);
    }

    msg.body = body;
  }

  /**
   * Builds the event sentence from localized app strings, using the requesting user's prettyName,
   * the affected names and flags from payload.cargo, and sets the message's eventType. A null
   * event returns an empty string.
   */
  private static String parseEventType(final MapParser mapParser, final List<Map<String, Object>> affectedUsers,
      final Message msg, final StringBuilder afctUsrName, final String afctUserId) {
    final String event = mapParser.getStringValue("event");
    final MapParser requestingUserParser = mapParser.getMapParserValue("requestingUser");
    final String prettyName = requestingUserParser.getStringValue("prettyName");
    final String requestingUserId = requestingUserParser.getStringValue("id");
    final Map<String, Object> maestroObject = mapParser.getMapValue("maestroObject");
    final Resources res = BaseApp.getContext().getResources();

    final MapParser payload = mapParser.getMapParserValue("payload");
    final MapParser cargo = payload.getMapParserValue("cargo");

    // True only when every affected user's id string equals the requesting user's id, and also
    // when the list is empty.
    final boolean initUserNotAffected =
        isInitiatorNotAffected(true, requestingUserParser, affectedUsers);

    final boolean isSystemEvent = cargo.getBoolValue("isSystemEvent");
    String result = "";

    if (event != null) {
      switch (event) {
        case EventCreateRoom:
          result = String.format(res.getString(R.string.str_message_created), prettyName,
              maestroObject.get("name").toString());
          msg.eventType = EventType.CreateRoom;
          break;
        case EventUpdateRoom:
          final String text = mapParser.getStringValue("text");

          // Both branches produce the same sentence; only the eventType differs, becoming
          // MessagePinned when the text reports a pinnedMessageId change.
          if (text == null || !text.contains("Changed pinnedMessageId")) {
            result = String.format(res.getString(R.string.str_message_modified_room), prettyName);
            msg.eventType = EventType.UpdateRoom;
          } else {
            msg.eventType = EventType.MessagePinned;
            result = String.format(res.getString(R.string.str_message_modified_room), prettyName);
          }
          break;
        case EventLeaveRoom:
          // System events name only the affected users. When the initiator is the only one
          // affected, or matches affectedUserId, the single-name "left" form is used. Otherwise
          // the requester is named as removing the affected users.
          if (isSystemEvent) {
            result = String.format(res.getString(R.string.str_message_remove_from_room_system), afctUsrName);
          } else if (initUserNotAffected || requestingUserId.equals(afctUserId)) {
            result = String.format(res.getString(R.string.str_message_left_room), prettyName);
          } else {
            result = String.format(res.getString(R.string.str_message_remove_from_room), prettyName, afctUsrName);
          }
          msg.eventType = EventType.LeaveRoom;
          msg.setIsSilent(cargo.getBoolValue("isSilent"));
          break;
        case EventJoinRoom:
          // Mirrors the LEAVE_ROOM choice, with joined and added sentences in place of left and
          // removed.
          if (isSystemEvent) {
            result = String.format(res.getString(R.string.str_message_added_to_room_system), afctUsrName);
          } else if (initUserNotAffected || requestingUserId.equals(afctUserId)) {
            result = String.format(res.getString(R.string.str_message_joined_room), prettyName);
          } else {
            result = String.format(res.getString(R.string.str_message_added_to_room), prettyName, afctUsrName);
          }
          msg.eventType = EventType.JoinRoom;
          break;
        case EventMemberModified:
          final Object userIsOwner = maestroObject.get("userIsOwner");
          // userIsOwner true gives the promotion sentences and anything else the demotion ones.
          // The single-name form is used only when the initiator alone is affected.
          if (userIsOwner != null && (Boolean) userIsOwner) {
            if (initUserNotAffected) {
              result = String.format(res.getString(R.string.str_message_become_owner), prettyName);
            } else {
              result = String.format(res.getString(R.string.str_message_add_owner), prettyName, afctUsrName);
            }
          } else {
            if (initUserNotAffected) {
              result = String.format(res.getString(R.string.str_message_remove_owner), prettyName);
            } else {
              result = String.format(res.getString(R.string.str_message_demoted_owner), prettyName, afctUsrName);
            }
          }
          msg.eventType = EventType.MemberModified;
          break;
        case EventDeactivateIm:
          result = res.getString(R.string.str_message_im_deactivated);
          msg.eventType = EventType.DeactivateIM;
          break;
        case EventDeactivateRoom:
          result = String.format(res.getString(R.string.str_message_room_deactivate), prettyName);
          msg.eventType = EventType.DeactivateRoom;
          break;
        case EventReactivateIm:
          result = String.format(res.getString(R.string.str_message_conversation_reactivate), prettyName);
          msg.eventType = EventType.ReactivateIM;
          break;
        case EventReactivateRoom:
          result = String.format(res.getString(R.string.str_message_room_reactivate), prettyName);
          msg.eventType = EventType.ReactivateRoom;
          break;
        case EventJoinScreenSharing:
          // Resources.getString with arguments formats the name directly, without String.format.
          result = res.getString(R.string.str_message_join_screenshare, prettyName);
          msg.eventType = EventType.ScreenSharing;
          break;
        case EventLeaveScreenSharing:
          result = res.getString(R.string.str_message_leave_screenshare, prettyName);
          msg.eventType = EventType.ScreenSharing;
          break;
        case EventUpdateStream:
          // Only the first entry of payload.updates is read. sendMessageDisabled set to true with
          // user_connection_deleted means a disconnect, and set to false with
          // user_connection_accepted means a reconnect. Each break leaves the switch, and any
          // other combination falls through to the text check.
          MapParser updates = payload.getListParser("updates").getMapParser(0);
          if ("sendMessageDisabled".equals(updates.getStringValue("field"))) {
            boolean value = updates.getBoolValue("value");
            String reasonCode = updates.getStringValue("reasonCode");
            if (value && "user_connection_deleted".equals(reasonCode)) {
              result = res.getString(R.string.str_message_disconnected);
              msg.eventType = EventType.MessageEventDisconnectUser;
              break;
            } else if (!value && "user_connection_accepted".equals(reasonCode)) {
              result = res.getString(R.string.str_message_reconnected);
              msg.eventType = EventType.MessageEventReconnectUser;
              break;
            }
          }

          final String textUpdate = mapParser.getStringValue("text");
          // Text containing "Updated Conversation" yields the modified-conversation sentence with
          // the MessagePinned type.
          if (textUpdate != null && textUpdate.contains("Updated Conversation")) {
            result = String.format(res.getString(R.string.str_message_modified_conversation), prettyName);
            msg.eventType = EventType.MessagePinned;
            break;
          }
          // Any other stream update is shown like a suppressed message
          result = res.getString(R.string.str_message_suppressed);
          msg.eventType = EventType.Undefined;
          break;
        case EventInitiateScreenSharing:
          result = res.getString(R.string.str_message_initiate_screenshare);
          // The initiator name and the cargo roomId are kept on the message, since the sentence
          // itself names nobody.
          msg.prettyName = prettyName;
          msg.eventType = EventType.ScreenSharingStart;
          msg.meetingId = cargo.getStringValue("roomId");
          break;
        case EventStopScreenSharing:
          result = res.getString(R.string.str_message_stop_screenshare);
          msg.eventType = EventType.ScreenSharingStop;
          msg.meetingId = cargo.getStringValue("roomId");
          break;
        case EventMessageSuppression:
          result = res.getString(R.string.str_message_suppressed);
          msg.eventType = EventType.Undefined;
          break;
        default:
          // Unknown events keep the event name as their text
          result = event;
          msg.eventType = EventType.Undefined;
          break;
      }
    }

    return result;
  }

  /**
   * result is the starting value and becomes false as soon as any affected id differs. An affected
   * user without an id is compared as "".
   */
  private static boolean isInitiatorNotAffected(boolean result, final MapParser requestingUserParser,
      final List<Map<String, Object>> affectedUsers) {
    String requestingUserId = requestingUserParser.getStringValue("id");

    for (Map<String, Object> m : affectedUsers) {
      if (!(m.get("id") != null ? m.get("id").toString() : "").equals(requestingUserId)) {
        result = false;
      }
    }

    return result;
  }

  @Nullable
  private static String getSocialMessage(@NonNull final Message msg, @NonNull final Map<String, Object> jsonMap,
      @NonNull final MapParser mapParser, @NonNull final MapParser usersData,
      @NonNull final ContainerNullable<Integer> localPodIdContainer) {
    // Sets the sender's prettyName and contact for social messages, then marks the contact as
    // cross-pod or not.
    msg.prettyName = usersData.getStringValue("prettyName");
    msg.from = ServerUserInfoConverter.convertFromJSON((Map<String, Object>) jsonMap.get("from"));

    // detect if message is cross-pod looking at the 'fromPod' pod id vs local
    int fromPodId = mapParser.getIntValue("fromPod");
    // A non-zero fromPod is compared with the local pod id, with null counted as 0; otherwise the
    // "crossPod" flag decides. For example, fromPod 5 against local 5 gives false, and against a
    // null local id gives true.
    boolean isCrossPod = fromPodId != 0 ? fromPodId != NumberUtils.nullToZero(localPodIdContainer.get())
        : mapParser.getBoolValue("crossPod");

    msg.from.setCrossPod(isCrossPod);

    String body = null;

    if (msg.chime) {
      // A chime's body is a localized sentence, and no cipher text is kept; decryptMessage also
      // skips the body of chimes.
      body = String.format(BaseApp.getContext().getString(R.string.str_message_chime), msg.prettyName);
      msg.eventType = EventType.Chime;
    } else {
      String messageContent = mapParser.getStringValue("text");
      if (StringUtils.isNotEmpty(messageContent)) {
        // Encrypted text is stored as cipher text and the body stays null until decryptMessage
        // runs.
        if (msg.isEncrypted()) {
          msg.setCipherText(messageContent);
        } else {
          body = messageContent;
        }
      }

      msg.eventType = EventType.Message;
    }

    return body;
  }

  /**
   * Plain attachments are skipped for suppressed or replaced messages. Each one is tied to the
   * thread, the message id and the updated id, and dated with ingestionDate, which holds the
   * original date after an edit swap.
   */
  private static void getNonEncryptedAttachments(final Message msg, final MapParser mapParser) {
    final List<Map<String, Object>> attachments = mapParser.getListValue("attachments");
    for (final Map<String, Object> attachmentMap : attachments) {
      if (!msg.suppressed && msg.replacedBy == null) {
        final Attachment a =
            ServerAttachmentConverter.convertFromJson(attachmentMap, msg.threadId, msg.messageId, msg.updatedMessageId);
        a.date = msg.ingestionDate;
        msg.attachments.add(a);
      }
    }
  }

  private static void getEncryptedAttachments(final Message msg, final MapParser mapParser) {
    final String fileKey = mapParser.getStringValue("encryptedFileKey");
    // Encrypted attachments are read only when a file key exists; each one is flagged as encrypted
    // and carries that key.
    if (!Strings.isNullOrEmpty(fileKey)) {
      final List<Map<String, Object>> attachmentEntities = mapParser.getListValue("fileKeyEncryptedAttachments");
      for (final Map<String, Object> attachmentEntity : attachmentEntities) {
        if (!msg.suppressed && msg.replacedBy == null) {
          final Attachment a = ServerAttachmentConverter.convertFromJson(attachmentEntity, msg.threadId, msg.messageId,
              msg.updatedMessageId);
          a.date = msg.ingestionDate;
          a.encrypted = true;
          a.encryptedFileKey = fileKey;
          msg.attachments.add(a);
        }
      }
    }
  }

  /**
   * Pairs entities by index up to the shorter list; where both are user mentions, the decrypted
   * one takes the plain entity's id. For example, plain [mention 7, hashtag] and decrypted
   * [mention 3, hashtag] leave the decrypted mention with id 7.
   */
  private static void copyNattedUserMentionEntityId(final Message msg, @Nullable final List<Entity> decryptedEntities) {
    if (msg.entities != null && decryptedEntities != null) {
      for (int i = 0; i < msg.entities.size() && i < decryptedEntities.size(); i++) {
        Entity decryptEntity = decryptedEntities.get(i);
        Entity encryptedEntity = msg.entities.get(i);
        if (decryptEntity.getType() == EntityType.USER_MENTION && encryptedEntity.getType() == EntityType.USER_MENTION) {
          decryptEntity.entityId = encryptedEntity.entityId;
        }
      }
    }
  }
}
