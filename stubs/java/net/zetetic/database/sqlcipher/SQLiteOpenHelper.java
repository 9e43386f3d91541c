// Stand-in for SQLCipher's SQLiteOpenHelper over the host's SQLite; the password is not applied.
package net.zetetic.database.sqlcipher;

import android.content.Context;
import android.database.DatabaseErrorHandler;

public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper helper;
    private android.database.sqlite.SQLiteDatabase openedDatabase;
    private SQLiteDatabase wrapper;

    public SQLiteOpenHelper(Context context, String name, String password, SQLiteDatabase.CursorFactory factory,
                            int version, int minimumSupportedVersion, DatabaseErrorHandler errorHandler,
                            final SQLiteDatabaseHook hook, final boolean enableWriteAheadLogging) {
        // minimumSupportedVersion and the cursor factory are ignored; SQLCipher's helper deletes
        // and recreates a database older than that minimum.
        helper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version, errorHandler) {
            @Override
            public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
                if (hook != null) {
                    // No keying happens between preKey and postKey here, unlike SQLCipher.
                    SQLiteConnection connection = new SQLiteConnection(db);
                    hook.preKey(connection);
                    hook.postKey(connection);
                }
                if (enableWriteAheadLogging) {
                    db.enableWriteAheadLogging();
                }
            }

            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized SQLiteDatabase getWritableDatabase() {
        try {
            return wrap(helper.getWritableDatabase());
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public synchronized void close() {
        helper.close();
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (db != openedDatabase) {
            openedDatabase = db;
            wrapper = new SQLiteDatabase(db);
        }
        return wrapper;
    }
}
