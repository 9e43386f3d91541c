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
import com.torrotra.modules.domain.ConversationUnreadMessageCount;
import java.lang.Class;
import java.lang.Exception;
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
public final class ConversationUnreadMessageCountDao_Impl implements ConversationUnreadMessageCountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConversationUnreadMessageCount> __insertionAdapterOfConversationUnreadMessageCount;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final EntityDeletionOrUpdateAdapter<ConversationUnreadMessageCount> __deletionAdapterOfConversationUnreadMessageCount;

  private final EntityDeletionOrUpdateAdapter<ConversationUnreadMessageCount> __updateAdapterOfConversationUnreadMessageCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ConversationUnreadMessageCountDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversationUnreadMessageCount = new EntityInsertionAdapter<ConversationUnreadMessageCount>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `conversation_unread_message_count` (`conversation_unread_message_count_conversation_remote_id`,`conversation_unread_message_count_last_update_datetime`,`conversation_unread_message_count_count`,`conversation_unread_message_count_has_mention`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationUnreadMessageCount entity) {
        if (entity.getConversationRemoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getConversationRemoteId());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getCount());
        final int _tmp_1 = entity.getHasMention() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
      }
    };
    this.__deletionAdapterOfConversationUnreadMessageCount = new EntityDeletionOrUpdateAdapter<ConversationUnreadMessageCount>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `conversation_unread_message_count` WHERE `conversation_unread_message_count_conversation_remote_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationUnreadMessageCount entity) {
        if (entity.getConversationRemoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getConversationRemoteId());
        }
      }
    };
    this.__updateAdapterOfConversationUnreadMessageCount = new EntityDeletionOrUpdateAdapter<ConversationUnreadMessageCount>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `conversation_unread_message_count` SET `conversation_unread_message_count_conversation_remote_id` = ?,`conversation_unread_message_count_last_update_datetime` = ?,`conversation_unread_message_count_count` = ?,`conversation_unread_message_count_has_mention` = ? WHERE `conversation_unread_message_count_conversation_remote_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ConversationUnreadMessageCount entity) {
        if (entity.getConversationRemoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getConversationRemoteId());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        statement.bindLong(3, entity.getCount());
        final int _tmp_1 = entity.getHasMention() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.getConversationRemoteId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getConversationRemoteId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM conversation_unread_message_count";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ConversationUnreadMessageCount entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfConversationUnreadMessageCount.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Collection<? extends ConversationUnreadMessageCount> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfConversationUnreadMessageCount.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ConversationUnreadMessageCount entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConversationUnreadMessageCount.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Collection<? extends ConversationUnreadMessageCount> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConversationUnreadMessageCount.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ConversationUnreadMessageCount entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConversationUnreadMessageCount.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Collection<? extends ConversationUnreadMessageCount> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConversationUnreadMessageCount.handleMultiple(entities);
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
  public Object getUnreadMessageCount(final String conversationRemoteId,
      final Continuation<? super ConversationUnreadMessageCount> $completion) {
    final String _sql = "SELECT * FROM conversation_unread_message_count WHERE conversation_unread_message_count_conversation_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationRemoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationRemoteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ConversationUnreadMessageCount>() {
      @Override
      @Nullable
      public ConversationUnreadMessageCount call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_conversation_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_last_update_datetime");
          final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_count");
          final int _cursorIndexOfHasMention = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_unread_message_count_has_mention");
          final ConversationUnreadMessageCount _result;
          if (_cursor.moveToFirst()) {
            final String _tmpConversationRemoteId;
            if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
              _tmpConversationRemoteId = null;
            } else {
              _tmpConversationRemoteId = _cursor.getString(_cursorIndexOfConversationRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final boolean _tmpHasMention;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasMention);
            _tmpHasMention = _tmp_1 != 0;
            _result = new ConversationUnreadMessageCount(_tmpConversationRemoteId,_tmpLastUpdateDateTime,_tmpCount,_tmpHasMention);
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
}
