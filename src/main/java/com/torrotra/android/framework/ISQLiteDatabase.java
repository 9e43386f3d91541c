/*
 * Gathers the SQLite operations of the legacy store behind one interface, in the shape of
 * Android's SQLiteDatabase methods, so the library underneath can be swapped. Failures of execSQL
 * and insertOrThrow are declared as the unchecked SymphonySQLException.
 */
package com.torrotra.android.framework;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * The database operations the legacy store uses, independent of the SQLite library underneath.
 */
public interface ISQLiteDatabase {

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    void execSQL(String sql) throws SymphonySQLException;

    void execSQL(String sql, Object[] bindArgs) throws SymphonySQLException;

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                 String groupBy, String having, String orderBy);

    Cursor rawQuery(String sql, String[] selectionArgs);

    long insert(String table, String nullColumnHack, ContentValues values);

    /**
     * On a conflicting key, the existing row is replaced with the new values.
     */
    long insertWithOnConflictReplace(String table, String nullColumnHack, ContentValues values);

    /**
     * On a conflicting key, the existing row is kept and nothing is inserted.
     */
    long insertWithOnConflictIgnore(String table, String nullColumnHack, ContentValues values);

    long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SymphonySQLException;

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    int delete(String table, String whereClause, String[] whereArgs);

    void close();

    boolean isOpen();
}
