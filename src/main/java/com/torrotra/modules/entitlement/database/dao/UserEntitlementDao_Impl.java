/*
 * Stores and reads rows of the user_entitlement table through Room. Each row holds one timestamp
 * column, fifteen boolean flags and an id. insert and delete each run as a write transaction on
 * Room's coroutine executor and suspend the caller until they finish. get runs the read once,
 * while observe returns a Flow that runs the same read again whenever the user_entitlement table
 * changes. The shared OffsetDateTimeConverter turns the timestamp into text on write and back on
 * read, and flags are stored as 1 or 0. Both reads take only the first row and yield null when the
 * table is empty.
 */
package com.torrotra.modules.entitlement.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.entitlement.domain.UserEntitlement;

import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements UserEntitlementDao over a single RoomDatabase. The insertion adapter and the delete
 * statement are built once in the constructor and then reused by every insert and delete call on
 * this instance.
 */
public final class UserEntitlementDao_Impl implements UserEntitlementDao {
  /**
   * Database that every operation runs against; insert and delete open and close their
   * transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Single converter instance used by bind, get and observe, so the text written for the timestamp
   * is parsed back by the same conversion.
   */
  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  /**
   * Holds the INSERT OR REPLACE statement and its bind logic; insert hands entities to it inside a
   * transaction.
   */
  private final EntityInsertionAdapter<UserEntitlement> __insertionAdapterOfUserEntitlement;

  /**
   * Compiled DELETE statement that delete borrows with acquire and hands back with release,
   * instead of compiling it on every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Builds the insertion adapter and the delete statement against the given database; both keep a
   * reference to it for later compilation and execution.
   */
  public UserEntitlementDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntitlement = new EntityInsertionAdapter<UserEntitlement>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means that when a row conflicts with a uniqueness constraint, SQLite removes
        // the old row and inserts the new one rather than failing. The order of the 17 columns
        // fixes the placeholder indexes that bind uses, so reordering columns here needs the same
        // change in bind.
        return "INSERT OR REPLACE INTO `user_entitlement` (`user_entitlement_last_update_datetime`,`user_entitlement_has_suppress_message_enabled`,`user_entitlement_has_share_internal_file_enabled`,`user_entitlement_has_share_external_file_enabled`,`user_entitlement_has_read_post_enabled`,`user_entitlement_has_write_post_enabled`,`user_entitlement_has_project_screen_sharing_enabled`,`user_entitlement_has_project_screen_sharing_open_meeting_enabled`,`user_entitlement_has_view_screen_sharing_enabled`,`user_entitlement_has_view_screen_sharing_open_meeting_enabled`,`user_entitlement_has_use_audio_enabled`,`user_entitlement_has_use_audio_open_meeting_enabled`,`user_entitlement_has_use_video_enabled`,`user_entitlement_has_use_video_open_meeting_enabled`,`user_entitlement_has_use_dial_in_enabled`,`user_entitlement_has_fetch_meeting_links_enabled`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final UserEntitlement value) {
        // The timestamp is converted to text first. A null result takes the bindNull branch
        // instead of being passed to bindString, so a missing timestamp is stored as SQL NULL.
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // Each flag is stored as an integer: true binds 1 and false binds 0. The reads turn it
        // back into a boolean by testing for non-zero.
        final int _tmp_1 = value.getHasSuppressMessageEnabled() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final int _tmp_2 = value.getHasShareInternalFileEnabled() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        final int _tmp_3 = value.getHasShareExternalFileEnabled() ? 1 : 0;
        stmt.bindLong(4, _tmp_3);
        final int _tmp_4 = value.getHasReadPostEnabled() ? 1 : 0;
        stmt.bindLong(5, _tmp_4);
        final int _tmp_5 = value.getHasWritePostEnabled() ? 1 : 0;
        stmt.bindLong(6, _tmp_5);
        final int _tmp_6 = value.getHasProjectScreenSharingEnabled() ? 1 : 0;
        stmt.bindLong(7, _tmp_6);
        final int _tmp_7 = value.getHasProjectScreenSharingOpenMeetingEnabled() ? 1 : 0;
        stmt.bindLong(8, _tmp_7);
        final int _tmp_8 = value.getHasViewScreenSharingEnabled() ? 1 : 0;
        stmt.bindLong(9, _tmp_8);
        final int _tmp_9 = value.getHasViewScreenSharingOpenMeetingEnabled() ? 1 : 0;
        stmt.bindLong(10, _tmp_9);
        final int _tmp_10 = value.getHasUseAudioEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp_10);
        final int _tmp_11 = value.getHasUseAudioOpenMeetingEnabled() ? 1 : 0;
        stmt.bindLong(12, _tmp_11);
        final int _tmp_12 = value.getHasUseVideoEnabled() ? 1 : 0;
        stmt.bindLong(13, _tmp_12);
        final int _tmp_13 = value.getHasUseVideoOpenMeetingEnabled() ? 1 : 0;
        stmt.bindLong(14, _tmp_13);
        final int _tmp_14 = value.getHasUseDialInEnabled() ? 1 : 0;
        stmt.bindLong(15, _tmp_14);
        final int _tmp_15 = value.getHasFetchMeetingLinksEnabled() ? 1 : 0;
        stmt.bindLong(16, _tmp_15);
        // The id goes in the last placeholder, 17, to match its position as the last column in the
        // INSERT column list.
        stmt.bindLong(17, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The statement has no WHERE clause, so it removes every row in user_entitlement.
        final String _query = "DELETE FROM user_entitlement";
        return _query;
      }
    };
  }

  /**
   * Suspends until the entity is written. Passing true runs the callable on Room's transaction
   * path, and the body also opens its own transaction around the insert.
   */
  @Override
  public Object insert(final UserEntitlement entitlement,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // endTransaction commits only if setTransactionSuccessful ran first. If the adapter
        // throws, the finally block ends the transaction without that mark, the write is rolled
        // back, and the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserEntitlement.insert(entitlement);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspends until every row of user_entitlement has been removed inside a write transaction.
   */
  @Override
  public Object delete(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction and released in the outer
        // finally. It therefore goes back to the pool even when the delete or the transaction
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed. That count is dropped here,
            // so an empty table completes the same way as a full one.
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
    }, continuation);
  }

  /**
   * Suspends until the first row is read and returns it as a UserEntitlement, or null when the
   * table has no rows.
   */
  @Override
  public Object get(final Continuation<? super UserEntitlement> continuation) {
    final String _sql = "SELECT * FROM user_entitlement LIMIT 1";
    // The query has no placeholders, so it is acquired with zero bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is handed to CoroutinesRoom.execute so that cancelling the calling
    // coroutine can stop a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a plain read that needs no transaction; the cursor is opened and closed
    // within the callable.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserEntitlement>() {
      @Override
      @Nullable
      public UserEntitlement call() throws Exception {
        // The two trailing arguments pass false for copying the cursor and null for the
        // cancellation signal on the query itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so SELECT * may return the columns in any
          // order. A column missing from the table makes getColumnIndexOrThrow throw before any
          // row is read.
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_last_update_datetime");
          final int _cursorIndexOfHasSuppressMessageEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_suppress_message_enabled");
          final int _cursorIndexOfHasShareInternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_share_internal_file_enabled");
          final int _cursorIndexOfHasShareExternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_share_external_file_enabled");
          final int _cursorIndexOfHasReadPostEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_read_post_enabled");
          final int _cursorIndexOfHasWritePostEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_write_post_enabled");
          final int _cursorIndexOfHasProjectScreenSharingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_project_screen_sharing_enabled");
          final int _cursorIndexOfHasProjectScreenSharingOpenMeetingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_project_screen_sharing_open_meeting_enabled");
          final int _cursorIndexOfHasViewScreenSharingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_view_screen_sharing_enabled");
          final int _cursorIndexOfHasViewScreenSharingOpenMeetingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_view_screen_sharing_open_meeting_enabled");
          final int _cursorIndexOfHasUseAudioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_use_audio_enabled");
          final int _cursorIndexOfHasUseAudioOpenMeetingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_use_audio_open_meeting_enabled");
          final int _cursorIndexOfHasUseVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_use_video_enabled");
          final int _cursorIndexOfHasUseVideoOpenMeetingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_use_video_open_meeting_enabled");
          final int _cursorIndexOfHasUseDialInEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_use_dial_in_enabled");
          final int _cursorIndexOfHasFetchMeetingLinksEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_fetch_meeting_links_enabled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final UserEntitlement _result;
          // On an empty table moveToFirst returns false and the result is null. When there are
          // several rows, LIMIT 1 without ORDER BY does not fix which one is returned.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            // The isNull check comes before getString so that a stored NULL reaches the converter
            // as a Java null rather than as a read of a NULL column.
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            final OffsetDateTime _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final boolean _tmpHasSuppressMessageEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSuppressMessageEnabled);
            // Any non-zero value counts as true. For example, a stored 1 reads as true, 0 reads as
            // false, and a stray 2 would also read as true.
            _tmpHasSuppressMessageEnabled = _tmp_1 != 0;
            final boolean _tmpHasShareInternalFileEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasShareInternalFileEnabled);
            _tmpHasShareInternalFileEnabled = _tmp_2 != 0;
            final boolean _tmpHasShareExternalFileEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasShareExternalFileEnabled);
            _tmpHasShareExternalFileEnabled = _tmp_3 != 0;
            final boolean _tmpHasReadPostEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasReadPostEnabled);
            _tmpHasReadPostEnabled = _tmp_4 != 0;
            final boolean _tmpHasWritePostEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasWritePostEnabled);
            _tmpHasWritePostEnabled = _tmp_5 != 0;
            final boolean _tmpHasProjectScreenSharingEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasProjectScreenSharingEnabled);
            _tmpHasProjectScreenSharingEnabled = _tmp_6 != 0;
            final boolean _tmpHasProjectScreenSharingOpenMeetingEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasProjectScreenSharingOpenMeetingEnabled);
            _tmpHasProjectScreenSharingOpenMeetingEnabled = _tmp_7 != 0;
            final boolean _tmpHasViewScreenSharingEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasViewScreenSharingEnabled);
            _tmpHasViewScreenSharingEnabled = _tmp_8 != 0;
            final boolean _tmpHasViewScreenSharingOpenMeetingEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasViewScreenSharingOpenMeetingEnabled);
            _tmpHasViewScreenSharingOpenMeetingEnabled = _tmp_9 != 0;
            final boolean _tmpHasUseAudioEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHasUseAudioEnabled);
            _tmpHasUseAudioEnabled = _tmp_10 != 0;
            final boolean _tmpHasUseAudioOpenMeetingEnabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasUseAudioOpenMeetingEnabled);
            _tmpHasUseAudioOpenMeetingEnabled = _tmp_11 != 0;
            final boolean _tmpHasUseVideoEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfHasUseVideoEnabled);
            _tmpHasUseVideoEnabled = _tmp_12 != 0;
            final boolean _tmpHasUseVideoOpenMeetingEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfHasUseVideoOpenMeetingEnabled);
            _tmpHasUseVideoOpenMeetingEnabled = _tmp_13 != 0;
            final boolean _tmpHasUseDialInEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHasUseDialInEnabled);
            _tmpHasUseDialInEnabled = _tmp_14 != 0;
            final boolean _tmpHasFetchMeetingLinksEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfHasFetchMeetingLinksEnabled);
            _tmpHasFetchMeetingLinksEnabled = _tmp_15 != 0;
            // The constructor takes the timestamp and the fifteen flags in the same order as the
            // table columns. The id is not a constructor argument, so it is assigned afterwards.
            _result = new UserEntitlement(_tmpLastUpdateDateTime,_tmpHasSuppressMessageEnabled,_tmpHasShareInternalFileEnabled,_tmpHasShareExternalFileEnabled,_tmpHasReadPostEnabled,_tmpHasWritePostEnabled,_tmpHasProjectScreenSharingEnabled,_tmpHasProjectScreenSharingOpenMeetingEnabled,_tmpHasViewScreenSharingEnabled,_tmpHasViewScreenSharingOpenMeetingEnabled,_tmpHasUseAudioEnabled,_tmpHasUseAudioOpenMeetingEnabled,_tmpHasUseVideoEnabled,_tmpHasUseVideoOpenMeetingEnabled,_tmpHasUseDialInEnabled,_tmpHasFetchMeetingLinksEnabled);
            // The id is read as a long and set on the object after construction.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement returned in finally. Both are released whether
          // mapping succeeds or a column lookup throws, because this statement is acquired fresh
          // for each get call.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns a Flow that emits the first row, or null, and emits again after each change to
   * user_entitlement. Callers see a null emission once delete has emptied the table.
   */
  @Override
  public Flow<UserEntitlement> observe() {
    final String _sql = "SELECT * FROM user_entitlement LIMIT 1";
    // The statement is acquired once per Flow and reused by every re-run of the callable, so each
    // query must not release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table-name array is the set Room watches for changes. A write to user_entitlement causes
    // the callable to run again and its result to be emitted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user_entitlement"}, new Callable<UserEntitlement>() {
      @Override
      @Nullable
      public UserEntitlement call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The column lookup runs again on every emission, as in get, and a missing column throws
          // inside the Flow.
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_last_update_datetime");
          final int _cursorIndexOfHasSuppressMessageEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_suppress_message_enabled");
          final int _cursorIndexOfHasShareInternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_share_internal_file_enabled");
          final int _cursorIndexOfHasShareExternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_share_external_file_enabled");
          final int _cursorIndexOfHasReadPostEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_read_post_enabled");
          final int _cursorIndexOfHasWritePostEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_write_post_enabled");
          final int _cursorIndexOfHasProjectScreenSharingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_project_screen_sharing_enabled");
          final int _cursorIndexOfHasProjectScreenSharingOpenMeetingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_project_screen_sharing_open_meeting_enabled");
          final int _cursorIndexOfHasViewScreenSharingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_view_screen_sharing_enabled");
          final int _cursorIndexOfHasViewScreenSharingOpenMeetingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_view_screen_sharing_open_meeting_enabled");
          final int _cursorIndexOfHasUseAudioEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_use_audio_enabled");
          final int _cursorIndexOfHasUseAudioOpenMeetingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_use_audio_open_meeting_enabled");
          final int _cursorIndexOfHasUseVideoEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_use_video_enabled");
          final int _cursorIndexOfHasUseVideoOpenMeetingEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_use_video_open_meeting_enabled");
          final int _cursorIndexOfHasUseDialInEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_use_dial_in_enabled");
          final int _cursorIndexOfHasFetchMeetingLinksEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_entitlement_has_fetch_meeting_links_enabled");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final UserEntitlement _result;
          // Same mapping as in get. An empty table produces a null emission rather than ending the
          // Flow.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            // A NULL timestamp column reaches the converter as null, the same as in get.
            final OffsetDateTime _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final boolean _tmpHasSuppressMessageEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasSuppressMessageEnabled);
            _tmpHasSuppressMessageEnabled = _tmp_1 != 0;
            final boolean _tmpHasShareInternalFileEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasShareInternalFileEnabled);
            _tmpHasShareInternalFileEnabled = _tmp_2 != 0;
            final boolean _tmpHasShareExternalFileEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasShareExternalFileEnabled);
            _tmpHasShareExternalFileEnabled = _tmp_3 != 0;
            final boolean _tmpHasReadPostEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasReadPostEnabled);
            _tmpHasReadPostEnabled = _tmp_4 != 0;
            final boolean _tmpHasWritePostEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasWritePostEnabled);
            _tmpHasWritePostEnabled = _tmp_5 != 0;
            final boolean _tmpHasProjectScreenSharingEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasProjectScreenSharingEnabled);
            _tmpHasProjectScreenSharingEnabled = _tmp_6 != 0;
            final boolean _tmpHasProjectScreenSharingOpenMeetingEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasProjectScreenSharingOpenMeetingEnabled);
            _tmpHasProjectScreenSharingOpenMeetingEnabled = _tmp_7 != 0;
            final boolean _tmpHasViewScreenSharingEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasViewScreenSharingEnabled);
            _tmpHasViewScreenSharingEnabled = _tmp_8 != 0;
            final boolean _tmpHasViewScreenSharingOpenMeetingEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasViewScreenSharingOpenMeetingEnabled);
            _tmpHasViewScreenSharingOpenMeetingEnabled = _tmp_9 != 0;
            final boolean _tmpHasUseAudioEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHasUseAudioEnabled);
            _tmpHasUseAudioEnabled = _tmp_10 != 0;
            final boolean _tmpHasUseAudioOpenMeetingEnabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasUseAudioOpenMeetingEnabled);
            _tmpHasUseAudioOpenMeetingEnabled = _tmp_11 != 0;
            final boolean _tmpHasUseVideoEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfHasUseVideoEnabled);
            _tmpHasUseVideoEnabled = _tmp_12 != 0;
            final boolean _tmpHasUseVideoOpenMeetingEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfHasUseVideoOpenMeetingEnabled);
            _tmpHasUseVideoOpenMeetingEnabled = _tmp_13 != 0;
            final boolean _tmpHasUseDialInEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHasUseDialInEnabled);
            _tmpHasUseDialInEnabled = _tmp_14 != 0;
            final boolean _tmpHasFetchMeetingLinksEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfHasFetchMeetingLinksEnabled);
            _tmpHasFetchMeetingLinksEnabled = _tmp_15 != 0;
            // The constructor takes the same argument order as in get, and the id is set
            // separately afterwards.
            _result = new UserEntitlement(_tmpLastUpdateDateTime,_tmpHasSuppressMessageEnabled,_tmpHasShareInternalFileEnabled,_tmpHasShareExternalFileEnabled,_tmpHasReadPostEnabled,_tmpHasWritePostEnabled,_tmpHasProjectScreenSharingEnabled,_tmpHasProjectScreenSharingOpenMeetingEnabled,_tmpHasViewScreenSharingEnabled,_tmpHasViewScreenSharingOpenMeetingEnabled,_tmpHasUseAudioEnabled,_tmpHasUseAudioOpenMeetingEnabled,_tmpHasUseVideoEnabled,_tmpHasUseVideoOpenMeetingEnabled,_tmpHasUseDialInEnabled,_tmpHasFetchMeetingLinksEnabled);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays acquired because the next re-run
          // of the callable reuses it.
          _cursor.close();
        }
      }

      // The shared statement is released only when this callable is finalized by the garbage
      // collector, not when collection of the Flow stops.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The empty list means this DAO needs no converters supplied from outside, since
   * __offsetDateTimeConverter is constructed directly in its field initializer.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
