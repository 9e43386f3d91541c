/*
 * Wraps whichever ISQLiteDatabase is currently installed in an AtomicReference and forwards every
 * interface call to it through get(). Until set() installs a real database, the reference holds a
 * NotYetInitialisedISQLiteDatabase. Background threads calling get() sleep in one-second polls
 * until that placeholder is replaced, while the main thread is never blocked and gets whatever is
 * current. close() swaps in a plain DummyISQLiteDatabase before closing the old instance, so later
 * calls become logged no-ops rather than waits.
 */
package com.torrotra.android.core.api;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;
import com.torrotra.modules.logging.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Encapsulates the logic behind the atomic access for the database interface.
 * <p>
 * Due to how our database is initialized, it may happen that we attempt to access it before it's ready.
 */
@SuppressLint("AbbreviationAsWordInName")
@SuppressWarnings("PMD.ShortMethodName")
class AtomicSQLiteDatabase implements ISQLiteDatabase {

    /**
     * Sleep between checks in get(). A background caller waits in whole steps of this length: a
     * database installed 2.5 s after the first check is seen after the third sleep, about 3 s in.
     */
    private static final int DATABASE_INIT_POLLING_INTERVAL_MILLISECONDS = 1000;

    /**
     * Shared between threads. set() writes it and get() reads it without locking, so each
     * forwarded call uses whatever instance was current at that read.
     */
    private final AtomicReference<ISQLiteDatabase> database;

    public AtomicSQLiteDatabase() {
        // Starting with the private placeholder subtype is what makes background callers of get()
        // wait until set() runs.
        this.database = new AtomicReference<>(new NotYetInitialisedISQLiteDatabase());
    }

    @Override
    public void beginTransaction() {
        get().beginTransaction();
    }

    @Override
    public void endTransaction() {
        get().endTransaction();
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SymphonySQLException {
        get().execSQL(sql, bindArgs);
    }

    @Override
    public Cursor query(String table,
            String[] columns,
            String selection,
            String[] selectionArgs,
            String groupBy,
            String having,
            String orderBy) {
        return get().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return get().rawQuery(sql, selectionArgs);
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return get().insert(table, nullColumnHack, values);
    }

    @Override
    public long insertWithOnConflictReplace(String table, String nullColumnHack, ContentValues values) {
        return get().insertWithOnConflictReplace(table, nullColumnHack, values);
    }

    @Override
    public long insertWithOnConflictIgnore(String table, String nullColumnHack, ContentValues values) {
        return get().insertWithOnConflictIgnore(table, nullColumnHack, values);
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        return get().delete(table, whereClause, whereArgs);
    }

    @Override
    public void setTransactionSuccessful() {
        get().setTransactionSuccessful();
    }

    @Override
    public int update(
            String table,
            ContentValues values,
            String whereClause,
            String[] whereArgs
    ) {
        return get().update(table, values, whereClause, whereArgs);
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SymphonySQLException {
        return get().insertOrThrow(table, nullColumnHack, values);
    }

    @Override
    public void execSQL(String sql) throws SymphonySQLException {
        get().execSQL(sql);
    }

    @Override
    public void close() {
        // The old instance is read before the swap so it can still be closed. The replacement is a
        // plain DummyISQLiteDatabase, not the placeholder, so after close background callers get
        // logged no-ops instead of blocking. If called off the main thread before initialisation,
        // this get() itself waits.
        ISQLiteDatabase oldDatabase = get();
        set(new DummyISQLiteDatabase());
        oldDatabase.close();
    }

    @Override
    public boolean isOpen() {
        return get().isOpen();
    }

    /**
     * Publishes the database to all threads. Installing any instance that is not a
     * NotYetInitialisedISQLiteDatabase releases threads polling in get() on their next check.
     */
    public void set(@NonNull ISQLiteDatabase logicDatabase) {
        database.set(logicDatabase);
    }

    @VisibleForTesting
    public ISQLiteDatabase get() {
        ISQLiteDatabase currentDatabase = database.get();

        // In case the calling thread is the main thread return immediately
        if (isMainThread()) {
            // Main-thread callers receive this value even while it is still the placeholder, whose
            // calls only log and return defaults, so the main thread is never put to sleep.
            return currentDatabase;
        }

        // In case it is not the main thread poll the shared data the specified interval and return once set
        while (database.get() instanceof NotYetInitialisedISQLiteDatabase) {
            // The loop runs only while the placeholder is installed; a set() or close() of any
            // other instance ends the wait.
            Log.w("Sleep current thread as the old database is not initialised yet.");
            try {
                Thread.sleep(DATABASE_INIT_POLLING_INTERVAL_MILLISECONDS);
            } catch (InterruptedException interruptedException) {
                Log.e(interruptedException, "Interrupted while waiting for old database to bet set, will stop waiting.");
                // Restores the interrupt flag cleared by the caught exception so code higher up
                // can still see it. The loop then exits, and the caller may receive the
                // placeholder.
                Thread.currentThread().interrupt();
                break;
            }
        }

        // Set the returning object to be the actual value
        currentDatabase = database.get();
        // The value is re-read after waiting, since the one read at the top may be the stale
        // placeholder.
        return currentDatabase;
    }

    private boolean isMainThread() {
        // Compares this thread's Looper with the main one. A worker thread without a Looper gets
        // null and so counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Used for observing whether the database is initialised.
     */
    public static class NotYetInitialisedISQLiteDatabase extends DummyISQLiteDatabase {

        /**
         * The constructor is private, so only the enclosing class can create instances, and the
         * instanceof check in get() can only match the initial placeholder.
         */
        private NotYetInitialisedISQLiteDatabase() {
            // Do nothing.
        }
    }
}
