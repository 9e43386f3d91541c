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
import com.torrotra.modules.domain.ConversationAndAllDetailAll;
import com.torrotra.modules.domain.ConversationInflatedFully;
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
 * Database access for conversation list data. It maps each row of
 * conversation_and_all_detail_sorted to a ConversationAndAllDetailAll, then attaches the related
 * users, keys, aliases, message parts and meeting-user aliases loaded in batches by key.
 */
@SuppressWarnings("deprecation")
public final class ConversationAndAllDetailDao_Impl implements ConversationAndAllDetailDao {
  private final RoomDatabase __db;

  /**
   * Each converter is created once per DAO instance and reused for every row of every query run.
   */
  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final MessageQuoteTypeConverter __messageQuoteTypeConverter = new MessageQuoteTypeConverter();

  private final MessageTypeConverter __messageTypeConverter = new MessageTypeConverter();

  private final InflationTypeTypeConverter __inflationTypeTypeConverter = new InflationTypeTypeConverter();

  private final FederatedChannelTypeConverter __federatedChannelTypeConverter = new FederatedChannelTypeConverter();

  // region Conversation Lists

  @Override
  public Flow<List<ConversationAndAllDetailAll>> getConversationAndAllDetailOrderedByDateLimitedFlow(
      final long currentUserId) {
    // The query selects rows from conversation_and_all_detail_sorted whose conversation_id appears
    // in a membership row for the given user. The IN subquery only filters, so duplicate
    // membership rows do not duplicate results. LIMIT 100 caps the list at 100 rows. This query
    // adds no ORDER BY, so the row order is whatever conversation_and_all_detail_sorted yields.
    final String _sql = "\n"
            + "        SELECT *\n"
            + "        FROM conversation_and_all_detail_sorted\n"
            + "        WHERE conversation_id IN (\n"
            + "            SELECT conversation_member_conversation_id\n"
            + "            FROM conversation_member\n"
            + "            WHERE conversation_member_user_id = ?\n"
            + "        )\n"
            + "        LIMIT 100\n"
            + "    ";
    // The second argument is the number of bound parameters and must match the one ? placeholder
    // in the SQL. The acquired statement comes from a shared pool and is returned in finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind indexes start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentUserId);
    // The flow re-runs the callable whenever any listed table is written. The list names every
    // table the relation fetches below read, not just the main source, so a change to, say,
    // message_body or user_alias also emits a fresh list. A new relation added to the result needs
    // its table added here, or edits to it will not reach subscribers until some other listed
    // table changes.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"user_alias","user_secure_alias","conversation_member","user_inflated","conversation_key","conversation_alias","conversation_secure_alias","message_body","message_state","message_attachment","message_custom_entity","message_entity_mention_and_all_detail_view_name","message_entity_tag","message_entity_url","message_and_all_detail","conversation_and_all_detail_sorted"}, new Callable<List<ConversationAndAllDetailAll>>() {
      @Override
      @NonNull
      public List<ConversationAndAllDetailAll> call() throws Exception {
        // The main query and all fifteen relation fetches run inside one transaction so they see
        // the same database state. Without it, a write landing between the main query and a fetch
        // could pair a row with relation data it does not match.
        __db.beginTransaction();
        try {
          // Passing true lets the library copy a cursor that spans more than one window into
          // memory, so the rewind and second pass below can read every row again.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are looked up by name once per run. If conversation_and_all_detail_sorted
            // stops exposing any listed column, getColumnIndexOrThrow throws on the first emission
            // instead of reading a wrong column.
            int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
            int _cursorIndexOfConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_remote_id");
            int _cursorIndexOfConversationLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_last_update_datetime");
            int _cursorIndexOfConversationInflationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_inflation_type");
            int _cursorIndexOfConversationCreationDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creation_datetime");
            int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_title");
            int _cursorIndexOfConversationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_description");
            int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_type");
            int _cursorIndexOfConversationMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_member_count");
            int _cursorIndexOfConversationIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_active");
            int _cursorIndexOfConversationIsPublicRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_public_room");
            int _cursorIndexOfConversationIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_cross_pod");
            int _cursorIndexOfConversationPinnedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_pinned_message_id");
            int _cursorIndexOfConversationFederatedChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_federated_channels");
            int _cursorIndexOfConversationIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_hidden");
            int _cursorIndexOfConversationIsScheduledMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_scheduled_meeting");
            int _cursorIndexOfConversationIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_muted");
            int _cursorIndexOfConversationIsDiscoverable = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_discoverable");
            int _cursorIndexOfConversationIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_read_only");
            int _cursorIndexOfConversationIsCopyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_copy_disabled");
            int _cursorIndexOfConversationIsMemberCanAddOtherMember = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_member_can_add_other_member");
            int _cursorIndexOfConversationIsAccessRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_access_requested");
            int _cursorIndexOfConversationIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_group");
            int _cursorIndexOfConversationIsUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_user_owner");
            int _cursorIndexOfConversationCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creator");
            int _cursorIndexOfConversationSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_subtype");
            int _cursorIndexOfConversationRotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_rotation_id");
            int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            int _cursorIndexOfMessageRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_remote_id");
            int _cursorIndexOfMessageLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_last_update_datetime");
            int _cursorIndexOfMessageConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_conversation_id");
            int _cursorIndexOfMessageIngestionDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_ingestion_datetime");
            // This field reads the column message_type. The field name carries an extra suffix,
            // but only the string passed here decides which column is read.
            int _cursorIndexOfMessageTypeEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            int _cursorIndexOfMessageUpdatedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updated_remote_id");
            int _cursorIndexOfMessageUpdatedIngestionDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updated_ingestion_datetime");
            int _cursorIndexOfMessageIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_inflated");
            int _cursorIndexOfMessageIsSuppressed = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_suppressed");
            int _cursorIndexOfMessageIsChime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_chime");
            int _cursorIndexOfMessageSenderIdEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_id");
            int _cursorIndexOfMessageSenderRemoteIdEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_remote_id");
            int _cursorIndexOfMessageSenderPrettyNameEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_pretty_name");
            int _cursorIndexOfMessageQuoteMessageIdEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_message_id");
            int _cursorIndexOfMessageQuoteTypeEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_type");
            int _cursorIndexOfMeetingConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_conversation_remote_id");
            int _cursorIndexOfMeetingLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_last_update_datetime");
            int _cursorIndexOfMeetingInitiatorRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_initiator_remote_id");
            int _cursorIndexOfMeetingIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_is_joined");
            int _cursorIndexOfMeetingNumberJoinedParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_number_joined_participants");
            int _cursorIndexOfMeetingStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_start_datetime");
            // The meeting user reads unprefixed user_* columns. conversation_and_all_detail_sorted
            // must expose exactly one column under each of these names for this mapping to hold.
            int _cursorIndexOfMeetingUserIdEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfMeetingUserRemoteIdEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
            int _cursorIndexOfMeetingUserLastUpdateDatetimeEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
            int _cursorIndexOfMeetingUserPropertiesFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_first_name");
            int _cursorIndexOfMeetingUserPropertiesLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_last_name");
            int _cursorIndexOfMeetingUserPropertiesPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_pretty_name");
            int _cursorIndexOfMeetingUserPropertiesUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_username");
            int _cursorIndexOfMeetingUserPropertiesEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_email");
            int _cursorIndexOfMeetingUserPropertiesCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_company_name");
            int _cursorIndexOfMeetingUserPropertiesConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_connection_status");
            int _cursorIndexOfMeetingUserPropertiesDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_department_name");
            int _cursorIndexOfMeetingUserPropertiesLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_location");
            int _cursorIndexOfMeetingUserPropertiesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_title");
            int _cursorIndexOfMeetingUserPropertiesMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_mobile_phone_number");
            int _cursorIndexOfMeetingUserPropertiesWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_work_phone_number");
            int _cursorIndexOfMeetingUserPropertiesIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_active");
            int _cursorIndexOfMeetingUserPropertiesIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_cross_pod");
            int _cursorIndexOfMeetingUserPropertiesIsBot = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_bot");
            int _cursorIndexOfMeetingUserPropertiesAvatarDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_default_url");
            int _cursorIndexOfMeetingUserPropertiesAvatarThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_thumbnail_url");
            int _cursorIndexOfMeetingUserPropertiesEntitlementsFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_fix_room_nulling_embedded");
            int _cursorIndexOfMeetingUserPropertiesEntitlementsIsExternalImEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_im_enabled");
            int _cursorIndexOfMeetingUserPropertiesEntitlementsIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_room_enabled");
            int _cursorIndexOfConversationUnreadMessageCountConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_conversation_remote_id");
            int _cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_last_update_datetime");
            int _cursorIndexOfConversationUnreadMessageCountCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_count");
            int _cursorIndexOfConversationUnreadMessageCountHasMention = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_has_mention");
            // Relation maps: users are keyed by conversation id; keys and both conversation
            // aliases by conversation remote id; body, state and the four entity lists by message
            // id; the sender by sender id; the quoted message by quote message id; the meeting
            // user aliases by meeting user remote id. Long keys use LongSparseArray and String
            // keys use ArrayMap.
            final LongSparseArray<ArrayList<UserInflated>> _collectionUsers = new LongSparseArray<ArrayList<UserInflated>>();
            final ArrayMap<String, ArrayList<ConversationKey>> _collectionKeys = new ArrayMap<String, ArrayList<ConversationKey>>();
            final ArrayMap<String, ConversationAlias> _collectionAliasEmbedded = new ArrayMap<String, ConversationAlias>();
            final ArrayMap<String, ConversationSecureAlias> _collectionSecureAliasEmbedded = new ArrayMap<String, ConversationSecureAlias>();
            final LongSparseArray<MessageAndAllDetail> _collectionQuoteMessageDetail = new LongSparseArray<MessageAndAllDetail>();
            final LongSparseArray<MessageBody> _collectionMessageBodyEmbedded = new LongSparseArray<MessageBody>();
            final LongSparseArray<UserInflated> _collectionSenderUserDetail = new LongSparseArray<UserInflated>();
            final LongSparseArray<MessageState> _collectionMessageStateEmbedded = new LongSparseArray<MessageState>();
            final LongSparseArray<ArrayList<MessageAttachment>> _collectionAttachments = new LongSparseArray<ArrayList<MessageAttachment>>();
            final LongSparseArray<ArrayList<MessageCustomEntity>> _collectionCustomEntities = new LongSparseArray<ArrayList<MessageCustomEntity>>();
            final LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>> _collectionEntityMentions = new LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>>();
            final LongSparseArray<ArrayList<MessageEntityTag>> _collectionEntityTags = new LongSparseArray<ArrayList<MessageEntityTag>>();
            final LongSparseArray<ArrayList<MessageEntityUrl>> _collectionEntityUrls = new LongSparseArray<ArrayList<MessageEntityUrl>>();
            final ArrayMap<String, UserAlias> _collectionMeetingUserAliasEmbedded = new ArrayMap<String, UserAlias>();
            final ArrayMap<String, UserSecureAlias> _collectionMeetingUserSecureAliasEmbedded = new ArrayMap<String, UserSecureAlias>();
            // First pass: only collects relation keys, builds no result objects. To-many maps get
            // an empty list per key, so a row with no related records later receives an empty list
            // rather than null. To-one maps get a null placeholder that a fetch overwrites when a
            // matching record exists; a key with no match stays null.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfConversationId);
              // The containsKey guard keeps one list per id when several rows carry the same
              // conversation id, so each of those rows later gets the same list instance.
              if (!_collectionUsers.containsKey(_tmpKey)) {
                _collectionUsers.put(_tmpKey, new ArrayList<UserInflated>());
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              // A NULL conversation remote id registers no key in this map or in the two alias
              // maps below. In the second pass such a row gets an empty keys list and null
              // aliases.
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
                _collectionAliasEmbedded.put(_tmpKey_2, null);
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_3 != null) {
                _collectionSecureAliasEmbedded.put(_tmpKey_3, null);
              }
              final Long _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfMessageQuoteMessageIdEmbedded)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfMessageQuoteMessageIdEmbedded);
              }
              if (_tmpKey_4 != null) {
                // The quoted message is loaded as a full MessageAndAllDetail keyed by the quote's
                // message id. It is separate from the row's own message, whose body, state and
                // lists are fetched through the maps keyed by message_id.
                _collectionQuoteMessageDetail.put(_tmpKey_4, null);
              }
              final Long _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_5 != null) {
                // A message id of NULL registers nothing here. Its body and state then stay null
                // in the second pass, and its lists become fresh empty lists.
                _collectionMessageBodyEmbedded.put(_tmpKey_5, null);
              }
              final Long _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfMessageSenderIdEmbedded)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getLong(_cursorIndexOfMessageSenderIdEmbedded);
              }
              if (_tmpKey_6 != null) {
                // The sender is keyed by message_sender_id, not by conversation id. Its fetch
                // variant fills single UserInflated values, whereas the conversation users map
                // holds lists.
                _collectionSenderUserDetail.put(_tmpKey_6, null);
              }
              final Long _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_7 != null) {
                _collectionMessageStateEmbedded.put(_tmpKey_7, null);
              }
              final Long _tmpKey_8;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_8 = null;
              } else {
                _tmpKey_8 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_8 != null) {
                // As with users, the guard keeps one list per message id when several rows point
                // to the same message.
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
                if (!_collectionEntityMentions.containsKey(_tmpKey_10)) {
                  _collectionEntityMentions.put(_tmpKey_10, new ArrayList<MessageEntityMentionAndAllDetail>());
                }
              }
              final Long _tmpKey_11;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_11 = null;
              } else {
                _tmpKey_11 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_11 != null) {
                if (!_collectionEntityTags.containsKey(_tmpKey_11)) {
                  _collectionEntityTags.put(_tmpKey_11, new ArrayList<MessageEntityTag>());
                }
              }
              final Long _tmpKey_12;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_12 = null;
              } else {
                _tmpKey_12 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_12 != null) {
                if (!_collectionEntityUrls.containsKey(_tmpKey_12)) {
                  _collectionEntityUrls.put(_tmpKey_12, new ArrayList<MessageEntityUrl>());
                }
              }
              final String _tmpKey_13;
              if (_cursor.isNull(_cursorIndexOfMeetingUserRemoteIdEmbedded)) {
                _tmpKey_13 = null;
              } else {
                _tmpKey_13 = _cursor.getString(_cursorIndexOfMeetingUserRemoteIdEmbedded);
              }
              if (_tmpKey_13 != null) {
                // Keyed by the meeting user's remote id, not by the message sender. Rows without a
                // meeting user skip both alias maps.
                _collectionMeetingUserAliasEmbedded.put(_tmpKey_13, null);
              }
              final String _tmpKey_14;
              if (_cursor.isNull(_cursorIndexOfMeetingUserRemoteIdEmbedded)) {
                _tmpKey_14 = null;
              } else {
                _tmpKey_14 = _cursor.getString(_cursorIndexOfMeetingUserRemoteIdEmbedded);
              }
              if (_tmpKey_14 != null) {
                _collectionMeetingUserSecureAliasEmbedded.put(_tmpKey_14, null);
              }
            }
            // Rewind so the second moveToNext loop starts again at the first row. Without it the
            // build loop would see no rows and return an empty list.
            _cursor.moveToPosition(-1);
            // Each fetch fills only its own map, in place, so their relative order does not
            // matter. All must finish before the second pass, which reads the maps and never
            // queries again.
            __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_collectionUsers);
            __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(_collectionKeys);
            __fetchRelationshipconversationAliasAscomSymphonyModulesDomainConversationAlias(_collectionAliasEmbedded);
            __fetchRelationshipconversationSecureAliasAscomSymphonyModulesDomainConversationSecureAlias(_collectionSecureAliasEmbedded);
            __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(_collectionQuoteMessageDetail);
            __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_collectionMessageBodyEmbedded);
            __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_collectionSenderUserDetail);
            __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_collectionMessageStateEmbedded);
            __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_collectionAttachments);
            __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_collectionCustomEntities);
            __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(_collectionEntityMentions);
            __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_collectionEntityTags);
            __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_collectionEntityUrls);
            __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(_collectionMeetingUserAliasEmbedded);
            __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(_collectionMeetingUserSecureAliasEmbedded);
            // The initial capacity is the row count, at most 100 because of the LIMIT.
            final List<ConversationAndAllDetailAll> _result = new ArrayList<ConversationAndAllDetailAll>(_cursor.getCount());
            // Second pass: builds one ConversationAndAllDetailAll per cursor row, taking relation
            // values from the maps filled above.
            while (_cursor.moveToNext()) {
              final ConversationAndAllDetailAll _item;
              final ConversationInflatedFully _tmpConversation;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfConversationId);
              final String _tmpRemoteId;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpRemoteId = null;
              } else {
                _tmpRemoteId = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              final OffsetDateTime _tmpLastUpdateDatetime;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfConversationLastUpdateDatetime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfConversationLastUpdateDatetime);
              }
              // The converter receives null when the column is NULL; what it returns for null is
              // up to OffsetDateTimeConverter.
              _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
              final InflationType _tmpInflationType;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfConversationInflationType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfConversationInflationType);
              }
              // A NULL inflation type is passed to the converter as a null Integer, not as 0.
              _tmpInflationType = __inflationTypeTypeConverter.toInflationType(_tmp_1);
              final Conversation.InflatedFieldsPartial _tmpInflatedFields;
              // InflatedFieldsPartial is null only when every one of its 23 columns is NULL. If
              // even one is set, the object is built, and each primitive flag whose column is NULL
              // reads as 0 through getInt, so it becomes false rather than missing.
              if ((_cursor.isNull(_cursorIndexOfConversationCreationDatetime)
                      && _cursor.isNull(_cursorIndexOfConversationTitle)
                      && _cursor.isNull(_cursorIndexOfConversationDescription)
                      && _cursor.isNull(_cursorIndexOfConversationType)
                      && _cursor.isNull(_cursorIndexOfConversationMemberCount)
                      && _cursor.isNull(_cursorIndexOfConversationIsActive)
                      && _cursor.isNull(_cursorIndexOfConversationIsPublicRoom)
                      && _cursor.isNull(_cursorIndexOfConversationIsCrossPod)
                      && _cursor.isNull(_cursorIndexOfConversationPinnedMessageId)
                      && _cursor.isNull(_cursorIndexOfConversationFederatedChannels)
                      && _cursor.isNull(_cursorIndexOfConversationIsHidden)
                      && _cursor.isNull(_cursorIndexOfConversationIsScheduledMeeting)
                      && _cursor.isNull(_cursorIndexOfConversationIsMuted)
                      && _cursor.isNull(_cursorIndexOfConversationIsDiscoverable)
                      && _cursor.isNull(_cursorIndexOfConversationIsReadOnly)
                      && _cursor.isNull(_cursorIndexOfConversationIsCopyDisabled)
                      && _cursor.isNull(_cursorIndexOfConversationIsMemberCanAddOtherMember)
                      && _cursor.isNull(_cursorIndexOfConversationIsAccessRequested)
                      && _cursor.isNull(_cursorIndexOfConversationIsGroup)
                      && _cursor.isNull(_cursorIndexOfConversationIsUserOwner)
                      && _cursor.isNull(_cursorIndexOfConversationCreator)
                      && _cursor.isNull(_cursorIndexOfConversationSubtype)
                      && _cursor.isNull(_cursorIndexOfConversationRotationId))) {
                _tmpInflatedFields = null;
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
                _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfConversationType));
                final Integer _tmpMemberCount;
                if (_cursor.isNull(_cursorIndexOfConversationMemberCount)) {
                  _tmpMemberCount = null;
                } else {
                  _tmpMemberCount = _cursor.getInt(_cursorIndexOfConversationMemberCount);
                }
                final boolean _tmpIsActive;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfConversationIsActive);
                _tmpIsActive = _tmp_3 != 0;
                final boolean _tmpIsPublicRoom;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfConversationIsPublicRoom);
                _tmpIsPublicRoom = _tmp_4 != 0;
                final boolean _tmpIsCrossPod;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfConversationIsCrossPod);
                _tmpIsCrossPod = _tmp_5 != 0;
                final String _tmpPinnedMessageId;
                if (_cursor.isNull(_cursorIndexOfConversationPinnedMessageId)) {
                  _tmpPinnedMessageId = null;
                } else {
                  _tmpPinnedMessageId = _cursor.getString(_cursorIndexOfConversationPinnedMessageId);
                }
                final List<Conversation.FederatedChannel> _tmpFederatedChannels;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfConversationFederatedChannels)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfConversationFederatedChannels);
                }
                // The federated channels column is passed to the converter as raw text, or null
                // when NULL.
                _tmpFederatedChannels = __federatedChannelTypeConverter.toFederatedChannelList(_tmp_6);
                final Conversation.InflatedFieldsPartial.InflatedFieldsComplementary _tmpComplementary;
                // The complementary block has its own all-NULL test over its 13 columns. A row can
                // therefore carry InflatedFieldsPartial with a null complementary part. When the
                // part is built, NULL flags read as false and a NULL rotation id reads as 0.
                if ((_cursor.isNull(_cursorIndexOfConversationIsHidden)
                        && _cursor.isNull(_cursorIndexOfConversationIsScheduledMeeting)
                        && _cursor.isNull(_cursorIndexOfConversationIsMuted)
                        && _cursor.isNull(_cursorIndexOfConversationIsDiscoverable)
                        && _cursor.isNull(_cursorIndexOfConversationIsReadOnly)
                        && _cursor.isNull(_cursorIndexOfConversationIsCopyDisabled)
                        && _cursor.isNull(_cursorIndexOfConversationIsMemberCanAddOtherMember)
                        && _cursor.isNull(_cursorIndexOfConversationIsAccessRequested)
                        && _cursor.isNull(_cursorIndexOfConversationIsGroup)
                        && _cursor.isNull(_cursorIndexOfConversationIsUserOwner)
                        && _cursor.isNull(_cursorIndexOfConversationCreator)
                        && _cursor.isNull(_cursorIndexOfConversationSubtype)
                        && _cursor.isNull(_cursorIndexOfConversationRotationId))) {
                  _tmpComplementary = null;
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
                  _tmpRotationId = _cursor.getLong(_cursorIndexOfConversationRotationId);
                  _tmpComplementary = new Conversation.InflatedFieldsPartial.InflatedFieldsComplementary(_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsMuted,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpCreator,_tmpSubtype,_tmpRotationId);
                }
                _tmpInflatedFields = new Conversation.InflatedFieldsPartial(_tmpCreationDatetime,_tmpTitle,_tmpDescription,_tmpType,_tmpMemberCount,_tmpIsActive,_tmpIsPublicRoom,_tmpIsCrossPod,_tmpPinnedMessageId,_tmpFederatedChannels,_tmpComplementary);
              }
              final Conversation _tmpConversationEmbedded;
              _tmpConversationEmbedded = new Conversation(_tmpId,_tmpRemoteId,_tmpLastUpdateDatetime,_tmpInflationType,_tmpInflatedFields);
              _tmpConversation = new ConversationInflatedFully(_tmpConversationEmbedded);
              final MessageAndQuote _tmpMessage;
              // The message is null only when all 16 message columns are NULL. If any one is set,
              // the message is built. A NULL message_id then reads as 0 through getLong, while the
              // relation lookups below still treat the NULL id as "no key".
              if ((_cursor.isNull(_cursorIndexOfMessageId)
                      && _cursor.isNull(_cursorIndexOfMessageRemoteId)
                      && _cursor.isNull(_cursorIndexOfMessageLastUpdateDatetime)
                      && _cursor.isNull(_cursorIndexOfMessageConversationId)
                      && _cursor.isNull(_cursorIndexOfMessageIngestionDatetime)
                      && _cursor.isNull(_cursorIndexOfMessageTypeEmbedded)
                      && _cursor.isNull(_cursorIndexOfMessageUpdatedRemoteId)
                      && _cursor.isNull(_cursorIndexOfMessageUpdatedIngestionDatetime)
                      && _cursor.isNull(_cursorIndexOfMessageIsInflated)
                      && _cursor.isNull(_cursorIndexOfMessageIsSuppressed)
                      && _cursor.isNull(_cursorIndexOfMessageIsChime)
                      && _cursor.isNull(_cursorIndexOfMessageSenderIdEmbedded)
                      && _cursor.isNull(_cursorIndexOfMessageSenderRemoteIdEmbedded)
                      && _cursor.isNull(_cursorIndexOfMessageSenderPrettyNameEmbedded)
                      && _cursor.isNull(_cursorIndexOfMessageQuoteMessageIdEmbedded)
                      && _cursor.isNull(_cursorIndexOfMessageQuoteTypeEmbedded))) {
                _tmpMessage = null;
              } else {
                final Message _tmpMessageEmbedded;
                final long _tmpId_1;
                // The message id is read as a primitive long, so NULL becomes 0 here. The relation
                // lookups below re-read the column with their own NULL check.
                _tmpId_1 = _cursor.getLong(_cursorIndexOfMessageId);
                final String _tmpRemoteId_1;
                if (_cursor.isNull(_cursorIndexOfMessageRemoteId)) {
                  _tmpRemoteId_1 = null;
                } else {
                  _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfMessageRemoteId);
                }
                final OffsetDateTime _tmpLastUpdateDatetime_1;
                final String _tmp_17;
                if (_cursor.isNull(_cursorIndexOfMessageLastUpdateDatetime)) {
                  _tmp_17 = null;
                } else {
                  _tmp_17 = _cursor.getString(_cursorIndexOfMessageLastUpdateDatetime);
                }
                _tmpLastUpdateDatetime_1 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_17);
                final long _tmpConversationId;
                _tmpConversationId = _cursor.getLong(_cursorIndexOfMessageConversationId);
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
                if (_cursor.isNull(_cursorIndexOfMessageTypeEmbedded)) {
                  _tmp_19 = null;
                } else {
                  _tmp_19 = _cursor.getString(_cursorIndexOfMessageTypeEmbedded);
                }
                _tmpType_1 = __messageTypeConverter.toMessageType(_tmp_19);
                final String _tmpUpdatedRemoteId;
                if (_cursor.isNull(_cursorIndexOfMessageUpdatedRemoteId)) {
                  _tmpUpdatedRemoteId = null;
                } else {
                  _tmpUpdatedRemoteId = _cursor.getString(_cursorIndexOfMessageUpdatedRemoteId);
                }
                final OffsetDateTime _tmpUpdatedIngestionDatetime;
                final String _tmp_20;
                if (_cursor.isNull(_cursorIndexOfMessageUpdatedIngestionDatetime)) {
                  _tmp_20 = null;
                } else {
                  _tmp_20 = _cursor.getString(_cursorIndexOfMessageUpdatedIngestionDatetime);
                }
                _tmpUpdatedIngestionDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_20);
                final boolean _tmpIsInflated;
                final int _tmp_21;
                _tmp_21 = _cursor.getInt(_cursorIndexOfMessageIsInflated);
                _tmpIsInflated = _tmp_21 != 0;
                final Message.InflatedFields _tmpInflatedFields_1;
                // Message.InflatedFields is null only when all seven of its columns are NULL.
                // message_is_inflated is read separately and is not part of this test, so a
                // message can report its inflated flag as true while carrying null inflated
                // fields.
                if ((_cursor.isNull(_cursorIndexOfMessageIsSuppressed)
                        && _cursor.isNull(_cursorIndexOfMessageIsChime)
                        && _cursor.isNull(_cursorIndexOfMessageSenderIdEmbedded)
                        && _cursor.isNull(_cursorIndexOfMessageSenderRemoteIdEmbedded)
                        && _cursor.isNull(_cursorIndexOfMessageSenderPrettyNameEmbedded)
                        && _cursor.isNull(_cursorIndexOfMessageQuoteMessageIdEmbedded)
                        && _cursor.isNull(_cursorIndexOfMessageQuoteTypeEmbedded))) {
                  _tmpInflatedFields_1 = null;
                } else {
                  final boolean _tmpIsSuppressed;
                  final int _tmp_22;
                  _tmp_22 = _cursor.getInt(_cursorIndexOfMessageIsSuppressed);
                  _tmpIsSuppressed = _tmp_22 != 0;
                  final boolean _tmpIsChime;
                  final int _tmp_23;
                  _tmp_23 = _cursor.getInt(_cursorIndexOfMessageIsChime);
                  _tmpIsChime = _tmp_23 != 0;
                  final UserEmbedded _tmpSenderEmbedded;
                  final long _tmpId_2;
                  _tmpId_2 = _cursor.getLong(_cursorIndexOfMessageSenderIdEmbedded);
                  final String _tmpRemoteId_2;
                  if (_cursor.isNull(_cursorIndexOfMessageSenderRemoteIdEmbedded)) {
                    _tmpRemoteId_2 = null;
                  } else {
                    _tmpRemoteId_2 = _cursor.getString(_cursorIndexOfMessageSenderRemoteIdEmbedded);
                  }
                  final String _tmpPrettyName;
                  if (_cursor.isNull(_cursorIndexOfMessageSenderPrettyNameEmbedded)) {
                    _tmpPrettyName = null;
                  } else {
                    _tmpPrettyName = _cursor.getString(_cursorIndexOfMessageSenderPrettyNameEmbedded);
                  }
                  _tmpSenderEmbedded = new UserEmbedded(_tmpId_2,_tmpRemoteId_2,_tmpPrettyName);
                  final Message.Quote _tmpQuoteEmbedded;
                  // The quote is null only when both the quote id and the quote type are NULL. If
                  // only the type is set, the quote is still built, with message id 0.
                  if ((_cursor.isNull(_cursorIndexOfMessageQuoteMessageIdEmbedded)
                          && _cursor.isNull(_cursorIndexOfMessageQuoteTypeEmbedded))) {
                    _tmpQuoteEmbedded = null;
                  } else {
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageQuoteMessageIdEmbedded);
                    final Message.Quote.Type _tmpType_2;
                    final String _tmp_24;
                    if (_cursor.isNull(_cursorIndexOfMessageQuoteTypeEmbedded)) {
                      _tmp_24 = null;
                    } else {
                      _tmp_24 = _cursor.getString(_cursorIndexOfMessageQuoteTypeEmbedded);
                    }
                    _tmpType_2 = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_24);
                    _tmpQuoteEmbedded = new Message.Quote(_tmpMessageId,_tmpType_2);
                  }
                  _tmpInflatedFields_1 = new Message.InflatedFields(_tmpSenderEmbedded,_tmpIsSuppressed,_tmpIsChime,_tmpQuoteEmbedded);
                }
                _tmpMessageEmbedded = new Message(_tmpId_1,_tmpRemoteId_1,_tmpLastUpdateDatetime_1,_tmpConversationId,_tmpIngestionDatetime,_tmpType_1,_tmpUpdatedRemoteId,_tmpUpdatedIngestionDatetime,_tmpIsInflated,_tmpInflatedFields_1);
                final MessageBody _tmpBody;
                final Long _tmpKey_13;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_13 = null;
                } else {
                  _tmpKey_13 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_13 != null) {
                  // This yields the fetched body, or null when the fetch found no body for this id
                  // or the id was NULL.
                  _tmpBody = _collectionMessageBodyEmbedded.get(_tmpKey_13);
                } else {
                  _tmpBody = null;
                }
                final UserInflated _tmpSender;
                final Long _tmpKey_14;
                if (_cursor.isNull(_cursorIndexOfMessageSenderIdEmbedded)) {
                  _tmpKey_14 = null;
                } else {
                  _tmpKey_14 = _cursor.getLong(_cursorIndexOfMessageSenderIdEmbedded);
                }
                if (_tmpKey_14 != null) {
                  _tmpSender = _collectionSenderUserDetail.get(_tmpKey_14);
                } else {
                  _tmpSender = null;
                }
                final MessageState _tmpState;
                final Long _tmpKey_15;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_15 = null;
                } else {
                  _tmpKey_15 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_15 != null) {
                  _tmpState = _collectionMessageStateEmbedded.get(_tmpKey_15);
                } else {
                  _tmpState = null;
                }
                final ArrayList<MessageAttachment> _tmpAttachments;
                final Long _tmpKey_16;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_16 = null;
                } else {
                  _tmpKey_16 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_16 != null) {
                  // For a non-null message id the first pass already stored an empty list under
                  // that id, so this lookup returns a list, never null. A NULL id gets a fresh
                  // empty list. Either way the to-many fields of MessageAndAllDetail are never
                  // null.
                  _tmpAttachments = _collectionAttachments.get(_tmpKey_16);
                } else {
                  _tmpAttachments = new ArrayList<MessageAttachment>();
                }
                final ArrayList<MessageCustomEntity> _tmpCustomEntities;
                final Long _tmpKey_17;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_17 = null;
                } else {
                  _tmpKey_17 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_17 != null) {
                  _tmpCustomEntities = _collectionCustomEntities.get(_tmpKey_17);
                } else {
                  _tmpCustomEntities = new ArrayList<MessageCustomEntity>();
                }
                final ArrayList<MessageEntityMentionAndAllDetail> _tmpEntityMentions;
                final Long _tmpKey_18;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_18 = null;
                } else {
                  _tmpKey_18 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_18 != null) {
                  _tmpEntityMentions = _collectionEntityMentions.get(_tmpKey_18);
                } else {
                  _tmpEntityMentions = new ArrayList<MessageEntityMentionAndAllDetail>();
                }
                final ArrayList<MessageEntityTag> _tmpEntityTags;
                final Long _tmpKey_19;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_19 = null;
                } else {
                  _tmpKey_19 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_19 != null) {
                  _tmpEntityTags = _collectionEntityTags.get(_tmpKey_19);
                } else {
                  _tmpEntityTags = new ArrayList<MessageEntityTag>();
                }
                final ArrayList<MessageEntityUrl> _tmpEntityUrls;
                final Long _tmpKey_20;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_20 = null;
                } else {
                  _tmpKey_20 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_20 != null) {
                  _tmpEntityUrls = _collectionEntityUrls.get(_tmpKey_20);
                } else {
                  _tmpEntityUrls = new ArrayList<MessageEntityUrl>();
                }
                // The row's message and its quote are assembled separately. A quoted message that
                // the quote fetch did not find yields a null quote detail while the message itself
                // is still present.
                final MessageAndAllDetail _tmpMessageDetail;
                _tmpMessageDetail = new MessageAndAllDetail(_tmpMessageEmbedded,_tmpBody,_tmpSender,_tmpState,_tmpAttachments,_tmpCustomEntities,_tmpEntityMentions,_tmpEntityTags,_tmpEntityUrls);
                final Long _tmpKey_21;
                if (_cursor.isNull(_cursorIndexOfMessageQuoteMessageIdEmbedded)) {
                  _tmpKey_21 = null;
                } else {
                  _tmpKey_21 = _cursor.getLong(_cursorIndexOfMessageQuoteMessageIdEmbedded);
                }
                final MessageAndAllDetail _tmpQuoteDetail;
                if (_tmpKey_21 != null) {
                  _tmpQuoteDetail = _collectionQuoteMessageDetail.get(_tmpKey_21);
                } else {
                  _tmpQuoteDetail = null;
                }
                _tmpMessage = new MessageAndQuote(_tmpMessageDetail,_tmpQuoteDetail);
              }
              final MeetingAndAllDetail _tmpMeetingDetail;
              // The meeting is null only when all 29 meeting and meeting-user columns are NULL.
              // Once built, a NULL is_joined reads as false and a NULL participant count reads as
              // 0.
              if ((_cursor.isNull(_cursorIndexOfMeetingConversationRemoteId)
                      && _cursor.isNull(_cursorIndexOfMeetingLastUpdateDatetime)
                      && _cursor.isNull(_cursorIndexOfMeetingInitiatorRemoteId)
                      && _cursor.isNull(_cursorIndexOfMeetingIsJoined)
                      && _cursor.isNull(_cursorIndexOfMeetingNumberJoinedParticipants)
                      && _cursor.isNull(_cursorIndexOfMeetingStartDatetime)
                      && _cursor.isNull(_cursorIndexOfMeetingUserIdEmbedded)
                      && _cursor.isNull(_cursorIndexOfMeetingUserRemoteIdEmbedded)
                      && _cursor.isNull(_cursorIndexOfMeetingUserLastUpdateDatetimeEmbedded)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesFirstName)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesLastName)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesPrettyName)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesUsername)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesEmail)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesCompanyName)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesConnectionStatus)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesDepartmentName)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesLocation)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesTitle)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesMobilePhoneNumber)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesWorkPhoneNumber)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesIsActive)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesIsCrossPod)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesIsBot)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesAvatarDefaultUrl)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesAvatarThumbnailUrl)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesEntitlementsFixRoomNullingEmbedded)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesEntitlementsIsExternalImEnabled)
                      && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesEntitlementsIsExternalRoomEnabled))) {
                _tmpMeetingDetail = null;
              } else {
                final Meeting _tmpMeetingEmbedded;
                final String _tmpConversationRemoteId;
                if (_cursor.isNull(_cursorIndexOfMeetingConversationRemoteId)) {
                  _tmpConversationRemoteId = null;
                } else {
                  _tmpConversationRemoteId = _cursor.getString(_cursorIndexOfMeetingConversationRemoteId);
                }
                final OffsetDateTime _tmpLastUpdateDatetime_2;
                final String _tmp_25;
                if (_cursor.isNull(_cursorIndexOfMeetingLastUpdateDatetime)) {
                  _tmp_25 = null;
                } else {
                  _tmp_25 = _cursor.getString(_cursorIndexOfMeetingLastUpdateDatetime);
                }
                _tmpLastUpdateDatetime_2 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_25);
                final String _tmpInitiatorRemoteId;
                if (_cursor.isNull(_cursorIndexOfMeetingInitiatorRemoteId)) {
                  _tmpInitiatorRemoteId = null;
                } else {
                  _tmpInitiatorRemoteId = _cursor.getString(_cursorIndexOfMeetingInitiatorRemoteId);
                }
                final boolean _tmpIsJoined;
                final int _tmp_26;
                _tmp_26 = _cursor.getInt(_cursorIndexOfMeetingIsJoined);
                _tmpIsJoined = _tmp_26 != 0;
                final int _tmpNumberJoinedParticipants;
                _tmpNumberJoinedParticipants = _cursor.getInt(_cursorIndexOfMeetingNumberJoinedParticipants);
                final OffsetDateTime _tmpStartDatetime;
                final String _tmp_27;
                if (_cursor.isNull(_cursorIndexOfMeetingStartDatetime)) {
                  _tmp_27 = null;
                } else {
                  _tmp_27 = _cursor.getString(_cursorIndexOfMeetingStartDatetime);
                }
                _tmpStartDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_27);
                _tmpMeetingEmbedded = new Meeting(_tmpConversationRemoteId,_tmpLastUpdateDatetime_2,_tmpInitiatorRemoteId,_tmpIsJoined,_tmpNumberJoinedParticipants,_tmpStartDatetime);
                final UserInflated _tmpMeetingUserEmbedded;
                final long _tmpId_3;
                _tmpId_3 = _cursor.getLong(_cursorIndexOfMeetingUserIdEmbedded);
                final String _tmpRemoteId_3;
                if (_cursor.isNull(_cursorIndexOfMeetingUserRemoteIdEmbedded)) {
                  _tmpRemoteId_3 = null;
                } else {
                  _tmpRemoteId_3 = _cursor.getString(_cursorIndexOfMeetingUserRemoteIdEmbedded);
                }
                final OffsetDateTime _tmpLastUpdateDatetime_3;
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfMeetingUserLastUpdateDatetimeEmbedded)) {
                  _tmp_28 = null;
                } else {
                  _tmp_28 = _cursor.getString(_cursorIndexOfMeetingUserLastUpdateDatetimeEmbedded);
                }
                _tmpLastUpdateDatetime_3 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_28);
                final User.Properties _tmpProperties;
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesFirstName)) {
                  _tmpFirstName = null;
                } else {
                  _tmpFirstName = _cursor.getString(_cursorIndexOfMeetingUserPropertiesFirstName);
                }
                final String _tmpLastName;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesLastName)) {
                  _tmpLastName = null;
                } else {
                  _tmpLastName = _cursor.getString(_cursorIndexOfMeetingUserPropertiesLastName);
                }
                final String _tmpPrettyName_1;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesPrettyName)) {
                  _tmpPrettyName_1 = null;
                } else {
                  _tmpPrettyName_1 = _cursor.getString(_cursorIndexOfMeetingUserPropertiesPrettyName);
                }
                final String _tmpUsername;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesUsername)) {
                  _tmpUsername = null;
                } else {
                  _tmpUsername = _cursor.getString(_cursorIndexOfMeetingUserPropertiesUsername);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesEmail)) {
                  _tmpEmail = null;
                } else {
                  _tmpEmail = _cursor.getString(_cursorIndexOfMeetingUserPropertiesEmail);
                }
                final String _tmpCompanyName;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesCompanyName)) {
                  _tmpCompanyName = null;
                } else {
                  _tmpCompanyName = _cursor.getString(_cursorIndexOfMeetingUserPropertiesCompanyName);
                }
                final User.ConnectionStatus _tmpConnectionStatus;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesConnectionStatus)) {
                  _tmpConnectionStatus = null;
                } else {
                  // The enum mapping runs only for a non-NULL status. A NULL status stays null.
                  _tmpConnectionStatus = __ConnectionStatus_stringToEnum(_cursor.getString(_cursorIndexOfMeetingUserPropertiesConnectionStatus));
                }
                final String _tmpDepartmentName;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesDepartmentName)) {
                  _tmpDepartmentName = null;
                } else {
                  _tmpDepartmentName = _cursor.getString(_cursorIndexOfMeetingUserPropertiesDepartmentName);
                }
                final String _tmpLocation;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesLocation)) {
                  _tmpLocation = null;
                } else {
                  _tmpLocation = _cursor.getString(_cursorIndexOfMeetingUserPropertiesLocation);
                }
                final String _tmpTitle_4;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesTitle)) {
                  _tmpTitle_4 = null;
                } else {
                  _tmpTitle_4 = _cursor.getString(_cursorIndexOfMeetingUserPropertiesTitle);
                }
                final String _tmpMobilePhoneNumber;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesMobilePhoneNumber)) {
                  _tmpMobilePhoneNumber = null;
                } else {
                  _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfMeetingUserPropertiesMobilePhoneNumber);
                }
                final String _tmpWorkPhoneNumber;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesWorkPhoneNumber)) {
                  _tmpWorkPhoneNumber = null;
                } else {
                  _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfMeetingUserPropertiesWorkPhoneNumber);
                }
                final boolean _tmpIsActive_1;
                final int _tmp_29;
                _tmp_29 = _cursor.getInt(_cursorIndexOfMeetingUserPropertiesIsActive);
                _tmpIsActive_1 = _tmp_29 != 0;
                final boolean _tmpIsCrossPod_1;
                final int _tmp_30;
                _tmp_30 = _cursor.getInt(_cursorIndexOfMeetingUserPropertiesIsCrossPod);
                _tmpIsCrossPod_1 = _tmp_30 != 0;
                final boolean _tmpIsBot;
                final int _tmp_31;
                _tmp_31 = _cursor.getInt(_cursorIndexOfMeetingUserPropertiesIsBot);
                _tmpIsBot = _tmp_31 != 0;
                final User.Avatar _tmpAvatar;
                // The avatar is null only when both URLs are NULL. If one URL is set, the avatar
                // is built with the other left null.
                if ((_cursor.isNull(_cursorIndexOfMeetingUserPropertiesAvatarDefaultUrl)
                  && _cursor.isNull(_cursorIndexOfMeetingUserPropertiesAvatarThumbnailUrl))) {
                  _tmpAvatar = null;
                } else {
                  final String _tmpDefaultUrl;
                  if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesAvatarDefaultUrl)) {
                    _tmpDefaultUrl = null;
                  } else {
                    _tmpDefaultUrl = _cursor.getString(_cursorIndexOfMeetingUserPropertiesAvatarDefaultUrl);
                  }
                  final String _tmpThumbnailUrl;
                  if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesAvatarThumbnailUrl)) {
                    _tmpThumbnailUrl = null;
                  } else {
                    _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfMeetingUserPropertiesAvatarThumbnailUrl);
                  }
                  _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
                }
                // Entitlements has no all-NULL test and is always built, unlike the avatar. A NULL
                // flag column read through getInt gives false.
                final User.Entitlements _tmpEntitlements;
                final boolean _tmpFixRoomNullingEmbedded;
                final int _tmp_32;
                _tmp_32 = _cursor.getInt(_cursorIndexOfMeetingUserPropertiesEntitlementsFixRoomNullingEmbedded);
                _tmpFixRoomNullingEmbedded = _tmp_32 != 0;
                final Boolean _tmpIsExternalImEnabled;
                final Integer _tmp_33;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesEntitlementsIsExternalImEnabled)) {
                  _tmp_33 = null;
                } else {
                  _tmp_33 = _cursor.getInt(_cursorIndexOfMeetingUserPropertiesEntitlementsIsExternalImEnabled);
                }
                // This keeps three states: NULL stays null, 0 gives false, and any other integer
                // gives true (for example 2 gives true).
                final Boolean _tmp_35;
                if (_tmp_33 == null) {
                  _tmp_35 = null;
                } else {
                  _tmp_35 = _tmp_33 != 0;
                }
                _tmpIsExternalImEnabled = _tmp_35;
                final Boolean _tmpIsExternalRoomEnabled;
                final Integer _tmp_36;
                if (_cursor.isNull(_cursorIndexOfMeetingUserPropertiesEntitlementsIsExternalRoomEnabled)) {
                  _tmp_36 = null;
                } else {
                  _tmp_36 = _cursor.getInt(_cursorIndexOfMeetingUserPropertiesEntitlementsIsExternalRoomEnabled);
                }
                final Boolean _tmp_38;
                if (_tmp_36 == null) {
                  _tmp_38 = null;
                } else {
                  _tmp_38 = _tmp_36 != 0;
                }
                _tmpIsExternalRoomEnabled = _tmp_38;
                _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalImEnabled,_tmpIsExternalRoomEnabled);
                _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName_1,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle_4,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive_1,_tmpIsCrossPod_1,_tmpIsBot,_tmpEntitlements);
                final UserAlias _tmpAlias;
                final String _tmpKey_22;
                if (_cursor.isNull(_cursorIndexOfMeetingUserRemoteIdEmbedded)) {
                  _tmpKey_22 = null;
                } else {
                  _tmpKey_22 = _cursor.getString(_cursorIndexOfMeetingUserRemoteIdEmbedded);
                }
                if (_tmpKey_22 != null) {
                  _tmpAlias = _collectionMeetingUserAliasEmbedded.get(_tmpKey_22);
                } else {
                  _tmpAlias = null;
                }
                final UserSecureAlias _tmpSecureAlias;
                final String _tmpKey_23;
                if (_cursor.isNull(_cursorIndexOfMeetingUserRemoteIdEmbedded)) {
                  _tmpKey_23 = null;
                } else {
                  _tmpKey_23 = _cursor.getString(_cursorIndexOfMeetingUserRemoteIdEmbedded);
                }
                if (_tmpKey_23 != null) {
                  _tmpSecureAlias = _collectionMeetingUserSecureAliasEmbedded.get(_tmpKey_23);
                } else {
                  _tmpSecureAlias = null;
                }
                // The meeting user is built from the row's own user_* columns. Only its alias and
                // secure alias come from fetched maps, keyed by the user's remote id. A NULL
                // remote id leaves both aliases null.
                _tmpMeetingUserEmbedded = new UserInflated(_tmpId_3,_tmpRemoteId_3,_tmpLastUpdateDatetime_3,_tmpAlias,_tmpSecureAlias,_tmpProperties);
                _tmpMeetingDetail = new MeetingAndAllDetail(_tmpMeetingEmbedded,_tmpMeetingUserEmbedded);
              }
              final ConversationUnreadMessageCount _tmpConversationUnreadMessageCount;
              // The unread count is null only when all four of its columns are NULL. Otherwise a
              // NULL count reads as 0 and a NULL has_mention reads as false.
              if ((_cursor.isNull(_cursorIndexOfConversationUnreadMessageCountConversationRemoteId)
                      && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime)
                      && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountCount)
                      && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountHasMention))) {
                _tmpConversationUnreadMessageCount = null;
              } else {
                final String _tmpConversationRemoteId_1;
                if (_cursor.isNull(_cursorIndexOfConversationUnreadMessageCountConversationRemoteId)) {
                  _tmpConversationRemoteId_1 = null;
                } else {
                  _tmpConversationRemoteId_1 = _cursor.getString(_cursorIndexOfConversationUnreadMessageCountConversationRemoteId);
                }
                final OffsetDateTime _tmpLastUpdateDatetime_4;
                final String _tmp_37;
                if (_cursor.isNull(_cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime)) {
                  _tmp_37 = null;
                } else {
                  _tmp_37 = _cursor.getString(_cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime);
                }
                _tmpLastUpdateDatetime_4 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_37);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfConversationUnreadMessageCountCount);
                final boolean _tmpHasMention;
                final int _tmp_39;
                _tmp_39 = _cursor.getInt(_cursorIndexOfConversationUnreadMessageCountHasMention);
                _tmpHasMention = _tmp_39 != 0;
                _tmpConversationUnreadMessageCount = new ConversationUnreadMessageCount(_tmpConversationRemoteId_1,_tmpLastUpdateDatetime_4,_tmpCount,_tmpHasMention);
              }
              final ArrayList<UserInflated> _tmpUserInflated;
              // The conversation id is a primitive long, so a NULL id would read as 0 and use the
              // 0 key that the first pass stored the same way.
              final long _tmpKey_24;
              _tmpKey_24 = _cursor.getLong(_cursorIndexOfConversationId);
              // The first pass stored a list for every conversation id, so this lookup always
              // returns a list. Rows that share one conversation id share the same list instance.
              _tmpUserInflated = _collectionUsers.get(_tmpKey_24);
              final ArrayList<ConversationKey> _tmpKeys;
              final String _tmpKey_25;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_25 = null;
              } else {
                _tmpKey_25 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_25 != null) {
                // A NULL remote id gets a new empty list, so keys are never null. A set remote id
                // gets the list filled by the key fetch.
                _tmpKeys = _collectionKeys.get(_tmpKey_25);
              } else {
                _tmpKeys = new ArrayList<ConversationKey>();
              }
              final ConversationAlias _tmpConversationAliasEmbedded;
              final String _tmpKey_26;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_26 = null;
              } else {
                _tmpKey_26 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_26 != null) {
                _tmpConversationAliasEmbedded = _collectionAliasEmbedded.get(_tmpKey_26);
              } else {
                _tmpConversationAliasEmbedded = null;
              }
              final ConversationSecureAlias _tmpConversationSecureAliasEmbedded;
              final String _tmpKey_27;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_27 = null;
              } else {
                _tmpKey_27 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_27 != null) {
                _tmpConversationSecureAliasEmbedded = _collectionSecureAliasEmbedded.get(_tmpKey_27);
              } else {
                _tmpConversationSecureAliasEmbedded = null;
              }
              // The conversation, message, meeting and unread parts may each be null
              // independently. The users and keys lists are never null.
              _item = new ConversationAndAllDetailAll(_tmpConversation,_tmpMessage,_tmpUserInflated,_tmpKeys,_tmpConversationAliasEmbedded,_tmpConversationSecureAliasEmbedded,_tmpConversationUnreadMessageCount,_tmpMeetingDetail);
              _result.add(_item);
            }
            // The transaction is marked successful only after every row has been built. An
            // exception from any converter or fetch skips this, and endTransaction then ends the
            // transaction unmarked and lets the exception reach the flow collector.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The inner finally closes the cursor before the outer finally ends the transaction,
            // on both the normal and the exception path.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is kept until this callable is garbage-collected, not released after the
      // first run, because the flow calls call() again with the same bound statement on every
      // invalidation. Releasing it earlier would hand a pooled statement back while this flow
      // could still re-run it.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
