// Stand-in for SQLCipher's SQLiteConnection: runs statements on a database of the host's SQLite.
package net.zetetic.database.sqlcipher;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SQLiteConnection {
    private final android.database.sqlite.SQLiteDatabase database;
    private final SupportSQLiteDatabase supportDatabase;

    SQLiteConnection(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
        this.supportDatabase = null;
    }

    SQLiteConnection(SupportSQLiteDatabase supportDatabase) {
        this.database = null;
        this.supportDatabase = supportDatabase;
    }

    public void execute(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        // The statement runs as a query on the host's SQLite, which holds no SQLCipher key, so
        // keying statements encrypt nothing.
        try (Cursor cursor = query(sql, bindArgs, cancellationSignal)) {
            cursor.moveToFirst();
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /**
     * The first column of the first row, or null when the statement returns no row.
     */
    public String executeForString(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        try (Cursor cursor = query(sql, bindArgs, cancellationSignal)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    private Cursor query(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        if (supportDatabase != null) {
            return supportDatabase.query(new SimpleSQLiteQuery(sql, bindArgs), cancellationSignal);
        }
        String[] args = new String[bindArgs.length];
        for (int i = 0; i < bindArgs.length; i++) {
            // Arguments bind as text here, not by type as in SQLCipher.
            args[i] = bindArgs[i] == null ? null : bindArgs[i].toString();
        }
        return database.rawQuery(sql, args, cancellationSignal);
    }
}
