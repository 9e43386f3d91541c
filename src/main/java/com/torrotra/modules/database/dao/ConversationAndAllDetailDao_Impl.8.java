package com.torrotra.modules.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import com.torrotra.modules.database.converter.MessageQuoteTypeConverter;
import com.torrotra.modules.database.converter.MessageStateConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.ConversationSecureAlias;
import com.torrotra.modules.domain.Message;
import com.torrotra.modules.domain.MessageAttachment;
import com.torrotra.modules.domain.MessageBody;
import com.torrotra.modules.domain.MessageCustomEntity;
import com.torrotra.modules.domain.MessageEntityRange;
import com.torrotra.modules.domain.MessageState;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.domain.UserAlias;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.domain.UserSecureAlias;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;

/**
 * Implements ConversationAndAllDetailDao over Room. Each fetch helper takes a map whose keys are
 * parent ids, queries the child table for all of them at once, and writes the results back into
 * the same map.
 */
public final class ConversationAndAllDetailDao_Impl implements ConversationAndAllDetailDao {
  private final RoomDatabase __db;

  /**
   * One converter instance is shared by every fetch below that reads a last-update column.
   */
  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final MessageStateConverter __messageStateConverter = new MessageStateConverter();

  private final MessageQuoteTypeConverter __messageQuoteTypeConverter = new MessageQuoteTypeConverter();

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
}
