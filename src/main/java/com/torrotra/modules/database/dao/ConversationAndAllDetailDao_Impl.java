package com.torrotra.modules.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.torrotra.modules.database.converter.MessageStateConverter;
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
import kotlin.coroutines.Continuation;

/**
 * Reads a conversation together with all of its related data, using one main query plus one
 * batched query per relation, all inside a single transaction.
 */
public final class ConversationAndAllDetailDao_Impl implements ConversationAndAllDetailDao {
  /**
   * One converter instance per DAO is shared by every row read through it. Date-time columns are
   * stored as strings and turned into OffsetDateTime values here.
   */
  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final MessageStateConverter __messageStateConverter = new MessageStateConverter();

  private final MessageQuoteTypeConverter __messageQuoteTypeConverter = new MessageQuoteTypeConverter();

  private final MessageTypeConverter __messageTypeConverter = new MessageTypeConverter();

  /**
   * The inflation type is stored as a nullable integer column and converted through this instance.
   */
  private final InflationTypeTypeConverter __inflationTypeTypeConverter = new InflationTypeTypeConverter();

  private final FederatedChannelTypeConverter __federatedChannelTypeConverter = new FederatedChannelTypeConverter();

  /**
   * All queries and transactions run against this database.
   */
  private final RoomDatabase __db;

  /**
   * The database supplied here is used for every query and transaction this DAO issues.
   */
  public ConversationAndAllDetailDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Suspends until the conversation, its last message, meeting, unread count, members, keys and
   * aliases are all loaded. The returned Object follows the Kotlin suspend convention and the
   * resolved value may be null.
   */
  @Override
  public Object getConversationAndAllDetail(final String conversationRemoteId,
      final Continuation<? super ConversationAndAllDetailAll> $completion) {
    // LIMIT 1 caps the result at a single row. The method returns one object, or null when nothing
    // matches.
    final String _sql = "SELECT * FROM conversation_and_all_detail WHERE conversation_remote_id = ? LIMIT 1";
    // The query has one bind argument, so the pooled statement is acquired with a capacity of 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the condition "conversation_remote_id = NULL", which SQL never treats as
    // true. A null argument therefore returns no row and the result is null.
    if (conversationRemoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationRemoteId);
    }
    // The signal is created before execution so it can be handed to CoroutinesRoom.execute along
    // with the callable.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true flag runs the callable inside a transaction. The cancellation signal is tied to the
    // calling coroutine, so cancelling the coroutine can interrupt the database work.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ConversationAndAllDetailAll>() {
      @Override
      @Nullable
      public ConversationAndAllDetailAll call() throws Exception {
        // The transaction spans the main query and every related-row fetch below. Those fetches
        // are separate queries, so without it a write landing between them could pair this
        // conversation with users, keys or message details from a different state of the database.
        __db.beginTransaction();
        try {
          // The query runs inside the open transaction. The true flag lets the library copy the
          // result into memory when it decides to; no cancellation signal is passed at this level.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Each column index is looked up by name and throws if the column is absent. Renaming
            // or dropping a column in conversation_and_all_detail breaks this method at runtime,
            // not when it is built.
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
            final int _cursorIndexOfConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_remote_id");
            final int _cursorIndexOfConversationLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_last_update_datetime");
            final int _cursorIndexOfConversationInflationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_inflation_type");
            final int _cursorIndexOfConversationCreationDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creation_datetime");
            final int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_title");
            final int _cursorIndexOfConversationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_description");
            final int _cursorIndexOfConversationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_type");
            final int _cursorIndexOfConversationMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_member_count");
            final int _cursorIndexOfConversationIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_active");
            final int _cursorIndexOfConversationIsPublicRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_public_room");
            final int _cursorIndexOfConversationIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_cross_pod");
            // The pinned message id is a String column, unlike the numeric message ids.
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
            final int _cursorIndexOfMessageLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_last_update_datetime");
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
            // The meeting remote id column is stored under the name
            // _cursorIndexOfMeetingConversationId. It is read as a String, unlike the numeric
            // conversation_id.
            final int _cursorIndexOfMeetingConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_conversation_remote_id");
            final int _cursorIndexOfMeetingUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_last_update_datetime");
            final int _cursorIndexOfMeetingInitiator = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_initiator_remote_id");
            final int _cursorIndexOfMeetingIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_is_joined");
            final int _cursorIndexOfMeetingNumberJoinedParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_number_joined_participants");
            final int _cursorIndexOfMeetingStartDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_start_datetime");
            // The user columns describe the meeting initiator. They are read only inside the
            // meeting branch further down.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
            final int _cursorIndexOfUserLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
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
            // The unread-count columns form an optional group that is built only when at least one
            // of them is non-null.
            final int _cursorIndexOfConversationUnreadMessageCountConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_conversation_remote_id");
            final int _cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_last_update_datetime");
            final int _cursorIndexOfConversationUnreadMessageCountCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_count");
            final int _cursorIndexOfConversationUnreadMessageCountHasMention = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_has_mention");
            // Maps are keyed by the parent's key. Long ids use LongSparseArray and String remote
            // ids use ArrayMap. The list-valued maps get an empty list per key up front, so a
            // parent with no related rows ends with an empty list rather than null. The
            // single-valued maps get a null placeholder, and that placeholder stays null if no
            // matching row is found.
            final LongSparseArray<ArrayList<UserInflated>> _collectionConversationUsers = new LongSparseArray<ArrayList<UserInflated>>();
            // The conversation keys map is keyed by the remote id String, not by the numeric
            // conversation id used for users.
            final ArrayMap<String, ArrayList<ConversationKey>> _collectionConversationKey = new ArrayMap<String, ArrayList<ConversationKey>>();
            final ArrayMap<String, ConversationAlias> _collectionConversationAlias = new ArrayMap<String, ConversationAlias>();
            final ArrayMap<String, ConversationSecureAlias> _collectionConversationSecureAlias = new ArrayMap<String, ConversationSecureAlias>();
            // Quoted messages are keyed by the quote target's numeric id.
            final LongSparseArray<MessageAndAllDetail> _collectionQuotedMessages = new LongSparseArray<MessageAndAllDetail>();
            final LongSparseArray<MessageBody> _collectionMessageBodies = new LongSparseArray<MessageBody>();
            // Sender users are keyed by the sender's numeric id, apart from the initiator user
            // maps.
            final LongSparseArray<UserInflated> _collectionSenderUsers = new LongSparseArray<UserInflated>();
            final LongSparseArray<MessageState> _collectionMessageStates = new LongSparseArray<MessageState>();
            final LongSparseArray<ArrayList<MessageAttachment>> _collectionMessageAttachments = new LongSparseArray<ArrayList<MessageAttachment>>();
            final LongSparseArray<ArrayList<MessageCustomEntity>> _collectionMessageCustomEntities = new LongSparseArray<ArrayList<MessageCustomEntity>>();
            final LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>> _collectionMentions = new LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>>();
            final LongSparseArray<ArrayList<MessageEntityTag>> _collectionEntityTags = new LongSparseArray<ArrayList<MessageEntityTag>>();
            final LongSparseArray<ArrayList<MessageEntityUrl>> _collectionEntityUrls = new LongSparseArray<ArrayList<MessageEntityUrl>>();
            // The user alias maps are keyed by the meeting initiator's remote id.
            final ArrayMap<String, UserAlias> _collectionUserAlias = new ArrayMap<String, UserAlias>();
            final ArrayMap<String, UserSecureAlias> _collectionUserSecureAlias = new ArrayMap<String, UserSecureAlias>();
            // First pass: collect the keys of all related rows so they can be loaded in bulk.
            while (_cursor.moveToNext()) {
              // The conversation id is read as a primitive long, so a NULL column would be keyed
              // as 0 rather than skipped.
              final long _tmpKey = _cursor.getLong(_cursorIndexOfConversationId);
              if (!_collectionConversationUsers.containsKey(_tmpKey)) {
                _collectionConversationUsers.put(_tmpKey, new ArrayList<UserInflated>());
              }
              // The same remote id is read once per map that needs it: keys, alias and secure
              // alias. Rows with a NULL remote id add nothing to these maps.
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_1 != null) {
                if (!_collectionConversationKey.containsKey(_tmpKey_1)) {
                  _collectionConversationKey.put(_tmpKey_1, new ArrayList<ConversationKey>());
                }
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_2 != null) {
                if (!_collectionConversationAlias.containsKey(_tmpKey_2)) {
                  _collectionConversationAlias.put(_tmpKey_2, null);
                }
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_3 != null) {
                if (!_collectionConversationSecureAlias.containsKey(_tmpKey_3)) {
                  _collectionConversationSecureAlias.put(_tmpKey_3, null);
                }
              }
              // The quoted-message map is keyed by the quote's target id, which is distinct from
              // this row's message id.
              final Long _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfMessageQuoteMessageId)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getLong(_cursorIndexOfMessageQuoteMessageId);
              }
              if (_tmpKey_4 != null) {
                if (!_collectionQuotedMessages.containsKey(_tmpKey_4)) {
                  _collectionQuotedMessages.put(_tmpKey_4, null);
                }
              }
              // The message id keys five relations: body, state, attachments, custom entities,
              // mentions, tags and URLs. It is NULL when the row has no message data, and then
              // none of them are requested.
              final Long _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_5 != null) {
                if (!_collectionMessageBodies.containsKey(_tmpKey_5)) {
                  _collectionMessageBodies.put(_tmpKey_5, null);
                }
              }
              // The sender id keys the sender-user map, separately from the message id.
              final Long _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfMessageSenderId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getLong(_cursorIndexOfMessageSenderId);
              }
              if (_tmpKey_6 != null) {
                if (!_collectionSenderUsers.containsKey(_tmpKey_6)) {
                  _collectionSenderUsers.put(_tmpKey_6, null);
                }
              }
              final Long _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_7 != null) {
                if (!_collectionMessageStates.containsKey(_tmpKey_7)) {
                  _collectionMessageStates.put(_tmpKey_7, null);
                }
              }
              final Long _tmpKey_8;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_8 = null;
              } else {
                _tmpKey_8 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_8 != null) {
                if (!_collectionMessageAttachments.containsKey(_tmpKey_8)) {
                  _collectionMessageAttachments.put(_tmpKey_8, new ArrayList<MessageAttachment>());
                }
              }
              final Long _tmpKey_9;
              if (_cursor.isNull(_cursorIndexOfMessageId)) {
                _tmpKey_9 = null;
              } else {
                _tmpKey_9 = _cursor.getLong(_cursorIndexOfMessageId);
              }
              if (_tmpKey_9 != null) {
                if (!_collectionMessageCustomEntities.containsKey(_tmpKey_9)) {
                  _collectionMessageCustomEntities.put(_tmpKey_9, new ArrayList<MessageCustomEntity>());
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
              // The user remote id here belongs to the meeting initiator columns. It keys both the
              // user alias and the user secure alias fetches.
              final String _tmpKey_13;
              if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                _tmpKey_13 = null;
              } else {
                _tmpKey_13 = _cursor.getString(_cursorIndexOfUserRemoteId);
              }
              if (_tmpKey_13 != null) {
                if (!_collectionUserAlias.containsKey(_tmpKey_13)) {
                  _collectionUserAlias.put(_tmpKey_13, null);
                }
              }
              final String _tmpKey_14;
              if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                _tmpKey_14 = null;
              } else {
                _tmpKey_14 = _cursor.getString(_cursorIndexOfUserRemoteId);
              }
              if (_tmpKey_14 != null) {
                if (!_collectionUserSecureAlias.containsKey(_tmpKey_14)) {
                  _collectionUserSecureAlias.put(_tmpKey_14, null);
                }
              }
            }
            // The key-collection pass leaves the cursor past the last row, so this rewinds it to
            // before the first row. The related-row fetches below never touch this cursor, so they
            // cannot disturb its position.
            _cursor.moveToPosition(-1);
            // Every related-row fetch must finish before the result is built, because the lookups
            // below only read these maps and issue no queries. Each call receives only its own
            // map. List-valued maps arrive with empty lists and single-valued maps with null
            // placeholders, and each call fills in whatever rows it finds for those keys.
            __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_collectionConversationUsers);
            __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(_collectionConversationKey);
            __fetchRelationshipconversationAliasAscomSymphonyModulesDomainConversationAlias(_collectionConversationAlias);
            __fetchRelationshipconversationSecureAliasAscomSymphonyModulesDomainConversationSecureAlias(_collectionConversationSecureAlias);
            __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(_collectionQuotedMessages);
            __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_collectionMessageBodies);
            __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_collectionSenderUsers);
            __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_collectionMessageStates);
            __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_collectionMessageAttachments);
            __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_collectionMessageCustomEntities);
            __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(_collectionMentions);
            __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_collectionEntityTags);
            __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_collectionEntityUrls);
            __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(_collectionUserAlias);
            __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(_collectionUserSecureAlias);
            final ConversationAndAllDetailAll _result;
            // An empty cursor leaves the result null. The transaction is still marked successful,
            // so a missing conversation is a normal outcome, not an error.
            if(_cursor.moveToFirst()) {
              final long _tmpConversationId;
              _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
              final String _tmpConversationRemoteId;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpConversationRemoteId = null;
              } else {
                _tmpConversationRemoteId = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              final OffsetDateTime _tmpConversationLastUpdate;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfConversationLastUpdate)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfConversationLastUpdate);
              }
              // The last-update column is read as a string, or null when NULL, and the converter
              // receives that value unchanged.
              _tmpConversationLastUpdate = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
              final InflationType _tmpInflationType;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfConversationInflationType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfConversationInflationType);
              }
              // The inflation type is read as a nullable Integer, so a NULL column reaches the
              // converter as null, not 0.
              _tmpInflationType = __inflationTypeTypeConverter.toInflationType(_tmp_1);
              final Conversation.InflatedFieldsPartial _tmpInflatedFields;
              // The embedded InflatedFieldsPartial is null only when every one of its 23 columns
              // is NULL. If even one is set, the whole object is built, and primitive fields such
              // as IsActive are then read with getInt even when their own column is NULL.
              if (!(_cursor.isNull(_cursorIndexOfConversationCreationDatetime) && _cursor.isNull(_cursorIndexOfConversationTitle) && _cursor.isNull(_cursorIndexOfConversationDescription) && _cursor.isNull(_cursorIndexOfConversationType) && _cursor.isNull(_cursorIndexOfConversationMemberCount) && _cursor.isNull(_cursorIndexOfConversationIsActive) && _cursor.isNull(_cursorIndexOfConversationIsPublicRoom) && _cursor.isNull(_cursorIndexOfConversationIsCrossPod) && _cursor.isNull(_cursorIndexOfConversationPinnedMessageId) && _cursor.isNull(_cursorIndexOfConversationFederatedChannels) && _cursor.isNull(_cursorIndexOfConversationIsHidden) && _cursor.isNull(_cursorIndexOfConversationIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfConversationIsMuted) && _cursor.isNull(_cursorIndexOfConversationIsDiscoverable) && _cursor.isNull(_cursorIndexOfConversationIsReadOnly) && _cursor.isNull(_cursorIndexOfConversationIsCopyDisabled) && _cursor.isNull(_cursorIndexOfConversationIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfConversationIsAccessRequested) && _cursor.isNull(_cursorIndexOfConversationIsGroup) && _cursor.isNull(_cursorIndexOfConversationIsUserOwner) && _cursor.isNull(_cursorIndexOfConversationCreator) && _cursor.isNull(_cursorIndexOfConversationSubtype) && _cursor.isNull(_cursorIndexOfConversationRotationId))) {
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
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfConversationType)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfConversationType);
                }
                // Unlike the connection status further down, the type string is passed to the enum
                // mapper even when it is NULL.
                _tmpType = __Type_stringToEnum(_tmp_3);
                final Integer _tmpMemberCount;
                if (_cursor.isNull(_cursorIndexOfConversationMemberCount)) {
                  _tmpMemberCount = null;
                } else {
                  _tmpMemberCount = _cursor.getInt(_cursorIndexOfConversationMemberCount);
                }
                final boolean _tmpIsActive;
                final int _tmp_4;
                // This is a primitive boolean, so it cannot stay null. The column is read as an
                // int and any nonzero value counts as true; for example 0 gives false, and 1 or 2
                // give true.
                _tmp_4 = _cursor.getInt(_cursorIndexOfConversationIsActive);
                _tmpIsActive = _tmp_4 != 0;
                final boolean _tmpIsPublicRoom;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfConversationIsPublicRoom);
                _tmpIsPublicRoom = _tmp_5 != 0;
                final boolean _tmpIsCrossPod;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfConversationIsCrossPod);
                _tmpIsCrossPod = _tmp_6 != 0;
                final String _tmpPinnedMessageId;
                if (_cursor.isNull(_cursorIndexOfConversationPinnedMessageId)) {
                  _tmpPinnedMessageId = null;
                } else {
                  _tmpPinnedMessageId = _cursor.getString(_cursorIndexOfConversationPinnedMessageId);
                }
                final List<Conversation.FederatedChannel> _tmpFederatedChannels;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfConversationFederatedChannels)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(_cursorIndexOfConversationFederatedChannels);
                }
                // Federated channels are held in a single string column and expanded into a list
                // by the converter.
                _tmpFederatedChannels = __federatedChannelTypeConverter.toFederatedChannelList(_tmp_7);
                final Conversation.InflatedFieldsPartial.InflatedFieldsComplementary _tmpComplementary;
                // This nested group checks only its own 13 columns, which are a subset of the
                // group above. A conversation can therefore have InflatedFieldsPartial set while
                // InflatedFieldsComplementary is null, for example when only the title column is
                // set.
                if (!(_cursor.isNull(_cursorIndexOfConversationIsHidden) && _cursor.isNull(_cursorIndexOfConversationIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfConversationIsMuted) && _cursor.isNull(_cursorIndexOfConversationIsDiscoverable) && _cursor.isNull(_cursorIndexOfConversationIsReadOnly) && _cursor.isNull(_cursorIndexOfConversationIsCopyDisabled) && _cursor.isNull(_cursorIndexOfConversationIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfConversationIsAccessRequested) && _cursor.isNull(_cursorIndexOfConversationIsGroup) && _cursor.isNull(_cursorIndexOfConversationIsUserOwner) && _cursor.isNull(_cursorIndexOfConversationCreator) && _cursor.isNull(_cursorIndexOfConversationSubtype) && _cursor.isNull(_cursorIndexOfConversationRotationId))) {
                  final boolean _tmpIsHidden;
                  final int _tmp_8;
                  _tmp_8 = _cursor.getInt(_cursorIndexOfConversationIsHidden);
                  _tmpIsHidden = _tmp_8 != 0;
                  final boolean _tmpIsScheduledMeeting;
                  final int _tmp_9;
                  _tmp_9 = _cursor.getInt(_cursorIndexOfConversationIsScheduledMeeting);
                  _tmpIsScheduledMeeting = _tmp_9 != 0;
                  final boolean _tmpIsMuted;
                  final int _tmp_10;
                  _tmp_10 = _cursor.getInt(_cursorIndexOfConversationIsMuted);
                  _tmpIsMuted = _tmp_10 != 0;
                  final boolean _tmpIsDiscoverable;
                  final int _tmp_11;
                  _tmp_11 = _cursor.getInt(_cursorIndexOfConversationIsDiscoverable);
                  _tmpIsDiscoverable = _tmp_11 != 0;
                  final boolean _tmpIsReadOnly;
                  final int _tmp_12;
                  _tmp_12 = _cursor.getInt(_cursorIndexOfConversationIsReadOnly);
                  _tmpIsReadOnly = _tmp_12 != 0;
                  final boolean _tmpIsCopyDisabled;
                  final int _tmp_13;
                  _tmp_13 = _cursor.getInt(_cursorIndexOfConversationIsCopyDisabled);
                  _tmpIsCopyDisabled = _tmp_13 != 0;
                  final boolean _tmpIsMemberCanAddOtherMember;
                  final int _tmp_14;
                  _tmp_14 = _cursor.getInt(_cursorIndexOfConversationIsMemberCanAddOtherMember);
                  _tmpIsMemberCanAddOtherMember = _tmp_14 != 0;
                  final boolean _tmpIsAccessRequested;
                  final int _tmp_15;
                  _tmp_15 = _cursor.getInt(_cursorIndexOfConversationIsAccessRequested);
                  _tmpIsAccessRequested = _tmp_15 != 0;
                  final boolean _tmpIsGroup;
                  final int _tmp_16;
                  _tmp_16 = _cursor.getInt(_cursorIndexOfConversationIsGroup);
                  _tmpIsGroup = _tmp_16 != 0;
                  final boolean _tmpIsUserOwner;
                  final int _tmp_17;
                  _tmp_17 = _cursor.getInt(_cursorIndexOfConversationIsUserOwner);
                  _tmpIsUserOwner = _tmp_17 != 0;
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
                  // The rotation id is a primitive long, so a NULL column cannot be told apart
                  // from 0 here.
                  _tmpRotationId = _cursor.getLong(_cursorIndexOfConversationRotationId);
                  _tmpComplementary = new Conversation.InflatedFieldsPartial.InflatedFieldsComplementary(_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsMuted,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpCreator,_tmpSubtype,_tmpRotationId);
                } else {
                  _tmpComplementary = null;
                }
                _tmpInflatedFields = new Conversation.InflatedFieldsPartial(_tmpCreationDatetime,_tmpTitle,_tmpDescription,_tmpType,_tmpMemberCount,_tmpIsActive,_tmpIsPublicRoom,_tmpIsCrossPod,_tmpPinnedMessageId,_tmpFederatedChannels,_tmpComplementary);
              } else {
                _tmpInflatedFields = null;
              }
              // The Conversation is always created once a row exists, even if
              // InflatedFieldsPartial is null.
              final Conversation _tmpConversation = new Conversation(_tmpConversationId,_tmpConversationRemoteId,_tmpConversationLastUpdate,_tmpInflationType,_tmpInflatedFields);
              // The full conversation wrapper is built from the core Conversation alone. Its
              // related users and keys are passed separately to the final result.
              final ConversationInflatedFully _tmpConversation_1 = new ConversationInflatedFully(_tmpConversation);
              final MessageAndQuote _tmpLastMessage;
              // The last message is absent only when all 16 message columns are NULL. A partly
              // filled row still produces a Message, with its primitive id, conversation id and
              // IsInflated read as plain numbers.
              if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageRemoteId) && _cursor.isNull(_cursorIndexOfMessageLastUpdate) && _cursor.isNull(_cursorIndexOfMessageConversationId) && _cursor.isNull(_cursorIndexOfMessageIngestionDatetime) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfMessageUpdatedRemoteId) && _cursor.isNull(_cursorIndexOfMessageUpdatedIngestionDatetime) && _cursor.isNull(_cursorIndexOfMessageIsInflated) && _cursor.isNull(_cursorIndexOfMessageIsSuppressed) && _cursor.isNull(_cursorIndexOfMessageIsChime) && _cursor.isNull(_cursorIndexOfMessageSenderId) && _cursor.isNull(_cursorIndexOfMessageSenderRemoteId) && _cursor.isNull(_cursorIndexOfMessageSenderPrettyName) && _cursor.isNull(_cursorIndexOfMessageQuoteMessageId) && _cursor.isNull(_cursorIndexOfMessageQuoteType))) {
                final Message _tmpMessage;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfMessageId);
                final String _tmpRemoteId;
                if (_cursor.isNull(_cursorIndexOfMessageRemoteId)) {
                  _tmpRemoteId = null;
                } else {
                  _tmpRemoteId = _cursor.getString(_cursorIndexOfMessageRemoteId);
                }
                final OffsetDateTime _tmpLastUpdate;
                final String _tmp_18;
                if (_cursor.isNull(_cursorIndexOfMessageLastUpdate)) {
                  _tmp_18 = null;
                } else {
                  _tmp_18 = _cursor.getString(_cursorIndexOfMessageLastUpdate);
                }
                _tmpLastUpdate = __offsetDateTimeConverter.toOffsetDateTime(_tmp_18);
                final long _tmpConversationId_1;
                _tmpConversationId_1 = _cursor.getLong(_cursorIndexOfMessageConversationId);
                final OffsetDateTime _tmpIngestionDatetime;
                final String _tmp_19;
                if (_cursor.isNull(_cursorIndexOfMessageIngestionDatetime)) {
                  _tmp_19 = null;
                } else {
                  _tmp_19 = _cursor.getString(_cursorIndexOfMessageIngestionDatetime);
                }
                _tmpIngestionDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_19);
                final Message.Type _tmpType_1;
                final String _tmp_20;
                if (_cursor.isNull(_cursorIndexOfMessageType)) {
                  _tmp_20 = null;
                } else {
                  _tmp_20 = _cursor.getString(_cursorIndexOfMessageType);
                }
                _tmpType_1 = __messageTypeConverter.toMessageType(_tmp_20);
                final String _tmpUpdatedRemoteId;
                if (_cursor.isNull(_cursorIndexOfMessageUpdatedRemoteId)) {
                  _tmpUpdatedRemoteId = null;
                } else {
                  _tmpUpdatedRemoteId = _cursor.getString(_cursorIndexOfMessageUpdatedRemoteId);
                }
                final OffsetDateTime _tmpUpdatedIngestionDatetime;
                final String _tmp_21;
                if (_cursor.isNull(_cursorIndexOfMessageUpdatedIngestionDatetime)) {
                  _tmp_21 = null;
                } else {
                  _tmp_21 = _cursor.getString(_cursorIndexOfMessageUpdatedIngestionDatetime);
                }
                _tmpUpdatedIngestionDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_21);
                final boolean _tmpIsInflated;
                final int _tmp_22;
                _tmp_22 = _cursor.getInt(_cursorIndexOfMessageIsInflated);
                _tmpIsInflated = _tmp_22 != 0;
                final Message.InflatedFields _tmpInflatedFields_1;
                // Message.InflatedFields depends only on the sender, suppression, chime and quote
                // columns, so a message with id and type but no sender data still gets a Message
                // with null InflatedFields.
                if (!(_cursor.isNull(_cursorIndexOfMessageIsSuppressed) && _cursor.isNull(_cursorIndexOfMessageIsChime) && _cursor.isNull(_cursorIndexOfMessageSenderId) && _cursor.isNull(_cursorIndexOfMessageSenderRemoteId) && _cursor.isNull(_cursorIndexOfMessageSenderPrettyName) && _cursor.isNull(_cursorIndexOfMessageQuoteMessageId) && _cursor.isNull(_cursorIndexOfMessageQuoteType))) {
                  final boolean _tmpIsSuppressed;
                  final int _tmp_23;
                  _tmp_23 = _cursor.getInt(_cursorIndexOfMessageIsSuppressed);
                  _tmpIsSuppressed = _tmp_23 != 0;
                  final boolean _tmpIsChime;
                  final int _tmp_24;
                  _tmp_24 = _cursor.getInt(_cursorIndexOfMessageIsChime);
                  _tmpIsChime = _tmp_24 != 0;
                  final long _tmpSenderId;
                  _tmpSenderId = _cursor.getLong(_cursorIndexOfMessageSenderId);
                  final String _tmpSenderRemoteId;
                  if (_cursor.isNull(_cursorIndexOfMessageSenderRemoteId)) {
                    _tmpSenderRemoteId = null;
                  } else {
                    _tmpSenderRemoteId = _cursor.getString(_cursorIndexOfMessageSenderRemoteId);
                  }
                  final String _tmpSenderPrettyName;
                  if (_cursor.isNull(_cursorIndexOfMessageSenderPrettyName)) {
                    _tmpSenderPrettyName = null;
                  } else {
                    _tmpSenderPrettyName = _cursor.getString(_cursorIndexOfMessageSenderPrettyName);
                  }
                  // The sender is always constructed inside this branch. Its id is a primitive
                  // long, while its remote id and name may be null.
                  final UserEmbedded _tmpSender = new UserEmbedded(_tmpSenderId,_tmpSenderRemoteId,_tmpSenderPrettyName);
                  final Message.Quote _tmpQuote;
                  // A quote is built when either the quoted message id or the quote type is
                  // non-null. The id is read as a primitive long in both cases, so only the type
                  // can come out null here.
                  if (!(_cursor.isNull(_cursorIndexOfMessageQuoteMessageId) && _cursor.isNull(_cursorIndexOfMessageQuoteType))) {
                    final long _tmpMessageId;
                    _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageQuoteMessageId);
                    final Message.Quote.Type _tmpType_2;
                    final String _tmp_25;
                    if (_cursor.isNull(_cursorIndexOfMessageQuoteType)) {
                      _tmp_25 = null;
                    } else {
                      _tmp_25 = _cursor.getString(_cursorIndexOfMessageQuoteType);
                    }
                    _tmpType_2 = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_25);
                    _tmpQuote = new Message.Quote(_tmpMessageId,_tmpType_2);
                  } else {
                    _tmpQuote = null;
                  }
                  _tmpInflatedFields_1 = new Message.InflatedFields(_tmpSender,_tmpIsSuppressed,_tmpIsChime,_tmpQuote);
                } else {
                  _tmpInflatedFields_1 = null;
                }
                // The message is built before its related details are looked up. The details come
                // only from the maps filled earlier.
                _tmpMessage = new Message(_tmpId,_tmpRemoteId,_tmpLastUpdate,_tmpConversationId_1,_tmpIngestionDatetime,_tmpType_1,_tmpUpdatedRemoteId,_tmpUpdatedIngestionDatetime,_tmpIsInflated,_tmpInflatedFields_1);
                final MessageBody _tmpBodyAndInflated;
                final Long _tmpKey_15;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_15 = null;
                } else {
                  _tmpKey_15 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_15 != null) {
                  // This can still be null with a non-null id, because the single-valued maps
                  // start from null placeholders and keep them when the fetch finds no row.
                  _tmpBodyAndInflated = _collectionMessageBodies.get(_tmpKey_15);
                } else {
                  _tmpBodyAndInflated = null;
                }
                final UserInflated _tmpSenderUserAlias;
                final Long _tmpKey_16;
                if (_cursor.isNull(_cursorIndexOfMessageSenderId)) {
                  _tmpKey_16 = null;
                } else {
                  _tmpKey_16 = _cursor.getLong(_cursorIndexOfMessageSenderId);
                }
                if (_tmpKey_16 != null) {
                  _tmpSenderUserAlias = _collectionSenderUsers.get(_tmpKey_16);
                } else {
                  _tmpSenderUserAlias = null;
                }
                final MessageState _tmpRecipientStatus;
                final Long _tmpKey_17;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_17 = null;
                } else {
                  _tmpKey_17 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_17 != null) {
                  _tmpRecipientStatus = _collectionMessageStates.get(_tmpKey_17);
                } else {
                  _tmpRecipientStatus = null;
                }
                final ArrayList<MessageAttachment> _tmpAttachments;
                final Long _tmpKey_18;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_18 = null;
                } else {
                  _tmpKey_18 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_18 != null) {
                  // When the message id is set, the first pass stored an empty list for it, so
                  // this lookup yields that list or the fetched attachments and never null. A NULL
                  // id gets a new empty list instead. The same holds for the four lists that
                  // follow.
                  _tmpAttachments = _collectionMessageAttachments.get(_tmpKey_18);
                } else {
                  _tmpAttachments = new ArrayList<MessageAttachment>();
                }
                final ArrayList<MessageCustomEntity> _tmpCustomEntities;
                final Long _tmpKey_19;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_19 = null;
                } else {
                  _tmpKey_19 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_19 != null) {
                  _tmpCustomEntities = _collectionMessageCustomEntities.get(_tmpKey_19);
                } else {
                  _tmpCustomEntities = new ArrayList<MessageCustomEntity>();
                }
                final ArrayList<MessageEntityMentionAndAllDetail> _tmpMentions;
                final Long _tmpKey_20;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_20 = null;
                } else {
                  _tmpKey_20 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_20 != null) {
                  _tmpMentions = _collectionMentions.get(_tmpKey_20);
                } else {
                  _tmpMentions = new ArrayList<MessageEntityMentionAndAllDetail>();
                }
                final ArrayList<MessageEntityTag> _tmpTags;
                final Long _tmpKey_21;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_21 = null;
                } else {
                  _tmpKey_21 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_21 != null) {
                  _tmpTags = _collectionEntityTags.get(_tmpKey_21);
                } else {
                  _tmpTags = new ArrayList<MessageEntityTag>();
                }
                final ArrayList<MessageEntityUrl> _tmpUrls;
                final Long _tmpKey_22;
                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                  _tmpKey_22 = null;
                } else {
                  _tmpKey_22 = _cursor.getLong(_cursorIndexOfMessageId);
                }
                if (_tmpKey_22 != null) {
                  _tmpUrls = _collectionEntityUrls.get(_tmpKey_22);
                } else {
                  _tmpUrls = new ArrayList<MessageEntityUrl>();
                }
                final MessageAndAllDetail _tmpQuote_1;
                final Long _tmpKey_23;
                if (_cursor.isNull(_cursorIndexOfMessageQuoteMessageId)) {
                  _tmpKey_23 = null;
                } else {
                  _tmpKey_23 = _cursor.getLong(_cursorIndexOfMessageQuoteMessageId);
                }
                if (_tmpKey_23 != null) {
                  // The quoted message is looked up by the quote's message id, not by this
                  // message's id. It is a separately loaded MessageAndAllDetail and stays null
                  // when that id is NULL or the fetch found no row.
                  _tmpQuote_1 = _collectionQuotedMessages.get(_tmpKey_23);
                } else {
                  _tmpQuote_1 = null;
                }
                // The five list arguments are never null here, because each came from a prefilled
                // map or a fresh empty list.
                final MessageAndAllDetail _tmpMessage_1 = new MessageAndAllDetail(_tmpMessage,_tmpBodyAndInflated,_tmpSenderUserAlias,_tmpRecipientStatus,_tmpAttachments,_tmpCustomEntities,_tmpMentions,_tmpTags,_tmpUrls);
                // The quoted message is kept beside the last message, not inside it, so the two
                // can be null independently.
                _tmpLastMessage = new MessageAndQuote(_tmpMessage_1,_tmpQuote_1);
              } else {
                _tmpLastMessage = null;
              }
              final MeetingAndAllDetail _tmpMeeting;
              // The meeting test also covers all the initiator's user columns, so a row with user
              // data but no meeting data still builds a Meeting. Whenever a meeting is built, an
              // initiator UserInflated is built with it, with its primitive fields read even when
              // NULL.
              if (!(_cursor.isNull(_cursorIndexOfMeetingConversationId) && _cursor.isNull(_cursorIndexOfMeetingUpdateDatetime) && _cursor.isNull(_cursorIndexOfMeetingInitiator) && _cursor.isNull(_cursorIndexOfMeetingIsJoined) && _cursor.isNull(_cursorIndexOfMeetingNumberJoinedParticipants) && _cursor.isNull(_cursorIndexOfMeetingStartDatetime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserRemoteId) && _cursor.isNull(_cursorIndexOfUserLastUpdate) && _cursor.isNull(_cursorIndexOfUserPropertiesFirstName) && _cursor.isNull(_cursorIndexOfUserPropertiesLastName) && _cursor.isNull(_cursorIndexOfUserPropertiesPrettyName) && _cursor.isNull(_cursorIndexOfUserPropertiesUsername) && _cursor.isNull(_cursorIndexOfUserPropertiesEmail) && _cursor.isNull(_cursorIndexOfUserPropertiesCompanyName) && _cursor.isNull(_cursorIndexOfUserPropertiesConnectionStatus) && _cursor.isNull(_cursorIndexOfUserPropertiesDepartmentName) && _cursor.isNull(_cursorIndexOfUserPropertiesLocation) && _cursor.isNull(_cursorIndexOfUserPropertiesTitle) && _cursor.isNull(_cursorIndexOfUserPropertiesMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfUserPropertiesWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfUserPropertiesIsActive) && _cursor.isNull(_cursorIndexOfUserPropertiesIsCrossPod) && _cursor.isNull(_cursorIndexOfUserPropertiesIsBot) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled))) {
                final Meeting _tmpMeeting_1;
                final String _tmpConversationRemoteId_1;
                if (_cursor.isNull(_cursorIndexOfMeetingConversationId)) {
                  _tmpConversationRemoteId_1 = null;
                } else {
                  _tmpConversationRemoteId_1 = _cursor.getString(_cursorIndexOfMeetingConversationId);
                }
                final OffsetDateTime _tmpLastUpdateDatetime;
                final String _tmp_26;
                if (_cursor.isNull(_cursorIndexOfMeetingUpdateDatetime)) {
                  _tmp_26 = null;
                } else {
                  _tmp_26 = _cursor.getString(_cursorIndexOfMeetingUpdateDatetime);
                }
                _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_26);
                final String _tmpInitiatorRemoteId;
                if (_cursor.isNull(_cursorIndexOfMeetingInitiator)) {
                  _tmpInitiatorRemoteId = null;
                } else {
                  _tmpInitiatorRemoteId = _cursor.getString(_cursorIndexOfMeetingInitiator);
                }
                final boolean _tmpIsJoined;
                final int _tmp_27;
                _tmp_27 = _cursor.getInt(_cursorIndexOfMeetingIsJoined);
                _tmpIsJoined = _tmp_27 != 0;
                final int _tmpNumberJoinedParticipants;
                // The participant count is a primitive int, so NULL reads as 0.
                _tmpNumberJoinedParticipants = _cursor.getInt(_cursorIndexOfMeetingNumberJoinedParticipants);
                final OffsetDateTime _tmpStartDate;
                final String _tmp_28;
                if (_cursor.isNull(_cursorIndexOfMeetingStartDatetime)) {
                  _tmp_28 = null;
                } else {
                  _tmp_28 = _cursor.getString(_cursorIndexOfMeetingStartDatetime);
                }
                _tmpStartDate = __offsetDateTimeConverter.toOffsetDateTime(_tmp_28);
                _tmpMeeting_1 = new Meeting(_tmpConversationRemoteId_1,_tmpLastUpdateDatetime,_tmpInitiatorRemoteId,_tmpIsJoined,_tmpNumberJoinedParticipants,_tmpStartDate);
                final UserInflated _tmpInitiator;
                final long _tmpId_1;
                _tmpId_1 = _cursor.getLong(_cursorIndexOfUserId);
                final String _tmpRemoteId_1;
                if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                  _tmpRemoteId_1 = null;
                } else {
                  _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfUserRemoteId);
                }
                final OffsetDateTime _tmpLastUpdate_1;
                final String _tmp_29;
                if (_cursor.isNull(_cursorIndexOfUserLastUpdate)) {
                  _tmp_29 = null;
                } else {
                  _tmp_29 = _cursor.getString(_cursorIndexOfUserLastUpdate);
                }
                _tmpLastUpdate_1 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_29);
                final UserAlias _tmpAliasAndEmbedded;
                final String _tmpKey_24;
                if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                  _tmpKey_24 = null;
                } else {
                  _tmpKey_24 = _cursor.getString(_cursorIndexOfUserRemoteId);
                }
                if (_tmpKey_24 != null) {
                  // The user alias comes from the map filled during the first pass, keyed by the
                  // initiator's remote id.
                  _tmpAliasAndEmbedded = _collectionUserAlias.get(_tmpKey_24);
                } else {
                  _tmpAliasAndEmbedded = null;
                }
                final UserSecureAlias _tmpSecureAlias;
                final String _tmpKey_25;
                if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                  _tmpKey_25 = null;
                } else {
                  _tmpKey_25 = _cursor.getString(_cursorIndexOfUserRemoteId);
                }
                if (_tmpKey_25 != null) {
                  // The secure alias uses the same remote id key as the alias and can be null
                  // independently of it.
                  _tmpSecureAlias = _collectionUserSecureAlias.get(_tmpKey_25);
                } else {
                  _tmpSecureAlias = null;
                }
                final User.Properties _tmpInflatedFields_2;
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
                final String _tmpPrettyName;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesPrettyName)) {
                  _tmpPrettyName = null;
                } else {
                  _tmpPrettyName = _cursor.getString(_cursorIndexOfUserPropertiesPrettyName);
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
                  // A NULL connection status stays null without calling the enum mapper. Only
                  // non-null strings are converted.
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
                final boolean _tmpIsCrossPod_1;
                final int _tmp_32;
                _tmp_32 = _cursor.getInt(_cursorIndexOfUserPropertiesIsCrossPod);
                _tmpIsCrossPod_1 = _tmp_32 != 0;
                final boolean _tmpIsBot;
                final int _tmp_33;
                _tmp_33 = _cursor.getInt(_cursorIndexOfUserPropertiesIsBot);
                _tmpIsBot = _tmp_33 != 0;
                final User.Avatar _tmpAvatar;
                // The avatar is null only when both URLs are NULL. If either is set, the other may
                // still be null inside it.
                if (!(_cursor.isNull(_cursorIndexOfUserPropertiesAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarThumbnailUrl))) {
                  final String _tmpDefault;
                  if (_cursor.isNull(_cursorIndexOfUserPropertiesAvatarDefaultUrl)) {
                    _tmpDefault = null;
                  } else {
                    _tmpDefault = _cursor.getString(_cursorIndexOfUserPropertiesAvatarDefaultUrl);
                  }
                  final String _tmpThumbnail;
                  if (_cursor.isNull(_cursorIndexOfUserPropertiesAvatarThumbnailUrl)) {
                    _tmpThumbnail = null;
                  } else {
                    _tmpThumbnail = _cursor.getString(_cursorIndexOfUserPropertiesAvatarThumbnailUrl);
                  }
                  _tmpAvatar = new User.Avatar(_tmpDefault,_tmpThumbnail);
                } else {
                  _tmpAvatar = null;
                }
                final User.Entitlements _tmpEntitlements;
                final boolean _tmpFixRoomNullingEmbedded;
                final int _tmp_34;
                // This entitlement is a primitive boolean read straight from the column, so
                // User.Entitlements is always constructed once the meeting branch is entered, even
                // when all three entitlement columns are NULL.
                _tmp_34 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsFixRoomNullingEmbedded);
                _tmpFixRoomNullingEmbedded = _tmp_34 != 0;
                final Boolean _tmpIsExternalImEnabled;
                final Integer _tmp_35;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalImEnabled)) {
                  _tmp_35 = null;
                } else {
                  _tmp_35 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsIsExternalImEnabled);
                }
                // A nullable Boolean keeps three states: a NULL column gives null, 0 gives false,
                // and any other integer gives true.
                _tmpIsExternalImEnabled = _tmp_35 == null ? null : _tmp_35 != 0;
                final Boolean _tmpIsExternalRoomEnabled;
                final Integer _tmp_36;
                if (_cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled)) {
                  _tmp_36 = null;
                } else {
                  _tmp_36 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled);
                }
                _tmpIsExternalRoomEnabled = _tmp_36 == null ? null : _tmp_36 != 0;
                _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalImEnabled,_tmpIsExternalRoomEnabled);
                _tmpInflatedFields_2 = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle_1,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive_1,_tmpIsCrossPod_1,_tmpIsBot,_tmpEntitlements);
                // The initiator combines its own columns with the separately fetched alias and
                // secure alias.
                _tmpInitiator = new UserInflated(_tmpId_1,_tmpRemoteId_1,_tmpLastUpdate_1,_tmpAliasAndEmbedded,_tmpSecureAlias,_tmpInflatedFields_2);
                _tmpMeeting = new MeetingAndAllDetail(_tmpMeeting_1,_tmpInitiator);
              } else {
                _tmpMeeting = null;
              }
              final ConversationUnreadMessageCount _tmpUnreadMessageCount;
              // The unread count object is built if any of its four columns is set. The count and
              // mention flag are then primitives.
              if (!(_cursor.isNull(_cursorIndexOfConversationUnreadMessageCountConversationRemoteId) && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime) && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountCount) && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountHasMention))) {
                final String _tmpConversationRemoteId_2;
                if (_cursor.isNull(_cursorIndexOfConversationUnreadMessageCountConversationRemoteId)) {
                  _tmpConversationRemoteId_2 = null;
                } else {
                  _tmpConversationRemoteId_2 = _cursor.getString(_cursorIndexOfConversationUnreadMessageCountConversationRemoteId);
                }
                final OffsetDateTime _tmpLastUpdateDatetime_1;
                final String _tmp_37;
                if (_cursor.isNull(_cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime)) {
                  _tmp_37 = null;
                } else {
                  _tmp_37 = _cursor.getString(_cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime);
                }
                _tmpLastUpdateDatetime_1 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_37);
                final int _tmpCount;
                // The count is a plain int, so a NULL count inside a partly filled row reads as 0.
                _tmpCount = _cursor.getInt(_cursorIndexOfConversationUnreadMessageCountCount);
                final boolean _tmpHasMention;
                final int _tmp_38;
                _tmp_38 = _cursor.getInt(_cursorIndexOfConversationUnreadMessageCountHasMention);
                _tmpHasMention = _tmp_38 != 0;
                _tmpUnreadMessageCount = new ConversationUnreadMessageCount(_tmpConversationRemoteId_2,_tmpLastUpdateDatetime_1,_tmpCount,_tmpHasMention);
              } else {
                _tmpUnreadMessageCount = null;
              }
              final ArrayList<UserInflated> _tmpUsers;
              final long _tmpKey_26;
              _tmpKey_26 = _cursor.getLong(_cursorIndexOfConversationId);
              // This cannot be null, because the first pass put an empty list under this same
              // conversation id before the users fetch ran.
              _tmpUsers = _collectionConversationUsers.get(_tmpKey_26);
              final ArrayList<ConversationKey> _tmpConversationKeys;
              final String _tmpKey_27;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_27 = null;
              } else {
                _tmpKey_27 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_27 != null) {
                // The first pass inserted a list for every non-null remote id, so this is non-null
                // either way. It is either the fetched keys or a fresh empty list when the remote
                // id is NULL.
                _tmpConversationKeys = _collectionConversationKey.get(_tmpKey_27);
              } else {
                _tmpConversationKeys = new ArrayList<ConversationKey>();
              }
              final ConversationAlias _tmpConversationAlias;
              final String _tmpKey_28;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_28 = null;
              } else {
                _tmpKey_28 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_28 != null) {
                _tmpConversationAlias = _collectionConversationAlias.get(_tmpKey_28);
              } else {
                // This stays null either when the remote id is NULL or when the alias fetch left
                // its placeholder unfilled.
                _tmpConversationAlias = null;
              }
              final ConversationSecureAlias _tmpConversationSecureAlias;
              final String _tmpKey_29;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpKey_29 = null;
              } else {
                _tmpKey_29 = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              if (_tmpKey_29 != null) {
                _tmpConversationSecureAlias = _collectionConversationSecureAlias.get(_tmpKey_29);
              } else {
                // Same rule as the alias above, applied to the secure alias map.
                _tmpConversationSecureAlias = null;
              }
              // Members, keys, aliases, unread count and meeting are combined with the
              // conversation and its last message. Only the alias, secure alias, unread count,
              // meeting and last message can be null here.
              _result = new ConversationAndAllDetailAll(_tmpConversation_1,_tmpLastMessage,_tmpUsers,_tmpConversationKeys,_tmpConversationAlias,_tmpConversationSecureAlias,_tmpUnreadMessageCount,_tmpMeeting);
            } else {
              _result = null;
            }
            // This must be called before endTransaction or the transaction ends as failed. It is
            // reached only when no exception was thrown above.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the statement released before the transaction ends. After
            // release the statement must not be bound or run again.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Runs on every exit path. If an exception skipped setTransactionSuccessful, ending here
          // rolls the transaction back and the exception propagates to the caller.
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
