/*
 * Maps the current row of an Android Cursor into the app's model objects: conversation threads,
 * messages, rich message data, attachments, entities, contacts, channels and channel rules. Each
 * method only reads columns by name through getColumnIndex and never moves the cursor, so the
 * caller must position it on a row first and handles iteration and closing. Integer flag columns
 * become booleans, and enum columns hold ordinals that index the enum's values() array. Some
 * mappers build on others: readAttachmentDetailFromDB wraps readAttachmentFromDB and
 * readContactFromDBWithThreadId wraps readContactFromDB, so their queries must supply both sets of
 * columns.
 */
package com.torrotra.android.core.api.converters;

import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.core.api.coreObjects.AttachmentDetail;
import com.torrotra.android.core.api.coreObjects.AttachmentFile;
import com.torrotra.android.core.api.coreObjects.AttachmentSize;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageVersion;
import com.torrotra.android.core.api.coreObjects.PresentationMLContent;
import com.torrotra.android.core.api.coreObjects.RichMessageData;
import com.torrotra.android.core.api.coreObjects.SymphonyElementsProperties;
import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.SerializationUtils;
import org.apache.commons.lang.StringUtils;

/**
 * CursorConverter reads objects from the DB
 */
public final class CursorConverter {
  // private constructor to not allow instances of this class
  private CursorConverter() {
  }

  /**
   * Map data from a cursor to a ConversationThread
   *
   * @param cursor the select statement cursor
   * @return the populated object
   */
  @NonNull
  public static ConversationThread readStreamFromDB(@NonNull Cursor cursor) {
    // Every field is taken from a column of the same name, except copyDisabled, so the query's
    // column names, including any aliases, must match these strings.
    ConversationThread conversationThread = new ConversationThread();

    // Column indexes are looked up again on every call, so the mapping does not depend on column
    // order in the result set, only on the names.
    conversationThread.threadId = cursor.getString(cursor.getColumnIndex("threadId"));
    conversationThread.title = cursor.getString(cursor.getColumnIndex("title"));
    conversationThread.userJoinDate = cursor.getLong(cursor.getColumnIndex("userJoinDate"));
    conversationThread.clientLastReadTime = cursor.getLong(cursor.getColumnIndex("clientLastReadTime"));
    conversationThread.unreadMessages = cursor.getInt(cursor.getColumnIndex("unreadMessages"));
    // The image URLs go through setters rather than direct field writes, so anything those setters
    // do with the value also applies to rows read from the database.
    conversationThread.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
    conversationThread.setImageUrl50(cursor.getString(cursor.getColumnIndex("imageUrl50")));
    conversationThread.setImageUrl150(cursor.getString(cursor.getColumnIndex("imageUrl150")));
    conversationThread.setImageUrl500(cursor.getString(cursor.getColumnIndex("imageUrl500")));
    conversationThread.email = cursor.getString(cursor.getColumnIndex("email"));
    // The type column stores the enum ordinal. A stored 2 yields ThreadType.values()[2], the third
    // constant. Reordering or inserting constants changes how existing rows are read, and a value
    // past the end throws ArrayIndexOutOfBoundsException.
    conversationThread.type = ConversationThread.ThreadType.values()[cursor.getInt(cursor.getColumnIndex("type"))];
    conversationThread.lastMessageTyped = cursor.getString(cursor.getColumnIndex("lastMessageTyped"));
    // Only exactly 1 counts as true here; 0, 2 or any other stored value gives false. The same
    // rule applies to every "== 1" flag below.
    conversationThread.isOwner = cursor.getInt(cursor.getColumnIndex("isOwner")) == 1 ? true : false;
    conversationThread.created = cursor.getString(cursor.getColumnIndex("created"));
    conversationThread.userId = cursor.getString(cursor.getColumnIndex("userId"));

    conversationThread.publicRoom = cursor.getInt(cursor.getColumnIndex("publicRoom")) == 1;
    conversationThread.discoverable = cursor.getInt(cursor.getColumnIndex("discoverable")) == 1;
    conversationThread.crossPod = cursor.getInt(cursor.getColumnIndex("crossPod")) == 1;
    conversationThread.memberAddUserEnabled = cursor.getInt(cursor.getColumnIndex("memberAddUserEnabled")) == 1;
    conversationThread.multiLateralRoom = cursor.getInt(cursor.getColumnIndex("multiLateralRoom")) == 1;
    conversationThread.readOnly = cursor.getInt(cursor.getColumnIndex("readOnly")) == 1;
    conversationThread.active = cursor.getInt(cursor.getColumnIndex("active")) == 1;
    // The column is named disableCopy while the field is copyDisabled; both mean the same flag, so
    // do not invert it.
    conversationThread.copyDisabled = cursor.getInt(cursor.getColumnIndex("disableCopy")) == 1;
    conversationThread.roomDescription = cursor.getString(cursor.getColumnIndex("roomDescription"));
    conversationThread.userSignature = cursor.getString(cursor.getColumnIndex("userSignature"));
    conversationThread.memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
    conversationThread.creationDate = cursor.getLong(cursor.getColumnIndex("creationDate"));
    conversationThread.rotationId = cursor.getLong(cursor.getColumnIndex("rotationId"));
    // muted is the last column this mapper reads; scheduledMeeting and the last-message columns
    // are read only by readStreamAndLastMessageFromDB.
    conversationThread.muted = cursor.getInt(cursor.getColumnIndex("muted")) == 1 ? true : false;

    return conversationThread;
  }

  /**
   * Read a stream together with the last message in it
   *
   * @param cursor the sql cursor
   *
   * @return the populated conversation
   */
  @NonNull
  public static ConversationThread readStreamAndLastMessageFromDB(@NonNull Cursor cursor) {
    // Repeats readStreamFromDB field for field, then adds scheduledMeeting and two columns from
    // the latest message. The query must therefore return the stream columns joined with a message
    // row's messageId and ingestionDate. A change to the stream mapping has to be made in both
    // methods.
    ConversationThread conversation = new ConversationThread();

    conversation.threadId = cursor.getString(cursor.getColumnIndex("threadId"));
    conversation.title = cursor.getString(cursor.getColumnIndex("title"));
    conversation.userJoinDate = cursor.getLong(cursor.getColumnIndex("userJoinDate"));
    conversation.clientLastReadTime = cursor.getLong(cursor.getColumnIndex("clientLastReadTime"));
    conversation.unreadMessages = cursor.getInt(cursor.getColumnIndex("unreadMessages"));
    conversation.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
    conversation.setImageUrl50(cursor.getString(cursor.getColumnIndex("imageUrl50")));
    conversation.setImageUrl150(cursor.getString(cursor.getColumnIndex("imageUrl150")));
    conversation.setImageUrl500(cursor.getString(cursor.getColumnIndex("imageUrl500")));
    conversation.email = cursor.getString(cursor.getColumnIndex("email"));
    // Same ordinal decoding as in readStreamFromDB; both mappers must stay in step with the
    // ThreadType constant order.
    conversation.type = ConversationThread.ThreadType.values()[cursor.getInt(cursor.getColumnIndex("type"))];
    conversation.lastMessageTyped = cursor.getString(cursor.getColumnIndex("lastMessageTyped"));
    conversation.isOwner = cursor.getInt(cursor.getColumnIndex("isOwner")) == 1 ? true : false;
    conversation.created = cursor.getString(cursor.getColumnIndex("created"));
    conversation.userId = cursor.getString(cursor.getColumnIndex("userId"));

    conversation.publicRoom = cursor.getInt(cursor.getColumnIndex("publicRoom")) == 1;
    conversation.discoverable = cursor.getInt(cursor.getColumnIndex("discoverable")) == 1;
    conversation.crossPod = cursor.getInt(cursor.getColumnIndex("crossPod")) == 1;
    conversation.memberAddUserEnabled = cursor.getInt(cursor.getColumnIndex("memberAddUserEnabled")) == 1;
    conversation.multiLateralRoom = cursor.getInt(cursor.getColumnIndex("multiLateralRoom")) == 1;
    conversation.readOnly = cursor.getInt(cursor.getColumnIndex("readOnly")) == 1;
    conversation.active = cursor.getInt(cursor.getColumnIndex("active")) == 1;
    conversation.copyDisabled = cursor.getInt(cursor.getColumnIndex("disableCopy")) == 1;
    conversation.roomDescription = cursor.getString(cursor.getColumnIndex("roomDescription"));
    conversation.userSignature = cursor.getString(cursor.getColumnIndex("userSignature"));
    conversation.memberCount = cursor.getInt(cursor.getColumnIndex("memberCount"));
    conversation.creationDate = cursor.getLong(cursor.getColumnIndex("creationDate"));
    conversation.rotationId = cursor.getLong(cursor.getColumnIndex("rotationId"));
    conversation.muted = cursor.getInt(cursor.getColumnIndex("muted")) == 1;
    // scheduledMeeting is set only by this mapper; a thread read through readStreamFromDB keeps
    // whatever default ConversationThread gives it.
    conversation.scheduledMeeting =  cursor.getInt(cursor.getColumnIndex("scheduledMeeting")) == 1 ? true : false;

    // The message's own id and ingestion time are stored as the thread's lastMessageId and
    // lastMessageTime, so the joined message row must be the latest one for the summary to be
    // right.
    conversation.lastMessageId = cursor.getString(cursor.getColumnIndex("messageId"));
    conversation.lastMessageTime = cursor.getLong(cursor.getColumnIndex("ingestionDate"));

    return conversation;
  }

  /**
   * Map data from a cursor to a Message
   *
   * @param cursor the select statement cursor
   * @return the populated object
   */
  @NonNull
  public static Message readMessageFromDB(@NonNull Cursor cursor) {
    // Builds a Message from a message row. The stored decrypted PresentationML and the form-reply
    // flag are restored only when their columns say so.
    Message msg = new Message();

    msg.messageId = cursor.getString(cursor.getColumnIndex("messageId"));
    msg.threadId = cursor.getString(cursor.getColumnIndex("threadId"));
    msg.body = cursor.getString(cursor.getColumnIndex("body"));
    msg.cmid = cursor.getString(cursor.getColumnIndex("cmid"));
    msg.guid = cursor.getString(cursor.getColumnIndex("guid"));
    msg.userId = cursor.getString(cursor.getColumnIndex("userId"));
    msg.onBehalfOfUserId = cursor.getString(cursor.getColumnIndex("onBehalfOfUserId"));
    msg.disclaimerText = cursor.getString(cursor.getColumnIndex("disclaimerText"));

    // threadType, state, version and eventType are all stored as ordinals. For example, a state
    // value of 1 becomes Message.State.values()[1]. Changing the order of constants in any of
    // those enums changes the meaning of stored rows.
    msg.threadType = ConversationThread.ThreadType.values()[cursor.getInt(cursor.getColumnIndex("threadType"))];
    msg.state = Message.State.values()[cursor.getInt(cursor.getColumnIndex("state"))];
    msg.isRead = cursor.getInt(cursor.getColumnIndex("isRead")) == 1 ? true : false;

    msg.ingestionDate = cursor.getLong(cursor.getColumnIndex("ingestionDate"));
    // MessageVersion is decoded the same way, so its constant order is part of the stored format
    // too.
    msg.version = MessageVersion.values()[cursor.getInt(cursor.getColumnIndex("version"))];
    msg.isPrivate = cursor.getInt(cursor.getColumnIndex("isPrivate")) == 1 ? true : false;
    msg.prettyName = cursor.getString(cursor.getColumnIndex("prettyName"));
    msg.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
    msg.eventType = Message.EventType.values()[cursor.getInt(cursor.getColumnIndex("eventType"))];
    msg.isImported = cursor.getInt(cursor.getColumnIndex("isImported")) == 1 ? true : false;
    msg.importDate = cursor.getLong(cursor.getColumnIndex("importDate"));
    msg.importUserId = cursor.getString(cursor.getColumnIndex("importUserId"));

    msg.likeCount = cursor.getInt(cursor.getColumnIndex("likeCount"));
    msg.shareCount = cursor.getInt(cursor.getColumnIndex("shareCount"));
    msg.isLiked = cursor.getInt(cursor.getColumnIndex("isLiked")) == 1 ? true : false;
    msg.isBookmarked = cursor.getInt(cursor.getColumnIndex("isBookmarked")) == 1 ? true : false;
    msg.bookmarkDate = cursor.getLong(cursor.getColumnIndex("bookmarkDate"));
    msg.isShared = cursor.getInt(cursor.getColumnIndex("isShared")) == 1 ? true : false;
    // suppressed follows the same rule as the other flags: only a stored 1 is true.
    msg.suppressed = (cursor.getInt(cursor.getColumnIndex("suppressed")) == 1) ? true : false;
    msg.objectHash = cursor.getString(cursor.getColumnIndex("objectHash"));
    // The column is msgDeliveryResponsePayload but the field is messageDeliveryResponsePayload;
    // the shortened column name must be kept in the query.
    msg.messageDeliveryResponsePayload = cursor.getString(cursor.getColumnIndex("msgDeliveryResponsePayload"));
    msg.shareMessageId = cursor.getString(cursor.getColumnIndex("shareMessageId"));
    msg.updatedMessageId = cursor.getString(cursor.getColumnIndex("updatedMessageId"));
    msg.updatedIngestionDate = cursor.getLong(cursor.getColumnIndex("updatedIngestionDate"));

    // A null presentationML means no decrypted content was stored. The content object is then not
    // set, and entityJSON, isRich and hasSymphonyElements are ignored even if present.
    String presentation = cursor.getString(cursor.getColumnIndex("presentationML"));
    if (presentation != null) {
      String entityJson = cursor.getString(cursor.getColumnIndex("entityJSON"));
      boolean isRich = cursor.getInt(cursor.getColumnIndex("isRich")) == 1;
      boolean hasSymphonyElements = cursor.getInt(cursor.getColumnIndex("hasSymphonyElements")) == 1;
      // The four values go to PresentationMLContent in the order presentation, entity JSON, rich
      // flag, elements flag. The two booleans sit next to each other, so the compiler would not
      // catch a swap.
      msg.setDecryptedPresentationMLContent(new PresentationMLContent(presentation, entityJson, isRich, hasSymphonyElements));
    }

    // Only a flag is stored for form replies. A SymphonyElementsProperties with both arguments
    // null is attached just to mark the message as a form reply; no element details are restored
    // from this row.
    if (cursor.getInt(cursor.getColumnIndex("isFormReply")) == 1) {
      msg.setSymphonyElementsProperties(new SymphonyElementsProperties(null, null));
    }

    return msg;
  }

  /**
   * Read rich message data from cursor
   *
   * @param cursor the sql cursor
   *
   * @return Rich message data
   */
  @NonNull
  public static RichMessageData readRichMessageData(@NonNull Cursor cursor) {
    // objectID maps to id and idx to index; the other columns keep their names.
    RichMessageData richMessageData = new RichMessageData();
    richMessageData.id = cursor.getString(cursor.getColumnIndex("objectID"));
    richMessageData.messageId = cursor.getString(cursor.getColumnIndex("messageId"));
    richMessageData.streamId = cursor.getString(cursor.getColumnIndex("streamId"));
    richMessageData.type = cursor.getString(cursor.getColumnIndex("type"));
    richMessageData.index = cursor.getInt(cursor.getColumnIndex("idx"));
    // messageData holds a JSON array of strings. The anonymous TypeToken subclass keeps the
    // generic type List<String> at runtime so Gson-based parsing can produce a list of strings
    // despite type erasure.
    richMessageData.content = JsonConverter.convertJsonToList(cursor.getString(cursor.getColumnIndex("messageData")),
        new TypeToken<List<String>>() {}.getType());
    richMessageData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
    return richMessageData;
  }

  /**
   * Map data from a cursor to an Attachment
   *
   * @param cursor the select statement cursor
   * @return the populated object
   */
  @NonNull
  public static Attachment readAttachmentFromDB(@NonNull Cursor cursor) {
    // Copies scalar columns, then rebuilds the local file reference and up to four thumbnail
    // entries from separate URL columns.
    Attachment attach = new Attachment();

    attach.objectId = cursor.getString(cursor.getColumnIndex("objectID"));
    attach.date = cursor.getLong(cursor.getColumnIndex("date"));
    // The stream id comes from a column named stream, not streamId.
    attach.streamId = cursor.getString(cursor.getColumnIndex("stream"));
    attach.messageId = cursor.getString(cursor.getColumnIndex("messageId"));
    attach.updatedMessageId = cursor.getString(cursor.getColumnIndex("updatedMessageId"));
    attach.creatorId = cursor.getString(cursor.getColumnIndex("creatorId"));
    attach.name = cursor.getString(cursor.getColumnIndex("name"));
    attach.fileType = cursor.getString(cursor.getColumnIndex("fileType"));
    attach.fileId = cursor.getString(cursor.getColumnIndex("fileId"));
    attach.mimeType = cursor.getString(cursor.getColumnIndex("mimeType"));
    // size is read with getInt, so it is limited to int range.
    attach.size = cursor.getInt(cursor.getColumnIndex("size"));
    attach.encrypted = cursor.getInt(cursor.getColumnIndex("encrypted")) == 1 ? true : false;
    attach.encryptedFileKey = cursor.getString(cursor.getColumnIndex("encryptedFileKey"));
    attach.height = cursor.getInt(cursor.getColumnIndex("height"));
    attach.width = cursor.getInt(cursor.getColumnIndex("width"));
    attach.thumbnailHeight = cursor.getInt(cursor.getColumnIndex("thumbnailHeight"));
    attach.thumbnailWidth = cursor.getInt(cursor.getColumnIndex("thumbnailWidth"));

    // thumbnail images
    final String tinyThumbnailUrl = cursor.getString(cursor.getColumnIndex("tinyThumbnail"));
    // All four thumbnail URLs are read up front and added only after the local file is set, in the
    // order tiny, small, medium, large.
    final String smallThumbnailUrl = cursor.getString(cursor.getColumnIndex("smallThumbnail"));
    final String mediumThumbnailUrl = cursor.getString(cursor.getColumnIndex("medThumbnail"));
    final String largeThumbnailUrl = cursor.getString(cursor.getColumnIndex("largeThumbnail"));

    final String localUri = cursor.getString(cursor.getColumnIndex("localUri"));
    // A stored localUri string is parsed back into a Uri and wrapped in an AttachmentFile. When
    // the column is null, attachmentFile is set to null explicitly, so no file reference is
    // carried over.
    if (localUri != null) {
      final Uri uri = Uri.parse(localUri);
      attach.attachmentFile = new AttachmentFile(uri);
    } else {
      attach.attachmentFile = null;
    }

    // isNotEmpty rejects both null and "", so an empty URL column adds no thumbnail, just like a
    // null one. Each size is added on its own, so a row may carry any subset of the four.
    if (StringUtils.isNotEmpty(tinyThumbnailUrl)) {
      attach.addThumbnail(AttachmentSize.TINY, tinyThumbnailUrl);
    }

    if (StringUtils.isNotEmpty(smallThumbnailUrl)) {
      attach.addThumbnail(AttachmentSize.SMALL, smallThumbnailUrl);
    }

    if (StringUtils.isNotEmpty(mediumThumbnailUrl)) {
      attach.addThumbnail(AttachmentSize.MEDIUM, mediumThumbnailUrl);
    }

    if (StringUtils.isNotEmpty(largeThumbnailUrl)) {
      attach.addThumbnail(AttachmentSize.LARGE, largeThumbnailUrl);
    }

    return attach;
  }

  /**
   * Map data from a cursor to a AttachmentDetail
   *
   * @param cursor the select statement cursor
   * @return the populated object
   */
  @NonNull
  public static AttachmentDetail readAttachmentDetailFromDB(@NonNull Cursor cursor) {
    // Reuses the full attachment mapping, then adds the sender's prettyName. The query must return
    // every attachment column plus prettyName, usually from a join with the sender.
    Attachment attach = readAttachmentFromDB(cursor);
    String senderPrettyName = cursor.getString(cursor.getColumnIndex("prettyName"));
    return new AttachmentDetail(attach, senderPrettyName);
  }

  /**
   * Map data from a cursor to a Entity
   *
   * @param cursor the select statement cursor
   * @return the populated object
   */
  @NonNull
  public static Entity readEntityFromDB(@NonNull Cursor cursor) {
    // Plain copy of ten columns. The type column is kept as the raw string typeString and is not
    // converted to an enum here.
    Entity entity = new Entity();

    // indexStart and indexEnd are stored as they were saved; no range check against the message
    // text is made here.
    entity.indexStart = cursor.getInt(cursor.getColumnIndex("indexStart"));
    entity.indexEnd = cursor.getInt(cursor.getColumnIndex("indexEnd"));
    entity.text = cursor.getString(cursor.getColumnIndex("text"));
    entity.typeString = cursor.getString(cursor.getColumnIndex("type"));
    entity.screenName = cursor.getString(cursor.getColumnIndex("screenName"));
    entity.prettyName = cursor.getString(cursor.getColumnIndex("prettyName"));
    entity.userType = cursor.getString(cursor.getColumnIndex("userType"));
    entity.expandedUrl = cursor.getString(cursor.getColumnIndex("expandedUrl"));
    entity.entityId = cursor.getString(cursor.getColumnIndex("entityId"));
    entity.messageId = cursor.getString(cursor.getColumnIndex("messageId"));
    return entity;
  }

  /**
   * Map data from a cursor to a Contact
   *
   * @param cursor the select statement cursor
   * @return the populated object
   */
  @NonNull
  public static Contact readContactFromDB(@NonNull Cursor cursor) {
    // Most values go through Contact setters. The entitlements column is optional and is decoded
    // only when present and non-null.
    Contact contact = new Contact();
    contact.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
    contact.setCompanyName(cursor.getString(cursor.getColumnIndex("companyName")));
    contact.setDeptName(cursor.getString(cursor.getColumnIndex("deptName")));
    contact.setImageUrl(cursor.getString(cursor.getColumnIndex("imageUrl")));
    contact.setPrettyName(cursor.getString(cursor.getColumnIndex("prettyName")));
    contact.setScreenName(cursor.getString(cursor.getColumnIndex("screenName")));
    contact.setLocation(cursor.getString(cursor.getColumnIndex("location")));
    contact.setUsername(cursor.getString(cursor.getColumnIndex("username")));
    contact.setImageUrl50(cursor.getString(cursor.getColumnIndex("imageUrl50")));
    contact.setImageUrl150(cursor.getString(cursor.getColumnIndex("imageUrl150")));
    contact.setImageUrl500(cursor.getString(cursor.getColumnIndex("imageUrl500")));
    contact.setTitle(cursor.getString(cursor.getColumnIndex("title")));
    contact.setEmail(cursor.getString(cursor.getColumnIndex("email")));
    contact.setMobilePhoneNumber(cursor.getString(cursor.getColumnIndex("mobilePhone")));
    contact.setWorkPhoneNumber(cursor.getString(cursor.getColumnIndex("workPhone")));
    contact.setFollowers(cursor.getInt(cursor.getColumnIndex("followers")));
    contact.setActiveFollowers(cursor.getInt(cursor.getColumnIndex("activeFollowers")));
    contact.setFollowing(cursor.getInt(cursor.getColumnIndex("following")));
    contact.setPostStreamId(cursor.getString(cursor.getColumnIndex("postStreamId")));
    // Unlike the "== 1" flags elsewhere, any nonzero isExternalUser counts as true, so a stored 2
    // still marks the contact as cross-pod.
    contact.setCrossPod(cursor.getInt(cursor.getColumnIndex("isExternalUser")) != 0);
    // getColumnIndex returns -1 when the result set has no such column. Queries that leave out
    // entitlements skip this block instead of failing.
    int entitlementIndex = cursor.getColumnIndex("entitlements");
    if (entitlementIndex != -1) {
      byte[] serializedArrayByte = cursor.getBlob(entitlementIndex);
      // A null blob leaves the contact's entitlements untouched; setEntitlements is not called.
      if (serializedArrayByte != null) {
        HashMap<String, Boolean> entitlementsHash = null;
        try {
          // The blob is a Java-serialized map decoded with SerializationUtils. The cast is
          // unchecked: it only confirms a HashMap, not String keys and Boolean values. Any
          // failure, including a cast failure, is caught and logged.
          entitlementsHash = (HashMap<String, Boolean>) SerializationUtils.deserialize(serializedArrayByte);
        } catch (Exception e) {
          Log.e(e, "Could not deserialize entitlements");
        }
        // After a failed decode, entitlementsHash is still null, so setEntitlements is called with
        // null rather than skipped.
        contact.setEntitlements(entitlementsHash);
      }
    }

    return contact;
  }

  /**
   * Map data from a cursor to a Contact with thread id
   *
   * @param cursor the select statement cursor
   * @return the populated object
   */
  @NonNull
  public static Contact readContactFromDBWithThreadId(@NonNull Cursor cursor) {
    // Reuses the full contact mapping, then adds the membership columns threadId and isOwner. It
    // suits queries that join contacts with thread membership.
    Contact contact = CursorConverter.readContactFromDB(cursor);
    contact.setThreadId(cursor.getString(cursor.getColumnIndex("threadId")));
    // isOwner follows the "== 1" rule, not the "!= 0" rule used for isExternalUser above.
    contact.setIsOwner(cursor.getInt(cursor.getColumnIndex("isOwner")) == 1);
    return contact;
  }

  /**
   * Builds a Channel through its constructor, so the arguments must follow the constructor's
   * parameter order. creatorName and creatorId are both strings, so swapping them would compile
   * but store the wrong values. editable and searchable are true only for a stored 1.
   */
  @NonNull
  public static Channel readChannelFromDb(@NonNull Cursor cursor) {
    return new Channel(
        cursor.getString(cursor.getColumnIndex("channelId")),
        cursor.getLong(cursor.getColumnIndex("creationDate")),
        cursor.getString(cursor.getColumnIndex("name")),
        cursor.getString(cursor.getColumnIndex("creatorName")),
        cursor.getString(cursor.getColumnIndex("creatorId")),
        cursor.getInt(cursor.getColumnIndex("editable")) == 1,
        cursor.getInt(cursor.getColumnIndex("searchable")) == 1);
  }

  @NonNull
  public static ChannelRuleGroup readChannelRuleGroupFromDb(@NonNull Cursor cursor) {
    // operator is an ordinal into ChannelOperator.values(). The group starts with a new empty
    // ArrayList; rule rows are not read here and are mapped one at a time by
    // readChannelRuleFromDb.
    ChannelRuleGroup.ChannelOperator operator = ChannelRuleGroup.ChannelOperator.values()[cursor.getInt(cursor.getColumnIndex("operator"))];
    return new ChannelRuleGroup(operator, new ArrayList<>());
  }

  @NonNull
  public static ChannelRule readChannelRuleFromDb(@NonNull Cursor cursor) {
    // connector and definitionType are both stored as ordinals, so the constant order of
    // ChannelConnectorType and ChannelDefinitionType is part of the stored format. An out-of-range
    // value throws ArrayIndexOutOfBoundsException.
    ChannelRule.ChannelConnectorType connectorType = ChannelRule.ChannelConnectorType.values()[cursor.getInt(cursor.getColumnIndex("connector"))];
    ChannelRule.ChannelDefinitionType definitionType = ChannelRule.ChannelDefinitionType.values()[cursor.getInt(cursor.getColumnIndex("definitionType"))];

    // identifier and text are both strings passed by position, so their order must match the
    // ChannelRule constructor exactly.
    return new ChannelRule(
        connectorType,
        definitionType,
        cursor.getLong(cursor.getColumnIndex("creationDate")),
        cursor.getString(cursor.getColumnIndex("identifier")),
        cursor.getString(cursor.getColumnIndex("text")));
  }
}
