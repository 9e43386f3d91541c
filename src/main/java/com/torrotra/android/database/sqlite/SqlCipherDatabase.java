/*
 * Adapts a SQLCipher SQLiteDatabase to the ISQLiteDatabase interface, so code that uses that
 * interface does not work with SQLCipher directly. Most methods pass their arguments straight to
 * the wrapped database and return its result. Both execSQL overloads and insertOrThrow catch
 * SQLCipher's SQLException and rethrow it as SymphonySQLException. The other methods let library
 * exceptions pass through unchanged.
 */
package com.torrotra.android.database.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;

import net.zetetic.database.SQLException;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class SqlCipherDatabase implements ISQLiteDatabase {

  /**
   * The wrapped database may be shared by several wrappers, so close() here closes it for all of
   * them.
   */
  private SQLiteDatabase database;

  public SqlCipherDatabase(SQLiteDatabase database) {
    this.database = database;
  }

  @Override
  public void beginTransaction() {
    // The usual order is begin, write, setTransactionSuccessful, then endTransaction in a finally
    // block; without the success call, endTransaction rolls the work back.
    database.beginTransaction();
  }

  @Override
  public void endTransaction() {
    // Commits only if setTransactionSuccessful was called after begin; otherwise it rolls back.
    database.endTransaction();
  }

  @Override
  public void execSQL(@NonNull String queryString, @Nullable Object[] params)
    throws SymphonySQLException {
    try {
      database.execSQL(queryString, params);
    } catch (SQLException e) {
      // The original exception is kept as the cause.
      throw new SymphonySQLException(e);
    }
  }

  @Override
  public Cursor rawQuery(String sql, String[] selectionArgs) {
    return database.rawQuery(sql, selectionArgs);
  }

  @Override
  public long insert(String table, String nullColumnHack, ContentValues values) {
    // Unlike insertOrThrow, failures here return -1 instead of throwing.
    return database.insert(table, nullColumnHack, values);
  }

  @Override
  public long insertWithOnConflictReplace(@NonNull String table, @NonNull String nullColumnHack,
      @NonNull ContentValues values) {
    // On a constraint conflict, the existing row is replaced by the new values, and the new row id
    // is returned.
    return database.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_REPLACE);
  }

  @Override
  public long insertWithOnConflictIgnore(@NonNull String table, @NonNull String nullColumnHack,
      @NonNull ContentValues values) {
    // On a constraint conflict, the existing row is kept and -1 is returned, so callers cannot
    // tell a conflict from an error by the result.
    return database.insertWithOnConflict(table, nullColumnHack, values, SQLiteDatabase.CONFLICT_IGNORE);
  }

  @Override
  public int delete(String table, String whereClause, String[] whereArgs) {
    // Returns the number of rows deleted.
    return database.delete(table, whereClause, whereArgs);
  }

  @Override
  public void setTransactionSuccessful() {
    database.setTransactionSuccessful();
  }

  @Override
  public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
    // Returns the number of rows changed.
    return database.update(table, values, whereClause, whereArgs);
  }

  @Override
  public long insertOrThrow(@NonNull String table, @NonNull String nullColumnHack, @NonNull ContentValues values)
    throws SymphonySQLException {
    try {
      // Throws on failure instead of returning -1; the error is converted just below.
      return database.insertOrThrow(table, nullColumnHack, values);
    } catch (SQLException e) {
      throw new SymphonySQLException(e);
    }
  }

  @Override
  public boolean isOpen() {
    return database.isOpen();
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
  public void close() {
    database.close();
  }

  @Override
  public Cursor query(String tableName, String[] projections, String selections, String[] selectionArgs,
      String groupBy, String having, String orderBy) {
    return database.query(tableName, projections, selections, selectionArgs, groupBy, having, orderBy);
  }

}
