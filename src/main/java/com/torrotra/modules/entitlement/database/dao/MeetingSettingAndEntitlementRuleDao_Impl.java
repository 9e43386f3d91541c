package com.torrotra.modules.entitlement.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule;
import com.torrotra.modules.entitlement.domain.MeetingSetting;
import com.torrotra.modules.entitlement.domain.MeetingSettingAndEntitlementRule;
import java.lang.Class;
import java.lang.Exception;
import java.lang.IllegalArgumentException;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeetingSettingAndEntitlementRuleDao_Impl implements MeetingSettingAndEntitlementRuleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MeetingSetting> __insertionAdapterOfMeetingSetting;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final EntityInsertionAdapter<MeetingEntitlementRule> __insertionAdapterOfMeetingEntitlementRule;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public MeetingSettingAndEntitlementRuleDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeetingSetting = new EntityInsertionAdapter<MeetingSetting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `meeting_setting` (`meeting_setting_iteration`,`meeting_setting_last_update_datetime`,`meeting_setting_max_conference_size`,`meeting_setting_max_session_size`,`id`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeetingSetting entity) {
        statement.bindLong(1, entity.getIteration());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getMaxConferenceSize());
        statement.bindLong(4, entity.getMaxSessionSize());
        statement.bindLong(5, entity.getId());
      }
    };
    this.__insertionAdapterOfMeetingEntitlementRule = new EntityInsertionAdapter<MeetingEntitlementRule>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `meeting_entitlement_rule` (`meeting_entitlement_rule_id`,`meeting_entitlement_rule_meeting_setting_iteration`,`meeting_entitlement_rule_action`,`meeting_entitlement_rule_type`,`meeting_entitlement_rule_room_creator_pod_id`,`meeting_entitlement_rule_room_sub_type`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MeetingEntitlementRule entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getMeetingSettingIteration());
        statement.bindString(3, __Action_enumToString(entity.getAction()));
        statement.bindString(4, __Type_enumToString(entity.getType()));
        statement.bindLong(5, entity.getRoomCreatorPodId());
        if (entity.getRoomSubType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRoomSubType());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM meeting_setting";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MeetingSetting entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMeetingSetting.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<MeetingEntitlementRule> entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMeetingEntitlementRule.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final MeetingSettingAndEntitlementRule entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> MeetingSettingAndEntitlementRuleDao.DefaultImpls.insert(MeetingSettingAndEntitlementRuleDao_Impl.this, entity, __cont), $completion);
  }

  @Override
  public Object delete(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object get(final Continuation<? super MeetingSettingAndEntitlementRule> $completion) {
    final String _sql = "SELECT * FROM meeting_setting LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<MeetingSettingAndEntitlementRule>() {
      @Override
      @NonNull
      public MeetingSettingAndEntitlementRule call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfIteration = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_iteration");
            final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_last_update_datetime");
            final int _cursorIndexOfMaxConferenceSize = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_max_conference_size");
            final int _cursorIndexOfMaxSessionSize = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_setting_max_session_size");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final HashMap<Long, ArrayList<MeetingEntitlementRule>> _collectionMeetingEntitlementRule = new HashMap<Long, ArrayList<MeetingEntitlementRule>>();
            while (_cursor.moveToNext()) {
              final Long _tmpKey;
              if (_cursor.isNull(_cursorIndexOfIteration)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getLong(_cursorIndexOfIteration);
              }
              if (_tmpKey != null) {
                if (!_collectionMeetingEntitlementRule.containsKey(_tmpKey)) {
                  _collectionMeetingEntitlementRule.put(_tmpKey, new ArrayList<MeetingEntitlementRule>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipmeetingEntitlementRuleAscomTorrotraModulesEntitlementDomainMeetingEntitlementRule(_collectionMeetingEntitlementRule);
            final MeetingSettingAndEntitlementRule _result;
            if (_cursor.moveToFirst()) {
              final MeetingSetting _tmpMeetingSetting;
              final long _tmpIteration;
              _tmpIteration = _cursor.getLong(_cursorIndexOfIteration);
              final OffsetDateTime _tmpLastUpdateDateTime;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
              }
              _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
              final int _tmpMaxConferenceSize;
              _tmpMaxConferenceSize = _cursor.getInt(_cursorIndexOfMaxConferenceSize);
              final int _tmpMaxSessionSize;
              _tmpMaxSessionSize = _cursor.getInt(_cursorIndexOfMaxSessionSize);
              _tmpMeetingSetting = new MeetingSetting(_tmpIteration,_tmpLastUpdateDateTime,_tmpMaxConferenceSize,_tmpMaxSessionSize);
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _tmpMeetingSetting.setId(_tmpId);
              final ArrayList<MeetingEntitlementRule> _tmpMeetingEntitlementRuleCollection;
              final Long _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfIteration)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfIteration);
              }
              if (_tmpKey_1 != null) {
                _tmpMeetingEntitlementRuleCollection = _collectionMeetingEntitlementRule.get(_tmpKey_1);
              } else {
                _tmpMeetingEntitlementRuleCollection = new ArrayList<MeetingEntitlementRule>();
              }
              _result = new MeetingSettingAndEntitlementRule(_tmpMeetingSetting,_tmpMeetingEntitlementRuleCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private String __Action_enumToString(@NonNull final MeetingEntitlementRule.Action _value) {
    switch (_value) {
      case QUERY: return "QUERY";
      case OPEN_MEETING: return "OPEN_MEETING";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private String __Type_enumToString(@NonNull final MeetingEntitlementRule.Type _value) {
    switch (_value) {
      case ROOM_CREATOR_POD_ID: return "ROOM_CREATOR_POD_ID";
      case ROOM_SUBTYPE: return "ROOM_SUBTYPE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private MeetingEntitlementRule.Action __Action_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "QUERY": return MeetingEntitlementRule.Action.QUERY;
      case "OPEN_MEETING": return MeetingEntitlementRule.Action.OPEN_MEETING;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private MeetingEntitlementRule.Type __Type_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "ROOM_CREATOR_POD_ID": return MeetingEntitlementRule.Type.ROOM_CREATOR_POD_ID;
      case "ROOM_SUBTYPE": return MeetingEntitlementRule.Type.ROOM_SUBTYPE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private void __fetchRelationshipmeetingEntitlementRuleAscomTorrotraModulesEntitlementDomainMeetingEntitlementRule(
      @NonNull final HashMap<Long, ArrayList<MeetingEntitlementRule>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, true, (map) -> {
        __fetchRelationshipmeetingEntitlementRuleAscomTorrotraModulesEntitlementDomainMeetingEntitlementRule(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `meeting_entitlement_rule_id`,`meeting_entitlement_rule_meeting_setting_iteration`,`meeting_entitlement_rule_action`,`meeting_entitlement_rule_type`,`meeting_entitlement_rule_room_creator_pod_id`,`meeting_entitlement_rule_room_sub_type` FROM `meeting_entitlement_rule` WHERE `meeting_entitlement_rule_meeting_setting_iteration` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (Long _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "meeting_entitlement_rule_meeting_setting_iteration");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMeetingSettingIteration = 1;
      final int _cursorIndexOfAction = 2;
      final int _cursorIndexOfType = 3;
      final int _cursorIndexOfRoomCreatorPodId = 4;
      final int _cursorIndexOfRoomSubType = 5;
      while (_cursor.moveToNext()) {
        final Long _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<MeetingEntitlementRule> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final MeetingEntitlementRule _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpMeetingSettingIteration;
            _tmpMeetingSettingIteration = _cursor.getLong(_cursorIndexOfMeetingSettingIteration);
            final MeetingEntitlementRule.Action _tmpAction;
            _tmpAction = __Action_stringToEnum(_cursor.getString(_cursorIndexOfAction));
            final MeetingEntitlementRule.Type _tmpType;
            _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final long _tmpRoomCreatorPodId;
            _tmpRoomCreatorPodId = _cursor.getLong(_cursorIndexOfRoomCreatorPodId);
            final String _tmpRoomSubType;
            if (_cursor.isNull(_cursorIndexOfRoomSubType)) {
              _tmpRoomSubType = null;
            } else {
              _tmpRoomSubType = _cursor.getString(_cursorIndexOfRoomSubType);
            }
            _item_1 = new MeetingEntitlementRule(_tmpId,_tmpMeetingSettingIteration,_tmpAction,_tmpType,_tmpRoomCreatorPodId,_tmpRoomSubType);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
