/*
 * Runs caller-built queries through Room as suspending calls and maps only column 0 of the result.
 * getAllTableNames collects that column from every row into a list of nullable Strings.
 * getTableRowCount reads it from the first row as an Integer. Neither method opens a transaction,
 * and each closes its cursor whatever happens.
 */
package com.torrotra.modules.entitlement.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings("unchecked")
public final class EntitlementUtilDao_Impl implements EntitlementUtilDao {
  private final RoomDatabase db;

  public EntitlementUtilDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
  }

  @Override
  public Object getAllTableNames(final SupportSQLiteQuery supportSQLiteQuery,
      final Continuation<? super List<String>> continuation) {
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        // The query runs exactly as passed in, so its text and bound arguments decide which rows
        // come back.
        final Cursor _cursor = DBUtil.query(db, supportSQLiteQuery, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            // A NULL in column 0 is kept as a null entry rather than skipped, so the list size
            // always equals the number of rows.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getString(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  @Override
  public Object getTableRowCount(final SupportSQLiteQuery supportSQLiteQuery,
      final Continuation<? super Integer> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, supportSQLiteQuery, false, null);
        try {
          final Integer _result;
          // With no rows moveToFirst returns false and the result is null; any rows after the
          // first are ignored.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list: neither query maps columns through a type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
