package com.torrotra.modules.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.torrotra.modules.database.converter.FederatedChannelTypeConverter;
import com.torrotra.modules.database.converter.InflationTypeTypeConverter;
import com.torrotra.modules.database.converter.MessageQuoteTypeConverter;
import com.torrotra.modules.database.converter.MessageTypeConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.Conversation;
import com.torrotra.modules.domain.ConversationAlias;
import com.torrotra.modules.domain.ConversationAndAllDetailAll;
import com.torrotra.modules.domain.ConversationAndAllDetailFilteredSorted;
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

/**
 * Room DAO that reads conversations together with all their detail relations. Relations are loaded
 * per page in bulk rather than per row.
 */
public final class ConversationAndAllDetailDao_Impl implements ConversationAndAllDetailDao {
    private final RoomDatabase __db;

    /**
     * The converter instances are held by this DAO and reused for every row of every page.
     */
    private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();
    private final MessageQuoteTypeConverter __messageQuoteTypeConverter = new MessageQuoteTypeConverter();
    private final MessageTypeConverter __messageTypeConverter = new MessageTypeConverter();
    private final InflationTypeTypeConverter __inflationTypeTypeConverter = new InflationTypeTypeConverter();
    private final FederatedChannelTypeConverter __federatedChannelTypeConverter = new FederatedChannelTypeConverter();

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

}
