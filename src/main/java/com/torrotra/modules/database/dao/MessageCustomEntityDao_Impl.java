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
import com.torrotra.modules.database.converter.MessageQuoteTypeConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.Message;
import com.torrotra.modules.domain.MessageCustomEntity;
import com.torrotra.modules.domain.MessageEntityRange;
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
public final class MessageCustomEntityDao_Impl implements MessageCustomEntityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageCustomEntity> __insertionAdapterOfMessageCustomEntity;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final MessageQuoteTypeConverter __messageQuoteTypeConverter = new MessageQuoteTypeConverter();

  private final EntityDeletionOrUpdateAdapter<MessageCustomEntity> __deletionAdapterOfMessageCustomEntity;

  private final EntityDeletionOrUpdateAdapter<MessageCustomEntity> __updateAdapterOfMessageCustomEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageCustomEntityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageCustomEntity = new EntityInsertionAdapter<MessageCustomEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `message_custom_entity` (`message_custom_entity_message_id`,`message_custom_entity_last_update_datetime`,`message_custom_entity_text`,`message_custom_entity_metadata`,`message_custom_entity_type`,`message_custom_entity_range_start`,`message_custom_entity_range_end`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageCustomEntity entity) {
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
        if (entity.getMetadata() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMetadata());
        }
        final String _tmp_1 = __messageQuoteTypeConverter.fromMessageQuoteType(entity.getType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final MessageEntityRange _tmpRange = entity.getRange();
        statement.bindLong(6, _tmpRange.getStart());
        statement.bindLong(7, _tmpRange.getEnd());
      }
    };
    this.__deletionAdapterOfMessageCustomEntity = new EntityDeletionOrUpdateAdapter<MessageCustomEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `message_custom_entity` WHERE `message_custom_entity_message_id` = ? AND `message_custom_entity_range_start` = ? AND `message_custom_entity_range_end` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageCustomEntity entity) {
        statement.bindLong(1, entity.getMessageId());
        final MessageEntityRange _tmpRange = entity.getRange();
        statement.bindLong(2, _tmpRange.getStart());
        statement.bindLong(3, _tmpRange.getEnd());
      }
    };
    this.__updateAdapterOfMessageCustomEntity = new EntityDeletionOrUpdateAdapter<MessageCustomEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `message_custom_entity` SET `message_custom_entity_message_id` = ?,`message_custom_entity_last_update_datetime` = ?,`message_custom_entity_text` = ?,`message_custom_entity_metadata` = ?,`message_custom_entity_type` = ?,`message_custom_entity_range_start` = ?,`message_custom_entity_range_end` = ? WHERE `message_custom_entity_message_id` = ? AND `message_custom_entity_range_start` = ? AND `message_custom_entity_range_end` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageCustomEntity entity) {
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
        if (entity.getMetadata() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getMetadata());
        }
        final String _tmp_1 = __messageQuoteTypeConverter.fromMessageQuoteType(entity.getType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final MessageEntityRange _tmpRange = entity.getRange();
        statement.bindLong(6, _tmpRange.getStart());
        statement.bindLong(7, _tmpRange.getEnd());
        statement.bindLong(8, entity.getMessageId());
        final MessageEntityRange _tmpRange_1 = entity.getRange();
        statement.bindLong(9, _tmpRange_1.getStart());
        statement.bindLong(10, _tmpRange_1.getEnd());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM message_custom_entity";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MessageCustomEntity entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMessageCustomEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Collection<? extends MessageCustomEntity> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMessageCustomEntity.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final MessageCustomEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageCustomEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Collection<? extends MessageCustomEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMessageCustomEntity.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final MessageCustomEntity entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageCustomEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Collection<? extends MessageCustomEntity> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMessageCustomEntity.handleMultiple(entities);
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
  public Object getMessageCustomEntities(
      final Continuation<? super List<MessageCustomEntity>> $completion) {
    final String _sql = "SELECT * FROM message_custom_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageCustomEntity>>() {
      @Override
      @NonNull
      public List<MessageCustomEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_message_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_last_update_datetime");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_text");
          final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_metadata");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_type");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_range_start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_custom_entity_range_end");
          final List<MessageCustomEntity> _result = new ArrayList<MessageCustomEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageCustomEntity _item;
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
            final String _tmpMetadata;
            if (_cursor.isNull(_cursorIndexOfMetadata)) {
              _tmpMetadata = null;
            } else {
              _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
            }
            final Message.Quote.Type _tmpType;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = __messageQuoteTypeConverter.toMessageQuoteType(_tmp_1);
            final MessageEntityRange _tmpRange;
            final int _tmpStart;
            _tmpStart = _cursor.getInt(_cursorIndexOfStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
            _item = new MessageCustomEntity(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpText,_tmpMetadata,_tmpType);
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
        _stringBuilder.append("DELETE FROM message_custom_entity WHERE message_custom_entity_message_id IN (");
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
