package com.torrotra.modules.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.ConversationMeetingEntitlement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.IllegalArgumentException;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationMeetingEntitlementDao_Impl implements ConversationMeetingEntitlementDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationMeetingEntitlement> __insertionAdapterOfConversationMeetingEntitlement;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final EntityDeletionOrUpdateAdapter<ConversationMeetingEntitlement> __deletionAdapterOfConversationMeetingEntitlement;

  private final EntityDeletionOrUpdateAdapter<ConversationMeetingEntitlement> __updateAdapterOfConversationMeetingEntitlement;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ConversationMeetingEntitlementDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationMeetingEntitlement = new EntityInsertionAdapter<ConversationMeetingEntitlement>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `conversation_meeting_entitlement` (`conversation_meeting_entitlement_conversation_remote_id`,`conversation_meeting_entitlement_last_update_datetime`,`conversation_meeting_entitlement_type`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationMeetingEntitlement entity) {
        if (entity.getRemoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRemoteId());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, __Type_enumToString(entity.getType()));
        }
      }
    };
    this.__deletionAdapterOfConversationMeetingEntitlement = new EntityDeletionOrUpdateAdapter<ConversationMeetingEntitlement>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `conversation_meeting_entitlement` WHERE `conversation_meeting_entitlement_conversation_remote_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationMeetingEntitlement entity) {
        if (entity.getRemoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRemoteId());
        }
      }
    };
    this.__updateAdapterOfConversationMeetingEntitlement = new EntityDeletionOrUpdateAdapter<ConversationMeetingEntitlement>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `conversation_meeting_entitlement` SET `conversation_meeting_entitlement_conversation_remote_id` = ?,`conversation_meeting_entitlement_last_update_datetime` = ?,`conversation_meeting_entitlement_type` = ? WHERE `conversation_meeting_entitlement_conversation_remote_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationMeetingEntitlement entity) {
        if (entity.getRemoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getRemoteId());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, __Type_enumToString(entity.getType()));
        }
        if (entity.getRemoteId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRemoteId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM conversation_meeting_entitlement";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ConversationMeetingEntitlement entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfConversationMeetingEntitlement.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Collection<? extends ConversationMeetingEntitlement> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfConversationMeetingEntitlement.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ConversationMeetingEntitlement entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConversationMeetingEntitlement.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Collection<? extends ConversationMeetingEntitlement> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConversationMeetingEntitlement.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ConversationMeetingEntitlement entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConversationMeetingEntitlement.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Collection<? extends ConversationMeetingEntitlement> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConversationMeetingEntitlement.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getConversationMeetingEntitlement(final String conversationRemoteId,
      final Continuation<? super ConversationMeetingEntitlement> $completion) {
    final String _sql = "SELECT * FROM conversation_meeting_entitlement WHERE conversation_meeting_entitlement_conversation_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationRemoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationRemoteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConversationMeetingEntitlement>() {
      @Override
      @Nullable
      public ConversationMeetingEntitlement call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_meeting_entitlement_conversation_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_meeting_entitlement_last_update_datetime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_meeting_entitlement_type");
          final ConversationMeetingEntitlement _result;
          if (_cursor.moveToFirst()) {
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final ConversationMeetingEntitlement.Type _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
            }
            _result = new ConversationMeetingEntitlement(_tmpRemoteId,_tmpLastUpdateDateTime,_tmpType);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private String __Type_enumToString(@NonNull final ConversationMeetingEntitlement.Type _value) {
    switch (_value) {
      case INTERNAL_MEETING: return "INTERNAL_MEETING";
      case OPEN_MEETING: return "OPEN_MEETING";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private ConversationMeetingEntitlement.Type __Type_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "INTERNAL_MEETING": return ConversationMeetingEntitlement.Type.INTERNAL_MEETING;
      case "OPEN_MEETING": return ConversationMeetingEntitlement.Type.OPEN_MEETING;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
