// Stand-in for SQLCipher's SupportHelper: a framework SupportSQLiteOpenHelper that runs the hook on each connection.
package net.zetetic.database.sqlcipher;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Wraps a platform SupportSQLiteOpenHelper built from the caller's configuration, runs the hook's
 * preKey and then postKey in onConfigure before the caller's own onConfigure, and turns framework
 * SQLExceptions from opening into SQLiteException. The password is never used, so this stub opens
 * an unencrypted file through the framework SQLite, unlike SQLCipher, which keys the database with
 * it.
 */
public class SupportHelper implements SupportSQLiteOpenHelper {
    private final SupportSQLiteOpenHelper helper;

    public SupportHelper(final SupportSQLiteOpenHelper.Configuration configuration, byte[] password,
                         final SQLiteDatabaseHook hook, boolean enableWriteAheadLogging) {
        final SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        SupportSQLiteOpenHelper.Callback hookedCallback = new SupportSQLiteOpenHelper.Callback(callback.version) {
            @Override
            public void onConfigure(@NonNull SupportSQLiteDatabase db) {
                if (hook != null) {
                    SQLiteConnection connection = new SQLiteConnection(db);
                    hook.preKey(connection);
                    hook.postKey(connection);
                }
                callback.onConfigure(db);
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                callback.onCreate(db);
            }

            @Override
            public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(db, oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onDowngrade(db, oldVersion, newVersion);
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                callback.onOpen(db);
            }

            @Override
            public void onCorruption(@NonNull SupportSQLiteDatabase db) {
                callback.onCorruption(db);
            }
        };
        helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(hookedCallback)
                        .noBackupDirectory(configuration.useNoBackupDirectory)
                        .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
                        .build());
        helper.setWriteAheadLoggingEnabled(enableWriteAheadLogging);
    }

    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        try {
            return helper.getWritableDatabase();
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        try {
            return helper.getReadableDatabase();
        } catch (android.database.SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        helper.close();
    }
}
