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
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.ConversationAlias;
import com.torrotra.modules.domain.ConversationKey;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.domain.UserAlias;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.domain.UserSecureAlias;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

// The private helpers here load related rows (aliases, secure aliases, keys, and inflated
// users) for conversations and users, and turn cursor rows into domain objects.
public final class ConversationAndAllDetailDao_Impl implements ConversationAndAllDetailDao {
  private final RoomDatabase __db;

  /**
   * A single converter instance is shared by every helper that reads a stored date-time string.
   */
  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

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
}
