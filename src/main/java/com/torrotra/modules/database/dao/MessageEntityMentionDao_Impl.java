/*
 * Persists message mentions in the message_entity_mention table and reads them back. It maps each
 * mention's message id, last-update timestamp, character range and embedded user to seven flat
 * columns. The constructor builds an insert adapter, a delete adapter, an update adapter and a
 * shared delete-all statement. Each suspend-style method hands a Callable to
 * CoroutinesRoom.execute, which completes the Continuation. Writes wrap their work in
 * beginTransaction, setTransactionSuccessful and endTransaction, so a thrown exception rolls the
 * change back. Delete and update match rows by message id together with range start and end.
 */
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
import com.torrotra.modules.domain.MessageEntityMention;
import com.torrotra.modules.domain.MessageEntityRange;
import com.torrotra.modules.domain.UserEmbedded;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageEntityMentionDao_Impl implements MessageEntityMentionDao {
  // Database that every adapter, shared statement and query in this class runs against; set once
  // by the constructor and never replaced.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageEntityMention> __insertionAdapterOfMessageEntityMension;

  // Converter shared by the insert and update binders and by the read path, turning OffsetDateTime
  // into the string kept in the last-update column and back; the binders store SQL NULL whenever
  // it returns null.
  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final EntityDeletionOrUpdateAdapter<MessageEntityMention> __deletionAdapterOfMessageEntityMension;

  private final EntityDeletionOrUpdateAdapter<MessageEntityMention> __updateAdapterOfMessageEntityMension;

  // Reusable DELETE of every row; it must be acquired before use and released afterwards so the
  // shared instance can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageEntityMentionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntityMension = new EntityInsertionAdapter<MessageEntityMention>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntityMention value) {
        // Parameter positions follow the column order in createQuery below. Example: message 42
        // mentioning user 7 over range 3..8 with no remote id binds 42, the timestamp string, 3,
        // 8, 7, NULL and the pretty name.
        statement.bindLong(1, value.getMessageId());
        final String _tmp;
        _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        // Range and user are embedded objects flattened into columns; getRange and getUserEmbedded
        // are dereferenced without a null check, so both must be present on every entity written.
        final MessageEntityRange _tmpRange = value.getRange();
        statement.bindLong(3, _tmpRange.getStart());
        statement.bindLong(4, _tmpRange.getEnd());
        final UserEmbedded _tmpUserEmbedded = value.getUserEmbedded();
        statement.bindLong(5, _tmpUserEmbedded.getId());
        if (_tmpUserEmbedded.getRemoteId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmpUserEmbedded.getRemoteId());
        }
        if (_tmpUserEmbedded.getPrettyName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmpUserEmbedded.getPrettyName());
        }
      }

      @NonNull
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that breaks a constraint instead of raising, and the insert
        // methods then report -1 for it rather than a row id.
        return "INSERT OR IGNORE INTO `message_entity_mention` (`message_entity_mention_message_id`,`message_entity_mention_last_update_datetime`,`message_entity_mention_range_start`,`message_entity_mention_range_end`,`message_entity_mention_user_id`,`message_entity_mention_user_remote_id`,`message_entity_mention_user_pretty_name`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfMessageEntityMension = new EntityDeletionOrUpdateAdapter<MessageEntityMention>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntityMention value) {
        // Only the three matching columns are bound, in the order of the WHERE clause below; the
        // timestamp and user fields have no effect on which row is removed.
        statement.bindLong(1, value.getMessageId());
        final MessageEntityRange _tmpRange = value.getRange();
        statement.bindLong(2, _tmpRange.getStart());
        statement.bindLong(3, _tmpRange.getEnd());
      }

      @NonNull
      @Override
      public String createQuery() {
        return "DELETE FROM `message_entity_mention` WHERE `message_entity_mention_message_id` = ? AND `message_entity_mention_range_start` = ? AND `message_entity_mention_range_end` = ?";
      }
    };
    this.__updateAdapterOfMessageEntityMension = new EntityDeletionOrUpdateAdapter<MessageEntityMention>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MessageEntityMention value) {
        // Positions 1 to 7 fill the SET list and 8 to 10 the WHERE clause, all taken from the same
        // object. Because the match uses the object's current key values, changing messageId or
        // range before updating targets the row with the new key, not the old one: an object moved
        // from range 3..8 to 3..9 only updates an existing row at 3..9.
        statement.bindLong(1, value.getMessageId());
        final String _tmp;
        _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final MessageEntityRange _tmpRange = value.getRange();
        statement.bindLong(3, _tmpRange.getStart());
        statement.bindLong(4, _tmpRange.getEnd());
        final UserEmbedded _tmpUserEmbedded = value.getUserEmbedded();
        statement.bindLong(5, _tmpUserEmbedded.getId());
        if (_tmpUserEmbedded.getRemoteId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmpUserEmbedded.getRemoteId());
        }
        if (_tmpUserEmbedded.getPrettyName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmpUserEmbedded.getPrettyName());
        }
        statement.bindLong(8, value.getMessageId());
        final MessageEntityRange _tmpRange_1 = value.getRange();
        statement.bindLong(9, _tmpRange_1.getStart());
        statement.bindLong(10, _tmpRange_1.getEnd());
      }

      @NonNull
      @Override
      public String createQuery() {
        // OR REPLACE lets the update overwrite instead of fail when the new values collide on a
        // constraint, removing the conflicting row.
        return "UPDATE OR REPLACE `message_entity_mention` SET `message_entity_mention_message_id` = ?,`message_entity_mention_last_update_datetime` = ?,`message_entity_mention_range_start` = ?,`message_entity_mention_range_end` = ?,`message_entity_mention_user_id` = ?,`message_entity_mention_user_remote_id` = ?,`message_entity_mention_user_pretty_name` = ? WHERE `message_entity_mention_message_id` = ? AND `message_entity_mention_range_start` = ? AND `message_entity_mention_range_end` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @NonNull
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM message_entity_mention";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final MessageEntityMention messageEntityMension,
      final Continuation<? super Long> continuation) {
    // The true flag runs the callable as a write transaction through CoroutinesRoom, which returns
    // the coroutine result to the caller.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @NonNull
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Yields the new row id, or -1 when OR IGNORE skipped the row.
          final Long _result = __insertionAdapterOfMessageEntityMension.insertAndReturnId(messageEntityMension);
          // Must run before the return; endTransaction commits only when the transaction was
          // marked successful and otherwise rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insert(final Collection<? extends MessageEntityMention> messageEntities,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @NonNull
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Ids come back one per entity in the collection's iteration order, with -1 for each
          // ignored entity; the whole batch commits or rolls back together.
          final List<Long> _result = __insertionAdapterOfMessageEntityMension.insertAndReturnIdsList(messageEntities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final MessageEntityMention messageEntityMension,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A mention with no matching row deletes nothing and raises no error.
          __deletionAdapterOfMessageEntityMension.handle(messageEntityMension);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final Collection<? extends MessageEntityMention> messageEntities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // One delete is run per element, all inside this single transaction, so a failure part
          // way undoes the earlier deletes.
          __deletionAdapterOfMessageEntityMension.handleMultiple(messageEntities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final MessageEntityMention messageEntityMension,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The update is matched by the object's own message id and range, as bound in positions
          // 8 to 10 above.
          __updateAdapterOfMessageEntityMension.handle(messageEntityMension);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final Collection<? extends MessageEntityMention> messageEntities,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Every element is updated in the same transaction; elements whose key matches no row
          // change nothing.
          __updateAdapterOfMessageEntityMension.handleMultiple(messageEntities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired outside the transaction and released in the outer
        // finally, so it returns for reuse even when the delete or commit throws.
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
    }, continuation);
  }

  @Override
  public Object getMessageEntities(final Continuation<? super List<MessageEntityMention>> continuation) {
    final String _sql = "SELECT * FROM message_entity_mention";
    // The query has no bind arguments, hence the count of 0; the pooled query is released in the
    // finally block once reading ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets the read be cancelled along with the calling coroutine; the false flag marks
    // it as needing no transaction.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageEntityMention>>() {
      @NonNull
      @Override
      public List<MessageEntityMention> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once by name before the loop, so the column order of
          // SELECT * does not matter; a missing column throws here rather than inside the loop.
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_message_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_last_update_datetime");
          final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_range_start");
          final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_range_end");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_remote_id");
          final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_entity_mention_user_pretty_name");
          // Presized to the row count; an empty table yields an empty list.
          final List<MessageEntityMention> _result = new ArrayList<MessageEntityMention>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntityMention _item;
            final long _tmpMessageId;
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            // A NULL timestamp column is passed to the converter as null rather than read as a
            // string.
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final MessageEntityRange _tmpRange;
            final int _tmpStart;
            // Range bounds are read as int, while the message and user ids are read as long.
            _tmpStart = _cursor.getInt(_cursorIndexOfStart);
            final int _tmpEnd;
            _tmpEnd = _cursor.getInt(_cursorIndexOfEnd);
            _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
            final UserEmbedded _tmpUserEmbedded;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final String _tmpPrettyName;
            if (_cursor.isNull(_cursorIndexOfPrettyName)) {
              _tmpPrettyName = null;
            } else {
              _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
            }
            // Rebuilds the embedded user and then the mention in the same nesting the binders
            // flattened.
            _tmpUserEmbedded = new UserEmbedded(_tmpId,_tmpRemoteId,_tmpPrettyName);
            _item = new MessageEntityMention(_tmpMessageId,_tmpLastUpdateDateTime,_tmpRange,_tmpUserEmbedded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final Set<Long> messageIds,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        // The IN list is sized at call time: a set of three ids yields IN (?,?,?), bound at
        // positions 1 to 3 in the set's iteration order.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM message_entity_mention WHERE message_entity_mention_message_id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, messageIds.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call because the number of placeholders changes with the set size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : messageIds) {
          // A null element binds NULL, and since NULL never equals a stored id under IN, it
          // deletes nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The transaction opens only after the statement is built and bound, so only the delete
        // itself runs inside it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No converter is listed; the OffsetDateTimeConverter used above is created directly as a
    // field.
    return Collections.emptyList();
  }
}
