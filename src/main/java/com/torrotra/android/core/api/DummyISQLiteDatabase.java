/*
 * Stands in for a missing database. Each ISQLiteDatabase method sends a remote log entry naming
 * the method, with the stack trace of the call, and returns a neutral value instead of touching
 * storage. Writes and counts return 0 and isOpen() returns false. Both query methods return an
 * empty cursor, and building that cursor logs a second entry under dummyCursor.
 */
package com.torrotra.android.core.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;
import com.torrotra.android.logging.RemoteLogging;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * An {@link ISQLiteDatabase} implementation designed to be used as "placeholder" i.e. when no real database has
 * been assigned yet.
 * <p>
 * It avoids NPEs: every call is only logged remotely together with the caller's stack trace.
 */
@SuppressWarnings("PMD.ShortMethodName")
class DummyISQLiteDatabase implements ISQLiteDatabase {

    /**
     * Two placeholders, filled by logMethodCall with the method name and then the stack trace.
     */
    private static final String MESSAGE = "Attempted to access '%s()' on a null database: %s";

    @Override
    public void beginTransaction() {
        logMethodCall("beginTransaction");
    }

    @Override
    public void endTransaction() {
        logMethodCall("endTransaction");
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SymphonySQLException {
        logMethodCall("execSQL");
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        logMethodCall("query");
        return dummyCursor();
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        logMethodCall("rawQuery");
        return dummyCursor();
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        logMethodCall("insert");
        // Returns 0 as the row ID; nothing is stored, and the same value comes back from every
        // insert variant.
        return 0;
    }

    @Override
    public long insertWithOnConflictReplace(String table, String nullColumnHack, ContentValues values) {
        logMethodCall("insertWithOnConflictReplace");
        return 0;
    }

    @Override
    public long insertWithOnConflictIgnore(String table, String nullColumnHack, ContentValues values) {
        logMethodCall("insertWithOnConflictIgnore");
        return 0;
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        logMethodCall("delete");
        return 0;
    }

    @Override
    public void setTransactionSuccessful() {
        logMethodCall("setTransactionSuccessful");
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        logMethodCall("update");
        return 0;
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SymphonySQLException {
        logMethodCall("insertOrThrow");
        return 0;
    }

    @Override
    public void execSQL(String sql) throws SymphonySQLException {
        logMethodCall("execSQL");
    }

    @Override
    public void close() {
        logMethodCall("close");
    }

    @Override
    public boolean isOpen() {
        logMethodCall("isOpen");
        // Reports closed, so callers that check isOpen() first take their closed-database path.
        return false;
    }

    private Cursor dummyCursor() {
        logMethodCall("dummyCursor");
        // A MatrixCursor with zero columns and zero rows: moveToFirst() returns false and
        // getColumnIndexOrThrow fails for any name.
        return new MatrixCursor(new String[0]);
    }

    private static void logMethodCall(@NonNull String methodName) {
        // The new Throwable is never thrown. It only captures the current call stack, which
        // reaches back to the code that used the dummy.
        RemoteLogging.log(MESSAGE, methodName, ExceptionUtils.getStackTrace(new Throwable()));
    }
}
