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
import kotlinx.coroutines.flow.Flow;
import androidx.paging.DataSource;
import androidx.room.paging.LimitOffsetDataSource;
import com.torrotra.modules.domain.ConversationAndAllDetailFilteredSorted;
import com.torrotra.modules.domain.Name;
import java.util.LinkedHashMap;
import java.util.Map;
import com.torrotra.modules.domain.ConversationAndAllDetailAllInflatedPartially;
import com.torrotra.modules.domain.ConversationInflatedPartially;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import java.util.Collections;
import java.util.Set;
import kotlin.Unit;
import com.torrotra.modules.domain.MessageEntityRange;
import com.torrotra.modules.domain.MessageEntityMention;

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

    // This returns a Flow of one conversation with its latest message, quote, members, keys,
    // aliases, unread count and meeting. It re-emits whenever any table it reads changes, and
    // emits null when no row matches the remote id.
    @Override
    public Flow<ConversationAndAllDetailAll> getConversationAndAllDetailFlow(
            final String conversationRemoteId) {
        final String _sql = "SELECT * FROM conversation_and_all_detail WHERE conversation_remote_id = ? LIMIT 1";
        // The statement is taken from Room's pool with one bind slot, for the remote id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL. In SQL, "= NULL" matches no row, so this query then
        // always yields a null result.
        if (conversationRemoteId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, conversationRemoteId);
        }
        // The table array is the invalidation set for this Flow: a write to any listed table
        // re-runs the whole callable and emits a fresh result. It names the base view and every
        // table or view that a relation fetch reads, so a relation added to the result must add
        // its table here, or changes to that table will never reach collectors. The second
        // argument asks Room to run the callable inside a transaction.
        return CoroutinesRoom.createFlow(__db, true, new String[]{"user_alias", "user_secure_alias", "conversation_member", "user_inflated", "conversation_key", "conversation_alias", "conversation_secure_alias", "message_body", "message_state", "message_attachment", "message_custom_entity", "message_entity_mention_and_all_detail_view_name", "message_entity_tag", "message_entity_url", "message_and_all_detail", "conversation_and_all_detail"}, new Callable<ConversationAndAllDetailAll>() {
            @Override
            @Nullable
            public ConversationAndAllDetailAll call() throws Exception {
                // The main query and all fifteen relation fetches run in one transaction, so they
                // read the same snapshot. Without it, a write landing between the row read and a
                // fetch could pair a message with the body or state of a newer version.
                __db.beginTransaction();
                try {
                    // The cursor is opened inside the transaction started above and is closed in
                    // the inner finally on every path.
                    final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
                    try {
                        // The columns are looked up by name once per run, and each lookup throws
                        // if the view lacks the column. A renamed or missing column therefore
                        // fails the query instead of reading the wrong field.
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
                        // One map per relation, keyed by the column the relation joins on.
                        // Conversation members use the numeric conversation_id; keys and aliases
                        // use the conversation remote id; message relations use message_id, except
                        // the quote, which uses the quote message id. The meeting initiator's
                        // aliases use the user remote id. List-valued relations are seeded with
                        // empty lists and single-valued ones with null placeholders, so each fetch
                        // knows which keys to load.
                        final LongSparseArray<ArrayList<UserInflated>> _collectionUserInflatedHasConversations = new LongSparseArray<ArrayList<UserInflated>>();
                        final ArrayMap<String, ArrayList<ConversationKey>> _collectionConversationKeyHasConversations = new ArrayMap<String, ArrayList<ConversationKey>>();
                        final ArrayMap<String, ConversationAlias> _collectionAliasHasConversations = new ArrayMap<String, ConversationAlias>();
                        final ArrayMap<String, ConversationSecureAlias> _collectionSecureAliasHasConversations = new ArrayMap<String, ConversationSecureAlias>();
                        final LongSparseArray<MessageAndAllDetail> _collectionMessageAndAllDetailHasMessages = new LongSparseArray<MessageAndAllDetail>();
                        final LongSparseArray<MessageBody> _collectionMessageBodyHasMessages = new LongSparseArray<MessageBody>();
                        final LongSparseArray<UserInflated> _collectionUserInflatedHasMessages = new LongSparseArray<UserInflated>();
                        final LongSparseArray<MessageState> _collectionStateHasMessages = new LongSparseArray<MessageState>();
                        final LongSparseArray<ArrayList<MessageAttachment>> _collectionAttachmentHasMessages = new LongSparseArray<ArrayList<MessageAttachment>>();
                        final LongSparseArray<ArrayList<MessageCustomEntity>> _collectionCustomEntityHasMessages = new LongSparseArray<ArrayList<MessageCustomEntity>>();
                        final LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>> _collectionEntityMentionHasMessages = new LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>>();
                        final LongSparseArray<ArrayList<MessageEntityTag>> _collectionSecureEntityTagHasMessages = new LongSparseArray<ArrayList<MessageEntityTag>>();
                        final LongSparseArray<ArrayList<MessageEntityUrl>> _collectionSecureEntityUrlHasMessages = new LongSparseArray<ArrayList<MessageEntityUrl>>();
                        final ArrayMap<String, UserAlias> _collectionUserAliasHasUsers = new ArrayMap<String, UserAlias>();
                        final ArrayMap<String, UserSecureAlias> _collectionUserSecureAliasHasUsers = new ArrayMap<String, UserSecureAlias>();
                        // Collect the keys of all related rows first, so each relation is loaded in one batch.
                        while (_cursor.moveToNext()) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfConversationId);
                            // The containsKey guard keeps an existing list when the same key
                            // appears on a later row. Without it, a repeated key would replace the
                            // list with a new empty one. For single-valued maps below, a repeated
                            // put of null does no harm.
                            if (!_collectionUserInflatedHasConversations.containsKey(_tmpKey)) {
                                _collectionUserInflatedHasConversations.put(_tmpKey, new ArrayList<UserInflated>());
                            }
                            final String _tmpKey_1;
                            if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = _cursor.getString(_cursorIndexOfConversationRemoteId);
                            }
                            // Rows whose conversation remote id is NULL add no key, so their keys,
                            // alias and secure alias are never fetched.
                            if (_tmpKey_1 != null) {
                                if (!_collectionConversationKeyHasConversations.containsKey(_tmpKey_1)) {
                                    _collectionConversationKeyHasConversations.put(_tmpKey_1, new ArrayList<ConversationKey>());
                                }
                            }
                            final String _tmpKey_2;
                            if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = _cursor.getString(_cursorIndexOfConversationRemoteId);
                            }
                            if (_tmpKey_2 != null) {
                                // The null value is a placeholder. Only the presence of the key
                                // matters until the alias fetch replaces the value with the loaded
                                // row.
                                _collectionAliasHasConversations.put(_tmpKey_2, null);
                            }
                            final String _tmpKey_3;
                            if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = _cursor.getString(_cursorIndexOfConversationRemoteId);
                            }
                            if (_tmpKey_3 != null) {
                                _collectionSecureAliasHasConversations.put(_tmpKey_3, null);
                            }
                            // The quote is keyed by message_quote_message_id, not by message_id.
                            // It loads the quoted message as a full MessageAndAllDetail through
                            // the same batch mechanism, so one query row can pull in a second
                            // message.
                            final Long _tmpKey_4;
                            if (_cursor.isNull(_cursorIndexOfMessageQuoteMessageId)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = _cursor.getLong(_cursorIndexOfMessageQuoteMessageId);
                            }
                            if (_tmpKey_4 != null) {
                                _collectionMessageAndAllDetailHasMessages.put(_tmpKey_4, null);
                            }
                            final Long _tmpKey_5;
                            if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                _tmpKey_5 = null;
                            } else {
                                _tmpKey_5 = _cursor.getLong(_cursorIndexOfMessageId);
                            }
                            // Body, state and the four entity lists all key on message_id. A row
                            // without a message adds no keys for any of them.
                            if (_tmpKey_5 != null) {
                                _collectionMessageBodyHasMessages.put(_tmpKey_5, null);
                            }
                            final Long _tmpKey_6;
                            if (_cursor.isNull(_cursorIndexOfMessageSenderId)) {
                                _tmpKey_6 = null;
                            } else {
                                _tmpKey_6 = _cursor.getLong(_cursorIndexOfMessageSenderId);
                            }
                            if (_tmpKey_6 != null) {
                                // The sender is keyed by message_sender_id, separately from the
                                // members keyed by conversation_id, so the same user may be loaded
                                // by both fetches.
                                _collectionUserInflatedHasMessages.put(_tmpKey_6, null);
                            }
                            final Long _tmpKey_7;
                            if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                _tmpKey_7 = null;
                            } else {
                                _tmpKey_7 = _cursor.getLong(_cursorIndexOfMessageId);
                            }
                            if (_tmpKey_7 != null) {
                                _collectionStateHasMessages.put(_tmpKey_7, null);
                            }
                            final Long _tmpKey_8;
                            if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                _tmpKey_8 = null;
                            } else {
                                _tmpKey_8 = _cursor.getLong(_cursorIndexOfMessageId);
                            }
                            if (_tmpKey_8 != null) {
                                if (!_collectionAttachmentHasMessages.containsKey(_tmpKey_8)) {
                                    _collectionAttachmentHasMessages.put(_tmpKey_8, new ArrayList<MessageAttachment>());
                                }
                            }
                            final Long _tmpKey_9;
                            if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                _tmpKey_9 = null;
                            } else {
                                _tmpKey_9 = _cursor.getLong(_cursorIndexOfMessageId);
                            }
                            if (_tmpKey_9 != null) {
                                if (!_collectionCustomEntityHasMessages.containsKey(_tmpKey_9)) {
                                    _collectionCustomEntityHasMessages.put(_tmpKey_9, new ArrayList<MessageCustomEntity>());
                                }
                            }
                            final Long _tmpKey_10;
                            if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                _tmpKey_10 = null;
                            } else {
                                _tmpKey_10 = _cursor.getLong(_cursorIndexOfMessageId);
                            }
                            if (_tmpKey_10 != null) {
                                if (!_collectionEntityMentionHasMessages.containsKey(_tmpKey_10)) {
                                    _collectionEntityMentionHasMessages.put(_tmpKey_10, new ArrayList<MessageEntityMentionAndAllDetail>());
                                }
                            }
                            final Long _tmpKey_11;
                            if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                _tmpKey_11 = null;
                            } else {
                                _tmpKey_11 = _cursor.getLong(_cursorIndexOfMessageId);
                            }
                            if (_tmpKey_11 != null) {
                                if (!_collectionSecureEntityTagHasMessages.containsKey(_tmpKey_11)) {
                                    _collectionSecureEntityTagHasMessages.put(_tmpKey_11, new ArrayList<MessageEntityTag>());
                                }
                            }
                            final Long _tmpKey_12;
                            if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                _tmpKey_12 = null;
                            } else {
                                _tmpKey_12 = _cursor.getLong(_cursorIndexOfMessageId);
                            }
                            if (_tmpKey_12 != null) {
                                if (!_collectionSecureEntityUrlHasMessages.containsKey(_tmpKey_12)) {
                                    _collectionSecureEntityUrlHasMessages.put(_tmpKey_12, new ArrayList<MessageEntityUrl>());
                                }
                            }
                            final String _tmpKey_13;
                            if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                                _tmpKey_13 = null;
                            } else {
                                _tmpKey_13 = _cursor.getString(_cursorIndexOfUserRemoteId);
                            }
                            // The user remote id belongs to the meeting initiator columns. Its
                            // alias and secure alias are fetched only when that id is non-null.
                            if (_tmpKey_13 != null) {
                                _collectionUserAliasHasUsers.put(_tmpKey_13, null);
                            }
                            final String _tmpKey_14;
                            if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                                _tmpKey_14 = null;
                            } else {
                                _tmpKey_14 = _cursor.getString(_cursorIndexOfUserRemoteId);
                            }
                            if (_tmpKey_14 != null) {
                                _collectionUserSecureAliasHasUsers.put(_tmpKey_14, null);
                            }
                        }
                        // This rewinds the cursor after the key scan. The assembly below moves
                        // back to the first row on its own.
                        _cursor.moveToPosition(-1);
                        // Each fetch fills only the map passed to it, so the fetches can run in
                        // any order among themselves. All of them must finish before the row is
                        // read below, because the object assembly takes related rows from these
                        // maps by key. A row found by no fetch leaves its placeholder as it was:
                        // null for single relations and an empty list for list relations.
                        __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_collectionUserInflatedHasConversations);
                        __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(_collectionConversationKeyHasConversations);
                        __fetchRelationshipconversationAliasAscomSymphonyModulesDomainConversationAlias(_collectionAliasHasConversations);
                        __fetchRelationshipconversationSecureAliasAscomSymphonyModulesDomainConversationSecureAlias(_collectionSecureAliasHasConversations);
                        __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(_collectionMessageAndAllDetailHasMessages);
                        __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_collectionMessageBodyHasMessages);
                        __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_collectionUserInflatedHasMessages);
                        __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_collectionStateHasMessages);
                        __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_collectionAttachmentHasMessages);
                        __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_collectionCustomEntityHasMessages);
                        __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(_collectionEntityMentionHasMessages);
                        __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_collectionSecureEntityTagHasMessages);
                        __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_collectionSecureEntityUrlHasMessages);
                        __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(_collectionUserAliasHasUsers);
                        __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(_collectionUserSecureAliasHasUsers);
                        final ConversationAndAllDetailAll _result;
                        // The SQL has LIMIT 1, so only the first row is turned into a result. With
                        // no matching row the Flow emits null instead of failing, and collectors
                        // must expect a null when the conversation is absent or removed.
                        if (_cursor.moveToFirst()) {
                            final Conversation _tmpConversation;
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
                            _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
                            final InflationType _tmpInflationType;
                            final Integer _tmp_1;
                            if (_cursor.isNull(_cursorIndexOfConversationInflationType)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = _cursor.getInt(_cursorIndexOfConversationInflationType);
                            }
                            // The inflation type is stored as an integer. A NULL column reaches
                            // the converter as null, so the converter decides what a missing value
                            // becomes.
                            _tmpInflationType = __inflationTypeTypeConverter.toInflationType(_tmp_1);
                            final Conversation.InflatedFieldsPartial _tmpPartial;
                            // An embedded object is built only if at least one of its columns is
                            // non-null; it is null only when every column in the group is NULL.
                            // This group also includes the complementary columns below, so a row
                            // that sets only a complementary field still produces a non-null
                            // partial, with the outer fields read from NULL columns. Adding a
                            // field to the embedded class means adding its column to this check.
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
                                _tmp_3 = _cursor.getString(_cursorIndexOfConversationType);
                                _tmpType = __Type_stringToEnum(_tmp_3);
                                final Integer _tmpMemberCount;
                                if (_cursor.isNull(_cursorIndexOfConversationMemberCount)) {
                                    _tmpMemberCount = null;
                                } else {
                                    _tmpMemberCount = _cursor.getInt(_cursorIndexOfConversationMemberCount);
                                }
                                final boolean _tmpIsActive;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfConversationIsActive);
                                // Booleans are stored as integers, and any nonzero value counts as
                                // true. For example, 1 and 2 both give true, and 0 gives false.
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
                                // Federated channels are stored as one string column and turned
                                // into a list by the converter. A NULL column reaches the
                                // converter as null.
                                _tmpFederatedChannels = __federatedChannelTypeConverter.toFederatedChannelList(_tmp_7);
                                final Conversation.InflatedFieldsPartial.InflatedFieldsComplementary _tmpComplementary;
                                // The complementary fields form a nested embedded group of
                                // thirteen columns. They are checked separately, so the partial
                                // can be present while this part stays null.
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
                                    _tmpRotationId = _cursor.getLong(_cursorIndexOfConversationRotationId);
                                    _tmpComplementary = new Conversation.InflatedFieldsPartial.InflatedFieldsComplementary(_tmpIsHidden, _tmpIsScheduledMeeting, _tmpIsMuted, _tmpIsDiscoverable, _tmpIsReadOnly, _tmpIsCopyDisabled, _tmpIsMemberCanAddOtherMember, _tmpIsAccessRequested, _tmpIsGroup, _tmpIsUserOwner, _tmpCreator, _tmpSubtype, _tmpRotationId);
                                } else {
                                    _tmpComplementary = null;
                                }
                                _tmpPartial = new Conversation.InflatedFieldsPartial(_tmpCreationDatetime, _tmpTitle, _tmpDescription, _tmpType, _tmpMemberCount, _tmpIsActive, _tmpIsPublicRoom, _tmpIsCrossPod, _tmpPinnedMessageId, _tmpFederatedChannels, _tmpComplementary);
                            } else {
                                _tmpPartial = null;
                            }
                            _tmpConversation = new Conversation(_tmpId, _tmpRemoteId, _tmpLastUpdateDatetime, _tmpInflationType, _tmpPartial);
                            final ConversationInflatedFully _tmpConversationInflatedFully;
                            _tmpConversationInflatedFully = new ConversationInflatedFully(_tmpConversation);
                            final MessageAndQuote _tmpMessage;
                            // The message group covers all sixteen message columns, including the
                            // sender and quote columns. It becomes null only when every one of
                            // them is NULL, for example when the view row carries no message. When
                            // the group is null, nothing below looks up the body, state or entity
                            // maps, even though keys may have been collected for them.
                            if (!(_cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfMessageRemoteId) && _cursor.isNull(_cursorIndexOfMessageLastUpdateDatetime) && _cursor.isNull(_cursorIndexOfMessageConversationId) && _cursor.isNull(_cursorIndexOfMessageIngestionDatetime) && _cursor.isNull(_cursorIndexOfMessageType) && _cursor.isNull(_cursorIndexOfMessageUpdatedRemoteId) && _cursor.isNull(_cursorIndexOfMessageUpdatedIngestionDatetime) && _cursor.isNull(_cursorIndexOfMessageIsInflated) && _cursor.isNull(_cursorIndexOfMessageIsSuppressed) && _cursor.isNull(_cursorIndexOfMessageIsChime) && _cursor.isNull(_cursorIndexOfMessageSenderId) && _cursor.isNull(_cursorIndexOfMessageSenderRemoteId) && _cursor.isNull(_cursorIndexOfMessageSenderPrettyName) && _cursor.isNull(_cursorIndexOfMessageQuoteMessageId) && _cursor.isNull(_cursorIndexOfMessageQuoteType))) {
                                final MessageAndAllDetail _tmpMessageAndAllDetail;
                                final Message _tmpMessageAll;
                                final long _tmpId_1;
                                _tmpId_1 = _cursor.getLong(_cursorIndexOfMessageId);
                                final String _tmpRemoteId_1;
                                if (_cursor.isNull(_cursorIndexOfMessageRemoteId)) {
                                    _tmpRemoteId_1 = null;
                                } else {
                                    _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfMessageRemoteId);
                                }
                                final OffsetDateTime _tmpLastUpdateDatetime_1;
                                final String _tmp_18;
                                if (_cursor.isNull(_cursorIndexOfMessageLastUpdateDatetime)) {
                                    _tmp_18 = null;
                                } else {
                                    _tmp_18 = _cursor.getString(_cursorIndexOfMessageLastUpdateDatetime);
                                }
                                _tmpLastUpdateDatetime_1 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_18);
                                final long _tmpConversationId;
                                _tmpConversationId = _cursor.getLong(_cursorIndexOfMessageConversationId);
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
                                // The message type is stored as text and mapped through the
                                // converter, which also receives null for a NULL column.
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
                                final Message.InflatedFields _tmpInflatedFields;
                                // message_is_inflated is outside this group and is always read.
                                // The sender and quote columns form the inflated part, which is
                                // null only when all seven of its columns are NULL.
                                if (!(_cursor.isNull(_cursorIndexOfMessageIsSuppressed) && _cursor.isNull(_cursorIndexOfMessageIsChime) && _cursor.isNull(_cursorIndexOfMessageSenderId) && _cursor.isNull(_cursorIndexOfMessageSenderRemoteId) && _cursor.isNull(_cursorIndexOfMessageSenderPrettyName) && _cursor.isNull(_cursorIndexOfMessageQuoteMessageId) && _cursor.isNull(_cursorIndexOfMessageQuoteType))) {
                                    final boolean _tmpIsSuppressed;
                                    final int _tmp_23;
                                    _tmp_23 = _cursor.getInt(_cursorIndexOfMessageIsSuppressed);
                                    _tmpIsSuppressed = _tmp_23 != 0;
                                    final boolean _tmpIsChime;
                                    final int _tmp_24;
                                    _tmp_24 = _cursor.getInt(_cursorIndexOfMessageIsChime);
                                    _tmpIsChime = _tmp_24 != 0;
                                    final UserEmbedded _tmpSender;
                                    final long _tmpId_2;
                                    _tmpId_2 = _cursor.getLong(_cursorIndexOfMessageSenderId);
                                    final String _tmpRemoteId_2;
                                    if (_cursor.isNull(_cursorIndexOfMessageSenderRemoteId)) {
                                        _tmpRemoteId_2 = null;
                                    } else {
                                        _tmpRemoteId_2 = _cursor.getString(_cursorIndexOfMessageSenderRemoteId);
                                    }
                                    final String _tmpPrettyName;
                                    if (_cursor.isNull(_cursorIndexOfMessageSenderPrettyName)) {
                                        _tmpPrettyName = null;
                                    } else {
                                        _tmpPrettyName = _cursor.getString(_cursorIndexOfMessageSenderPrettyName);
                                    }
                                    _tmpSender = new UserEmbedded(_tmpId_2, _tmpRemoteId_2, _tmpPrettyName);
                                    final Message.Quote _tmpQuote;
                                    // The quote is null only when both its id and its type are
                                    // NULL. If either is present, a Quote is built.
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
                                        // The quote type is stored as text, and a NULL column
                                        // reaches the converter as null.
                                        _tmpType_2 = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_25);
                                        _tmpQuote = new Message.Quote(_tmpMessageId, _tmpType_2);
                                    } else {
                                        _tmpQuote = null;
                                    }
                                    _tmpInflatedFields = new Message.InflatedFields(_tmpSender, _tmpIsSuppressed, _tmpIsChime, _tmpQuote);
                                } else {
                                    _tmpInflatedFields = null;
                                }
                                _tmpMessageAll = new Message(_tmpId_1, _tmpRemoteId_1, _tmpLastUpdateDatetime_1, _tmpConversationId, _tmpIngestionDatetime, _tmpType_1, _tmpUpdatedRemoteId, _tmpUpdatedIngestionDatetime, _tmpIsInflated, _tmpInflatedFields);
                                final MessageBody _tmpBody;
                                final Long _tmpKey_15;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpKey_15 = null;
                                } else {
                                    _tmpKey_15 = _cursor.getLong(_cursorIndexOfMessageId);
                                }
                                if (_tmpKey_15 != null) {
                                    // This returns whatever the body fetch stored. It stays null
                                    // when no body row exists for the message id, because the scan
                                    // stored a null placeholder.
                                    _tmpBody = _collectionMessageBodyHasMessages.get(_tmpKey_15);
                                } else {
                                    _tmpBody = null;
                                }
                                final UserInflated _tmpSender_1;
                                final Long _tmpKey_16;
                                if (_cursor.isNull(_cursorIndexOfMessageSenderId)) {
                                    _tmpKey_16 = null;
                                } else {
                                    _tmpKey_16 = _cursor.getLong(_cursorIndexOfMessageSenderId);
                                }
                                if (_tmpKey_16 != null) {
                                    // The sender is resolved by message_sender_id through a
                                    // separate batch than the conversation members. A message with
                                    // no sender id gets null.
                                    _tmpSender_1 = _collectionUserInflatedHasMessages.get(_tmpKey_16);
                                } else {
                                    _tmpSender_1 = null;
                                }
                                final MessageState _tmpState;
                                final Long _tmpKey_17;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpKey_17 = null;
                                } else {
                                    _tmpKey_17 = _cursor.getLong(_cursorIndexOfMessageId);
                                }
                                if (_tmpKey_17 != null) {
                                    _tmpState = _collectionStateHasMessages.get(_tmpKey_17);
                                } else {
                                    _tmpState = null;
                                }
                                final ArrayList<MessageAttachment> _tmpAttachmentsCollection;
                                final Long _tmpKey_18;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpKey_18 = null;
                                } else {
                                    _tmpKey_18 = _cursor.getLong(_cursorIndexOfMessageId);
                                }
                                if (_tmpKey_18 != null) {
                                    // For a non-null message id, this returns the list seeded
                                    // during the scan and filled by the fetch, so the result is
                                    // never null. It is empty when the message has no attachments.
                                    // A NULL id gets a fresh empty list, so the constructor always
                                    // receives a list.
                                    _tmpAttachmentsCollection = _collectionAttachmentHasMessages.get(_tmpKey_18);
                                } else {
                                    _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
                                }
                                final ArrayList<MessageCustomEntity> _tmpCustomEntitiesCollection;
                                final Long _tmpKey_19;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpKey_19 = null;
                                } else {
                                    _tmpKey_19 = _cursor.getLong(_cursorIndexOfMessageId);
                                }
                                if (_tmpKey_19 != null) {
                                    _tmpCustomEntitiesCollection = _collectionCustomEntityHasMessages.get(_tmpKey_19);
                                } else {
                                    _tmpCustomEntitiesCollection = new ArrayList<MessageCustomEntity>();
                                }
                                final ArrayList<MessageEntityMentionAndAllDetail> _tmpEntityMentionsCollection;
                                final Long _tmpKey_20;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpKey_20 = null;
                                } else {
                                    _tmpKey_20 = _cursor.getLong(_cursorIndexOfMessageId);
                                }
                                if (_tmpKey_20 != null) {
                                    _tmpEntityMentionsCollection = _collectionEntityMentionHasMessages.get(_tmpKey_20);
                                } else {
                                    _tmpEntityMentionsCollection = new ArrayList<MessageEntityMentionAndAllDetail>();
                                }
                                final ArrayList<MessageEntityTag> _tmpSecureEntityTagsCollection;
                                final Long _tmpKey_21;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpKey_21 = null;
                                } else {
                                    _tmpKey_21 = _cursor.getLong(_cursorIndexOfMessageId);
                                }
                                if (_tmpKey_21 != null) {
                                    _tmpSecureEntityTagsCollection = _collectionSecureEntityTagHasMessages.get(_tmpKey_21);
                                } else {
                                    _tmpSecureEntityTagsCollection = new ArrayList<MessageEntityTag>();
                                }
                                final ArrayList<MessageEntityUrl> _tmpSecureEntityUrlsCollection;
                                final Long _tmpKey_22;
                                if (_cursor.isNull(_cursorIndexOfMessageId)) {
                                    _tmpKey_22 = null;
                                } else {
                                    _tmpKey_22 = _cursor.getLong(_cursorIndexOfMessageId);
                                }
                                if (_tmpKey_22 != null) {
                                    _tmpSecureEntityUrlsCollection = _collectionSecureEntityUrlHasMessages.get(_tmpKey_22);
                                } else {
                                    _tmpSecureEntityUrlsCollection = new ArrayList<MessageEntityUrl>();
                                }
                                _tmpMessageAndAllDetail = new MessageAndAllDetail(_tmpMessageAll, _tmpBody, _tmpSender_1, _tmpState, _tmpAttachmentsCollection, _tmpCustomEntitiesCollection, _tmpEntityMentionsCollection, _tmpSecureEntityTagsCollection, _tmpSecureEntityUrlsCollection);
                                final MessageAndAllDetail _tmpQuote_1;
                                final Long _tmpKey_23;
                                if (_cursor.isNull(_cursorIndexOfMessageQuoteMessageId)) {
                                    _tmpKey_23 = null;
                                } else {
                                    _tmpKey_23 = _cursor.getLong(_cursorIndexOfMessageQuoteMessageId);
                                }
                                if (_tmpKey_23 != null) {
                                    // The quoted message is taken from the map filled by the quote
                                    // fetch. It is null when the quote id is NULL or when the
                                    // fetch found no row for it.
                                    _tmpQuote_1 = _collectionMessageAndAllDetailHasMessages.get(_tmpKey_23);
                                } else {
                                    _tmpQuote_1 = null;
                                }
                                _tmpMessage = new MessageAndQuote(_tmpMessageAndAllDetail, _tmpQuote_1);
                            } else {
                                _tmpMessage = null;
                            }
                            final MeetingAndAllDetail _tmpMeeting;
                            // The meeting group covers the meeting columns and the initiator user
                            // columns together, twenty-nine in all. The user is nested inside the
                            // meeting, so a row with only user columns set still produces a
                            // MeetingAndAllDetail.
                            if (!(_cursor.isNull(_cursorIndexOfMeetingConversationRemoteId) && _cursor.isNull(_cursorIndexOfMeetingLastUpdateDatetime) && _cursor.isNull(_cursorIndexOfMeetingInitiatorRemoteId) && _cursor.isNull(_cursorIndexOfMeetingIsJoined) && _cursor.isNull(_cursorIndexOfMeetingNumberJoinedParticipants) && _cursor.isNull(_cursorIndexOfMeetingStartDatetime) && _cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfUserRemoteId) && _cursor.isNull(_cursorIndexOfUserLastUpdateDatetime) && _cursor.isNull(_cursorIndexOfUserPropertiesFirstName) && _cursor.isNull(_cursorIndexOfUserPropertiesLastName) && _cursor.isNull(_cursorIndexOfUserPropertiesPrettyName) && _cursor.isNull(_cursorIndexOfUserPropertiesUsername) && _cursor.isNull(_cursorIndexOfUserPropertiesEmail) && _cursor.isNull(_cursorIndexOfUserPropertiesCompanyName) && _cursor.isNull(_cursorIndexOfUserPropertiesConnectionStatus) && _cursor.isNull(_cursorIndexOfUserPropertiesDepartmentName) && _cursor.isNull(_cursorIndexOfUserPropertiesLocation) && _cursor.isNull(_cursorIndexOfUserPropertiesTitle) && _cursor.isNull(_cursorIndexOfUserPropertiesMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfUserPropertiesWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfUserPropertiesIsActive) && _cursor.isNull(_cursorIndexOfUserPropertiesIsCrossPod) && _cursor.isNull(_cursorIndexOfUserPropertiesIsBot) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarThumbnailUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalImEnabled) && _cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled))) {
                                final Meeting _tmpMeetingProperties;
                                final String _tmpConversationRemoteId;
                                if (_cursor.isNull(_cursorIndexOfMeetingConversationRemoteId)) {
                                    _tmpConversationRemoteId = null;
                                } else {
                                    _tmpConversationRemoteId = _cursor.getString(_cursorIndexOfMeetingConversationRemoteId);
                                }
                                final OffsetDateTime _tmpLastUpdateDatetime_2;
                                final String _tmp_26;
                                if (_cursor.isNull(_cursorIndexOfMeetingLastUpdateDatetime)) {
                                    _tmp_26 = null;
                                } else {
                                    _tmp_26 = _cursor.getString(_cursorIndexOfMeetingLastUpdateDatetime);
                                }
                                _tmpLastUpdateDatetime_2 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_26);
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
                                _tmpNumberJoinedParticipants = _cursor.getInt(_cursorIndexOfMeetingNumberJoinedParticipants);
                                final OffsetDateTime _tmpStartDatetime;
                                final String _tmp_28;
                                if (_cursor.isNull(_cursorIndexOfMeetingStartDatetime)) {
                                    _tmp_28 = null;
                                } else {
                                    _tmp_28 = _cursor.getString(_cursorIndexOfMeetingStartDatetime);
                                }
                                _tmpStartDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_28);
                                _tmpMeetingProperties = new Meeting(_tmpConversationRemoteId, _tmpLastUpdateDatetime_2, _tmpInitiatorRemoteId, _tmpIsJoined, _tmpNumberJoinedParticipants, _tmpStartDatetime);
                                final UserInflated _tmpUserInflated;
                                final long _tmpId_3;
                                _tmpId_3 = _cursor.getLong(_cursorIndexOfUserId);
                                final String _tmpRemoteId_3;
                                if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                                    _tmpRemoteId_3 = null;
                                } else {
                                    _tmpRemoteId_3 = _cursor.getString(_cursorIndexOfUserRemoteId);
                                }
                                final OffsetDateTime _tmpLastUpdateDatetime_3;
                                final String _tmp_29;
                                if (_cursor.isNull(_cursorIndexOfUserLastUpdateDatetime)) {
                                    _tmp_29 = null;
                                } else {
                                    _tmp_29 = _cursor.getString(_cursorIndexOfUserLastUpdateDatetime);
                                }
                                _tmpLastUpdateDatetime_3 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_29);
                                final UserAlias _tmpAlias;
                                final String _tmpKey_24;
                                if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                                    _tmpKey_24 = null;
                                } else {
                                    _tmpKey_24 = _cursor.getString(_cursorIndexOfUserRemoteId);
                                }
                                if (_tmpKey_24 != null) {
                                    // The initiator's aliases come from the maps keyed by user
                                    // remote id. A NULL remote id gives null for both.
                                    _tmpAlias = _collectionUserAliasHasUsers.get(_tmpKey_24);
                                } else {
                                    _tmpAlias = null;
                                }
                                final UserSecureAlias _tmpSecureAlias;
                                final String _tmpKey_25;
                                if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
                                    _tmpKey_25 = null;
                                } else {
                                    _tmpKey_25 = _cursor.getString(_cursorIndexOfUserRemoteId);
                                }
                                if (_tmpKey_25 != null) {
                                    _tmpSecureAlias = _collectionUserSecureAliasHasUsers.get(_tmpKey_25);
                                } else {
                                    _tmpSecureAlias = null;
                                }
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
                                // A NULL connection status stays null. Only non-null text is
                                // mapped to the enum, by its stored string.
                                if (_cursor.isNull(_cursorIndexOfUserPropertiesConnectionStatus)) {
                                    _tmpConnectionStatus = null;
                                } else {
                                    final String _tmp_30;
                                    _tmp_30 = _cursor.getString(_cursorIndexOfUserPropertiesConnectionStatus);
                                    _tmpConnectionStatus = __ConnectionStatus_stringToEnum(_tmp_30);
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
                                // The avatar is null only when both URLs are NULL. If either URL
                                // is present, an Avatar is built, with the other URL possibly
                                // null.
                                if (!(_cursor.isNull(_cursorIndexOfUserPropertiesAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarThumbnailUrl))) {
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
                                    _tmpAvatar = new User.Avatar(_tmpDefaultUrl, _tmpThumbnailUrl);
                                } else {
                                    _tmpAvatar = null;
                                }
                                final User.Entitlements _tmpEntitlements;
                                final boolean _tmpFixRoomNullingEmbedded;
                                final int _tmp_34;
                                _tmp_34 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsFixRoomNullingEmbedded);
                                _tmpFixRoomNullingEmbedded = _tmp_34 != 0;
                                final Boolean _tmpIsExternalImEnabled;
                                final Integer _tmp_35;
                                if (_cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalImEnabled)) {
                                    _tmp_35 = null;
                                } else {
                                    _tmp_35 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsIsExternalImEnabled);
                                }
                                // This nullable Boolean keeps three states: NULL gives null, 0
                                // gives false, and any other integer gives true. For example, 5
                                // gives true.
                                _tmpIsExternalImEnabled = _tmp_35 == null ? null : _tmp_35 != 0;
                                final Boolean _tmpIsExternalRoomEnabled;
                                final Integer _tmp_36;
                                if (_cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled)) {
                                    _tmp_36 = null;
                                } else {
                                    _tmp_36 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled);
                                }
                                // The same three-state mapping applies here, so "not set" stays
                                // distinct from false.
                                _tmpIsExternalRoomEnabled = _tmp_36 == null ? null : _tmp_36 != 0;
                                // The first entitlement is a primitive boolean read without a null
                                // check, unlike the two Boolean entitlements beside it.
                                _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded, _tmpIsExternalImEnabled, _tmpIsExternalRoomEnabled);
                                _tmpProperties = new User.Properties(_tmpFirstName, _tmpLastName, _tmpPrettyName_1, _tmpUsername, _tmpAvatar, _tmpEmail, _tmpCompanyName, _tmpConnectionStatus, _tmpDepartmentName, _tmpLocation, _tmpTitle_1, _tmpMobilePhoneNumber, _tmpWorkPhoneNumber, _tmpIsActive_1, _tmpIsCrossPod_1, _tmpIsBot, _tmpEntitlements);
                                _tmpUserInflated = new UserInflated(_tmpId_3, _tmpRemoteId_3, _tmpLastUpdateDatetime_3, _tmpAlias, _tmpSecureAlias, _tmpProperties);
                                _tmpMeeting = new MeetingAndAllDetail(_tmpMeetingProperties, _tmpUserInflated);
                            } else {
                                _tmpMeeting = null;
                            }
                            final ConversationUnreadMessageCount _tmpUnreadMessageCount;
                            // The unread count is null only when all four of its columns are NULL.
                            if (!(_cursor.isNull(_cursorIndexOfConversationUnreadMessageCountConversationRemoteId) && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountLastUpdateDatetime) && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountCount) && _cursor.isNull(_cursorIndexOfConversationUnreadMessageCountHasMention))) {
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
                                // The count and the mention flag are read as primitives once the
                                // group is present.
                                _tmpCount = _cursor.getInt(_cursorIndexOfConversationUnreadMessageCountCount);
                                final boolean _tmpHasMention;
                                final int _tmp_38;
                                _tmp_38 = _cursor.getInt(_cursorIndexOfConversationUnreadMessageCountHasMention);
                                _tmpHasMention = _tmp_38 != 0;
                                _tmpUnreadMessageCount = new ConversationUnreadMessageCount(_tmpConversationRemoteId_1, _tmpLastUpdateDatetime_4, _tmpCount, _tmpHasMention);
                            } else {
                                _tmpUnreadMessageCount = null;
                            }
                            final ArrayList<UserInflated> _tmpConversationMembersCollection;
                            final long _tmpKey_26;
                            _tmpKey_26 = _cursor.getLong(_cursorIndexOfConversationId);
                            // The members list was seeded for every conversation_id during the
                            // scan, so this lookup returns a list, empty when no members were
                            // found.
                            _tmpConversationMembersCollection = _collectionUserInflatedHasConversations.get(_tmpKey_26);
                            final ArrayList<ConversationKey> _tmpKeysCollection;
                            final String _tmpKey_27;
                            if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                                _tmpKey_27 = null;
                            } else {
                                _tmpKey_27 = _cursor.getString(_cursorIndexOfConversationRemoteId);
                            }
                            if (_tmpKey_27 != null) {
                                // A conversation with a NULL remote id gets a new empty list
                                // rather than null, which matches the other list relations.
                                _tmpKeysCollection = _collectionConversationKeyHasConversations.get(_tmpKey_27);
                            } else {
                                _tmpKeysCollection = new ArrayList<ConversationKey>();
                            }
                            final ConversationAlias _tmpConversationAlias;
                            final String _tmpKey_28;
                            if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                                _tmpKey_28 = null;
                            } else {
                                _tmpKey_28 = _cursor.getString(_cursorIndexOfConversationRemoteId);
                            }
                            if (_tmpKey_28 != null) {
                                _tmpConversationAlias = _collectionAliasHasConversations.get(_tmpKey_28);
                            } else {
                                _tmpConversationAlias = null;
                            }
                            final ConversationSecureAlias _tmpSecureAlias_1;
                            final String _tmpKey_29;
                            if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                                _tmpKey_29 = null;
                            } else {
                                _tmpKey_29 = _cursor.getString(_cursorIndexOfConversationRemoteId);
                            }
                            if (_tmpKey_29 != null) {
                                _tmpSecureAlias_1 = _collectionSecureAliasHasConversations.get(_tmpKey_29);
                            } else {
                                _tmpSecureAlias_1 = null;
                            }
                            // This assembles the result from the conversation, the optional
                            // message with its quote, the member and key lists, both aliases, the
                            // optional unread count and the optional meeting.
                            _result = new ConversationAndAllDetailAll(_tmpConversationInflatedFully, _tmpMessage, _tmpConversationMembersCollection, _tmpKeysCollection, _tmpConversationAlias, _tmpSecureAlias_1, _tmpUnreadMessageCount, _tmpMeeting);
                        } else {
                            _result = null;
                        }
                        // Success is marked before the cursor closes, so endTransaction in the
                        // outer finally commits. An exception anywhere above skips this step, and
                        // the transaction is rolled back instead.
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // The cursor closes before the transaction ends, because the finally
                        // blocks are nested in that order.
                        _cursor.close();
                    }
                } finally {
                    __db.endTransaction();
                }
            }

            // The statement is released only when the callable itself is finalized, not after one
            // call. The Flow re-runs the same bound statement on every invalidation, so releasing
            // it inside call() would hand a pooled statement back while it is still needed for the
            // next emission.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    // This is a blocking read against the filtered, sorted view, limited to conversations where
    // the given user appears in conversation_member.
    @Override
    public int getCurrentUserConversationsCount(final long currentUserId) {
        final String _sql = "\n"
                + "        SELECT COUNT(*)\n"
                + "        FROM conversation_and_all_detail_filtered_sorted\n"
                + "        WHERE conversation_id IN (\n"
                + "            SELECT conversation_member_conversation_id\n"
                + "            FROM conversation_member\n"
                + "            WHERE conversation_member_user_id = ?\n"
                + "        )\n"
                + "        ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is a primitive long, so there is no NULL binding path here.
        _statement.bindLong(_argIndex, currentUserId);
        // This fails fast when called from inside a suspending Room transaction. It is a blocking
        // call, and running it there could stall the transaction's thread.
        __db.assertNotSuspendingTransaction();
        // The transaction keeps this single read consistent, matching the query form used by the
        // Flow above.
        __db.beginTransaction();
        try {
            final int _result;
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // An empty result gives 0. Otherwise the value is the first column of the first
                // row.
                if (_cursor.moveToFirst()) {
                    _result = _cursor.getInt(0);
                } else {
                    _result = 0;
                }
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                // This query runs once, so the statement goes back to the pool right after the
                // cursor closes, unlike the Flow statement, which lives until finalization.
                _statement.release();
            }
        } finally {
            // This runs even when the query throws, so the transaction never stays open on this
            // thread.
            __db.endTransaction();
        }
    }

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

    /**
     * Returns a paged source of conversations that the given user is a member of, each with its
     * last message, quote, members, keys, aliases, meeting and unread count. Pages are loaded
     * lazily by the paging library. Each page runs one row query plus one query per relation.
     */
    @Override
    public DataSource.Factory<Integer, ConversationAndAllDetailFilteredSorted> getConversationAndAllDetailFilteredByDateInternal(final long currentUserId) {
        // The column list fixes every index that convertRows reads, 0 through 75, 76 columns in
        // all. Conversation columns are 0 to 26, last message 27 to 42, meeting 43 to 48, the user
        // after it 49 to 71, and unread count 72 to 75. Adding, removing or reordering a name here
        // shifts every cursor.getX(n) and isNull(n) below and the keys read in the first pass. The
        // outer query adds no ORDER BY, so row order is whatever
        // conversation_and_all_detail_filtered_sorted yields. Only conversations that have a
        // conversation_member row for the bound user id are kept.
        final String _sql = "SELECT `conversation_id`, `conversation_remote_id`, `conversation_last_update_datetime`, `conversation_inflation_type`, `conversation_creation_datetime`, `conversation_title`, `conversation_description`, `conversation_type`, `conversation_member_count`, `conversation_is_active`, `conversation_is_public_room`, `conversation_is_cross_pod`, `conversation_pinned_message_id`, `conversation_federated_channels`, `conversation_is_hidden`, `conversation_is_scheduled_meeting`, `conversation_is_muted`, `conversation_is_discoverable`, `conversation_is_read_only`, `conversation_is_copy_disabled`, `conversation_is_member_can_add_other_member`, `conversation_is_access_requested`, `conversation_is_group`, `conversation_is_user_owner`, `conversation_creator`, `conversation_subtype`, `conversation_rotation_id`, `message_id`, `message_remote_id`, `message_last_update_datetime`, `message_conversation_id`, `message_ingestion_datetime`, `message_type`, `message_updated_remote_id`, `message_updated_ingestion_datetime`, `message_is_inflated`, `message_is_suppressed`, `message_is_chime`, `message_sender_id`, `message_sender_remote_id`, `message_sender_pretty_name`, `message_quote_message_id`, `message_quote_type`, `meeting_conversation_remote_id`, `meeting_last_update_datetime`, `meeting_initiator_remote_id`, `meeting_is_joined`, `meeting_number_joined_participants`, `meeting_start_datetime`, `user_id`, `user_remote_id`, `user_last_update_datetime`, `user_properties_first_name`, `user_properties_last_name`, `user_properties_pretty_name`, `user_properties_username`, `user_properties_email`, `user_properties_company_name`, `user_properties_connection_status`, `user_properties_department_name`, `user_properties_location`, `user_properties_title`, `user_properties_mobile_phone_number`, `user_properties_work_phone_number`, `user_properties_is_active`, `user_properties_is_cross_pod`, `user_properties_is_bot`, `user_properties_avatar_default_url`, `user_properties_avatar_thumbnail_url`, `user_properties_entitlements_fix_room_nulling_embedded`, `user_properties_entitlements_is_external_im_enabled`, `user_properties_entitlements_is_external_room_enabled`, `conversation_unread_message_count_conversation_remote_id`, `conversation_unread_message_count_last_update_datetime`, `conversation_unread_message_count_count`, `conversation_unread_message_count_has_mention` FROM (\n" +
                "        SELECT *\n" +
                "        FROM conversation_and_all_detail_filtered_sorted\n" +
                "        WHERE conversation_id IN (\n" +
                "            SELECT conversation_member_conversation_id\n" +
                "            FROM conversation_member\n" +
                "            WHERE conversation_member_user_id = ?\n" +
                "        )\n" +
                "    )";
        // The statement has one bind argument, the user id. It is bound once here and shared by
        // every data source the factory creates.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, currentUserId);
        // Each create() builds a new data source over the same bound statement. This happens, for
        // example, after invalidation, when the pager replaces the old source.
        return new DataSource.Factory<Integer, ConversationAndAllDetailFilteredSorted>() {
            @NonNull
            @Override
            public LimitOffsetDataSource<ConversationAndAllDetailFilteredSorted> create() {
                // A write to any table named here invalidates the data source so the pager
                // reloads. A table whose changes should refresh this list has to appear in this
                // argument. The two true flags are passed to the library's LimitOffsetDataSource.
                // convertRows is handed one page of rows at a time, not the whole result.
                return new LimitOffsetDataSource<ConversationAndAllDetailFilteredSorted>(__db, _statement, true, true, "user_alias","user_secure_alias","conversation_member","user_inflated","conversation_key","conversation_alias","conversation_secure_alias","message_body","message_state","message_attachment","message_custom_entity","message_entity_mention_and_all_detail_view_name","message_entity_tag","message_entity_url","message_and_all_detail","conversation_and_all_detail_filtered_sorted") {
                    @NonNull
                    @Override
                    public List<ConversationAndAllDetailFilteredSorted> convertRows(@NonNull final Cursor cursor) {
                        // Each map collects, for one relation, the keys seen on this page.
                        // List-valued relations map to an ArrayList and are filled with an empty
                        // list in the first pass. Single-valued ones get a null placeholder. The
                        // key types follow the column read: long ids for LongSparseArray, remote
                        // id strings for ArrayMap.
                        final LongSparseArray<ArrayList<UserInflated>> _collectionFlatConversationMemberUser = new LongSparseArray<ArrayList<UserInflated>>();
                        final ArrayMap<String, ArrayList<ConversationKey>> _collectionConversations = new ArrayMap<String, ArrayList<ConversationKey>>();
                        final ArrayMap<String, ConversationAlias> _collectionConversationsProvider = new ArrayMap<String, ConversationAlias>();
                        final ArrayMap<String, ConversationSecureAlias> _collectionConversationsProvider_1 = new ArrayMap<String, ConversationSecureAlias>();
                        final LongSparseArray<MessageAndAllDetail> _collectionReferenceMessages = new LongSparseArray<MessageAndAllDetail>();
                        final LongSparseArray<MessageBody> _collectionMessagesBody = new LongSparseArray<MessageBody>();
                        final LongSparseArray<UserInflated> _collectionSendersEmbedded = new LongSparseArray<UserInflated>();
                        final LongSparseArray<MessageState> _collectionMessagesState = new LongSparseArray<MessageState>();
                        final LongSparseArray<ArrayList<MessageAttachment>> _collectionMessagesAttachment = new LongSparseArray<ArrayList<MessageAttachment>>();
                        final LongSparseArray<ArrayList<MessageCustomEntity>> _collectionMessagesCustomEntities = new LongSparseArray<ArrayList<MessageCustomEntity>>();
                        final LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>> _collectionMessagesMention = new LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>>();
                        final LongSparseArray<ArrayList<MessageEntityTag>> _collectionMessagesTag = new LongSparseArray<ArrayList<MessageEntityTag>>();
                        final LongSparseArray<ArrayList<MessageEntityUrl>> _collectionMessagesUrl = new LongSparseArray<ArrayList<MessageEntityUrl>>();
                        final ArrayMap<String, UserAlias> _collectionUserProvidersList = new ArrayMap<String, UserAlias>();
                        final ArrayMap<String, UserSecureAlias> _collectionUserProvidersList_1 = new ArrayMap<String, UserSecureAlias>();
                        // First pass: collect the keys of every related entity, then load them in bulk.
                        while(cursor.moveToNext()) {
                            final long _tmpKey;
                            // Column 0 is conversation_id, read as a primitive long with no null
                            // check. Every row therefore adds a member list keyed by it, and the
                            // second pass can look it up directly.
                            _tmpKey = cursor.getLong(0);
                            if (!_collectionFlatConversationMemberUser.containsKey(_tmpKey)) {
                                _collectionFlatConversationMemberUser.put(_tmpKey, new ArrayList<UserInflated>());
                            }
                            final String _tmpKey_1;
                            // Column 1, conversation_remote_id, is read three times because it
                            // keys three separate relations: keys, alias and secure alias. A null
                            // remote id adds nothing to any of them.
                            if (cursor.isNull(1)) {
                                _tmpKey_1 = null;
                            } else {
                                _tmpKey_1 = cursor.getString(1);
                            }
                            if (_tmpKey_1 != null) {
                                // The containsKey check keeps a list already placed for this key.
                                // Several rows of one page can share a key, and each gets the same
                                // list instance.
                                if (!_collectionConversations.containsKey(_tmpKey_1)) {
                                    _collectionConversations.put(_tmpKey_1, new ArrayList<ConversationKey>());
                                }
                            }
                            final String _tmpKey_2;
                            if (cursor.isNull(1)) {
                                _tmpKey_2 = null;
                            } else {
                                _tmpKey_2 = cursor.getString(1);
                            }
                            if (_tmpKey_2 != null) {
                                // put with a null value only records the key. Repeating it for a
                                // duplicate key leaves a single entry, so no containsKey check is
                                // needed here.
                                _collectionConversationsProvider.put(_tmpKey_2, null);
                            }
                            final String _tmpKey_3;
                            if (cursor.isNull(1)) {
                                _tmpKey_3 = null;
                            } else {
                                _tmpKey_3 = cursor.getString(1);
                            }
                            if (_tmpKey_3 != null) {
                                _collectionConversationsProvider_1.put(_tmpKey_3, null);
                            }
                            final Long _tmpKey_4;
                            // Column 41 is the quoted message id. It keys the reference message
                            // relation, which the second pass attaches to MessageAndQuote.
                            if (cursor.isNull(41)) {
                                _tmpKey_4 = null;
                            } else {
                                _tmpKey_4 = cursor.getLong(41);
                            }
                            if (_tmpKey_4 != null) {
                                if (!_collectionReferenceMessages.containsKey(_tmpKey_4)) {
                                    _collectionReferenceMessages.put(_tmpKey_4, null);
                                }
                            }
                            final Long _tmpKey_5;
                            // Column 27 is message_id. It keys the body, state and all five list
                            // relations of the last message, so the same value is read once per
                            // relation.
                            if (cursor.isNull(27)) {
                                _tmpKey_5 = null;
                            } else {
                                _tmpKey_5 = cursor.getLong(27);
                            }
                            if (_tmpKey_5 != null) {
                                if (!_collectionMessagesBody.containsKey(_tmpKey_5)) {
                                    _collectionMessagesBody.put(_tmpKey_5, null);
                                }
                            }
                            final Long _tmpKey_6;
                            // Column 38 is the message sender id. It keys the sender's
                            // UserInflated, fetched separately from the conversation members.
                            if (cursor.isNull(38)) {
                                _tmpKey_6 = null;
                            } else {
                                _tmpKey_6 = cursor.getLong(38);
                            }
                            if (_tmpKey_6 != null) {
                                if (!_collectionSendersEmbedded.containsKey(_tmpKey_6)) {
                                    _collectionSendersEmbedded.put(_tmpKey_6, null);
                                }
                            }
                            final Long _tmpKey_7;
                            if (cursor.isNull(27)) {
                                _tmpKey_7 = null;
                            } else {
                                _tmpKey_7 = cursor.getLong(27);
                            }
                            if (_tmpKey_7 != null) {
                                if (!_collectionMessagesState.containsKey(_tmpKey_7)) {
                                    _collectionMessagesState.put(_tmpKey_7, null);
                                }
                            }
                            final Long _tmpKey_8;
                            if (cursor.isNull(27)) {
                                _tmpKey_8 = null;
                            } else {
                                _tmpKey_8 = cursor.getLong(27);
                            }
                            if (_tmpKey_8 != null) {
                                if (!_collectionMessagesAttachment.containsKey(_tmpKey_8)) {
                                    _collectionMessagesAttachment.put(_tmpKey_8, new ArrayList<MessageAttachment>());
                                }
                            }
                            final Long _tmpKey_9;
                            if (cursor.isNull(27)) {
                                _tmpKey_9 = null;
                            } else {
                                _tmpKey_9 = cursor.getLong(27);
                            }
                            if (_tmpKey_9 != null) {
                                if (!_collectionMessagesCustomEntities.containsKey(_tmpKey_9)) {
                                    _collectionMessagesCustomEntities.put(_tmpKey_9, new ArrayList<MessageCustomEntity>());
                                }
                            }
                            final Long _tmpKey_10;
                            if (cursor.isNull(27)) {
                                _tmpKey_10 = null;
                            } else {
                                _tmpKey_10 = cursor.getLong(27);
                            }
                            if (_tmpKey_10 != null) {
                                if (!_collectionMessagesMention.containsKey(_tmpKey_10)) {
                                    _collectionMessagesMention.put(_tmpKey_10, new ArrayList<MessageEntityMentionAndAllDetail>());
                                }
                            }
                            final Long _tmpKey_11;
                            if (cursor.isNull(27)) {
                                _tmpKey_11 = null;
                            } else {
                                _tmpKey_11 = cursor.getLong(27);
                            }
                            if (_tmpKey_11 != null) {
                                if (!_collectionMessagesTag.containsKey(_tmpKey_11)) {
                                    _collectionMessagesTag.put(_tmpKey_11, new ArrayList<MessageEntityTag>());
                                }
                            }
                            final Long _tmpKey_12;
                            if (cursor.isNull(27)) {
                                _tmpKey_12 = null;
                            } else {
                                _tmpKey_12 = cursor.getLong(27);
                            }
                            if (_tmpKey_12 != null) {
                                if (!_collectionMessagesUrl.containsKey(_tmpKey_12)) {
                                    _collectionMessagesUrl.put(_tmpKey_12, new ArrayList<MessageEntityUrl>());
                                }
                            }
                            final String _tmpKey_13;
                            // Column 50 is user_remote_id from the meeting user columns. Both user
                            // alias maps are keyed by this string, not by the numeric user id in
                            // column 49.
                            if (cursor.isNull(50)) {
                                _tmpKey_13 = null;
                            } else {
                                _tmpKey_13 = cursor.getString(50);
                            }
                            if (_tmpKey_13 != null) {
                                _collectionUserProvidersList.put(_tmpKey_13, null);
                            }
                            final String _tmpKey_14;
                            if (cursor.isNull(50)) {
                                _tmpKey_14 = null;
                            } else {
                                _tmpKey_14 = cursor.getString(50);
                            }
                            if (_tmpKey_14 != null) {
                                _collectionUserProvidersList_1.put(_tmpKey_14, null);
                            }
                        }
                        // Rewinding to -1 is required because the second loop also starts with
                        // moveToNext. Without it the cursor is already past the last row, so the
                        // result list would come back empty even though every relation was
                        // fetched.
                        cursor.moveToPosition(-1);
                        // All fifteen relation fetches must run after the first pass and before
                        // the second. They fill the maps in place, and the second pass only reads
                        // them. The query count depends on the number of relations, not rows, and
                        // the keys are only those of the current page. For example, a page of 20
                        // rows leads to at most 20 keys per map and the same 15 fetch calls.
                        __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_collectionFlatConversationMemberUser);
                        __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(_collectionConversations);
                        __fetchRelationshipconversationAliasAscomSymphonyModulesDomainConversationAlias(_collectionConversationsProvider);
                        __fetchRelationshipconversationSecureAliasAscomSymphonyModulesDomainConversationSecureAlias(_collectionConversationsProvider_1);
                        __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(_collectionReferenceMessages);
                        __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_collectionMessagesBody);
                        __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_collectionSendersEmbedded);
                        __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_collectionMessagesState);
                        __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_collectionMessagesAttachment);
                        __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_collectionMessagesCustomEntities);
                        __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(_collectionMessagesMention);
                        __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_collectionMessagesTag);
                        __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_collectionMessagesUrl);
                        __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(_collectionUserProvidersList);
                        __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(_collectionUserProvidersList_1);
                        // The capacity is the number of rows in this page. Each cursor row adds
                        // exactly one item, so the list never grows past it.
                        final List<ConversationAndAllDetailFilteredSorted> _res = new ArrayList<ConversationAndAllDetailFilteredSorted>(cursor.getCount());
                        // Second pass: build the rows and attach the loaded relations.
                        while(cursor.moveToNext()) {
                            final ConversationAndAllDetailFilteredSorted _item;
                            final ConversationAndAllDetailAll _tmpAll;
                            final long _tmpId;
                            _tmpId = cursor.getLong(0);
                            final java.lang.String _tmpRemoteId;
                            if (cursor.isNull(1)) {
                                _tmpRemoteId = null;
                            } else {
                                _tmpRemoteId = cursor.getString(1);
                            }
                            final OffsetDateTime _tmpInflatedLastUpdateDatetime;
                            final java.lang.String _tmp;
                            if (cursor.isNull(2)) {
                                _tmp = null;
                            } else {
                                _tmp = cursor.getString(2);
                            }
                            // Column 2 is stored as a string and turned into an OffsetDateTime by
                            // the shared converter. The same converter handles every datetime
                            // column in this row.
                            _tmpInflatedLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
                            final InflationType _tmpInflationType;
                            final java.lang.Integer _tmp_1;
                            if (cursor.isNull(3)) {
                                _tmp_1 = null;
                            } else {
                                _tmp_1 = cursor.getInt(3);
                            }
                            // Inflation type is stored as a nullable integer, and the converter
                            // receives null when the column is null.
                            _tmpInflationType = __inflationTypeTypeConverter.toInflationType(_tmp_1);
                            final Conversation.InflatedFieldsPartial _tmpInflatedFields;
                            // The partial inflated fields are dropped to null only when all of
                            // columns 4 to 26 are null. If any one of them holds a value, the
                            // object is built. Boolean columns that are null then read as 0 and
                            // become false, and a null member count stays null.
                            if (cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26)) {
                                _tmpInflatedFields = null;
                            } else {
                                final OffsetDateTime _tmpCreationDatetime;
                                final java.lang.String _tmp_2;
                                if (cursor.isNull(4)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = cursor.getString(4);
                                }
                                _tmpCreationDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
                                final java.lang.String _tmpTitle;
                                if (cursor.isNull(5)) {
                                    _tmpTitle = null;
                                } else {
                                    _tmpTitle = cursor.getString(5);
                                }
                                final java.lang.String _tmpDescription;
                                if (cursor.isNull(6)) {
                                    _tmpDescription = null;
                                } else {
                                    _tmpDescription = cursor.getString(6);
                                }
                                final Conversation.Type _tmpConversationType;
                                _tmpConversationType = __Type_stringToEnum(cursor.getString(7));
                                final Integer _tmpMemberCount;
                                final java.lang.Integer _tmp_3;
                                if (cursor.isNull(8)) {
                                    _tmp_3 = null;
                                } else {
                                    _tmp_3 = cursor.getInt(8);
                                }
                                _tmpMemberCount = _tmp_3;
                                final boolean _tmpIsActive;
                                // Booleans are stored as integers. Any non-zero value is true, and
                                // null reads as 0, so it gives false.
                                _tmpIsActive = cursor.getInt(9) != 0;
                                final boolean _tmpIsPublicRoom;
                                _tmpIsPublicRoom = cursor.getInt(10) != 0;
                                final boolean _tmpIsCrossPod;
                                _tmpIsCrossPod = cursor.getInt(11) != 0;
                                final String _tmpPinnedMessageId;
                                if (cursor.isNull(12)) {
                                    _tmpPinnedMessageId = null;
                                } else {
                                    _tmpPinnedMessageId = cursor.getString(12);
                                }
                                final List<Conversation.FederatedChannel> _tmpFederatedChannels;
                                final java.lang.String _tmp_4;
                                if (cursor.isNull(13)) {
                                    _tmp_4 = null;
                                } else {
                                    _tmp_4 = cursor.getString(13);
                                }
                                // Federated channels are stored as one string column and expanded
                                // into a list by the converter.
                                _tmpFederatedChannels = __federatedChannelTypeConverter.toFederatedChannelList(_tmp_4);
                                final Conversation.InflatedFieldsPartial.InflatedFieldsComplementary _tmpComplementary;
                                // The complementary fields are null only when columns 14 to 26 are
                                // all null. Otherwise missing flags read as false, creator and
                                // subtype stay null, and rotation id becomes 0 because it is read
                                // as a primitive long.
                                if (cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26)) {
                                    _tmpComplementary = null;
                                } else {
                                    final boolean _tmpIsHidden;
                                    _tmpIsHidden = cursor.getInt(14) != 0;
                                    final boolean _tmpIsScheduledMeeting;
                                    _tmpIsScheduledMeeting = cursor.getInt(15) != 0;
                                    final boolean _tmpIsMuted;
                                    _tmpIsMuted = cursor.getInt(16) != 0;
                                    final boolean _tmpIsDiscoverable;
                                    _tmpIsDiscoverable = cursor.getInt(17) != 0;
                                    final boolean _tmpIsReadOnly;
                                    _tmpIsReadOnly = cursor.getInt(18) != 0;
                                    final boolean _tmpIsCopyDisabled;
                                    _tmpIsCopyDisabled = cursor.getInt(19) != 0;
                                    final boolean _tmpIsMemberCanAddOtherMember;
                                    _tmpIsMemberCanAddOtherMember = cursor.getInt(20) != 0;
                                    final boolean _tmpIsAccessRequested;
                                    _tmpIsAccessRequested = cursor.getInt(21) != 0;
                                    final boolean _tmpIsGroup;
                                    _tmpIsGroup = cursor.getInt(22) != 0;
                                    final boolean _tmpIsUserOwner;
                                    _tmpIsUserOwner = cursor.getInt(23) != 0;
                                    final String _tmpCreator;
                                    if (cursor.isNull(24)) {
                                        _tmpCreator = null;
                                    } else {
                                        _tmpCreator = cursor.getString(24);
                                    }
                                    final String _tmpSubtype;
                                    if (cursor.isNull(25)) {
                                        _tmpSubtype = null;
                                    } else {
                                        _tmpSubtype = cursor.getString(25);
                                    }
                                    final long _tmpRotationId;
                                    // Rotation id is a primitive long, so a null column gives 0
                                    // rather than a missing value.
                                    _tmpRotationId = cursor.getLong(26);
                                    _tmpComplementary = new Conversation.InflatedFieldsPartial.InflatedFieldsComplementary(_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsMuted,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpCreator,_tmpSubtype,_tmpRotationId);
                                }
                                _tmpInflatedFields = new Conversation.InflatedFieldsPartial(_tmpCreationDatetime,_tmpTitle,_tmpDescription,_tmpConversationType,_tmpMemberCount,_tmpIsActive,_tmpIsPublicRoom,_tmpIsCrossPod,_tmpPinnedMessageId,_tmpFederatedChannels,_tmpComplementary);
                            }
                            final Conversation _tmpConversation;
                            _tmpConversation = new Conversation(_tmpId,_tmpRemoteId,_tmpInflatedLastUpdateDatetime, _tmpInflationType, _tmpInflatedFields);
                            final ConversationInflatedFully _tmpConversation_1;
                            final Conversation _tmpConversation_2;
                            _tmpConversation_2 = _tmpConversation;
                            _tmpConversation_1 = new ConversationInflatedFully(_tmpConversation_2);
                            final MessageAndQuote _tmpLastMessageAndQuote;
                            // The last message is null only when every one of columns 27 to 42 is
                            // null. If any of them is set, a MessageAndAllDetail is built. In that
                            // case a null message id in column 27 would be read as 0 by getLong,
                            // and a null column 30 likewise becomes conversation id 0.
                            if (cursor.isNull(27) && cursor.isNull(28)  && cursor.isNull(29)  && cursor.isNull(30)  && cursor.isNull(31)  && cursor.isNull(32)  && cursor.isNull(33)  && cursor.isNull(34)  && cursor.isNull(35)  && cursor.isNull(36)  && cursor.isNull(37)  && cursor.isNull(38)  && cursor.isNull(39)  && cursor.isNull(40)  && cursor.isNull(41)  && cursor.isNull(42) ) {
                                _tmpLastMessageAndQuote = null;
                            } else {
                                final MessageAndAllDetail _tmpMessage;
                                final long _tmpId_1;
                                _tmpId_1 = cursor.getLong(27);
                                final java.lang.String _tmpRemoteId_1;
                                if (cursor.isNull(28)) {
                                    _tmpRemoteId_1 = null;
                                } else {
                                    _tmpRemoteId_1 = cursor.getString(28);
                                }
                                final OffsetDateTime _tmpInflatedLastUpdateDatetime_1;
                                final java.lang.String _tmp_6;
                                if (cursor.isNull(29)) {
                                    _tmp_6 = null;
                                } else {
                                    _tmp_6 = cursor.getString(29);
                                }
                                _tmpInflatedLastUpdateDatetime_1 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_6);
                                final long _tmpConversationId;
                                _tmpConversationId = cursor.getLong(30);
                                final OffsetDateTime _tmpIngestionDatetime;
                                final java.lang.String _tmp_7;
                                if (cursor.isNull(31)) {
                                    _tmp_7 = null;
                                } else {
                                    _tmp_7 = cursor.getString(31);
                                }
                                _tmpIngestionDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_7);
                                final Message.InflatedFields _tmpInflatedFields_1;
                                final Message.Type _tmpType;
                                final java.lang.String _tmp_8;
                                if (cursor.isNull(32)) {
                                    _tmp_8 = null;
                                } else {
                                    _tmp_8 = cursor.getString(32);
                                }
                                // Message type is stored as a string and mapped by the converter.
                                // A null column passes null to it.
                                _tmpType = __messageTypeConverter.toMessageType(_tmp_8);
                                final String _tmpUpdatedRemoteId;
                                if (cursor.isNull(33)) {
                                    _tmpUpdatedRemoteId = null;
                                } else {
                                    _tmpUpdatedRemoteId = cursor.getString(33);
                                }
                                final OffsetDateTime _tmpUpdatedIngestionDatetime;
                                final java.lang.String _tmp_9;
                                if (cursor.isNull(34)) {
                                    _tmp_9 = null;
                                } else {
                                    _tmp_9 = cursor.getString(34);
                                }
                                _tmpUpdatedIngestionDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_9);
                                final boolean _tmpIsInflated;
                                _tmpIsInflated = cursor.getInt(35) != 0;
                                // Message inflated fields are null only when columns 36 to 42 are
                                // all null. A single non-null value among them builds the whole
                                // object, with null booleans reading as false and a null sender id
                                // as 0.
                                if (cursor.isNull(36) && cursor.isNull(37)  && cursor.isNull(38)  && cursor.isNull(39)  && cursor.isNull(40)  && cursor.isNull(41)  && cursor.isNull(42) ) {
                                    _tmpInflatedFields_1 = null;
                                } else {
                                    final boolean _tmpIsSuppressed;
                                    _tmpIsSuppressed = cursor.getInt(36) != 0;
                                    final boolean _tmpIsChime;
                                    _tmpIsChime = cursor.getInt(37) != 0;
                                    final UserEmbedded _tmpSenderEmbedded;
                                    final long _tmpId_2;
                                    _tmpId_2 = cursor.getLong(38);
                                    final String _tmpRemoteId_2;
                                    if (cursor.isNull(39)) {
                                        _tmpRemoteId_2 = null;
                                    } else {
                                        _tmpRemoteId_2 = cursor.getString(39);
                                    }
                                    final String _tmpPrettyName;
                                    if (cursor.isNull(40)) {
                                        _tmpPrettyName = null;
                                    } else {
                                        _tmpPrettyName = cursor.getString(40);
                                    }
                                    // The embedded sender is built from the row's own columns 38
                                    // to 40. The fully inflated sender is attached separately from
                                    // the fetched map.
                                    _tmpSenderEmbedded = new UserEmbedded(_tmpId_2,_tmpRemoteId_2,_tmpPrettyName);
                                    final Message.Quote _tmpQuote;
                                    // The quote is null only when both the quoted message id (41)
                                    // and quote type (42) are null. If only the type is present,
                                    // the quote is built with message id 0.
                                    if (cursor.isNull(41) && cursor.isNull(42) ) {
                                        _tmpQuote = null;
                                    } else {
                                        final Message.Quote _tmpInflatedQuote;
                                        final long _tmpMessageId;
                                        _tmpMessageId = cursor.getLong(41);
                                        final Message.Quote.Type _tmpType_1;
                                        final java.lang.String _tmp_10;
                                        if (cursor.isNull(42)) {
                                            _tmp_10 = null;
                                        } else {
                                            _tmp_10 = cursor.getString(42);
                                        }
                                        _tmpType_1 = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_10);
                                        _tmpInflatedQuote = new Message.Quote(_tmpMessageId,_tmpType_1);
                                        _tmpQuote = _tmpInflatedQuote;
                                    }
                                    _tmpInflatedFields_1 = new Message.InflatedFields(_tmpSenderEmbedded,_tmpIsSuppressed,_tmpIsChime,_tmpQuote);
                                }
                                final Message _tmpInflatedMessage_1;
                                _tmpInflatedMessage_1 = new Message(_tmpId_1,_tmpRemoteId_1,_tmpInflatedLastUpdateDatetime_1,_tmpConversationId,_tmpIngestionDatetime,_tmpType,_tmpUpdatedRemoteId,_tmpUpdatedIngestionDatetime,_tmpIsInflated, _tmpInflatedFields_1);

                                final MessageBody _tmpInflatedBody;
                                if (!cursor.isNull(27)) {
                                    final Long _tmpKey;
                                    _tmpKey = cursor.getLong(27);
                                    // The body is looked up by message id in the map filled by the
                                    // fetch. An id with no fetched body keeps the null
                                    // placeholder, so the body is null.
                                    _tmpInflatedBody = (_tmpKey == null ? null : _collectionMessagesBody.get(_tmpKey));
                                } else {
                                    _tmpInflatedBody = null;
                                }
                                final UserInflated _tmpInflatedSenderInflated;
                                if (!cursor.isNull(38)) {
                                    final Long _tmpKey_1;
                                    _tmpKey_1 = cursor.getLong(38);
                                    // The inflated sender is looked up by sender id (38), not
                                    // message id, in its own map.
                                    _tmpInflatedSenderInflated = (_tmpKey_1 == null ? null : _collectionSendersEmbedded.get(_tmpKey_1));
                                } else {
                                    _tmpInflatedSenderInflated = null;
                                }
                                final MessageState _tmpState;
                                if (!cursor.isNull(27)) {
                                    final Long _tmpKey_2;
                                    _tmpKey_2 = cursor.getLong(27);
                                    _tmpState = (_tmpKey_2 == null ? null : _collectionMessagesState.get(_tmpKey_2));
                                } else {
                                    _tmpState = null;
                                }
                                final ArrayList<MessageAttachment> _tmpInflatedAttachmentList;
                                if (!cursor.isNull(27)) {
                                    final Long _tmpKey_3;
                                    _tmpKey_3 = cursor.getLong(27);
                                    _tmpInflatedAttachmentList = (_tmpKey_3 == null ? null : _collectionMessagesAttachment.get(_tmpKey_3));
                                } else {
                                    // When the message id is null, list relations get a fresh
                                    // empty list while single-valued ones above get null. When it
                                    // is set, the list comes from the map, where the first pass
                                    // stored an empty list for that id before the fetch.
                                    _tmpInflatedAttachmentList = new ArrayList<MessageAttachment>();
                                }
                                final ArrayList<MessageCustomEntity> _tmpInflatedCustomEntityList;
                                if (!cursor.isNull(27)) {
                                    final Long _tmpKey_4;
                                    _tmpKey_4 = cursor.getLong(27);
                                    _tmpInflatedCustomEntityList = (_tmpKey_4 == null ? null : _collectionMessagesCustomEntities.get(_tmpKey_4));
                                } else {
                                    _tmpInflatedCustomEntityList = new ArrayList<MessageCustomEntity>();
                                }
                                final ArrayList<MessageEntityMentionAndAllDetail> _tmpInflatedMentionList;
                                if (!cursor.isNull(27)) {
                                    final Long _tmpKey_5;
                                    _tmpKey_5 = cursor.getLong(27);
                                    _tmpInflatedMentionList = (_tmpKey_5 == null ? null : _collectionMessagesMention.get(_tmpKey_5));
                                } else {
                                    _tmpInflatedMentionList = new ArrayList<MessageEntityMentionAndAllDetail>();
                                }
                                final ArrayList<MessageEntityTag> _tmpInflatedTagList;
                                if (!cursor.isNull(27)) {
                                    final Long _tmpKey_6;
                                    _tmpKey_6 = cursor.getLong(27);
                                    _tmpInflatedTagList = (_tmpKey_6 == null ? null : _collectionMessagesTag.get(_tmpKey_6));
                                } else {
                                    _tmpInflatedTagList = new ArrayList<MessageEntityTag>();
                                }
                                final ArrayList<MessageEntityUrl> _tmpInflatedUrlList;
                                if (!cursor.isNull(27)) {
                                    final Long _tmpKey_7;
                                    _tmpKey_7 = cursor.getLong(27);
                                    _tmpInflatedUrlList = (_tmpKey_7 == null ? null : _collectionMessagesUrl.get(_tmpKey_7));
                                } else {
                                    _tmpInflatedUrlList = new ArrayList<MessageEntityUrl>();
                                }
                                _tmpMessage = new MessageAndAllDetail(_tmpInflatedMessage_1,_tmpInflatedBody,_tmpInflatedSenderInflated,_tmpState,_tmpInflatedAttachmentList,_tmpInflatedCustomEntityList,_tmpInflatedMentionList,_tmpInflatedTagList,_tmpInflatedUrlList);
                                MessageAndAllDetail _tmpReferenceMessage;
                                // The reference message is null when there is no quoted id, or
                                // when the fetch left the placeholder for that id empty.
                                if (!cursor.isNull(41)) {
                                    final Long _tmpKey_8;
                                    _tmpKey_8 = cursor.getLong(41);
                                    _tmpReferenceMessage = (_tmpKey_8 == null ? null : _collectionReferenceMessages.get(_tmpKey_8));
                                } else {
                                    _tmpReferenceMessage = null;
                                }
                                _tmpLastMessageAndQuote = new MessageAndQuote(_tmpMessage,_tmpReferenceMessage);
                            }
                            final MeetingAndAllDetail _tmpMeetingAndAllDetail;
                            // The meeting block is null only when all of columns 43 to 71 are
                            // null. This range covers the user columns too. A row with user data
                            // but no meeting data still builds a Meeting whose strings are null,
                            // isJoined is false and participant count is 0.
                            if (cursor.isNull(43) && cursor.isNull(44)  && cursor.isNull(45)  && cursor.isNull(46)  && cursor.isNull(47)  && cursor.isNull(48)  && cursor.isNull(49)  && cursor.isNull(50)  && cursor.isNull(51)  && cursor.isNull(52)  && cursor.isNull(53)  && cursor.isNull(54)  && cursor.isNull(55)  && cursor.isNull(56)  && cursor.isNull(57)  && cursor.isNull(58)  && cursor.isNull(59)  && cursor.isNull(60)  && cursor.isNull(61)  && cursor.isNull(62)  && cursor.isNull(63)  && cursor.isNull(64)  && cursor.isNull(65)  && cursor.isNull(66)  && cursor.isNull(67)  && cursor.isNull(68)  && cursor.isNull(69)  && cursor.isNull(70)  && cursor.isNull(71) ) {
                                _tmpMeetingAndAllDetail = null;
                            } else {
                                final Meeting _tmpMeeting_1;
                                final Meeting _tmpInflatedMeeting;
                                final String _tmpConversationRemoteId;
                                if (cursor.isNull(43)) {
                                    _tmpConversationRemoteId = null;
                                } else {
                                    _tmpConversationRemoteId = cursor.getString(43);
                                }
                                final OffsetDateTime _tmpInflatedLastUpdateDatetime_2;
                                final java.lang.String _tmp_12;
                                if (cursor.isNull(44)) {
                                    _tmp_12 = null;
                                } else {
                                    _tmp_12 = cursor.getString(44);
                                }
                                _tmpInflatedLastUpdateDatetime_2 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_12);
                                final String _tmpInitiatorRemoteId;
                                if (cursor.isNull(45)) {
                                    _tmpInitiatorRemoteId = null;
                                } else {
                                    _tmpInitiatorRemoteId = cursor.getString(45);
                                }
                                final boolean _tmpIsJoined;
                                // A null isJoined reads as false, and a null participant count,
                                // read as a primitive int, gives 0.
                                _tmpIsJoined = cursor.getInt(46) != 0;
                                final int _tmpNumberJoinedParticipants;
                                _tmpNumberJoinedParticipants = cursor.getInt(47);
                                final OffsetDateTime _tmpStartDatetime;
                                final java.lang.String _tmp_13;
                                if (cursor.isNull(48)) {
                                    _tmp_13 = null;
                                } else {
                                    _tmp_13 = cursor.getString(48);
                                }
                                _tmpStartDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_13);
                                _tmpInflatedMeeting = new Meeting(_tmpConversationRemoteId,_tmpInflatedLastUpdateDatetime_2,_tmpInitiatorRemoteId,_tmpIsJoined,_tmpNumberJoinedParticipants,_tmpStartDatetime);

                                _tmpMeeting_1 = _tmpInflatedMeeting;
                                final UserInflated _tmpInflatedUserInflated;
                                final long _tmpId_3;
                                // The user id is a primitive long, so a null column 49 gives 0
                                // while the remote id in column 50 may stay null.
                                _tmpId_3 = cursor.getLong(49);
                                final java.lang.String _tmpRemoteId_3;
                                if (cursor.isNull(50)) {
                                    _tmpRemoteId_3 = null;
                                } else {
                                    _tmpRemoteId_3 = cursor.getString(50);
                                }
                                final OffsetDateTime _tmpInflatedLastUpdateDatetime_3;
                                final java.lang.String _tmp_14;
                                if (cursor.isNull(51)) {
                                    _tmp_14 = null;
                                } else {
                                    _tmp_14 = cursor.getString(51);
                                }
                                _tmpInflatedLastUpdateDatetime_3 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_14);
                                final User.Properties _tmpInflatedProperties;
                                final String _tmpFirstName;
                                if (cursor.isNull(52)) {
                                    _tmpFirstName = null;
                                } else {
                                    _tmpFirstName = cursor.getString(52);
                                }
                                final String _tmpLastName;
                                if (cursor.isNull(53)) {
                                    _tmpLastName = null;
                                } else {
                                    _tmpLastName = cursor.getString(53);
                                }
                                final String _tmpPrettyName_1;
                                if (cursor.isNull(54)) {
                                    _tmpPrettyName_1 = null;
                                } else {
                                    _tmpPrettyName_1 = cursor.getString(54);
                                }
                                final String _tmpUsername;
                                if (cursor.isNull(55)) {
                                    _tmpUsername = null;
                                } else {
                                    _tmpUsername = cursor.getString(55);
                                }
                                final String _tmpEmail;
                                if (cursor.isNull(56)) {
                                    _tmpEmail = null;
                                } else {
                                    _tmpEmail = cursor.getString(56);
                                }
                                final String _tmpCompanyName;
                                if (cursor.isNull(57)) {
                                    _tmpCompanyName = null;
                                } else {
                                    _tmpCompanyName = cursor.getString(57);
                                }
                                final User.ConnectionStatus _tmpConnectionStatus;
                                if (cursor.isNull(58)) {
                                    _tmpConnectionStatus = null;
                                } else {
                                    _tmpConnectionStatus = __ConnectionStatus_stringToEnum(cursor.getString(58));
                                }
                                final String _tmpDepartmentName;
                                if (cursor.isNull(59)) {
                                    _tmpDepartmentName = null;
                                } else {
                                    _tmpDepartmentName = cursor.getString(59);
                                }
                                final String _tmpLocation;
                                if (cursor.isNull(60)) {
                                    _tmpLocation = null;
                                } else {
                                    _tmpLocation = cursor.getString(60);
                                }
                                final String _tmpTitle_1;
                                if (cursor.isNull(61)) {
                                    _tmpTitle_1 = null;
                                } else {
                                    _tmpTitle_1 = cursor.getString(61);
                                }
                                final String _tmpMobilePhoneNumber;
                                if (cursor.isNull(62)) {
                                    _tmpMobilePhoneNumber = null;
                                } else {
                                    _tmpMobilePhoneNumber = cursor.getString(62);
                                }
                                final String _tmpWorkPhoneNumber;
                                if (cursor.isNull(63)) {
                                    _tmpWorkPhoneNumber = null;
                                } else {
                                    _tmpWorkPhoneNumber = cursor.getString(63);
                                }
                                final boolean _tmpIsActive_1;
                                _tmpIsActive_1 = cursor.getInt(64) != 0;
                                final boolean _tmpIsCrossPod_1;
                                _tmpIsCrossPod_1 = cursor.getInt(65) != 0;
                                final boolean _tmpIsBot;
                                _tmpIsBot = cursor.getInt(66) != 0;
                                final User.Avatar _tmpAvatar;
                                // The avatar is null only if both URL columns are null. If one URL
                                // is present, the other may still be null inside the Avatar.
                                if (cursor.isNull(67) && cursor.isNull(68)) {
                                    _tmpAvatar = null;
                                } else {
                                    final java.lang.String _tmpDefaultUrl;
                                    if (cursor.isNull(67)) {
                                        _tmpDefaultUrl = null;
                                    } else {
                                        _tmpDefaultUrl = cursor.getString(67);
                                    }
                                    final java.lang.String _tmpThumbnailUrl;
                                    if (cursor.isNull(68)) {
                                        _tmpThumbnailUrl = null;
                                    } else {
                                        _tmpThumbnailUrl = cursor.getString(68);
                                    }
                                    _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
                                }
                                final User.Entitlements _tmpInflatedEntitlements;
                                final boolean _tmpFixRoomNullingEmbedded;
                                // Column 69 is read as a primitive boolean, so null and 0 both
                                // give false. Columns 70 and 71 below stay three-valued: null
                                // stays null, 0 gives false, and any other integer gives true. For
                                // example, a stored 2 reads as true.
                                _tmpFixRoomNullingEmbedded = cursor.getInt(69) != 0;
                                final Boolean _tmpIsExternalImEnabledEmbed;
                                final java.lang.Integer _tmp_17;
                                if (cursor.isNull(70)) {
                                    _tmp_17 = null;
                                } else {
                                    _tmp_17 = cursor.getInt(70);
                                }
                                // A null integer stays a null Boolean rather than defaulting to
                                // false, unlike column 69.
                                _tmpIsExternalImEnabledEmbed = _tmp_17 == null ? null : _tmp_17 != 0;
                                final Boolean _tmpIsExternalRoomEnabledEmbed;
                                final java.lang.Integer _tmp_18;
                                if (cursor.isNull(71)) {
                                    _tmp_18 = null;
                                } else {
                                    _tmp_18 = cursor.getInt(71);
                                }
                                _tmpIsExternalRoomEnabledEmbed = _tmp_18 == null ? null : _tmp_18 != 0;
                                _tmpInflatedEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalImEnabledEmbed,_tmpIsExternalRoomEnabledEmbed);
                                _tmpInflatedProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName_1,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle_1,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive_1,_tmpIsCrossPod_1,_tmpIsBot,_tmpInflatedEntitlements);

                                UserAlias _tmpInflatedProvidersList;
                                // Both alias lookups use the user remote id from column 50, the
                                // same key the first pass registered. A null remote id gives null
                                // aliases. A key with no fetched match keeps the null placeholder,
                                // so the result is also null.
                                if (!cursor.isNull(50)) {
                                    final String _tmpKey_9;
                                    _tmpKey_9 = cursor.getString(50);
                                    _tmpInflatedProvidersList = (_tmpKey_9 == null ? null : _collectionUserProvidersList.get(_tmpKey_9));
                                } else {
                                    _tmpInflatedProvidersList = null;
                                }
                                UserSecureAlias _tmpInflatedSecureAliasList;
                                if (!cursor.isNull(50)) {
                                    final String _tmpKey_10;
                                    _tmpKey_10 = cursor.getString(50);
                                    _tmpInflatedSecureAliasList = (_tmpKey_10 == null ? null : _collectionUserProvidersList_1.get(_tmpKey_10));
                                } else {
                                    _tmpInflatedSecureAliasList = null;
                                }
                                _tmpInflatedUserInflated = new UserInflated(_tmpId_3,_tmpRemoteId_3,_tmpInflatedLastUpdateDatetime_3,_tmpInflatedProvidersList,_tmpInflatedSecureAliasList,_tmpInflatedProperties);
                                _tmpMeetingAndAllDetail = new MeetingAndAllDetail(_tmpMeeting_1,_tmpInflatedUserInflated);
                            }
                            final ConversationUnreadMessageCount _tmpUnreadMessageCount;
                            // The unread count object is null only when columns 72 to 75 are all
                            // null. Otherwise a null count reads as 0 and a null mention flag as
                            // false.
                            if (cursor.isNull(72) && cursor.isNull(73)  && cursor.isNull(74)  && cursor.isNull(75) ) {
                                _tmpUnreadMessageCount = null;
                            } else {
                                final ConversationUnreadMessageCount _tmpInflatedUnreadMessageCount;
                                final String _tmpConversationRemoteId_1;
                                if (cursor.isNull(72)) {
                                    _tmpConversationRemoteId_1 = null;
                                } else {
                                    _tmpConversationRemoteId_1 = cursor.getString(72);
                                }
                                final OffsetDateTime _tmpInflatedLastUpdateDatetime_4;
                                final java.lang.String _tmp_20;
                                if (cursor.isNull(73)) {
                                    _tmp_20 = null;
                                } else {
                                    _tmp_20 = cursor.getString(73);
                                }
                                _tmpInflatedLastUpdateDatetime_4 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_20);
                                final int _tmpCount;
                                // The count is a primitive int, so a null column gives 0.
                                _tmpCount = cursor.getInt(74);
                                final boolean _tmpHasMention;
                                _tmpHasMention = cursor.getInt(75) != 0;
                                _tmpInflatedUnreadMessageCount = new ConversationUnreadMessageCount(_tmpConversationRemoteId_1,_tmpInflatedLastUpdateDatetime_4,_tmpCount,_tmpHasMention);
                                _tmpUnreadMessageCount = _tmpInflatedUnreadMessageCount;
                            }
                            final ArrayList<UserInflated> _tmpInflatedMembersList;
                            final long _tmpKey_11;
                            // The member list is looked up by column 0. The first pass put a list
                            // under every row's conversation id, so each row finds at least the
                            // list created there.
                            _tmpKey_11 = cursor.getLong(0);
                            _tmpInflatedMembersList = _collectionFlatConversationMemberUser.get(_tmpKey_11);
                            final ArrayList<ConversationKey> _tmpInflatedKeys;
                            if (!cursor.isNull(1)) {
                                final String _tmpKey_12;
                                _tmpKey_12 = cursor.getString(1);
                                _tmpInflatedKeys = (_tmpKey_12 == null ? null : _collectionConversations.get(_tmpKey_12));
                            } else {
                                // A null remote id gives an empty key list but null alias and
                                // secure alias. List relations stay non-null while single values
                                // may be null.
                                _tmpInflatedKeys = new ArrayList<ConversationKey>();
                            }
                            final ConversationAlias _tmpInflatedProviders;
                            if (!cursor.isNull(1)) {
                                final String _tmpKey_13;
                                _tmpKey_13 = cursor.getString(1);
                                _tmpInflatedProviders = (_tmpKey_13 == null ? null : _collectionConversationsProvider.get(_tmpKey_13));
                            } else {
                                _tmpInflatedProviders = null;
                            }
                            final ConversationSecureAlias _tmpInflatedSecureAlias;
                            if (!cursor.isNull(1)) {
                                final String _tmpKey_14;
                                _tmpKey_14 = cursor.getString(1);
                                _tmpInflatedSecureAlias = (_tmpKey_14 == null ? null : _collectionConversationsProvider_1.get(_tmpKey_14));
                            } else {
                                _tmpInflatedSecureAlias = null;
                            }
                            // Every relation resolved above is combined into one row. The
                            // list-valued members and keys are the same instances held by the
                            // fetch maps for this page.
                            _tmpAll = new ConversationAndAllDetailAll(_tmpConversation_1,_tmpLastMessageAndQuote,_tmpInflatedMembersList,_tmpInflatedKeys,_tmpInflatedProviders,_tmpInflatedSecureAlias,_tmpUnreadMessageCount,_tmpMeetingAndAllDetail);
                            _item = new ConversationAndAllDetailFilteredSorted(_tmpAll);
                            _res.add(_item);
                        }
                        return _res;
                    }
                };
            }
        };
    }

    /**
     * Returns for all conversations the name object containing the generated name, alias
     * and secure alias. The keys are conversation remote ids.
     */
    @Override
    public Object getAllConversationAliasesAndGeneratedNames(final String currentUserRemoteId,
            final Continuation<? super Map<String, Name>> $completion) {
        // For IM or group conversations, the name is the members' display names joined with ", ".
        // Each member uses their secure alias, then alias, then pretty name, then 'Unknown User'.
        // The current user is left out unless they are the only member. If no members match,
        // GROUP_CONCAT yields NULL and 'Unknown Conversation' is used.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT\n            conversation_remote_id,\n            COALESCE(\n                CASE\n                    WHEN conversation_type = 'IM' OR conversation_is_group = 1 THEN (\n                        SELECT GROUP_CONCAT(COALESCE(user_secure_alias_value, user_alias_value, user_properties_pretty_name, 'Unknown User'), ', ')\n                        FROM user\n                        LEFT JOIN user_secure_alias ON user_secure_alias_user_remote_id = user_remote_id\n                        LEFT JOIN user_alias ON user_alias_user_remote_id = user_remote_id\n                        JOIN conversation_member ON conversation_member_user_id = user_id AND conversation_member_conversation_id = conversation_id\n                        WHERE conversation_member_count = 1 OR user_remote_id != ?\n                    )\n                    ELSE conversation_title\n                END,\n                'Unknown Conversation'\n            ) AS actual,\n            conversation_alias_value AS alias,\n            conversation_secure_alias_value AS secureAlias\n        FROM conversation\n        LEFT JOIN conversation_secure_alias ON conversation_secure_alias_conversation_remote_id = conversation_remote_id\n        LEFT JOIN conversation_alias ON conversation_alias_conversation_remote_id = conversation_remote_id\n        WHERE\n            conversation_secure_alias_value IS NOT NULL\n            OR conversation_alias_value IS NOT NULL\n            OR conversation_type = 'IM'\n            OR conversation_is_group = 1\n        ",
                1);
        // With NULL bound, "user_remote_id != ?" is never true, so members are listed only when
        // the member count is 1.
        if (currentUserRemoteId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, currentUserRemoteId);
        }
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The true flag runs the read inside a transaction. The signal lets coroutine cancellation
        // abort the query.
        return CoroutinesRoom.execute(__db, true, signal, new Callable<Map<String, Name>>() {
            @Override
            @NonNull
            public Map<String, Name> call() throws Exception {
                ConversationAndAllDetailDao_Impl.this.__db.beginTransaction();
                Map<String, Name> map;
                try {
                    Cursor cursor = DBUtil.query(ConversationAndAllDetailDao_Impl.this.__db, _statement, false, null);
                    try {
                        // Only the id column is found by name. Columns 1..3 are read by position,
                        // so reordering the SELECT list breaks them.
                        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "conversation_remote_id");
                        // LinkedHashMap keeps the query's row order.
                        map = new LinkedHashMap<>();
                        while (cursor.moveToNext()) {
                            String remoteId;
                            if (cursor.isNull(columnIndexOrThrow)) {
                                remoteId = null;
                            } else {
                                remoteId = cursor.getString(columnIndexOrThrow);
                            }
                            // Columns 1..3 are actual, alias and secureAlias; all null maps to a null name
                            if (cursor.isNull(1) && cursor.isNull(2) && cursor.isNull(3)) {
                                map.put(remoteId, null);
                                continue;
                            }
                            String actual = cursor.isNull(1) ? null : cursor.getString(1);
                            String alias = cursor.isNull(2) ? null : cursor.getString(2);
                            String secureAlias = cursor.isNull(3) ? null : cursor.getString(3);
                            Name name = new Name(actual, alias, secureAlias);
                            // The alias LEFT JOINs can repeat a remote id. The first row for an id
                            // wins and later ones are ignored.
                            if (!map.containsKey(remoteId)) {
                                map.put(remoteId, name);
                            }
                        }
                        ConversationAndAllDetailDao_Impl.this.__db.setTransactionSuccessful();
                    } finally {
                        cursor.close();
                        // The statement is released once, right after its single run.
                        _statement.release();
                    }
                } finally {
                    ConversationAndAllDetailDao_Impl.this.__db.endTransaction();
                }
                return map;
            }
        }, $completion);
    }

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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the date converter is created here directly rather than supplied from outside.
    return Collections.emptyList();
  }

  private void __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(
      @NonNull final ArrayMap<String, UserAlias> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns before building SQL, since it would give an empty IN () list; the
    // map is left as it was.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above SQLite's bind-parameter limit, the map is split into smaller maps that each re-enter
    // this method, and their results are merged back. Single-value relations pass false here; list
    // relations pass true.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.<String, UserAlias>recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `user_alias_user_remote_id`,`user_alias_last_update_datetime`,`user_alias_value` FROM `user_alias` WHERE `user_alias_user_remote_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key, e.g. three keys give "IN (?,?,?)" and three bind arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind positions are 1-based, so the first key goes to position 1. Keys are bound in
    // key-set order, which is the only order the placeholders need.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_alias_user_remote_id");
      // If the key column is missing from the result, nothing can be matched, so the map keeps its
      // null placeholders.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes follow the column order of the SELECT above; reorder that list and
      // these must follow.
      final int _cursorIndexOfuserAliasAliasId = 0;
      final int _cursorIndexOfuserAliasLastUpdateDatetime = 1;
      final int _cursorIndexOfuserAliasValue = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows with a NULL owner id cannot be matched to any requested key and are skipped.
        if (_tmpKey != null) {
          // Only keys asked for are filled; put replaces the null placeholder. If several rows
          // share a key, the last row read wins. Keys with no row stay mapped to null.
          if (_map.containsKey(_tmpKey)) {
            final UserAlias _item_1;
            final String _tmpAliasId;
            if (_cursor.isNull(_cursorIndexOfuserAliasAliasId)) {
              _tmpAliasId = null;
            } else {
              _tmpAliasId = _cursor.getString(_cursorIndexOfuserAliasAliasId);
            }
            final OffsetDateTime _tmpLastUpdateDatetime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfuserAliasLastUpdateDatetime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfuserAliasLastUpdateDatetime);
            }
            // A NULL stored date is passed through as null, and the converter decides what that
            // becomes.
            _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfuserAliasValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfuserAliasValue);
            }
            _item_1 = new UserAlias(_tmpAliasId,_tmpLastUpdateDatetime,_tmpValue);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      // Closed in finally so the cursor is released on the early return and if row mapping throws,
      // e.g. from the date converter.
      _cursor.close();
    }
  }

  /**
   * Same steps as the user alias helper, but reading the secure alias table into UserSecureAlias
   * values.
   */
  private void __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(
      @NonNull final ArrayMap<String, UserSecureAlias> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.<String, UserSecureAlias>recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `user_secure_alias_user_remote_id`,`user_secure_alias_last_update_datetime`,`user_secure_alias_value` FROM `user_secure_alias` WHERE `user_secure_alias_user_remote_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_secure_alias_user_remote_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfuserSecureAliasAliasId = 0;
      final int _cursorIndexOfuserSecureAliasLastUpdateDatetime = 1;
      final int _cursorIndexOfuserSecureAliasValue = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            final UserSecureAlias _item_1;
            final String _tmpAliasId;
            if (_cursor.isNull(_cursorIndexOfuserSecureAliasAliasId)) {
              _tmpAliasId = null;
            } else {
              _tmpAliasId = _cursor.getString(_cursorIndexOfuserSecureAliasAliasId);
            }
            final OffsetDateTime _tmpLastUpdateDatetime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfuserSecureAliasLastUpdateDatetime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfuserSecureAliasLastUpdateDatetime);
            }
            _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfuserSecureAliasValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfuserSecureAliasValue);
            }
            _item_1 = new UserSecureAlias(_tmpAliasId,_tmpLastUpdateDatetime,_tmpValue);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Matching is exact and case-sensitive against the stored text. Any other value throws, which
   * aborts the whole load rather than yielding a partial user; a NULL column never reaches here
   * because the caller maps it to a null status.
   */
  private User.ConnectionStatus __ConnectionStatus_stringToEnum(@NonNull final String _value) {
    switch(_value) {
      case "DELETED": return User.ConnectionStatus.DELETED;
      case "ACCEPTED": return User.ConnectionStatus.ACCEPTED;
      case "REJECTED": return User.ConnectionStatus.REJECTED;
      case "PENDING_OUTGOING": return User.ConnectionStatus.PENDING_OUTGOING;
      case "PENDING_INCOMING": return User.ConnectionStatus.PENDING_INCOMING;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Fills each conversation id's list with the users joined to it through conversation_member,
   * along with each user's alias and secure alias.
   */
  private void __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(
      @NonNull final LongSparseArray<ArrayList<UserInflated>> _map) {
    // No conversation ids to look up, so no query is run and the map is left as it was.
    if (_map.isEmpty()) {
      return;
    }
    // Same splitting as in the alias helpers, but with true because each conversation maps to a
    // list of users.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.<ArrayList<UserInflated>>recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `user_inflated`.`user_id` AS `user_id`,`user_inflated`.`user_remote_id` AS `user_remote_id`,`user_inflated`.`user_last_update_datetime` AS `user_last_update_datetime`,`user_inflated`.`user_properties_first_name` AS `user_properties_first_name`,`user_inflated`.`user_properties_last_name` AS `user_properties_last_name`,`user_inflated`.`user_properties_pretty_name` AS `user_properties_pretty_name`,`user_inflated`.`user_properties_username` AS `user_properties_username`,`user_inflated`.`user_properties_email` AS `user_properties_email`,`user_inflated`.`user_properties_company_name` AS `user_properties_company_name`,`user_inflated`.`user_properties_connection_status` AS `user_properties_connection_status`,`user_inflated`.`user_properties_department_name` AS `user_properties_department_name`,`user_inflated`.`user_properties_location` AS `user_properties_location`,`user_inflated`.`user_properties_title` AS `user_properties_title`,`user_inflated`.`user_properties_mobile_phone_number` AS `user_properties_mobile_phone_number`,`user_inflated`.`user_properties_work_phone_number` AS `user_properties_work_phone_number`,`user_inflated`.`user_properties_is_active` AS `user_properties_is_active`,`user_inflated`.`user_properties_is_cross_pod` AS `user_properties_is_cross_pod`,`user_inflated`.`user_properties_is_bot` AS `user_properties_is_bot`,`user_inflated`.`user_properties_avatar_default_url` AS `user_properties_avatar_default_url`,`user_inflated`.`user_properties_avatar_thumbnail_url` AS `user_properties_avatar_thumbnail_url`,`user_inflated`.`user_properties_entitlements_fix_room_nulling_embedded` AS `user_properties_entitlements_fix_room_nulling_embedded`,`user_inflated`.`user_properties_entitlements_is_external_im_enabled` AS `user_properties_entitlements_is_external_im_enabled`,`user_inflated`.`user_properties_entitlements_is_external_room_enabled` AS `user_properties_entitlements_is_external_room_enabled`,_junction.`conversation_member_conversation_id` FROM `conversation_member` AS _junction INNER JOIN `user_inflated` ON (_junction.`conversation_member_user_id` = `user_inflated`.`user_id`) WHERE _junction.`conversation_member_conversation_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Conversation ids are bound by position in the sparse array, from keyAt(0) upward, starting
    // at bind position 1.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Unlike the other helpers, this passes true as DBUtil's copy flag, and this cursor is walked
    // twice, once to gather remote ids and once to build users.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // _junction.conversation_member_conversation_id
      final int _itemKeyIndex = 23;
      final ArrayMap<String, UserAlias> _collectionuserAlias = new ArrayMap<String, UserAlias>();
      final ArrayMap<String, UserSecureAlias> _collectionuserSecureAlias = new ArrayMap<String, UserSecureAlias>();
      // First pass: only gathers each user's remote id (column 1) as a key with a null placeholder
      // value in both alias maps. The alias helpers then fill those values in, so they must run
      // before any UserInflated is built.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(1)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(1);
        }
        // A NULL remote id is not added, so that user later gets null for both aliases.
        if (_tmpKey != null) {
          _collectionuserAlias.put(_tmpKey, null);
        }
        final String _tmpKey_1;
        if (_cursor.isNull(1)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(1);
        }
        if (_tmpKey_1 != null) {
          _collectionuserSecureAlias.put(_tmpKey_1, null);
        }
      }
      // The first pass left the cursor after the last row; rewinding to -1 lets the second loop
      // start again at the first row. Without it the second loop would see no rows and every list
      // would stay empty.
      _cursor.moveToPosition(-1);
      // Both alias maps must be filled before the second pass, which reads them. Remote ids with
      // no alias row keep their null value, so those users get a null alias.
      __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(_collectionuserAlias);
      __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(_collectionuserSecureAlias);
      final int _cursorIndexOfUserId = 0;
      final int _cursorIndexOfUserRemoteId = 1;
      final int _cursorIndexOfUserLastUpdateDatetime = 2;
      final int _cursorIndexOfUserPropertiesFirstName = 3;
      final int _cursorIndexOfUserPropertiesLastName = 4;
      final int _cursorIndexOfUserPropertiesPrettyName = 5;
      final int _cursorIndexOfUserPropertiesUsername = 6;
      final int _cursorIndexOfUserPropertiesEmail = 7;
      final int _cursorIndexOfUserPropertiesCompanyName = 8;
      final int _cursorIndexOfUserPropertiesConnectionStatus = 9;
      final int _cursorIndexOfUserPropertiesDepartmentName = 10;
      final int _cursorIndexOfUserPropertiesLocation = 11;
      final int _cursorIndexOfUserPropertiesTitle = 12;
      final int _cursorIndexOfUserPropertiesMobilePhoneNumber = 13;
      final int _cursorIndexOfUserPropertiesWorkPhoneNumber = 14;
      final int _cursorIndexOfUserPropertiesIsActive = 15;
      final int _cursorIndexOfUserPropertiesIsCrossPod = 16;
      final int _cursorIndexOfUserPropertiesIsBot = 17;
      final int _cursorIndexOfUserPropertiesAvatarDefaultUrl = 18;
      final int _cursorIndexOfUserPropertiesAvatarThumbnailUrl = 19;
      final int _cursorIndexOfUserPropertiesEntitlementsFixRoomNullingEmbedded = 20;
      final int _cursorIndexOfUserPropertiesEntitlementsIsExternalIMEnabled = 21;
      final int _cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled = 22;
      while (_cursor.moveToNext()) {
        // Rows whose conversation id is not a key of the map are skipped. A user who belongs to
        // two requested conversations is built twice and added to both lists.
        final ArrayList<UserInflated> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final UserInflated _item_1;
          final long _tmpUserId;
          // The user id is read as a primitive long with no null check, unlike the other columns.
          _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
          final String _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getString(_cursorIndexOfUserRemoteId);
          }
          final OffsetDateTime _tmpLastUpdateDatetime;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfUserLastUpdateDatetime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfUserLastUpdateDatetime);
          }
          _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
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
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfUserPropertiesTitle);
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
          final boolean _tmpIsActive;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfUserPropertiesIsActive);
          // Stored as an integer; any non-zero value reads as true.
          _tmpIsActive = _tmp_2 != 0;
          final boolean _tmpIsCrossPod;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfUserPropertiesIsCrossPod);
          _tmpIsCrossPod = _tmp_3 != 0;
          final boolean _tmpIsBot;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfUserPropertiesIsBot);
          _tmpIsBot = _tmp_4 != 0;
          final User.Avatar _tmpAvatar;
          // The avatar is null only when both URLs are NULL; if just one is set, an Avatar is
          // still built with the other URL null.
          if (_cursor.isNull(_cursorIndexOfUserPropertiesAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarThumbnailUrl)) {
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
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsFixRoomNullingEmbedded);
          _tmpFixRoomNullingEmbedded = _tmp_5 != 0;
          final Boolean _tmpIsExternalIMEnabled;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalIMEnabled)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsIsExternalIMEnabled);
          }
          // NULL stays null here instead of becoming false, so an unset entitlement can be told
          // apart from a disabled one.
          _tmpIsExternalIMEnabled = _tmp_6 == null ? null : _tmp_6 != 0;
          final Boolean _tmpIsExternalRoomEnabled;
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfUserPropertiesEntitlementsIsExternalRoomEnabled);
          }
          _tmpIsExternalRoomEnabled = _tmp_7 == null ? null : _tmp_7 != 0;
          _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
          _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive,_tmpIsCrossPod,_tmpIsBot,_tmpEntitlements);
          final UserAlias _tmpAlias;
          final String _tmpKey_2;
          if (_cursor.isNull(1)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(1);
          }
          // A user with no remote id gets no alias lookup and a null alias.
          if (_tmpKey_2 != null) {
            _tmpAlias = _collectionuserAlias.get(_tmpKey_2);
          } else {
            _tmpAlias = null;
          }
          final UserSecureAlias _tmpSecureAlias;
          final String _tmpKey_3;
          if (_cursor.isNull(1)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(1);
          }
          if (_tmpKey_3 != null) {
            _tmpSecureAlias = _collectionuserSecureAlias.get(_tmpKey_3);
          } else {
            _tmpSecureAlias = null;
          }
          _item_1 = new UserInflated(_tmpUserId,_tmpRemoteId,_tmpLastUpdateDatetime,_tmpAlias,_tmpSecureAlias,_tmpProperties);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each conversation remote id's list with every conversation_key row stored for it.
   */
  private void __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(
      @NonNull final ArrayMap<String, ArrayList<ConversationKey>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Passes true because each conversation remote id maps to a list of keys, not a single value.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.<String, ArrayList<ConversationKey>>recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipconversationKeyAscomSymphonyModulesDomainConversationKey(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `conversation_key_conversation_remote_id`,`conversation_key_rotation_id`,`conversation_key_last_update_datetime`,`conversation_key_key` FROM `conversation_key` WHERE `conversation_key_conversation_remote_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "conversation_key_conversation_remote_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfconversationKeyConversationId = 0;
      final int _cursorIndexOfconversationKeyRotationId = 1;
      final int _cursorIndexOfconversationKeyLastUpdateDatetime = 2;
      final int _cursorIndexOfconversationKeyKey = 3;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Every matching row is appended, so one conversation can collect several keys, one per
          // row returned. A requested id with no rows keeps whatever list it already had.
          final ArrayList<ConversationKey> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ConversationKey _item_1;
            final String _tmpConversationRemoteId;
            if (_cursor.isNull(_cursorIndexOfconversationKeyConversationId)) {
              _tmpConversationRemoteId = null;
            } else {
              _tmpConversationRemoteId = _cursor.getString(_cursorIndexOfconversationKeyConversationId);
            }
            final long _tmpRotationId;
            // The rotation id is read as a primitive long, so it is never null in the built key.
            _tmpRotationId = _cursor.getLong(_cursorIndexOfconversationKeyRotationId);
            final OffsetDateTime _tmpLastUpdateDatetime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfconversationKeyLastUpdateDatetime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfconversationKeyLastUpdateDatetime);
            }
            _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpKey_1;
            if (_cursor.isNull(_cursorIndexOfconversationKeyKey)) {
              _tmpKey_1 = null;
            } else {
              _tmpKey_1 = _cursor.getString(_cursorIndexOfconversationKeyKey);
            }
            _item_1 = new ConversationKey(_tmpConversationRemoteId,_tmpRotationId,_tmpLastUpdateDatetime,_tmpKey_1);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each requested conversation remote id with its single alias row, if one exists.
   */
  private void __fetchRelationshipconversationAliasAscomSymphonyModulesDomainConversationAlias(
      @NonNull final ArrayMap<String, ConversationAlias> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.<String, ConversationAlias>recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipconversationAliasAscomSymphonyModulesDomainConversationAlias(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `conversation_alias_conversation_remote_id`,`conversation_alias_last_update_datetime`,`conversation_alias_value` FROM `conversation_alias` WHERE `conversation_alias_conversation_remote_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "conversation_alias_conversation_remote_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfconversationAliasAliasId = 0;
      final int _cursorIndexOfconversationAliasLastUpdateDatetime = 1;
      final int _cursorIndexOfconversationAliasValue = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // Same rule as the user alias lookup: only requested keys are filled, the last row for a
          // key wins, and keys with no row keep a null value.
          if (_map.containsKey(_tmpKey)) {
            final ConversationAlias _item_1;
            final String _tmpAliasId;
            if (_cursor.isNull(_cursorIndexOfconversationAliasAliasId)) {
              _tmpAliasId = null;
            } else {
              _tmpAliasId = _cursor.getString(_cursorIndexOfconversationAliasAliasId);
            }
            final OffsetDateTime _tmpLastUpdateDatetime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfconversationAliasLastUpdateDatetime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfconversationAliasLastUpdateDatetime);
            }
            _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfconversationAliasValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfconversationAliasValue);
            }
            _item_1 = new ConversationAlias(_tmpAliasId,_tmpLastUpdateDatetime,_tmpValue);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each conversation remote id in the map with its ConversationSecureAlias. Keys with no
   * matching row keep whatever value the caller put there.
   */
  private void __fetchRelationshipconversationSecureAliasAscomSymphonyModulesDomainConversationSecureAlias(
      @NonNull final ArrayMap<String, ConversationSecureAlias> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys, the IN list would be empty, so it returns before building any SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits how many parameters one statement can bind. Larger maps are split into chunks
    // at or below RoomDatabase.MAX_BIND_PARAMETER_CNT, and this method runs once per chunk. For
    // example, with a limit of 999, 2500 keys run as 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipconversationSecureAliasAscomSymphonyModulesDomainConversationSecureAlias(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `conversation_secure_alias_conversation_remote_id`,`conversation_secure_alias_last_update_datetime`,`conversation_secure_alias_value` FROM `conversation_secure_alias` WHERE `conversation_secure_alias_conversation_remote_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per key, with no other parameters in the statement.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Statement parameters are numbered from 1, in the same order as the placeholders.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // A null key is bound as NULL. SQL `IN` never matches NULL, so a null key never receives a
      // row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "conversation_secure_alias_conversation_remote_id");
      // If the key column is absent from the result, the map is left as it was. The finally block
      // still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows with a NULL key cannot be matched to a map entry, so they are skipped.
        if (_tmpKey == null) {
          continue;
        }
        // Only keys the caller asked for are filled. If several rows share a key, the last one
        // read wins.
        if (_map.containsKey(_tmpKey)) {
          final String _tmpConversationRemoteId;
          // Columns are read by position, so these indices must follow the SELECT list order.
          if (_cursor.isNull(0)) {
            _tmpConversationRemoteId = null;
          } else {
            _tmpConversationRemoteId = _cursor.getString(0);
          }
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(1);
          }
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpValue;
          if (_cursor.isNull(2)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getString(2);
          }
          final ConversationSecureAlias _item_1 = new ConversationSecureAlias(_tmpConversationRemoteId,_tmpLastUpdateDateTime,_tmpValue);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Runs on every exit path, including the early return when the key column is missing.
      _cursor.close();
    }
  }

  /**
   * Fills each message id with its single MessageBody. Ids with no body row keep their existing
   * value.
   */
  private void __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(
      @NonNull final LongSparseArray<MessageBody> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_body_message_id`,`message_body_last_update_datetime`,`message_body_decrypted_body` FROM `message_body` WHERE `message_body_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in index order, so parameter i is the i-th key of the map.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_body_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A negative index means the row's id was not requested, and the row is ignored.
        final int _mapIndex = _map.indexOfKey(_tmpKey);
        if (_mapIndex >= 0) {
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(0);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(1);
          }
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpDecryptedBody;
          if (_cursor.isNull(2)) {
            _tmpDecryptedBody = null;
          } else {
            _tmpDecryptedBody = _cursor.getString(2);
          }
          final MessageBody _item_1 = new MessageBody(_tmpMessageId,_tmpLastUpdateDateTime,_tmpDecryptedBody);
          // Replaces the placeholder for this id. A later row with the same id would overwrite it.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads UserInflated rows for the user ids in the map. It also resolves each user's UserAlias
   * and UserSecureAlias by remote id, which needs a second query per alias type between two passes
   * over this cursor.
   */
  private void __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(
      @NonNull final LongSparseArray<UserInflated> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunks are handled as for the other fetches, and each chunk resolves its own aliases.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `user_id`,`user_remote_id`,`user_last_update_datetime`,`user_properties_first_name`,`user_properties_last_name`,`user_properties_pretty_name`,`user_properties_username`,`user_properties_email`,`user_properties_company_name`,`user_properties_connection_status`,`user_properties_department_name`,`user_properties_location`,`user_properties_title`,`user_properties_mobile_phone_number`,`user_properties_work_phone_number`,`user_properties_is_active`,`user_properties_is_cross_pod`,`user_properties_is_bot`,`user_properties_avatar_default_url`,`user_properties_avatar_thumbnail_url`,`user_properties_entitlements_fix_room_nulling_embedded`,`user_properties_entitlements_is_external_im_enabled`,`user_properties_entitlements_is_external_room_enabled` FROM `user_inflated` WHERE `user_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Unlike the other fetches, this one passes true for the copy flag. This cursor is walked
    // twice, with other queries run in between.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that mirror the SELECT list above. Reordering or adding a selected column
      // requires updating these.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUserRemoteId = 1;
      final int _cursorIndexOfUserLastUpdateDateTime = 2;
      final int _cursorIndexOfUserPropertiesFirstName = 3;
      final int _cursorIndexOfUserPropertiesLastName = 4;
      final int _cursorIndexOfUserPropertiesPrettyName = 5;
      final int _cursorIndexOfUserPropertiesUsername = 6;
      final int _cursorIndexOfUserPropertiesEmail = 7;
      final int _cursorIndexOfUserPropertiesCompanyName = 8;
      final int _cursorIndexOfUserPropertiesConnectionStatus = 9;
      final int _cursorIndexOfUserPropertiesDepartmentName = 10;
      final int _cursorIndexOfUserPropertiesLocation = 11;
      final int _cursorIndexOfUserPropertiesTitle = 12;
      final int _cursorIndexOfUserPropertiesMobilePhoneNumber = 13;
      final int _cursorIndexOfUserPropertiesWorkPhoneNumber = 14;
      final int _cursorIndexOfUserPropertiesIsActive = 15;
      final int _cursorIndexOfUserPropertiesIsCrossPod = 16;
      final int _cursorIndexOfUserPropertiesIsBot = 17;
      final int _cursorIndexOfUserPropertiesAvatarDefaultUrl = 18;
      final int _cursorIndexOfUserPropertiesAvatarThumbnailUrl = 19;
      final int _cursorIndexOfFixRoomNulling = 20;
      final int _cursorIndexOfIsExternalImEnabled = 21;
      final int _cursorIndexOfIsExternalRoomEnabled = 22;
      // The first pass only collects keys. Duplicate remote ids collapse into one entry, and the
      // null values are placeholders for the nested fetches to replace.
      final ArrayMap<String, UserAlias> _collectionUserAlias = new ArrayMap<String, UserAlias>();
      final ArrayMap<String, UserSecureAlias> _collectionUserSecureAlias = new ArrayMap<String, UserSecureAlias>();
      // Aliases are keyed by the user's remote id
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfUserRemoteId);
        }
        // Users without a remote id are not looked up and end up with null aliases.
        if (_tmpKey != null) {
          _collectionUserAlias.put(_tmpKey, null);
        }
        final String _tmpKey_1;
        if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_cursorIndexOfUserRemoteId);
        }
        if (_tmpKey_1 != null) {
          _collectionUserSecureAlias.put(_tmpKey_1, null);
        }
      }
      // Rewinds to before the first row. Without it, the second loop would start past the end and
      // build no users.
      _cursor.moveToPosition(-1);
      // Both alias maps must be filled before the second pass, because that pass reads them to
      // attach aliases.
      __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(_collectionUserAlias);
      __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(_collectionUserSecureAlias);
      while (_cursor.moveToNext()) {
        final long _tmpKey_2;
        // The key is read from the column found by name, and it must match a requested id before a
        // user is built.
        _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
        final int _mapIndex = _map.indexOfKey(_tmpKey_2);
        if (_mapIndex >= 0) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpUserRemoteId;
          if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
            _tmpUserRemoteId = null;
          } else {
            _tmpUserRemoteId = _cursor.getString(_cursorIndexOfUserRemoteId);
          }
          final OffsetDateTime _tmpUserLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfUserLastUpdateDateTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfUserLastUpdateDateTime);
          }
          _tmpUserLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpUserPropertiesFirstName;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesFirstName)) {
            _tmpUserPropertiesFirstName = null;
          } else {
            _tmpUserPropertiesFirstName = _cursor.getString(_cursorIndexOfUserPropertiesFirstName);
          }
          final String _tmpUserPropertiesLastName;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesLastName)) {
            _tmpUserPropertiesLastName = null;
          } else {
            _tmpUserPropertiesLastName = _cursor.getString(_cursorIndexOfUserPropertiesLastName);
          }
          final String _tmpUserPropertiesPrettyName;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesPrettyName)) {
            _tmpUserPropertiesPrettyName = null;
          } else {
            _tmpUserPropertiesPrettyName = _cursor.getString(_cursorIndexOfUserPropertiesPrettyName);
          }
          final String _tmpUserPropertiesUsername;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesUsername)) {
            _tmpUserPropertiesUsername = null;
          } else {
            _tmpUserPropertiesUsername = _cursor.getString(_cursorIndexOfUserPropertiesUsername);
          }
          final String _tmpUserPropertiesEmail;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesEmail)) {
            _tmpUserPropertiesEmail = null;
          } else {
            _tmpUserPropertiesEmail = _cursor.getString(_cursorIndexOfUserPropertiesEmail);
          }
          final String _tmpUserPropertiesCompanyName;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesCompanyName)) {
            _tmpUserPropertiesCompanyName = null;
          } else {
            _tmpUserPropertiesCompanyName = _cursor.getString(_cursorIndexOfUserPropertiesCompanyName);
          }
          final User.ConnectionStatus _tmpUserPropertiesConnectionStatus;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesConnectionStatus)) {
            _tmpUserPropertiesConnectionStatus = null;
          } else {
            // Non-null text is mapped by __ConnectionStatus_stringToEnum. A NULL column stays
            // null.
            _tmpUserPropertiesConnectionStatus = __ConnectionStatus_stringToEnum(_cursor.getString(_cursorIndexOfUserPropertiesConnectionStatus));
          }
          final String _tmpUserPropertiesDepartmentName;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesDepartmentName)) {
            _tmpUserPropertiesDepartmentName = null;
          } else {
            _tmpUserPropertiesDepartmentName = _cursor.getString(_cursorIndexOfUserPropertiesDepartmentName);
          }
          final String _tmpUserPropertiesLocation;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesLocation)) {
            _tmpUserPropertiesLocation = null;
          } else {
            _tmpUserPropertiesLocation = _cursor.getString(_cursorIndexOfUserPropertiesLocation);
          }
          final String _tmpUserPropertiesTitle;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesTitle)) {
            _tmpUserPropertiesTitle = null;
          } else {
            _tmpUserPropertiesTitle = _cursor.getString(_cursorIndexOfUserPropertiesTitle);
          }
          final String _tmpUserPropertiesMobilePhoneNumber;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesMobilePhoneNumber)) {
            _tmpUserPropertiesMobilePhoneNumber = null;
          } else {
            _tmpUserPropertiesMobilePhoneNumber = _cursor.getString(_cursorIndexOfUserPropertiesMobilePhoneNumber);
          }
          final String _tmpUserPropertiesWorkPhoneNumber;
          if (_cursor.isNull(_cursorIndexOfUserPropertiesWorkPhoneNumber)) {
            _tmpUserPropertiesWorkPhoneNumber = null;
          } else {
            _tmpUserPropertiesWorkPhoneNumber = _cursor.getString(_cursorIndexOfUserPropertiesWorkPhoneNumber);
          }
          final boolean _tmpUserPropertiesIsActive;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfUserPropertiesIsActive);
          // Flags are stored as integers, and any nonzero value reads as true.
          _tmpUserPropertiesIsActive = _tmp_1 != 0;
          final boolean _tmpUserPropertiesIsCrossPod;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfUserPropertiesIsCrossPod);
          _tmpUserPropertiesIsCrossPod = _tmp_2 != 0;
          final boolean _tmpUserPropertiesIsBot;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfUserPropertiesIsBot);
          _tmpUserPropertiesIsBot = _tmp_3 != 0;
          final User.Avatar _tmpUserPropertiesAvatar;
          final boolean _tmpIsNull;
          // An Avatar is built whenever at least one URL is present, with the missing one left
          // null. The avatar is null only when both columns are NULL.
          _tmpIsNull = _cursor.isNull(_cursorIndexOfUserPropertiesAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfUserPropertiesAvatarThumbnailUrl);
          if (_tmpIsNull) {
            _tmpUserPropertiesAvatar = null;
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
            _tmpUserPropertiesAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
          }
          final boolean _tmpEntitlementsEntity_fixRoomNulling;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfFixRoomNulling);
          _tmpEntitlementsEntity_fixRoomNulling = _tmp_4 != 0;
          final Boolean _tmpIsExternalImEnabled;
          final Integer _tmp_5;
          if (_cursor.isNull(_cursorIndexOfIsExternalImEnabled)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsExternalImEnabled);
          }
          // These two entitlements are nullable Booleans, so NULL stays distinct from false.
          _tmpIsExternalImEnabled = _tmp_5 == null ? null : _tmp_5 != 0;
          final Boolean _tmpIsExternalRoomEnabled;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfIsExternalRoomEnabled)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsExternalRoomEnabled);
          }
          _tmpIsExternalRoomEnabled = _tmp_6 == null ? null : _tmp_6 != 0;
          final User.Entitlements _tmpUserPropertiesEntitlementsEntity;
          _tmpUserPropertiesEntitlementsEntity = new User.Entitlements(_tmpEntitlementsEntity_fixRoomNulling,_tmpIsExternalImEnabled,_tmpIsExternalRoomEnabled);
          final User.Properties _tmpUserPropertiesEntity;
          _tmpUserPropertiesEntity = new User.Properties(_tmpUserPropertiesFirstName,_tmpUserPropertiesLastName,_tmpUserPropertiesPrettyName,_tmpUserPropertiesUsername,_tmpUserPropertiesAvatar,_tmpUserPropertiesEmail,_tmpUserPropertiesCompanyName,_tmpUserPropertiesConnectionStatus,_tmpUserPropertiesDepartmentName,_tmpUserPropertiesLocation,_tmpUserPropertiesTitle,_tmpUserPropertiesMobilePhoneNumber,_tmpUserPropertiesWorkPhoneNumber,_tmpUserPropertiesIsActive,_tmpUserPropertiesIsCrossPod,_tmpUserPropertiesIsBot,_tmpUserPropertiesEntitlementsEntity);
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfUserRemoteId);
          }
          // Looks up the alias the nested fetch stored. It is null if no alias row exists for this
          // remote id.
          final UserAlias _tmpUserAlias;
          if (_tmpKey_3 != null) {
            _tmpUserAlias = _collectionUserAlias.get(_tmpKey_3);
          } else {
            _tmpUserAlias = null;
          }
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfUserRemoteId);
          }
          final UserSecureAlias _tmpUserSecureAlias;
          if (_tmpKey_4 != null) {
            _tmpUserSecureAlias = _collectionUserSecureAlias.get(_tmpKey_4);
          } else {
            _tmpUserSecureAlias = null;
          }
          final UserInflated _item_1 = new UserInflated(_tmpId,_tmpUserRemoteId,_tmpUserLastUpdateDateTime,_tmpUserAlias,_tmpUserSecureAlias,_tmpUserPropertiesEntity);
          // Replaces the caller's placeholder for this user id.
          _map.put(_tmpKey_2, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each message id with its MessageState. The state text is mapped through the message
   * state converter.
   */
  private void __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(
      @NonNull final LongSparseArray<MessageState> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_state_message_id`,`message_state_last_update_datetime`,`message_state_state` FROM `message_state` WHERE `message_state_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_state_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        final int _mapIndex = _map.indexOfKey(_tmpKey);
        if (_mapIndex >= 0) {
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(0);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(1);
          }
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final MessageState.State _tmpState;
          final String _tmp_1;
          if (_cursor.isNull(2)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(2);
          }
          _tmpState = __messageStateConverter.toMessageState(_tmp_1);
          final MessageState _item_1 = new MessageState(_tmpMessageId,_tmpLastUpdateDateTime,_tmpState);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Collects all attachments per message id. The caller must map each requested id to a list,
   * because rows are appended to that list.
   */
  private void __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(
      @NonNull final LongSparseArray<ArrayList<MessageAttachment>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true marks a one-to-many relation, so each chunk's rows are added to the existing lists
      // rather than replacing values.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_attachment_id`,`message_attachment_remote_id`,`message_attachment_message_id`,`message_attachment_last_update_datetime`,`message_attachment_name`,`message_attachment_content_type`,`message_attachment_image_url`,`message_attachment_width`,`message_attachment_height`,`message_attachment_size_in_bytes` FROM `message_attachment` WHERE `message_attachment_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_attachment_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null list means the id was not requested or was mapped to null, and the row is
        // dropped.
        final ArrayList<MessageAttachment> _tmpMessageAttachmentList = _map.get(_tmpKey);
        if (_tmpMessageAttachmentList != null) {
          final long _tmpId;
          _tmpId = _cursor.getLong(0);
          final String _tmpRemoteId;
          if (_cursor.isNull(1)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getString(1);
          }
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(2);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(3)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(3);
          }
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpName;
          if (_cursor.isNull(4)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(4);
          }
          final String _tmpContentType;
          if (_cursor.isNull(5)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(5);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(6)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(6);
          }
          // Width and height may be NULL, so they stay boxed. Size in bytes is read as a plain
          // long.
          final Integer _tmpWidth;
          if (_cursor.isNull(7)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(7);
          }
          final Integer _tmpHeight;
          if (_cursor.isNull(8)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(8);
          }
          final long _tmpSizeInBytes;
          _tmpSizeInBytes = _cursor.getLong(9);
          final MessageAttachment _item_1 = new MessageAttachment(_tmpId,_tmpRemoteId,_tmpMessageId,_tmpLastUpdateDateTime,_tmpName,_tmpContentType,_tmpImageUrl,_tmpWidth,_tmpHeight,_tmpSizeInBytes);
          // Attachments are appended in cursor order. The query has no ORDER BY, so the order is
          // whatever SQLite returns.
          _tmpMessageAttachmentList.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Collects all custom entities per message id into the caller's lists, in the same way as
   * attachments.
   */
  private void __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(
      @NonNull final LongSparseArray<ArrayList<MessageCustomEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_custom_entity_message_id`,`message_custom_entity_last_update_datetime`,`message_custom_entity_text`,`message_custom_entity_metadata`,`message_custom_entity_type`,`message_custom_entity_range_start`,`message_custom_entity_range_end` FROM `message_custom_entity` WHERE `message_custom_entity_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_custom_entity_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only ids with a list already in the map receive entities.
        final ArrayList<MessageCustomEntity> _tmpMessageCustomEntityList = _map.get(_tmpKey);
        if (_tmpMessageCustomEntityList != null) {
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(0);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(1);
          }
          _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpText;
          if (_cursor.isNull(2)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(2);
          }
          final String _tmpMetaData;
          if (_cursor.isNull(3)) {
            _tmpMetaData = null;
          } else {
            _tmpMetaData = _cursor.getString(3);
          }
          final Message.Quote.Type _tmpType;
          final String _tmp_1;
          if (_cursor.isNull(4)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(4);
          }
          // The type column is mapped through the quote type converter, and a NULL column is
          // passed on as null.
          _tmpType = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_1);
          final MessageEntityRange _tmpRange;
          final int _tmpStart;
          // Range start and end are read as plain ints into one MessageEntityRange.
          _tmpStart = _cursor.getInt(5);
          final int _tmpEnd;
          _tmpEnd = _cursor.getInt(6);
          _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          final MessageCustomEntity _item_1;
          _item_1 = new MessageCustomEntity(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpText,_tmpMetaData,_tmpType);
          _tmpMessageCustomEntityList.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends to each list in _map the mentions of that message id, each joined to the inflated
  // mentioned user. Every value in _map must be a non-null list for its rows to be kept.
  private void __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(@NonNull final LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>> _map) {
    // An empty map returns before any query, so no statement with an empty IN list is built.
    if (_map.isEmpty()) {
      return;
    }
    // SQLite allows at most 999 bound parameters per statement by default, so a larger key set is
    // split into batches and this method runs on each batch, with results ending up in _map.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are read below by position, 0 to 6 in this SELECT order; reordering or inserting a
    // column here shifts every index used with the cursor.
    _stringBuilder.append("SELECT `message_entity_mention_message_id`,`message_entity_mention_last_update_datetime`,`message_entity_mention_range_start`,`message_entity_mention_range_end`,`message_entity_mention_user_id`,`message_entity_mention_user_remote_id`,`message_entity_mention_user_pretty_name` FROM `message_entity_mention_and_all_detail_view_name` WHERE `message_entity_mention_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholders appended above, one per map key.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind indices are 1-based.
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // true here, where the cursor is read twice with another query run between the passes; the tag
    // and url fetchers read once and pass false.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_mention_message_id");
      // If the key column is absent, nothing is added and the lists in _map stay as they were.
      if (_itemKeyIndex == -1) {
        return;
      }
      // mentioned user ids, filled with the inflated users below
      final LongSparseArray<UserInflated> _tmpMapIds = new LongSparseArray<UserInflated>();
      // Collects each mentioned user id once; a repeated id just overwrites the same null
      // placeholder.
      while(_cursor.moveToNext()) {
        _tmpMapIds.put(_cursor.getLong(4), null);
      }
      _cursor.moveToPosition(-1);
      // Must run before the build loop, which reads the users from _tmpMapIds.
      __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_tmpMapIds);
      while(_cursor.moveToNext()) {
        // Rows whose message id has no list in _map are skipped.
        final ArrayList<MessageEntityMentionAndAllDetail> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final MessageEntityMentionAndAllDetail _item_1;
          // message_entity_mention_message_id
          final long _tmpMessageId = _cursor.getLong(0);
          // message_entity_mention_last_update_datetime
          final String _tmp;
          if (_cursor.isNull(1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(1);
          }
          // A null column passes null to the converter.
          final OffsetDateTime _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          // message_entity_mention_range_start
          final int _tmpStart = _cursor.getInt(2);
          // message_entity_mention_range_end
          final int _tmpEnd = _cursor.getInt(3);
          // The range comes from two flat integer columns combined into one object.
          final MessageEntityRange _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          // message_entity_mention_user_id
          final long _tmpUserId = _cursor.getLong(4);
          // message_entity_mention_user_remote_id
          final String _tmp_1;
          if (_cursor.isNull(5)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(5);
          }
          // message_entity_mention_user_pretty_name
          final String _tmpPrettyName;
          if (_cursor.isNull(6)) {
            _tmpPrettyName = null;
          } else {
            _tmpPrettyName = _cursor.getString(6);
          }
          final UserEmbedded _tmpUser = new UserEmbedded(_tmpUserId,_tmp_1,_tmpPrettyName);
          final MessageEntityMention _tmpMessageEntityMention = new MessageEntityMention(_tmpMessageId,_tmpLastUpdateDatetime,_tmpRange,_tmpUser);
          final UserInflated _tmpRelation_1;
          // null when the mentioned user id found no row in the user fetch.
          _tmpRelation_1 = _tmpMapIds.get(_cursor.getLong(4));
          _item_1 = new MessageEntityMentionAndAllDetail(_tmpMessageEntityMention,_tmpRelation_1);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends to each list in _map the tag rows of that message id; with no nested fetch, the cursor
  // is read once.
  private void __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(@NonNull final LongSparseArray<ArrayList<MessageEntityTag>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_entity_tag_message_id`,`message_entity_tag_last_update_datetime`,`message_entity_tag_text`,`message_entity_tag_range_start`,`message_entity_tag_range_end` FROM `message_entity_tag` WHERE `message_entity_tag_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_tag_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final ArrayList<MessageEntityTag> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final MessageEntityTag _item_1;
          // message_entity_tag_message_id
          final long _tmpMessageId = _cursor.getLong(0);
          // message_entity_tag_last_update_datetime
          final String _tmp;
          if (_cursor.isNull(1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(1);
          }
          final OffsetDateTime _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          // message_entity_tag_text
          final String _tmpText;
          if (_cursor.isNull(2)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(2);
          }
          // message_entity_tag_range_start
          final int _tmpStart = _cursor.getInt(3);
          // message_entity_tag_range_end
          final int _tmpEnd = _cursor.getInt(4);
          final MessageEntityRange _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          _item_1 = new MessageEntityTag(_tmpMessageId,_tmpLastUpdateDatetime,_tmpRange,_tmpText);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends to each list in _map the url rows of that message id; with no nested fetch, the cursor
  // is read once.
  private void __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(@NonNull final LongSparseArray<ArrayList<MessageEntityUrl>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_entity_url_message_id`,`message_entity_url_last_update_datetime`,`message_entity_url_text`,`message_entity_url_expandedUrl`,`message_entity_url_range_start`,`message_entity_url_range_end` FROM `message_entity_url` WHERE `message_entity_url_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_url_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      while(_cursor.moveToNext()) {
        final ArrayList<MessageEntityUrl> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final MessageEntityUrl _item_1;
          // message_entity_url_message_id
          final long _tmpMessageId = _cursor.getLong(0);
          // message_entity_url_last_update_datetime
          final String _tmp;
          if (_cursor.isNull(1)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(1);
          }
          final OffsetDateTime _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          // message_entity_url_text
          final String _tmpText;
          if (_cursor.isNull(2)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(2);
          }
          // message_entity_url_expandedUrl
          final String _tmpExpandedUrl;
          if (_cursor.isNull(3)) {
            _tmpExpandedUrl = null;
          } else {
            _tmpExpandedUrl = _cursor.getString(3);
          }
          // message_entity_url_range_start
          final int _tmpStart = _cursor.getInt(4);
          // message_entity_url_range_end
          final int _tmpEnd = _cursor.getInt(5);
          final MessageEntityRange _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          _item_1 = new MessageEntityUrl(_tmpMessageId,_tmpLastUpdateDatetime,_tmpRange,_tmpText,_tmpExpandedUrl);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Replaces each value in _map with a MessageAndAllDetail for that message id, joined with its
  // body, sender, state, attachments, custom entities, mentions, tags and urls through the helper
  // fetches below.
  private void __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(@NonNull final LongSparseArray<MessageAndAllDetail> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // false where each key maps to a single object; the list-valued fetchers pass true.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipmessageAndAllDetailAscomSymphonyModulesDomainMessageAndAllDetail(map);
        return Unit.INSTANCE;
      });
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Positions 0 to 15 used below follow this SELECT order; column 11, the sender id, serves both
    // as the user relation key and inside UserEmbedded.
    _stringBuilder.append("SELECT `message_id`,`message_remote_id`,`message_last_update_datetime`,`message_conversation_id`,`message_ingestion_datetime`,`message_type`,`message_updated_remote_id`,`message_updated_ingestion_datetime`,`message_is_inflated`,`message_is_suppressed`,`message_is_chime`,`message_sender_id`,`message_sender_remote_id`,`message_sender_pretty_name`,`message_quote_message_id`,`message_quote_type` FROM `message_and_all_detail` WHERE `message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // keyed by message_id
      final LongSparseArray<MessageBody> _tmpMapIds = new LongSparseArray<MessageBody>();
      // keyed by message_sender_id
      final LongSparseArray<UserInflated> _tmpMapIds_1 = new LongSparseArray<UserInflated>();
      // keyed by message_id
      final LongSparseArray<MessageState> _tmpMapIds_2 = new LongSparseArray<MessageState>();
      // keyed by message_id
      final LongSparseArray<ArrayList<MessageAttachment>> _tmpMapIds_3 = new LongSparseArray<ArrayList<MessageAttachment>>();
      // keyed by message_id
      final LongSparseArray<ArrayList<MessageCustomEntity>> _tmpMapIds_4 = new LongSparseArray<ArrayList<MessageCustomEntity>>();
      // keyed by message_id
      final LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>> _tmpMapIds_5 = new LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>>();
      // keyed by message_id
      final LongSparseArray<ArrayList<MessageEntityTag>> _tmpMapIds_6 = new LongSparseArray<ArrayList<MessageEntityTag>>();
      // keyed by message_id
      final LongSparseArray<ArrayList<MessageEntityUrl>> _tmpMapIds_7 = new LongSparseArray<ArrayList<MessageEntityUrl>>();
      // This first pass only collects keys for every relation; nothing is built until all child
      // maps are filled, because each result takes its relations from those maps.
      while(_cursor.moveToNext()) {
        // Single-valued relations are seeded with null; the fetch below replaces a value only when
        // it finds a row, so a message with no body or state keeps null.
        _tmpMapIds.put(_cursor.getLong(0), null);
        final Long _tmpKey;
        // The sender id may be null; only non-null ids go to the user fetch, and a message without
        // a sender gets a null UserInflated below.
        if (_cursor.isNull(11)) {
          _tmpKey = null;
        } else {
           _tmpKey = _cursor.getLong(11);
        }
        if (_tmpKey != null) {
          _tmpMapIds_1.put(_tmpKey, null);
        }
        _tmpMapIds_2.put(_cursor.getLong(0), null);
        final long _tmpKey_2 = _cursor.getLong(0);
        // Every message gets an empty list up front, so a message with no attachments ends with an
        // empty list rather than null, and the child fetcher has a list to append to, since it
        // skips rows whose key has no list. The containsKey check keeps an existing list if an id
        // repeats.
        if (!_tmpMapIds_3.containsKey(_tmpKey_2)) {
          _tmpMapIds_3.put(_tmpKey_2, new ArrayList<MessageAttachment>());
        }
        final long _tmpKey_3 = _cursor.getLong(0);
        if (!_tmpMapIds_4.containsKey(_tmpKey_3)) {
          _tmpMapIds_4.put(_tmpKey_3, new ArrayList<MessageCustomEntity>());
        }
        final long _tmpKey_4 = _cursor.getLong(0);
        if (!_tmpMapIds_5.containsKey(_tmpKey_4)) {
          _tmpMapIds_5.put(_tmpKey_4, new ArrayList<MessageEntityMentionAndAllDetail>());
        }
        final long _tmpKey_5 = _cursor.getLong(0);
        if (!_tmpMapIds_6.containsKey(_tmpKey_5)) {
          _tmpMapIds_6.put(_tmpKey_5, new ArrayList<MessageEntityTag>());
        }
        final long _tmpKey_6 = _cursor.getLong(0);
        if (!_tmpMapIds_7.containsKey(_tmpKey_6)) {
          _tmpMapIds_7.put(_tmpKey_6, new ArrayList<MessageEntityUrl>());
        }
      }
      // Rewinds to before the first row so the second loop's moveToNext starts at row one; without
      // it that loop would see no rows.
      _cursor.moveToPosition(-1);
      __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_tmpMapIds);
      __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated_1(_tmpMapIds_1);
      __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_tmpMapIds_2);
      __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_tmpMapIds_3);
      __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_tmpMapIds_4);
      __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(_tmpMapIds_5);
      __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_tmpMapIds_6);
      __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_tmpMapIds_7);
      while(_cursor.moveToNext()) {
        final long _tmpKey_7;
        _tmpKey_7 = _cursor.getLong(_itemKeyIndex);
        // Only keys asked for in _map are filled; an id with no row in the view keeps its earlier
        // value in _map.
        if (_map.containsKey(_tmpKey_7)) {
          final MessageAndAllDetail _item_1;
          final Message _tmpMessage;
          // message_id
          final long _tmpId = _cursor.getLong(0);
          // message_remote_id
          final String _tmpRemoteId;
          if (_cursor.isNull(1)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getString(1);
          }
          // message_last_update_datetime
          final String _tmp;
          if (_cursor.isNull(2)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(2);
          }
          final OffsetDateTime _tmpLastUpdateDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
          // message_conversation_id
          final long _tmpConversationId = _cursor.getLong(3);
          // message_ingestion_datetime
          final String _tmp_1;
          if (_cursor.isNull(4)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(4);
          }
          final OffsetDateTime _tmpIngestionDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
          // message_type
          final Message.Type _tmpType;
          final String _tmp_2;
          if (_cursor.isNull(5)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(5);
          }
          _tmpType = __messageTypeConverter.toMessageType(_tmp_2);
          // message_updated_remote_id
          final String _tmpUpdatedRemoteId;
          if (_cursor.isNull(6)) {
            _tmpUpdatedRemoteId = null;
          } else {
            _tmpUpdatedRemoteId = _cursor.getString(6);
          }
          // message_updated_ingestion_datetime
          final String _tmp_3;
          if (_cursor.isNull(7)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(7);
          }
          final OffsetDateTime _tmpUpdatedIngestionDatetime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_3);
          // message_is_inflated
          final boolean _tmpInflated;
          // Any non-zero integer reads as true.
          _tmpInflated = _cursor.getInt(8) != 0;
          final Message.InflatedFields _tmpInflatedFields_1;
          // Inflated fields are null only when columns 9 through 15 are all null; a single
          // non-null value among them, even a lone quote type, builds the whole InflatedFields,
          // and the other columns are read as they stand.
          if (_cursor.isNull(9) && _cursor.isNull(10) && _cursor.isNull(11) && _cursor.isNull(12) && _cursor.isNull(13) && _cursor.isNull(14) && _cursor.isNull(15)) {
            _tmpInflatedFields_1 = null;
          } else {
            // message_is_suppressed
            final boolean _tmpSuppressed;
            _tmpSuppressed = _cursor.getInt(9) != 0;
            // message_is_chime
            final boolean _tmpChime;
            _tmpChime = _cursor.getInt(10) != 0;
            // message_sender_id
            final long _tmpId_1 = _cursor.getLong(11);
            // message_sender_remote_id
            final String _tmpRemoteId_1;
            if (_cursor.isNull(12)) {
              _tmpRemoteId_1 = null;
            } else {
              _tmpRemoteId_1 = _cursor.getString(12);
            }
            // message_sender_pretty_name
            final String _tmpPrettyName;
            if (_cursor.isNull(13)) {
              _tmpPrettyName = null;
            } else {
              _tmpPrettyName = _cursor.getString(13);
            }
            final UserEmbedded _tmpSender;
            _tmpSender = new UserEmbedded(_tmpId_1,_tmpRemoteId_1,_tmpPrettyName);
            final Message.Quote _tmpQuote_1;
            // A quote is built as soon as either the quoted message id or the quote type is
            // non-null, so the converter may be handed a null type.
            if (_cursor.isNull(14) && _cursor.isNull(15)) {
              _tmpQuote_1 = null;
            } else {
              // message_quote_message_id
              final long _tmpQuoteMessageId = _cursor.getLong(14);
              // message_quote_type
              final Message.Quote.Type _tmpType_1;
              final String _tmp_4;
              if (_cursor.isNull(15)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(15);
              }
              _tmpType_1 = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_4);
              _tmpQuote_1 = new Message.Quote(_tmpQuoteMessageId,_tmpType_1);
            }
            _tmpInflatedFields_1 = new Message.InflatedFields(_tmpSender,_tmpSuppressed,_tmpChime,_tmpQuote_1);
          }
          _tmpMessage = new Message(_tmpId,_tmpRemoteId,_tmpLastUpdateDatetime,_tmpConversationId,_tmpIngestionDatetime,_tmpType,_tmpUpdatedRemoteId,_tmpUpdatedIngestionDatetime,_tmpInflated,_tmpInflatedFields_1);
          final MessageBody _tmpRelation_1;
          // Relations are looked up by column 0, message_id, the same column name _itemKeyIndex
          // was resolved from.
          _tmpRelation_1 = _tmpMapIds.get(_cursor.getLong(0));
          final UserInflated _tmpRelation_2;
          final Long _tmpKey_9;
          if (_cursor.isNull(11)) {
            _tmpKey_9 = null;
          } else {
             _tmpKey_9 = _cursor.getLong(11);
          }
          if (_tmpKey_9 != null) {
            _tmpRelation_2 = _tmpMapIds_1.get(_tmpKey_9);
          } else {
            _tmpRelation_2 = null;
          }
          final MessageState _tmpRelation_3;
          _tmpRelation_3 = _tmpMapIds_2.get(_cursor.getLong(0));
          final ArrayList<MessageAttachment> _tmpRelation_4;
          _tmpRelation_4 = _tmpMapIds_3.get(_cursor.getLong(0));
          final ArrayList<MessageCustomEntity> _tmpRelation_5;
          _tmpRelation_5 = _tmpMapIds_4.get(_cursor.getLong(0));
          final ArrayList<MessageEntityMentionAndAllDetail> _tmpRelation_6;
          _tmpRelation_6 = _tmpMapIds_5.get(_cursor.getLong(0));
          final ArrayList<MessageEntityTag> _tmpRelation_7;
          _tmpRelation_7 = _tmpMapIds_6.get(_cursor.getLong(0));
          final ArrayList<MessageEntityUrl> _tmpRelation_8;
          _tmpRelation_8 = _tmpMapIds_7.get(_cursor.getLong(0));
          _item_1 = new MessageAndAllDetail(_tmpMessage,_tmpRelation_1,_tmpRelation_2,_tmpRelation_3,_tmpRelation_4,_tmpRelation_5,_tmpRelation_6,_tmpRelation_7,_tmpRelation_8);
          // Replaces the placeholder value for this key; the caller reads the finished objects
          // back from _map.
          _map.put(_tmpKey_7, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Matches the stored names exactly and case-sensitively; any other value throws
  // IllegalArgumentException, and a null value throws NullPointerException from the switch on a
  // String.
  private Conversation.Type __Type_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "ROOM": return Conversation.Type.ROOM;
      case "IM": return Conversation.Type.IM;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
