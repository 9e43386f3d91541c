package com.torrotra.android.utils;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.schema.EncryptedSQLiteOpenHelper;
import com.torrotra.android.core.api.schema.WrappedSQLiteOpenHelper;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.framework.SymphonySQLException;
import com.torrotra.android.logging.RemoteLogging;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.sqlcipher.LicensedSQLiteDatabaseHook;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteConnection;

/**
 * Every helper here uses one encrypted file in the app's database directory. Open and create
 * return null on failure rather than throwing.
 */
public class DatabaseUtils {
    public static final String DB_FILE_NAME = "symphonyEncrypted.db";

    private DatabaseUtils() {
    }

    /**
     * Create a new empty database, discarding any existing one.
     * The database class is also returned
     * The caller needs to be aware of the thread that initialize the database
     */
    @Nullable
    public static ISQLiteDatabase createNewDatabase(@NonNull Context context,
                                                    @NonNull String databasePassword,
                                                    int version) {
        Log.d("Create new database version %d", version);

        // Delete the current database, if any, to ensure no migration occurs
        deleteDatabase(context);

        // Any failure is logged locally and remotely and the caller gets null. By then the old
        // file has already been deleted.
        try {
            // create new encrypted database
            return wrappedSQLiteOpenHelper(context, databasePassword, version, new StandardPragmaHook())
                    .getWritableDatabaseWrapper();
        } catch (Exception e) {
            Log.e(e, "Error while creating the database");
            RemoteLogging.logException(e);
        }

        return null;
    }

    /**
     * Open the database, if it fails, perform the migration and then open it.
     * The database class is also returned
     * The caller needs to be aware of the thread that initialize the database
     *
     * @return the opened database or null
     */
    @Nullable
    public static ISQLiteDatabase openDatabase(@NonNull Context context,
                                               @NonNull String databasePassword,
                                               int version) {
        Log.d("Open database version %d", version);

        // try to open the database without migration
        try {
            // Any exception from the plain open, not only a format mismatch, sends the call to the
            // migration path. If that also fails, the result is null.
            return wrappedSQLiteOpenHelper(context, databasePassword, version, new StandardPragmaHook())
                    .getWritableDatabaseWrapper();
        } catch (Exception e) {
            // opening fails, fall back to migration + open
            return migrateAndOpenDatabase(context, databasePassword, version);
        }
    }

    /**
     * Set the pragma cipher_migrate in order to migrate the database in case of version change
     * Set cipher_memory_security to OFF.
     * The database class is also returned
     * The caller needs to be aware of the thread that initialize the database
     *
     * @return the opened database or null
     */
    @Nullable
    private static ISQLiteDatabase migrateAndOpenDatabase(@NonNull Context context,
                                                          @NonNull String databasePassword,
                                                          int version) {
        Log.d("Migrate and open database version %d", version);

        try {
            // This uses the same file and password, but the hook runs cipher_migrate after keying,
            // so a file in an older SQLCipher format can be upgraded.
            return wrappedSQLiteOpenHelper(context, databasePassword, version, new MigratePragmaHook())
                    .getWritableDatabaseWrapper();
        } catch (Exception e) {
            Log.e(e, "Error while migrating and opening the database");
            RemoteLogging.logException(e);
        }

        return null;
    }

    /**
     * Get the wrapped SQLite open helper that we'll use to handle the encrypted local database
     * @param context                      the application context
     * @param databasePassword             the password of the database to use
     * @param version                      the database version to use
     * @param licensedSQLiteDatabaseHook   the particular pragma hook to return
     * @return                             the wrapped SQLite open helper
     */
    @NonNull
    private static WrappedSQLiteOpenHelper wrappedSQLiteOpenHelper(@NonNull Context context,
                                                                   @NonNull String databasePassword,
                                                                   int version,
                                                                   @NonNull LicensedSQLiteDatabaseHook licensedSQLiteDatabaseHook) {
        // Create, open and delete all resolve this same path, so renaming DB_FILE_NAME leaves any
        // existing file behind.
        File databaseFile = context.getDatabasePath(DB_FILE_NAME);

        return new EncryptedSQLiteOpenHelper(context, databaseFile.getAbsolutePath(), databasePassword,
                null, version, licensedSQLiteDatabaseHook);
    }

    /**
     * Delete the database, if it exists
     */
    private static void deleteDatabase(@NonNull Context context) {
        Log.d("Delete database");
        FileUtils.deleteFileSafely(context.getDatabasePath(DB_FILE_NAME));
    }

    /**
     * Builds a literal list for an IN clause, quoting each value with sqlEscapeString, e.g. ["a",
     * "b'c"] gives 'a','b''c'. A null or empty collection gives "".
     */
    @NonNull
    public static String argumentReplacementsForList(@Nullable Collection<String> values) {
        if (CollectionUtils.isEmpty(values)) {
            return "";
        }
        List<CharSequence> result = new ArrayList<>();
        for (String value : values) {
            result.add(android.database.DatabaseUtils.sqlEscapeString(value));
        }
        return org.apache.commons.lang.StringUtils.join(result, ",");
    }

    /**
     * Builds bound-parameter placeholders, e.g. 3 gives "?,?,?" and 0 gives "". A negative length
     * makes Collections.nCopies throw IllegalArgumentException.
     */
    @NonNull
    public static String makePlaceholders(int len) {
        return org.apache.commons.lang.StringUtils.join(Collections.nCopies(len, "?"), ",");
    }

    public static void addColumnSafely(@NonNull ISQLiteDatabase database,
                                       @NonNull String tableName,
                                       @NonNull String columnName,
                                       @NonNull String columnType) {
        addColumnSafely(database, tableName, columnName, columnType, null);
    }

    /**
     * Names, type and default are formatted straight into the SQL, so the default must already be
     * a SQL literal, e.g. "'x'" gives ALTER TABLE t ADD COLUMN c TEXT DEFAULT 'x'. A
     * SymphonySQLException, such as for an existing column, is only logged, so the call can be
     * repeated.
     */
    public static void addColumnSafely(@NonNull ISQLiteDatabase database,
                                       @NonNull String tableName,
                                       @NonNull String columnName,
                                       @NonNull String columnType,
                                       @Nullable String defaultValue) {
        try {
            String alterTableString = String.format("ALTER TABLE %s ADD COLUMN %s %s",
                    tableName, columnName, columnType);

            if (defaultValue != null) {
                alterTableString += String.format(" DEFAULT %s", defaultValue);
            }

            database.execSQL(alterTableString);
        } catch (SymphonySQLException e) {
            Log.w(e, "Could not add column %s to table %s.", columnName, tableName);
        }
    }

    /**
     * Constructors are private, so only this class creates hooks. Nothing runs before the key.
     */
    public static class StandardPragmaHook extends LicensedSQLiteDatabaseHook {
        private StandardPragmaHook() {
        }

        @Override
        public void preKeyLicensed(@NonNull SQLiteConnection sqLiteConnection) {
            // Nothing to do
        }

        @Override
        public void postKey(@NonNull SQLiteConnection sqLiteConnection) {
            // Runs on each connection after the key is applied and turns off SQLCipher's wiping of
            // freed memory.
            sqLiteConnection.execute("PRAGMA cipher_memory_security = OFF;",
                    new Object[0], new CancellationSignal());
        }
    }

    public static class MigratePragmaHook extends StandardPragmaHook {
        private MigratePragmaHook() {
        }

        @Override
        public void postKey(@NonNull SQLiteConnection sqLiteConnection) {
            super.postKey(sqLiteConnection);
            sqLiteConnection.executeForString("PRAGMA cipher_migrate",
                    new Object[0], new CancellationSignal());
        }
    }
}
