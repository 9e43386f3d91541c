package com.torrotra.modules.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.torrotra.modules.database.converter.FederatedChannelTypeConverter;
import com.torrotra.modules.database.converter.InflationTypeTypeConverter;
import com.torrotra.modules.database.converter.MessageQuoteTypeConverter;
import com.torrotra.modules.database.converter.MessageTypeConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.Conversation;
import com.torrotra.modules.domain.ConversationAlias;
import com.torrotra.modules.domain.ConversationAndAllDetailAllInflatedPartially;
import com.torrotra.modules.domain.ConversationInflatedPartially;
import com.torrotra.modules.domain.ConversationKey;
import com.torrotra.modules.domain.ConversationSecureAlias;
import com.torrotra.modules.domain.ConversationUnreadMessageCount;
import com.torrotra.modules.domain.Meeting;
import com.torrotra.modules.domain.MeetingAndAllDetail;
import com.torrotra.modules.domain.Message;
import com.torrotra.modules.domain.MessageAndAllDetail;
import com.torrotra.modules.domain.MessageAndQuote;
import com.torrotra.modules.domain.MessageAttachment;
import com.torrotra.modules.domain.MessageBody;
import com.torrotra.modules.domain.MessageCustomEntity;
import com.torrotra.modules.domain.MessageEntityMentionAndAllDetail;
import com.torrotra.modules.domain.MessageEntityTag;
import com.torrotra.modules.domain.MessageEntityUrl;
import com.torrotra.modules.domain.MessageState;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.domain.UserAlias;
import com.torrotra.modules.domain.UserEmbedded;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.domain.UserSecureAlias;
import com.torrotra.modules.domain.core.InflationType;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO implementation for searching conversations with all their related detail. Each query
 * result row is turned into one ConversationAndAllDetailAllInflatedPartially, and its related rows
 * are loaded in bulk by separate fetches.
 */
public final class ConversationAndAllDetailDao_Impl implements ConversationAndAllDetailDao {
  /**
   * One converter instance per DAO, shared by every emission of every flow built here.
   */
  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final MessageQuoteTypeConverter __messageQuoteTypeConverter = new MessageQuoteTypeConverter();

  private final MessageTypeConverter __messageTypeConverter = new MessageTypeConverter();

  private final InflationTypeTypeConverter __inflationTypeTypeConverter = new InflationTypeTypeConverter();

  private final FederatedChannelTypeConverter __federatedChannelTypeConverter = new FederatedChannelTypeConverter();

  private final RoomDatabase __db;

  /**
   * Returns a flow of rooms and group conversations matching the caller's full-text query. It
   * emits a fresh list on every change to any table it reads. A match on the conversation's own
   * text or aliases, or on an active member's name or aliases, includes the conversation. An empty
   * result is emitted as an empty list, not null.
   */
  @Override
  public Flow<List<ConversationAndAllDetailAllInflatedPartially>> getRoomsPartiallyInflatedByQueryEscaped(
      final String query) {
    // AND binds tighter than OR in this WHERE clause, so the conversation_type = "ROOM" test
    // applies only to the first branch. The second branch returns any group conversation that has
    // an active member whose name or alias matches, whatever its conversation_type. Wrapping the
    // two branches in extra parentheses would turn this into a rooms-only search.
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM conversation_and_all_detail_inflated_partially\n"
            + "        WHERE\n"
            + "            conversation_type = \"ROOM\"\n"
            + "            AND (\n"
            + "                conversation_id IN (\n"
            + "                    SELECT docid\n"
            + "                    FROM conversation_full_text_search\n"
            + "                    WHERE conversation_full_text_search MATCH (?)\n"
            + "                )\n"
            + "                OR conversation_remote_id IN (\n"
            + "                    SELECT conversation_alias_conversation_remote_id\n"
            + "                    FROM conversation_alias_full_text_search\n"
            + "                    WHERE conversation_alias_value MATCH (?)\n"
            + "                    UNION\n"
            + "                    SELECT conversation_secure_alias_conversation_remote_id\n"
            + "                    FROM conversation_secure_alias_full_text_search\n"
            + "                    WHERE conversation_secure_alias_value MATCH (?)\n"
            + "                )\n"
            + "            )\n"
            + "            OR (\n"
            + "                conversation_is_group = 1\n"
            + "                AND EXISTS (\n"
            + "                    SELECT user_id\n"
            + "                    FROM user_inflated\n"
            + "                    WHERE\n"
            + "                        user_properties_is_active = 1\n"
            + "                        AND user_id IN (\n"
            + "                            SELECT conversation_member_user_id\n"
            + "                            FROM conversation_member\n"
            + "                            WHERE conversation_member_conversation_id = conversation_id\n"
            + "                        )\n"
            + "                        AND (\n"
            + "                            user_id IN (\n"
            + "                                SELECT docid\n"
            + "                                FROM user_full_text_search\n"
            + "                                WHERE user_full_text_search MATCH (?)\n"
            + "                            )\n"
            + "                            OR user_remote_id IN (\n"
            + "                                SELECT user_alias_user_remote_id\n"
            + "                                FROM user_alias_full_text_search\n"
            + "                                WHERE user_alias_value MATCH (?)\n"
            + "                                UNION\n"
            + "                                SELECT user_secure_alias_user_remote_id\n"
            + "                                FROM user_secure_alias_full_text_search\n"
            + "                                WHERE user_secure_alias_value MATCH (?)\n"
            + "                            )\n"
            + "                        )\n"
            + "                )\n"
            + "            )\n"
            + "    ";
    // The 6 must equal the number of ? placeholders in the SQL. If a MATCH clause is added or
    // removed, this count and the bindings below must change with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // Each of the six slots gets the same caller string, in placeholder order: conversation text,
    // conversation alias, conversation secure alias, user text, user alias, user secure alias. The
    // string is used as an FTS MATCH expression, so its FTS query syntax is interpreted, not
    // matched literally. A null query is bound as SQL NULL in all six slots.
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 6;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The flow runs the query again whenever any listed table changes. The list includes the
    // tables read by the relationship fetchers as well as the view and the full-text tables. A
    // table read here but left out of the list would not trigger a new emission when its rows
    // change. The true flag runs each re-query inside a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"user_alias","user_secure_alias","conversation_member","user_inflated","conversation_key","conversation_alias","conversation_secure_alias","message_body","message_state","message_attachment","message_custom_entity","message_entity_mention_and_all_detail_view_name","message_entity_tag","message_entity_url","message_and_all_detail","conversation_and_all_detail_inflated_partially","conversation_full_text_search","conversation_alias_full_text_search","conversation_secure_alias_full_text_search","user_full_text_search","user_alias_full_text_search","user_secure_alias_full_text_search"}, new Callable<List<ConversationAndAllDetailAllInflatedPartially>>() {
      @Override
      @NonNull
      @SuppressWarnings("unchecked")
      public List<ConversationAndAllDetailAllInflatedPartially> call() throws Exception {
        // The main query and all relationship fetches run in one transaction, so every lookup
        // reads the same snapshot as the main rows. Without it, a write between the first pass and
        // a fetch could attach children that no longer match the row.
        __db.beginTransaction();
        try {
          // The true argument allows Room to copy the cursor before use. The code below walks the
          // cursor twice and rewinds it between passes, so it must support repositioning.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // getColumnIndexOrThrow throws if the view lacks a column. Every column named here
            // must keep its exact name in conversation_and_all_detail_inflated_partially, or each
            // emission fails with an exception.
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
            final int _cursorIndexOfConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_remote_id");
            final int _cursorIndexOfConversationLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_last_update_datetime");
            final int _cursorIndexOfConversationInflationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_inflation_type");
            final int _cursorIndexOfConversationCreationDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creation_datetime");
            final int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_title");
            final int _cursorIndexOfConversationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_description");
            final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_type");
            final int _cursorIndexOfConversationMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_member_count");
            final int _cursorIndexOfConversationIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_active");
            final int _cursorIndexOfConversationIsPublicRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_public_room");
            final int _cursorIndexOfConversationIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_cross_pod");
            final int _cursorIndexOfConversationPinnedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_pinned_message_id");
            final int _cursorIndexOfConversationFederatedChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_federated_channels");
            final int _cursorIndexOfConversationIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_hidden");
            final int _cursorIndexOfConversationIsScheduledMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_scheduled_meeting");
            final int _cursorIndexOfConversationIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_muted");
            final int _cursorIndexOfConversationIsDiscoverable = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_discoverable");
            final int _cursorIndexOfConversationIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_read_only");
            final int _cursorIndexOfConversationIsCopyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_copy_disabled");
            final int _cursorIndexOfConversationIsMemberCanAddOtherMember = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_member_can_add_other_member");
            final int _cursorIndexOfConversationIsAccessRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_access_requested");
            final int _cursorIndexOfConversationIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_group");
            final int _cursorIndexOfConversationIsUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_user_owner");
            final int _cursorIndexOfConversationCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creator");
            final int _cursorIndexOfConversationSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_subtype");
            final int _cursorIndexOfConversationRotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_rotation_id");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfMessageRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_remote_id");
            final int _cursorIndexOfMessageLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_last_update_datetime");
            final int _cursorIndexOfMessageConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_conversation_id");
            final int _cursorIndexOfMessageIngestionDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_ingestion_datetime");
            final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfMessageUpdatedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updated_remote_id");
            final int _cursorIndexOfMessageUpdatedIngestionDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updated_ingestion_datetime");
            final int _cursorIndexOfMessageIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_inflated");
            final int _cursorIndexOfMessageIsSuppressed = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_suppressed");
            final int _cursorIndexOfMessageIsChime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_chime");
            final int _cursorIndexOfMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_id");
            final int _cursorIndexOfMessageSenderRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_remote_id");
            final int _cursorIndexOfMessageSenderPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_pretty_name");
            final int _cursorIndexOfMessageQuoteMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_message_id");
            final int _cursorIndexOfMessageQuoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_type");
            final int _cursorIndexOfMeetingConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_conversation_remote_id");
            final int _cursorIndexOfMeetingLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_last_update_datetime");
            final int _cursorIndexOfMeetingInitiatorRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_initiator_remote_id");
            final int _cursorIndexOfMeetingIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_is_joined");
            final int _cursorIndexOfMeetingNumberJoinedParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_number_joined_participants");
            final int _cursorIndexOfMeetingStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_start_datetime");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
            final int _cursorIndexOfUserLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
            final int _cursorIndexOfUserPropertiesFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_first_name");
            final int _cursorIndexOfUserPropertiesLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_last_name");
            final int _cursorIndexOfUserPropertiesPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_pretty_name");
            final int _cursorIndexOfUserPropertiesUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_username");
            final int _cursorIndexOfUserPropertiesEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_email");
            final int _cursorIndexOfUserPropertiesCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_company_name");
            final int _cursorIndexOfUserPropertiesConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_connection_status");
            final int _cursorIndexOfUserPropertiesDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_department_name");
            final int _cursorIndexOfUserPropertiesLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_location");
            final int _cursorIndexOfUserPropertiesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_title");
            final int _cursorIndexOfUserPropertiesMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_mobile_phone_number");
            final int _cursorIndexOfUserPropertiesWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_work_phone_number");
            final int _cursorIndexOfUserPropertiesIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_active");
            final int _cursorIndexOfUserPropertiesIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_cross_pod");
            final int _cursorIndexOfUserPropertiesIsBot = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_bot");
            final int _cursorIndexOfUserPropertiesAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_default_url");
            final int _cursorIndexOfUserPropertiesAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_thumbnail_url");
            final int _cursorIndexOfUserPropertiesEntitlementsFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_fix_room_nulling_embedded");
            final int _cursorIndexOfUserPropertiesEntitlementsIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_im_enabled");
            final int _cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_room_enabled");
            final int _cursorIndexOfConversationUnreadMessageCountConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_conversation_remote_id");
            final int _cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_last_update_datetime");
            final int _cursorIndexOfConversationUnreadMessageCountCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_count");
            final int _cursorIndexOfConversationUnreadMessageCountHasMention = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_has_mention");
            // These maps hold the keys of related rows, and each is filled in two steps. The first
            // pass adds keys. To-many relations get an empty list and to-one relations get a null
            // value. The fetch calls then fill in the values. A to-many key with no child rows
            // keeps its empty list, and a to-one key with no matching row stays null.
            final LongSparseArray<ArrayList<UserInflated>> _collectionUsers = new LongSparseArray<ArrayList<UserInflated>>();
            final ArrayMap<String, ArrayList<ConversationKey>> _collectionKeys = new ArrayMap<String, ArrayList<ConversationKey>>();
            final ArrayMap<String, ConversationAlias> _collectionAliases = new ArrayMap<String, ConversationAlias>();
            final ArrayMap<String, ConversationSecureAlias> _collectionSecureAliases = new ArrayMap<String, ConversationSecureAlias>();
            final LongSparseArray<MessageAndAllDetail> _collectionQuotedMessage = new LongSparseArray<MessageAndAllDetail>();
            final LongSparseArray<MessageBody> _collectionBody = new LongSparseArray<MessageBody>();
            final LongSparseArray<UserInflated> _collectionSender = new LongSparseArray<UserInflated>();
            final LongSparseArray<MessageState> _collectionState = new LongSparseArray<MessageState>();
            final LongSparseArray<ArrayList<MessageAttachment>> _collectionAttachments = new LongSparseArray<ArrayList<MessageAttachment>>();
            final LongSparseArray<ArrayList<MessageCustomEntity>> _collectionCustomEntities = new LongSparseArray<ArrayList<MessageCustomEntity>>();
            final LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>> _collectionMentions = new LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>>();
            final LongSparseArray<ArrayList<MessageEntityTag>> _collectionTags = new LongSparseArray<ArrayList<MessageEntityTag>>();
            final LongSparseArray<ArrayList<MessageEntityUrl>> _collectionUrls = new LongSparseArray<ArrayList<MessageEntityUrl>>();
            final ArrayMap<String, UserAlias> _collectionAliases_1 = new ArrayMap<String, UserAlias>();
            final ArrayMap<String, UserSecureAlias> _collectionSecureAliases_1 = new ArrayMap<String, UserSecureAlias>();
            // First pass: collect the keys of all related rows so they can be loaded in bulk.
            while (_cursor.moveToNext()) {
              // conversation_id is read with getLong and no NULL check. Every row is expected to
              // carry a conversation id, and a NULL would be grouped under key 0.
              final long _tmpKey = _cursor.getLong(_cursorIndexOfConversationId);
              if (!_collectionUsers.containsKey(_tmpKey)) {
                _collectionUsers.put(_tmpKey, new ArrayList<UserInflated>());
              }
              // The conversation remote id keys three maps: keys, aliases and secure aliases. Each
              // is read separately below. A NULL remote id adds no key, and the second pass then
              // gives an empty keys list and null aliases.
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_1 != null) {
                if (!_collectionKeys.containsKey(_tmpKey_1)) {
                  _collectionKeys.put(_tmpKey_1, new ArrayList<ConversationKey>());
                }
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_2 != null) {
                _collectionAliases.put(_tmpKey_2, null);
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_3 != null) {
                _collectionSecureAliases.put(_tmpKey_3, null);
              }
              // The quoted message map is keyed by the quote message id of the row's last message,
              // not by the message id.
              final Long _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfMessageQuoteMessageId)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfMessageQuoteMessageId);
              }
              if (_tmpKey_4 != null) {
                _collectionQuotedMessage.put(_tmpKey_4, null);
              }
              final Long _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_5 != null) {
                _collectionBody.put(_tmpKey_5, null);
              }
              // The sender map is keyed by message_sender_id, so one fetched user can be shared by
              // every row with the same sender.
              final Long _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfMessageSenderId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getLong(_cursorIndexOfMessageSenderId);
              }
              if (_tmpKey_6 != null) {
                _collectionSender.put(_tmpKey_6, null);
              }
              final Long _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_7 != null) {
                _collectionState.put(_tmpKey_7, null);
              }
              final Long _tmpKey_8;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_8 = null;
              } else {
                _tmpKey_8 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_8 != null) {
                if (!_collectionAttachments.containsKey(_tmpKey_8)) {
                  _collectionAttachments.put(_tmpKey_8, new ArrayList<MessageAttachment>());
                }
              }
              final Long _tmpKey_9;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_9 = null;
              } else {
                _tmpKey_9 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_9 != null) {
                if (!_collectionCustomEntities.containsKey(_tmpKey_9)) {
                  _collectionCustomEntities.put(_tmpKey_9, new ArrayList<MessageCustomEntity>());
                }
              }
              final Long _tmpKey_10;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_10 = null;
              } else {
                _tmpKey_10 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_10 != null) {
                if (!_collectionMentions.containsKey(_tmpKey_10)) {
                  _collectionMentions.put(_tmpKey_10, new ArrayList<MessageEntityMentionAndAllDetail>());
                }
              }
              final Long _tmpKey_11;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_11 = null;
              } else {
                _tmpKey_11 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_11 != null) {
                if (!_collectionTags.containsKey(_tmpKey_11)) {
                  _collectionTags.put(_tmpKey_11, new ArrayList<MessageEntityTag>());
                }
              }
              final Long _tmpKey_12;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_12 = null;
              } else {
                _tmpKey_12 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_12 != null) {
                if (!_collectionUrls.containsKey(_tmpKey_12)) {
                  _collectionUrls.put(_tmpKey_12, new ArrayList<MessageEntityUrl>());
                }
              }
              // The user alias maps are keyed by user_remote_id, which belongs to the meeting
              // initiator columns. The aliases therefore belong to the initiator, not to
              // conversation members.
              final String _tmpKey_13;
              if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                _tmpKey_13 = null;
              } else {
                _tmpKey_13 = _cursor.getString(_cursorIndexOfUserRemoteId);
              }
              if (_tmpKey_13 != null) {
                _collectionAliases_1.put(_tmpKey_13, null);
              }
              final String _tmpKey_14;
              if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                _tmpKey_14 = null;
              } else {
                _tmpKey_14 = _cursor.getString(_cursorIndexOfUserRemoteId);
              }
              if (_tmpKey_14 != null) {
                _collectionSecureAliases_1.put(_tmpKey_14, null);
              }
            }
            // Rewinds to before the first row so that the second while (moveToNext) loop starts at
            // row 0. Without this the cursor stays after the last row, the second loop never runs,
            // and the flow emits an empty list even when rows matched.
            _cursor.moveToPosition(-1);
            // All fetches must finish before the second pass. The second pass only reads from the
            // maps and never queries. Each call issues its own query inside the transaction opened
            // above.
            __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_collectionUsers);
            __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(_collectionKeys);
            __fetchRelationshipconversationAliasAscomSymphonyModulesDomainConversationAlias(_collectionAliases);
            __fetchRelationshipconversationSecureAliasAscomSymphonyModulesDomainConversationSecureAlias(_collectionSecureAliases);
            __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(_collectionQuotedMessage);
            __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_collectionBody);
            __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_collectionSender);
            __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_collectionState);
            __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_collectionAttachments);
            __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_collectionCustomEntities);
            __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(_collectionMentions);
            __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_collectionTags);
            __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_collectionUrls);
            __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(_collectionAliases_1);
            __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(_collectionSecureAliases_1);
            // Sized to the row count, since each row yields exactly one item.
            final List<ConversationAndAllDetailAllInflatedPartially> _result = new ArrayList<ConversationAndAllDetailAllInflatedPartially>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ConversationAndAllDetailAllInflatedPartially _item;
              final long _tmpConversationId;
              _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
              final String _tmpConversationRemoteId;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpConversationRemoteId = null;
              } else {
                _tmpConversationRemoteId = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              final OffsetDateTime _tmpConversationLastUpdateDatetime;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfConversationLastUpdateDatetime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfConversationLastUpdateDatetime);
              }
              // Timestamps are stored as text and parsed through the converter. NULL text is
              // passed to the converter as null.
              _tmpConversationLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
              final InflationType _tmpConversationInflationType;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfConversationInflationType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfConversationInflationType);
              }
              // The inflation type is stored as an integer code and mapped by the converter. A
              // NULL column passes null to the converter.
              _tmpConversationInflationType = __inflationTypeTypeConverter.toInflationType(_tmp_1);
              final Conversation.InflatedFieldsPartial _tmpConversationPartiallyInflatedFields;
              // The embedded partial fields become null only when every one of these columns is
              // NULL. If any single column is set, the object is built, and primitive columns that
              // are NULL read as 0 or false through getInt and getLong. For example, a row with
              // only conversation_title set still yields isActive false and rotationId 0.
              final boolean _tmpIsNull = _cursor.isNull(_cursorIndexOfConversationCreationDatetime) && _cursor.isNull(_cursorIndexOfConversationTitle) && _cursor.isNull(_cursorIndexOfConversationDescription) && _cursor.isNull(_cursorIndexOfConversationType) && _cursor.isNull(_cursorIndexOfConversationMemberCount) && _cursor.isNull(_cursorIndexOfConversationIsActive) && _cursor.isNull(_cursorIndexOfConversationIsPublicRoom) && _cursor.isNull(_cursorIndexOfConversationIsCrossPod) && _cursor.isNull(_cursorIndexOfConversationPinnedMessageId) && _cursor.isNull(_cursorIndexOfConversationFederatedChannels) && _cursor.isNull(_cursorIndexOfConversationIsHidden) && _cursor.isNull(_cursorIndexOfConversationIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfConversationIsMuted) && _cursor.isNull(_cursorIndexOfConversationIsDiscoverable) && _cursor.isNull(_cursorIndexOfConversationIsReadOnly) && _cursor.isNull(_cursorIndexOfConversationIsCopyDisabled) && _cursor.isNull(_cursorIndexOfConversationIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfConversationIsAccessRequested) && _cursor.isNull(_cursorIndexOfConversationIsGroup) && _cursor.isNull(_cursorIndexOfConversationIsUserOwner) && _cursor.isNull(_cursorIndexOfConversationCreator) && _cursor.isNull(_cursorIndexOfConversationSubtype) && _cursor.isNull(_cursorIndexOfConversationRotationId);
              if (_tmpIsNull) {
                _tmpConversationPartiallyInflatedFields = null;
              } else {
                final OffsetDateTime _tmpCreationDatetime;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfConversationCreationDatetime)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfConversationCreationDatetime);
                }
                _tmpCreationDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfConversationTitle)) {
                  _tmpTitle = null;
                } else {
                  _tmpTitle = _cursor.getString(_cursorIndexOfConversationTitle);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfConversationDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfConversationDescription);
                }
                final Conversation.Type _tmpType;
                // conversation_type is read without a NULL check, unlike the other nullable
                // columns. It must therefore hold a value whenever any other partial-field column
                // of the row is set.
                _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfConversationType));
                final Integer _tmpMembersCount;
                if (_cursor.isNull(_cursorIndexOfConversationMemberCount)) {
                  _tmpMembersCount = null;
                } else {
                  _tmpMembersCount = _cursor.getInt(_cursorIndexOfConversationMemberCount);
                }
                final boolean _tmpIsActive;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfConversationIsActive);
                // Booleans are stored as integers. Any non-zero value reads as true, and NULL
                // reads as 0 and so as false.
                _tmpIsActive = _tmp_3 != 0;
                final boolean _tmpIsPublic;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfConversationIsPublicRoom);
                _tmpIsPublic = _tmp_4 != 0;
                final boolean _tmpIsFederated;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfConversationIsCrossPod);
                _tmpIsFederated = _tmp_5 != 0;
                final String _tmpPinnedMessageId;
                if (_cursor.isNull(_cursorIndexOfConversationPinnedMessageId)) {
                  _tmpPinnedMessageId = null;
                } else {
                  _tmpPinnedMessageId = _cursor.getString(_cursorIndexOfConversationPinnedMessageId);
                }
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfConversationFederatedChannels)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfConversationFederatedChannels);
                }
                final List<Conversation.FederatedChannel> _tmpFederatedChannels;
                // Federated channels are stored as one text column and expanded into a list by the
                // converter.
                _tmpFederatedChannels = __federatedChannelTypeConverter.toFederatedChannelList(_tmp_6);
                final Conversation.InflatedFieldsPartial.InflatedFieldsComplementary _tmpConversationInflatedFieldsComplementary;
                // The complementary fields are a subset of the partial columns under the same
                // all-NULL rule. The partial object can therefore be present while its
                // complementary part is null, for example when only the title and type are set.
                final boolean _tmpIsNull_1 = _cursor.isNull(_cursorIndexOfConversationIsHidden) && _cursor.isNull(_cursorIndexOfConversationIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfConversationIsMuted) && _cursor.isNull(_cursorIndexOfConversationIsDiscoverable) && _cursor.isNull(_cursorIndexOfConversationIsReadOnly) && _cursor.isNull(_cursorIndexOfConversationIsCopyDisabled) && _cursor.isNull(_cursorIndexOfConversationIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfConversationIsAccessRequested) && _cursor.isNull(_cursorIndexOfConversationIsGroup) && _cursor.isNull(_cursorIndexOfConversationIsUserOwner) && _cursor.isNull(_cursorIndexOfConversationCreator) && _cursor.isNull(_cursorIndexOfConversationSubtype) && _cursor.isNull(_cursorIndexOfConversationRotationId);
                if (_tmpIsNull_1) {
                  _tmpConversationInflatedFieldsComplementary = null;
                } else {
                  final boolean _tmpIsHidden;
                  final int _tmp_7;
                  _tmp_7 = _cursor.getInt(_cursorIndexOfConversationIsHidden);
                  _tmpIsHidden = _tmp_7 != 0;
                  final boolean _tmpIsScheduledMeeting;
                  final int _tmp_8;
                  _tmp_8 = _cursor.getInt(_cursorIndexOfConversationIsScheduledMeeting);
                  _tmpIsScheduledMeeting = _tmp_8 != 0;
                  final boolean _tmpIsMuted;
                  final int _tmp_9;
                  _tmp_9 = _cursor.getInt(_cursorIndexOfConversationIsMuted);
                  _tmpIsMuted = _tmp_9 != 0;
                  final boolean _tmpIsDiscoverable;
                  final int _tmp_10;
                  _tmp_10 = _cursor.getInt(_cursorIndexOfConversationIsDiscoverable);
                  _tmpIsDiscoverable = _tmp_10 != 0;
                  final boolean _tmpIsReadOnly;
                  final int _tmp_11;
                  _tmp_11 = _cursor.getInt(_cursorIndexOfConversationIsReadOnly);
                  _tmpIsReadOnly = _tmp_11 != 0;
                  final boolean _tmpIsCopyDisabled;
                  final int _tmp_12;
                  _tmp_12 = _cursor.getInt(_cursorIndexOfConversationIsCopyDisabled);
                  _tmpIsCopyDisabled = _tmp_12 != 0;
                  final boolean _tmpIsMemberCanAddOtherMember;
                  final int _tmp_13;
                  _tmp_13 = _cursor.getInt(_cursorIndexOfConversationIsMemberCanAddOtherMember);
                  _tmpIsMemberCanAddOtherMember = _tmp_13 != 0;
                  final boolean _tmpIsAccessRequested;
                  final int _tmp_14;
                  _tmp_14 = _cursor.getInt(_cursorIndexOfConversationIsAccessRequested);
                  _tmpIsAccessRequested = _tmp_14 != 0;
                  final boolean _tmpIsGroup;
                  final int _tmp_15;
                  _tmp_15 = _cursor.getInt(_cursorIndexOfConversationIsGroup);
                  _tmpIsGroup = _tmp_15 != 0;
                  final boolean _tmpIsUserOwner;
                  final int _tmp_16;
                  _tmp_16 = _cursor.getInt(_cursorIndexOfConversationIsUserOwner);
                  _tmpIsUserOwner = _tmp_16 != 0;
                  final String _tmpCreator;
                  if (_cursor.isNull(_cursorIndexOfConversationCreator)) {
                    _tmpCreator = null;
                  } else {
                    _tmpCreator = _cursor.getString(_cursorIndexOfConversationCreator);
                  }
                  final String _tmpSubtype;
                  if (_cursor.isNull(_cursorIndexOfConversationSubtype)) {
                    _tmpSubtype = null;
                  } else {
                    _tmpSubtype = _cursor.getString(_cursorIndexOfConversationSubtype);
                  }
                  final long _tmpRotationId;
                  // rotation_id is a primitive long, so a NULL here reads as 0 once any
                  // complementary column is set.
                  _tmpRotationId = _cursor.getLong(_cursorIndexOfConversationRotationId);
                  _tmpConversationInflatedFieldsComplementary = new Conversation.InflatedFieldsPartial.InflatedFieldsComplementary(_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsMuted,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpCreator,_tmpSubtype,_tmpRotationId);
                }
                _tmpConversationPartiallyInflatedFields = new Conversation.InflatedFieldsPartial(_tmpCreationDatetime,_tmpTitle,_tmpDescription,_tmpType,_tmpMembersCount,_tmpIsActive,_tmpIsPublic,_tmpIsFederated,_tmpPinnedMessageId,_tmpFederatedChannels,_tmpConversationInflatedFieldsComplementary);
              }
              final Conversation _tmpConversation;
              _tmpConversation = new Conversation(_tmpConversationId,_tmpConversationRemoteId,_tmpConversationLastUpdateDatetime,_tmpConversationInflationType,_tmpConversationPartiallyInflatedFields);
              final ConversationInflatedPartially _tmpConversationInflatedPartially;
              _tmpConversationInflatedPartially = new ConversationInflatedPartially(_tmpConversation);
              final MessageAndQuote _tmpLastMessageAndQuote;
              // The last message is null only when every message column is NULL, which is the case
              // for a conversation row with no joined message.
              final boolean _tmpIsNull_2 = _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageRemoteId) && _cursor.isNull(_cursorIndexOfMessageLastUpdateDatetime) && _cursor.isNull(_cursorIndexOfMessageConversationId) && _cursor.isNull(_cursorIndexOfMessageIngestionDatetime) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfMessageUpdatedRemoteId) && _cursor.isNull(_cursorIndexOfMessageUpdatedIngestionDatetime) && _cursor.isNull(_cursorIndexOfMessageIsInflated) && _cursor.isNull(_cursorIndexOfMessageIsSuppressed) && _cursor.isNull(_cursorIndexOfMessageIsChime) && _cursor.isNull(_cursorIndexOfMessageSenderId) && _cursor.isNull(_cursorIndexOfMessageSenderRemoteId) && _cursor.isNull(_cursorIndexOfMessageSenderPrettyName) && _cursor.isNull(_cursorIndexOfMessageQuoteMessageId) && _cursor.isNull(_cursorIndexOfMessageQuoteType);
              if (_tmpIsNull_2) {
                _tmpLastMessageAndQuote = null;
              } else {
                final MessageAndAllDetail _tmpMessage;
                final Message _tmpMessage_1;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfMessageId);
                final String _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfMessageRemoteId)) {
                  _tmpRemoteId = null;
                } else {
                  _tmpRemoteId = _cursor.getString(_cursorIndexOfMessageRemoteId);
                }
                final OffsetDateTime _tmpLastUpdateDatetime;
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfMessageLastUpdateDatetime)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getString(_cursorIndexOfMessageLastUpdateDatetime);
                }
                _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_17);
                final long _tmpConversationId_1;
                _tmpConversationId_1 = _cursor.getLong(_cursorIndexOfMessageConversationId);
                final OffsetDateTime _tmpIngestionDatetime;
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfMessageIngestionDatetime)) {
                  _tmp_18 = null;
                } else {
                  _tmp_18 = _cursor.getString(_cursorIndexOfMessageIngestionDatetime);
                }
                _tmpIngestionDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_18);
                final Message.Type _tmpType_1;
                final String _tmp_19;
                if (_cursor.isNull(_cursorIndexOfMessageType)) {
                  _tmp_19 = null;
                } else {
                  _tmp_19 = _cursor.getString(_cursorIndexOfMessageType);
                }
                _tmpType_1 = __messageTypeConverter.toMessageType(_tmp_19);
                final String _tmpUpdatedRemoteId;
                if (_cursor.isNull(_cursorIndexOfMessageUpdatedRemoteId)) {
                  _tmpUpdatedRemoteId = null;
                } else {
                  _tmpUpdatedRemoteId = _cursor.getString(_cursorIndexOfMessageUpdatedRemoteId);
                }
                final String _tmp_20;
                if (_cursor.isNull(_cursorIndexOfMessageUpdatedIngestionDatetime)) {
                  _tmp_20 = null;
                } else {
                  _tmp_20 = _cursor.getString(_cursorIndexOfMessageUpdatedIngestionDatetime);
                }
                final OffsetDateTime _tmpUpdatedIngestionDatetime;
                _tmpUpdatedIngestionDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_20);
                final boolean _tmpIsInflated;
                final int _tmp_21;
                _tmp_21 = _cursor.getInt(_cursorIndexOfMessageIsInflated);
                _tmpIsInflated = _tmp_21 != 0;
                final Message.InflatedFields _tmpMessageInflatedFields;
                // The inflated fields cover only the sender, flags and quote columns. A message
                // can exist with these fields null when all of those columns are NULL.
                final boolean _tmpIsNull_3 = _cursor.isNull(_cursorIndexOfMessageIsSuppressed) && _cursor.isNull(_cursorIndexOfMessageIsChime) && _cursor.isNull(_cursorIndexOfMessageSenderId) && _cursor.isNull(_cursorIndexOfMessageSenderRemoteId) && _cursor.isNull(_cursorIndexOfMessageSenderPrettyName) && _cursor.isNull(_cursorIndexOfMessageQuoteMessageId) && _cursor.isNull(_cursorIndexOfMessageQuoteType);
                if (_tmpIsNull_3) {
                  _tmpMessageInflatedFields = null;
                } else {
                  final UserEmbedded _tmpSender;
                  final long _tmpId_1;
                  // The sender id is a primitive long. If only the pretty name or a flag is set,
                  // the embedded sender gets id 0.
                  _tmpId_1 = _cursor.getLong(_cursorIndexOfMessageSenderId);
                  final String _tmpRemoteId_1;
                  if (_cursor.isNull(_cursorIndexOfMessageSenderRemoteId)) {
                    _tmpRemoteId_1 = null;
                  } else {
                    _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfMessageSenderRemoteId);
                  }
                  final String _tmpPrettyName;
                  if (_cursor.isNull(_cursorIndexOfMessageSenderPrettyName)) {
                    _tmpPrettyName = null;
                  } else {
                    _tmpPrettyName = _cursor.getString(_cursorIndexOfMessageSenderPrettyName);
                  }
                  _tmpSender = new UserEmbedded(_tmpId_1,_tmpRemoteId_1,_tmpPrettyName);
                  final boolean _tmpIsChime;
                  final boolean _tmpIsSuppressed;
                  final int _tmp_22;
                  _tmp_22 = _cursor.getInt(_cursorIndexOfMessageIsSuppressed);
                  _tmpIsSuppressed = _tmp_22 != 0;
                  final int _tmp_23;
                  _tmp_23 = _cursor.getInt(_cursorIndexOfMessageIsChime);
                  _tmpIsChime = _tmp_23 != 0;
                  final Message.Quote _tmpQuote;
                  // A quote exists if either its message id or its type is set. A type with a NULL
                  // id gives a quote pointing at message 0.
                  if (_cursor.isNull(_cursorIndexOfMessageQuoteMessageId) && _cursor.isNull(_cursorIndexOfMessageQuoteType)) {
                    _tmpQuote = null;
                  } else {
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageQuoteMessageId);
                    final Message.Quote.Type _tmpType_2;
                    final String _tmp_24;
                    if (_cursor.isNull(_cursorIndexOfMessageQuoteType)) {
                      _tmp_24 = null;
                    } else {
                      _tmp_24 = _cursor.getString(_cursorIndexOfMessageQuoteType);
                    }
                    _tmpType_2 = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_24);
                    _tmpQuote = new Message.Quote(_tmpMessageId,_tmpType_2);
                  }
                  _tmpMessageInflatedFields = new Message.InflatedFields(_tmpSender,_tmpIsSuppressed,_tmpIsChime,_tmpQuote);
                }
                _tmpMessage_1 = new Message(_tmpId,_tmpRemoteId,_tmpLastUpdateDatetime,_tmpConversationId_1,_tmpIngestionDatetime,_tmpType_1,_tmpUpdatedRemoteId,_tmpUpdatedIngestionDatetime,_tmpIsInflated,_tmpMessageInflatedFields);
                final Long _tmpKey_15;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_15 = null;
                } else {
                  _tmpKey_15 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                final MessageBody _item_1;
                if (_tmpKey_15 != null) {
                  // The body is null when no body row was fetched for this message id, or when the
                  // message id itself is NULL.
                  _item_1 = _collectionBody.get(_tmpKey_15);
                } else {
                  _item_1 = null;
                }
                final Long _tmpKey_16;
                if (_cursor.isNull(_cursorIndexOfMessageSenderId)) {
                  _tmpKey_16 = null;
                } else {
                  _tmpKey_16 = _cursor.getLong(_cursorIndexOfMessageSenderId);
                }
                final UserInflated _item_2;
                if (_tmpKey_16 != null) {
                  // The full sender comes from the map filled by the second user fetch. It is null
                  // when no user row exists for message_sender_id.
                  _item_2 = _collectionSender.get(_tmpKey_16);
                } else {
                  _item_2 = null;
                }
                final Long _tmpKey_17;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_17 = null;
                } else {
                  _tmpKey_17 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                final MessageState _item_3;
                if (_tmpKey_17 != null) {
                  _item_3 = _collectionState.get(_tmpKey_17);
                } else {
                  _item_3 = null;
                }
                final Long _tmpKey_18;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_18 = null;
                } else {
                  _tmpKey_18 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                final ArrayList<MessageAttachment> _item_4;
                if (_tmpKey_18 != null) {
                  // Never null for a non-null message id, because the first pass stored an empty
                  // list under every such id before the fetch.
                  _item_4 = _collectionAttachments.get(_tmpKey_18);
                } else {
                  // A fresh empty list keeps attachments non-null even when the message id column
                  // is NULL. The same holds for the other entity lists below.
                  _item_4 = new ArrayList<MessageAttachment>();
                }
                final Long _tmpKey_19;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_19 = null;
                } else {
                  _tmpKey_19 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                final ArrayList<MessageCustomEntity> _item_5;
                if (_tmpKey_19 != null) {
                  _item_5 = _collectionCustomEntities.get(_tmpKey_19);
                } else {
                  _item_5 = new ArrayList<MessageCustomEntity>();
                }
                final Long _tmpKey_20;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_20 = null;
                } else {
                  _tmpKey_20 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                final ArrayList<MessageEntityMentionAndAllDetail> _item_6;
                if (_tmpKey_20 != null) {
                  _item_6 = _collectionMentions.get(_tmpKey_20);
                } else {
                  _item_6 = new ArrayList<MessageEntityMentionAndAllDetail>();
                }
                final Long _tmpKey_21;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_21 = null;
                } else {
                  _tmpKey_21 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                final ArrayList<MessageEntityTag> _item_7;
                if (_tmpKey_21 != null) {
                  _item_7 = _collectionTags.get(_tmpKey_21);
                } else {
                  _item_7 = new ArrayList<MessageEntityTag>();
                }
                final Long _tmpKey_22;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_22 = null;
                } else {
                  _tmpKey_22 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                final ArrayList<MessageEntityUrl> _item_8;
                if (_tmpKey_22 != null) {
                  _item_8 = _collectionUrls.get(_tmpKey_22);
                } else {
                  _item_8 = new ArrayList<MessageEntityUrl>();
                }
                // The bundle passes lists, not nulls, for the five to-many relations. Body, sender
                // and state may each be null.
                _tmpMessage = new MessageAndAllDetail(_tmpMessage_1,_item_1,_item_2,_item_3,_item_4,_item_5,_item_6,_item_7,_item_8);
                final Long _tmpKey_23;
                if (_cursor.isNull(_cursorIndexOfMessageQuoteMessageId)) {
                  _tmpKey_23 = null;
                } else {
                  _tmpKey_23 = _cursor.getLong(_cursorIndexOfMessageQuoteMessageId);
                }
                final MessageAndAllDetail _tmp_25;
                if (_tmpKey_23 != null) {
                  // The quoted message is looked up by the quote message id read in the first
                  // pass. It is null when the quoted message has no row or the row has no quote.
                  _tmp_25 = _collectionQuotedMessage.get(_tmpKey_23);
                } else {
                  _tmp_25 = null;
                }
                // Built whenever the last message exists, even if the quoted message is null.
                _tmpLastMessageAndQuote = new MessageAndQuote(_tmpMessage,_tmp_25);
              }
              final MeetingAndAllDetail _tmpLastMeetingAndAllDetail;
              // The meeting and its initiator share one all-NULL test. The meeting is null only if
              // all meeting columns and all initiator user columns are NULL, so a meeting row
              // whose initiator is missing still builds an initiator from default values.
              final boolean _tmpIsNull_4 = _cursor.isNull(_cursorIndexOfMeetingConversationRemoteId) && _cursor.isNull(_cursorIndexOfMeetingLastUpdateDatetime) && _cursor.isNull(_cursorIndexOfMeetingInitiatorRemoteId) && _cursor.isNull(_cursorIndexOfMeetingIsJoined) && _cursor.isNull(_cursorIndexOfMeetingNumberJoinedParticipants) && _cursor.isNull(_cursorIndexOfMeetingStartDatetime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserRemoteId) && _cursor.isNull(_cursorIndexOfUserLastUpdateDatetime) && _cursor.isNull(_cursorIndexOfUserPropertiesFirstName) && _cursor.isNull(_cursorIndexOfUserPropertiesLastName) && _cursor.isNull(_cursorIndexOfUserPropertiesPrettyName) && _cursor.isNull(_cursorIndexOfUserPropertiesUsername) && _cursor.isNull(_cursorIndexOfUserPropertiesEmail) && _cursor.isNull(_cursorIndexOfUserPropertiesCompanyName) && _cursor.isNull(_cursorIndexOfUserPropertiesConnectionStatus) && _cursor.isNull(_cursorIndexOfUserPropertiesDepartmentName) && _cursor.isNull(_cursorIndexOfUserPropertiesLocation) && _cursor.isNull(_cursorIndexOfUserPropertiesTitle) && _cursor.isNull(_cursorIndexOfUserPropertiesMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfUserPropertiesWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfUserPropertiesIsActive) && _cursor.isNull(_cursorIndexOfUserPropertiesIsCrossPod) && _cursor.isNull(_cursorIndexOfUserPropertiesIsBot) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled);
              if (_tmpIsNull_4) {
                _tmpLastMeetingAndAllDetail = null;
              } else {
                final Meeting _tmpMeeting;
                final String _tmpConversationRemoteId_1;
                if (_cursor.isNull(_cursorIndexOfMeetingConversationRemoteId)) {
                  _tmpConversationRemoteId_1 = null;
                } else {
                  _tmpConversationRemoteId_1 = _cursor.getString(_cursorIndexOfMeetingConversationRemoteId);
                }
                final OffsetDateTime _tmpLastUpdateDatetime_1;
                final String _tmp_26;
                if (_cursor.isNull(_cursorIndexOfMeetingLastUpdateDatetime)) {
                  _tmp_26 = null;
                } else {
                  _tmp_26 = _cursor.getString(_cursorIndexOfMeetingLastUpdateDatetime);
                }
                _tmpLastUpdateDatetime_1 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_26);
                final String _tmpInitiatorRemoteId;
                if (_cursor.isNull(_cursorIndexOfMeetingInitiatorRemoteId)) {
                  _tmpInitiatorRemoteId = null;
                } else {
                  _tmpInitiatorRemoteId = _cursor.getString(_cursorIndexOfMeetingInitiatorRemoteId);
                }
                final boolean _tmpIsJoined;
                final int _tmp_27;
                _tmp_27 = _cursor.getInt(_cursorIndexOfMeetingIsJoined);
                _tmpIsJoined = _tmp_27 != 0;
                final int _tmpNumberJoinedParticipants;
                // A primitive int, so a NULL participant count reads as 0.
                _tmpNumberJoinedParticipants = _cursor.getInt(_cursorIndexOfMeetingNumberJoinedParticipants);
                final OffsetDateTime _tmpStartDatetime;
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfMeetingStartDatetime)) {
                  _tmp_28 = null;
                } else {
                  _tmp_28 = _cursor.getString(_cursorIndexOfMeetingStartDatetime);
                }
                _tmpStartDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_28);
                _tmpMeeting = new Meeting(_tmpConversationRemoteId_1,_tmpLastUpdateDatetime_1,_tmpInitiatorRemoteId,_tmpIsJoined,_tmpNumberJoinedParticipants,_tmpStartDatetime);
                final UserInflated _tmpInitiator;
                final long _tmpId_2;
                // user_id is a primitive long, so a missing initiator row gives an initiator with
                // id 0.
                _tmpId_2 = _cursor.getLong(_cursorIndexOfUserId);
                final String _tmpRemoteId_2;
                if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                  _tmpRemoteId_2 = null;
                } else {
                  _tmpRemoteId_2 = _cursor.getString(_cursorIndexOfUserRemoteId);
                }
                final OffsetDateTime _tmpLastUpdateDatetime_2;
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfUserLastUpdateDatetime)) {
                  _tmp_29 = null;
                } else {
                  _tmp_29 = _cursor.getString(_cursorIndexOfUserLastUpdateDatetime);
                }
                _tmpLastUpdateDatetime_2 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_29);
                final User.Properties _tmpProperties;
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesFirstName)) {
                  _tmpFirstName = null;
                } else {
                  _tmpFirstName = _cursor.getString(_cursorIndexOfUserPropertiesFirstName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfUserPropertiesLastName);
                }
                final String _tmpPrettyName_1;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesPrettyName)) {
                  _tmpPrettyName_1 = null;
                } else {
                  _tmpPrettyName_1 = _cursor.getString(_cursorIndexOfUserPropertiesPrettyName);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesUsername)) {
                  _tmpUsername = null;
                } else {
                  _tmpUsername = _cursor.getString(_cursorIndexOfUserPropertiesUsername);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfUserPropertiesEmail);
                }
                final String _tmpCompanyName;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesCompanyName)) {
                  _tmpCompanyName = null;
                } else {
                  _tmpCompanyName = _cursor.getString(_cursorIndexOfUserPropertiesCompanyName);
                }
                final User.ConnectionStatus _tmpConnectionStatus;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesConnectionStatus)) {
                  _tmpConnectionStatus = null;
                } else {
                  // Unlike conversation_type above, the connection status is checked for NULL
                  // before the enum conversion, so a NULL column gives a null status.
                  _tmpConnectionStatus = __ConnectionStatus_stringToEnum(_cursor.getString(_cursorIndexOfUserPropertiesConnectionStatus));
                }
                final String _tmpDepartmentName;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesDepartmentName)) {
                  _tmpDepartmentName = null;
                } else {
                  _tmpDepartmentName = _cursor.getString(_cursorIndexOfUserPropertiesDepartmentName);
                }
                final String _tmpLocation;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesLocation)) {
                  _tmpLocation = null;
                } else {
                  _tmpLocation = _cursor.getString(_cursorIndexOfUserPropertiesLocation);
                }
                final String _tmpTitle_1;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesTitle)) {
                  _tmpTitle_1 = null;
                } else {
                  _tmpTitle_1 = _cursor.getString(_cursorIndexOfUserPropertiesTitle);
                }
                final String _tmpMobilePhoneNumber;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesMobilePhoneNumber)) {
                  _tmpMobilePhoneNumber = null;
                } else {
                  _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfUserPropertiesMobilePhoneNumber);
                }
                final String _tmpWorkPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesWorkPhoneNumber)) {
                  _tmpWorkPhoneNumber = null;
                } else {
                  _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfUserPropertiesWorkPhoneNumber);
                }
                final boolean _tmpIsActive_1;
                final int _tmp_31;
                _tmp_31 = _cursor.getInt(_cursorIndexOfUserPropertiesIsActive);
                _tmpIsActive_1 = _tmp_31 != 0;
                final boolean _tmpIsCrossPod;
                final int _tmp_32;
                _tmp_32 = _cursor.getInt(_cursorIndexOfUserPropertiesIsCrossPod);
                _tmpIsCrossPod = _tmp_32 != 0;
                final boolean _tmpIsBot;
                final int _tmp_33;
                _tmp_33 = _cursor.getInt(_cursorIndexOfUserPropertiesIsBot);
                _tmpIsBot = _tmp_33 != 0;
                final User.Avatar _tmpAvatar;
                // The avatar is null only when both URLs are NULL. If one is set, the other may be
                // null inside the avatar.
                final boolean _tmpIsNull_5 = _cursor.isNull(_cursorIndexOfUserPropertiesAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarThumbnailUrl);
                if (_tmpIsNull_5) {
                  _tmpAvatar = null;
                } else {
                  final String _tmpDefaultUrl;
                  if (_cursor.isNull(_cursorIndexOfUserPropertiesAvatarDefaultUrl)) {
                    _tmpDefaultUrl = null;
                  } else {
                    _tmpDefaultUrl = _cursor.getString(_cursorIndexOfUserPropertiesAvatarDefaultUrl);
                  }
                  final String _tmpThumbnailUrl;
                  if (_cursor.isNull(_cursorIndexOfUserPropertiesAvatarThumbnailUrl)) {
                    _tmpThumbnailUrl = null;
                  } else {
                    _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfUserPropertiesAvatarThumbnailUrl);
                  }
                  _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
                }
                final User.Entitlements _tmpEntitlements;
                final boolean _tmpFixRoomNullingEmbedded;
                final int _tmp_34;
                // This entitlement is a primitive boolean, so NULL reads as false. The two flags
                // below are Boolean and keep NULL as null, which is distinct from false.
                _tmp_34 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsFixRoomNullingEmbedded);
                _tmpFixRoomNullingEmbedded = _tmp_34 != 0;
                final Boolean _tmpIsExternalImEnabled;
                final Integer _tmp_35;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalImEnabled)) {
                  _tmp_35 = null;
                } else {
                  _tmp_35 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsIsExternalImEnabled);
                }
                if (_tmp_35 == null) {
                  _tmpIsExternalImEnabled = null;
                } else {
                  _tmpIsExternalImEnabled = _tmp_35 != 0;
                }
                final Boolean _tmpIsExternalRoomEnabled;
                final Integer _tmp_36;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled)) {
                  _tmp_36 = null;
                } else {
                  _tmp_36 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled);
                }
                if (_tmp_36 == null) {
                  _tmpIsExternalRoomEnabled = null;
                } else {
                  _tmpIsExternalRoomEnabled = _tmp_36 != 0;
                }
                _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalImEnabled,_tmpIsExternalRoomEnabled);
                _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName_1,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle_1,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive_1,_tmpIsCrossPod,_tmpIsBot,_tmpEntitlements);
                final String _tmpKey_24;
                if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                  _tmpKey_24 = null;
                } else {
                  _tmpKey_24 = _cursor.getString(_cursorIndexOfUserRemoteId);
                }
                final UserAlias _item_9;
                if (_tmpKey_24 != null) {
                  _item_9 = _collectionAliases_1.get(_tmpKey_24);
                } else {
                  _item_9 = null;
                }
                final String _tmpKey_25;
                if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                  _tmpKey_25 = null;
                } else {
                  _tmpKey_25 = _cursor.getString(_cursorIndexOfUserRemoteId);
                }
                final UserSecureAlias _item_10;
                if (_tmpKey_25 != null) {
                  _item_10 = _collectionSecureAliases_1.get(_tmpKey_25);
                } else {
                  _item_10 = null;
                }
                // The initiator's aliases come from the user alias maps keyed by user_remote_id.
                // They are null when no alias row exists or the remote id is NULL.
                _tmpInitiator = new UserInflated(_tmpId_2,_tmpRemoteId_2,_tmpLastUpdateDatetime_2,_item_9,_item_10,_tmpProperties);
                _tmpLastMeetingAndAllDetail = new MeetingAndAllDetail(_tmpMeeting,_tmpInitiator);
              }
              final ConversationUnreadMessageCount _tmpUnreadMessageCount;
              // The unread count is null only when all four of its columns are NULL. If any is
              // set, a NULL count reads as 0 and a NULL mention flag as false.
              final boolean _tmpIsNull_6 = _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountConversationRemoteId) && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime) && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountCount) && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountHasMention);
              if (_tmpIsNull_6) {
                _tmpUnreadMessageCount = null;
              } else {
                final String _tmpConversationRemoteId_2;
                if (_cursor.isNull(_cursorIndexOfConversationUnreadMessageCountConversationRemoteId)) {
                  _tmpConversationRemoteId_2 = null;
                } else {
                  _tmpConversationRemoteId_2 = _cursor.getString(_cursorIndexOfConversationUnreadMessageCountConversationRemoteId);
                }
                final OffsetDateTime _tmpLastUpdateDatetime_3;
                final String _tmp_37;
                if (_cursor.isNull(_cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime)) {
                  _tmp_37 = null;
                } else {
                  _tmp_37 = _cursor.getString(_cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime);
                }
                _tmpLastUpdateDatetime_3 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_37);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfConversationUnreadMessageCountCount);
                final boolean _tmpHasMention;
                final int _tmp_38;
                _tmp_38 = _cursor.getInt(_cursorIndexOfConversationUnreadMessageCountHasMention);
                _tmpHasMention = _tmp_38 != 0;
                _tmpUnreadMessageCount = new ConversationUnreadMessageCount(_tmpConversationRemoteId_2,_tmpLastUpdateDatetime_3,_tmpCount,_tmpHasMention);
              }
              final long _tmpKey_26;
              _tmpKey_26 = _cursor.getLong(_cursorIndexOfConversationId);
              // Never null, because the first pass stored a list under every conversation id.
              // Conversations with no fetched users get an empty list.
              final ArrayList<UserInflated> _tmpUsersCollection_1 = _collectionUsers.get(_tmpKey_26);
              final String _tmpKey_27;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_27 = null;
              } else {
                _tmpKey_27 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              final ArrayList<ConversationKey> _tmpKeysCollection_1;
              if (_tmpKey_27 != null) {
                _tmpKeysCollection_1 = _collectionKeys.get(_tmpKey_27);
              } else {
                // An empty list, not null, when the conversation has no remote id. The first pass
                // added no key for such a row.
                _tmpKeysCollection_1 = new ArrayList<ConversationKey>();
              }
              final String _tmpKey_28;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_28 = null;
              } else {
                _tmpKey_28 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              final ConversationAlias _tmpAliasesCollection_1;
              if (_tmpKey_28 != null) {
                _tmpAliasesCollection_1 = _collectionAliases.get(_tmpKey_28);
              } else {
                // Null when the remote id is NULL. It is also null when the alias fetch found no
                // row, since the first pass stored null as a placeholder.
                _tmpAliasesCollection_1 = null;
              }
              final String _tmpKey_29;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_29 = null;
              } else {
                _tmpKey_29 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              final ConversationSecureAlias _tmpSecureAliasesCollection_1;
              if (_tmpKey_29 != null) {
                _tmpSecureAliasesCollection_1 = _collectionSecureAliases.get(_tmpKey_29);
              } else {
                _tmpSecureAliasesCollection_1 = null;
              }
              // Users, keys and aliases are attached here and come only from the maps filled
              // before this pass. Message, meeting and unread count come from the current cursor
              // row.
              _item = new ConversationAndAllDetailAllInflatedPartially(_tmpConversationInflatedPartially,_tmpLastMessageAndQuote,_tmpUsersCollection_1,_tmpKeysCollection_1,_tmpAliasesCollection_1,_tmpSecureAliasesCollection_1,_tmpUnreadMessageCount,_tmpLastMeetingAndAllDetail);
              _result.add(_item);
            }
            // The transaction is marked successful only after the whole list is built. An
            // exception on any row ends the transaction without this mark, and the flow receives
            // the exception instead of a partial list.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, whether the pass finished or
            // threw.
            _cursor.close();
          }
        } finally {
          // Runs on every path, so the transaction opened for this emission never outlives the
          // call.
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        // The statement is bound once, outside call(), and the same bound statement is reused on
        // every re-run of the flow. For that reason it is released only when the callable is
        // finalized, not at the end of each call. Releasing it inside call() would break the
        // second emission.
        _statement.release();
      }
    });
  }

}
