package com.torrotra.modules.database.dao;

import android.database.Cursor;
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
 * This class implements ConversationAndAllDetailDao on Room. Each read maps the wide view columns
 * into nested domain objects and loads one-to-one and one-to-many relations in batches keyed by
 * the values seen in the main query.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationAndAllDetailDao_Impl implements ConversationAndAllDetailDao {
    private final RoomDatabase __db;

    // A single converter instance is shared by all reads. Date columns are stored as strings and
    // pass through this converter, which also receives null for NULL columns.
    private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

    private final MessageQuoteTypeConverter __messageQuoteTypeConverter = new MessageQuoteTypeConverter();

    private final MessageTypeConverter __messageTypeConverter = new MessageTypeConverter();

    private final InflationTypeTypeConverter __inflationTypeTypeConverter = new InflationTypeTypeConverter();

    private final FederatedChannelTypeConverter __federatedChannelTypeConverter = new FederatedChannelTypeConverter();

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
                + "        SELECT *\n"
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

}
