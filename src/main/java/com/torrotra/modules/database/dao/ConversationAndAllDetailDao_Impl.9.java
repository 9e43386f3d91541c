package com.torrotra.modules.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import com.torrotra.modules.database.converter.MessageQuoteTypeConverter;
import com.torrotra.modules.database.converter.MessageTypeConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.Conversation;
import com.torrotra.modules.domain.Message;
import com.torrotra.modules.domain.MessageAndAllDetail;
import com.torrotra.modules.domain.MessageAttachment;
import com.torrotra.modules.domain.MessageBody;
import com.torrotra.modules.domain.MessageCustomEntity;
import com.torrotra.modules.domain.MessageEntityMention;
import com.torrotra.modules.domain.MessageEntityMentionAndAllDetail;
import com.torrotra.modules.domain.MessageEntityRange;
import com.torrotra.modules.domain.MessageEntityTag;
import com.torrotra.modules.domain.MessageEntityUrl;
import com.torrotra.modules.domain.MessageState;
import com.torrotra.modules.domain.UserEmbedded;
import com.torrotra.modules.domain.UserInflated;

import java.time.OffsetDateTime;
import java.util.ArrayList;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationAndAllDetailDao_Impl implements ConversationAndAllDetailDao {
  private final RoomDatabase __db;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final MessageTypeConverter __messageTypeConverter = new MessageTypeConverter();

  private final MessageQuoteTypeConverter __messageQuoteTypeConverter = new MessageQuoteTypeConverter();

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
