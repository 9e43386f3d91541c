/*
 * Adapts the platform SQLiteDatabase to the app's ISQLiteDatabase interface by forwarding each
 * call to one wrapped instance. Transactions follow the platform order: beginTransaction, then
 * setTransactionSuccessful once the work succeeds, then endTransaction, which commits only if the
 * transaction was marked successful. The two conflict-specific inserts map onto
 * insertWithOnConflict with REPLACE or IGNORE.
 */
package com.torrotra.android.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;

/**
 * ISQLiteDatabase backed by the platform's unencrypted SQLite database. As in SqlCipherDatabase,
 * only execSQL and insertOrThrow turn SQLException into SymphonySQLException.
 */
public class DecryptedDatabase implements ISQLiteDatabase {

  /**
   * The wrapper closes this instance in close().
   */
  @NonNull
  private final SQLiteDatabase database;

  public DecryptedDatabase(@NonNull SQLiteDatabase database) {
    this.database = database;
  }

  @Override
  public void beginTransaction() {
    database.beginTransaction();
  }

  @Override
  public void endTransaction() {
    // Must follow beginTransaction. Without an earlier setTransactionSuccessful, the platform
    // rolls the transaction back here.
    database.endTransaction();
  }

  @Override
  public void setTransactionSuccessful() {
    database.setTransactionSuccessful();
  }

  @Override
  public void execSQL(String sql) throws SymphonySQLException {
    try {
      database.execSQL(sql);
    } catch (SQLException e) {
      throw new SymphonySQLException(e);
    }
  }

  @Override
  public void execSQL(String sql, Object[] bindArgs) throws SymphonySQLException {
    try {
      // A null bindArgs is replaced by an empty array because the platform's execSQL with bind
      // arguments rejects null.
      database.execSQL(sql, bindArgs != null ? bindArgs : new Object[0]);
    } catch (SQLException e) {
      throw new SymphonySQLException(e);
    }
  }

  @Override
  public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
      String groupBy, String having, String orderBy) {
    return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
  }

  @Override
  public Cursor rawQuery(String sql, String[] selectionArgs) {
    return database.rawQuery(sql, selectionArgs);
  }

  @Override
  public long insert(String table, String nullColumnHack, ContentValues values) {
    // Unlike insertOrThrow below, the platform insert reports failure by returning -1 instead of
    // throwing.
    return database.insert(table, nullColumnHack, values);
  }

  @Override
  public long insertWithOnConflictReplace(String table, String nullColumnHack, ContentValues values) {
    // On a constraint conflict, the existing row is deleted and the new one inserted, and the new
    // row id is returned.
    return database.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  @Override
  public long insertWithOnConflictIgnore(String table, String nullColumnHack, ContentValues values) {
    // On a conflict, the row is skipped and the platform returns -1, the same value it returns on
    // an error.
    return database.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_IGNORE);
  }

  @Override
  public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SymphonySQLException {
    try {
      return database.insertOrThrow(table, nullColumnHack, values);
    } catch (SQLException e) {
      throw new SymphonySQLException(e);
    }
  }

  @Override
  public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
    // Returns the number of rows changed.
    return database.update(table, values, whereClause, whereArgs);
  }

  @Override
  public int delete(String table, String whereClause, String[] whereArgs) {
    return database.delete(table, whereClause, whereArgs);
  }

  @Override
  public void close() {
    database.close();
  }

  @Override
  public boolean isOpen() {
    return database.isOpen();
  }
}
