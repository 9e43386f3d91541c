package com.torrotra.modules.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.MessageEntityRange;
import com.torrotra.modules.domain.MessageEntityTag;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageEntityTagDao_Impl implements MessageEntityTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageEntityTag> __insertionAdapterOfMessageEntityTag;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final EntityDeletionOrUpdateAdapter<MessageEntityTag> __deletionAdapterOfMessageEntityTag;

  private final EntityDeletionOrUpdateAdapter<MessageEntityTag> __updateAdapterOfMessageEntityTag;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageEntityTagDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntityTag = new EntityInsertionAdapter<MessageEntityTag>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `message_entity_tag` (`message_entity_tag_message_id`,`message_entity_tag_last_update_datetime`,`message_entity_tag_text`,`message_entity_tag_range_start`,`message_entity_tag_range_end`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntityTag entity) {
        statement.bindLong(1, entity.getMessageId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getText());
        }
        final MessageEntityRange _tmpRange = entity.getRange();
        statement.bindLong(4, _tmpRange.getStart());
        statement.bindLong(5, _tmpRange.getEnd());
      }
    };
    this.__deletionAdapterOfMessageEntityTag = new EntityDeletionOrUpdateAdapter<MessageEntityTag>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `message_entity_tag` WHERE `message_entity_tag_message_id` = ? AND `message_entity_tag_range_start` = ? AND `message_entity_tag_range_end` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntityTag entity) {
        statement.bindLong(1, entity.getMessageId());
        final MessageEntityRange _tmpRange = entity.getRange();
        statement.bindLong(2, _tmpRange.getStart());
        statement.bindLong(3, _tmpRange.getEnd());
      }
    };
    this.__updateAdapterOfMessageEntityTag = new EntityDeletionOrUpdateAdapter<MessageEntityTag>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `message_entity_tag` SET `message_entity_tag_message_id` = ?,`message_entity_tag_last_update_datetime` = ?,`message_entity_tag_text` = ?,`message_entity_tag_range_start` = ?,`message_entity_tag_range_end` = ? WHERE `message_entity_tag_message_id` = ? AND `message_entity_tag_range_start` = ? AND `message_entity_tag_range_end` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntityTag entity) {
        statement.bindLong(1, entity.getMessageId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getText() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getText());
        }
        final MessageEntityRange _tmpRange = entity.getRange();
        statement.bindLong(4, _tmpRange.getStart());
        statement.bindLong(5, _tmpRange.getEnd());
        statement.bindLong(6, entity.getMessageId());
        final MessageEntityRange _tmpRange_1 = entity.getRange();
        statement.bindLong(7, _tmpRange_1.getStart());
        statement.bindLong(8, _tmpRange_1.getEnd());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message_entity_tag";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MessageEntityTag entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMessageEntityTag.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Collection<? extends MessageEntityTag> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMessageEntityTag.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final MessageEntityTag entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageEntityTag.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Collection<? extends MessageEntityTag> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageEntityTag.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final MessageEntityTag entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageEntityTag.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Collection<? extends MessageEntityTag> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageEntityTag.handleMultiple(entities);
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
  public Object getMessageEntities(final Continuation<? super List<MessageEntityTag>> $completion) {
    final String _sql = "SELECT * FROM message_entity_tag";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageEntityTag>>() {
      @Override
      @NonNull
      public List<MessageEntityTag> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_message_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_last_update_datetime");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_text");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_range_start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_tag_range_end");
          final List<MessageEntityTag> _result = new ArrayList<MessageEntityTag>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntityTag _item;
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final MessageEntityRange _tmpRange;
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
            _item = new MessageEntityTag(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final Set<Long> messageIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM message_entity_tag WHERE message_entity_tag_message_id IN (");
        final int _inputSize = messageIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : messageIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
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
}
