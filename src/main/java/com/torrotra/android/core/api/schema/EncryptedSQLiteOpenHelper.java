package com.torrotra.android.core.api.schema;

import android.content.Context;

import com.torrotra.android.database.sqlite.SqlCipherDatabase;
import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.sqlcipher.LicensedSQLiteDatabaseHook;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

/**
 * Symphony implementation of SQLiteOpenHelper
 */
public class EncryptedSQLiteOpenHelper extends SQLiteOpenHelper implements WrappedSQLiteOpenHelper {


    public EncryptedSQLiteOpenHelper(Context context, String name, String password, SQLiteDatabase.CursorFactory factory, int version, LicensedSQLiteDatabaseHook databaseHook) {
        // The arguments after version are: 0 for the minimum supported version, null for the
        // default error handler, the hook passed through to SQLCipher, and true to turn on
        // write-ahead logging. The password keys the file, so a different password cannot open it.
        super(context, name, password, factory, version, 0, null, databaseHook, true);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // These are the same shared schema steps as in the unencrypted helper. The
        // SqlCipherDatabase wrapper makes them run against the SQLCipher connection.
        new SQLiteOpenHelperBase().onCreate(new SqlCipherDatabase(database));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        new SQLiteOpenHelperBase().onUpgrade(new SqlCipherDatabase(database), oldVersion, newVersion);
    }

    /**
     * Create and/or open a database that will be used for reading and writing.
     * The first time this is called, the database will be opened and
     * {@link #onCreate}, {@link #onUpgrade} and/or {@link #onOpen} will be
     * called.
     * <p>
     * <p>Once opened successfully, the database is cached, so you can
     * call this method every time you need to write to the database.
     * (Make sure to call {@link #close} when you no longer need the database.)
     * Errors such as bad permissions or a full disk may cause this method
     * to fail, but future attempts may succeed if the problem is fixed.</p>
     * <p>
     * <p class="caution">Database upgrade may take a long time, you
     * should not call this method from the application main thread, including
     * from {@link android.content.ContentProvider#onCreate ContentProvider.onCreate()}.
     *
     * @return a read/write database object valid until {@link #close} is called
     * @throws SQLiteException if the database cannot be opened for writing
     */
    @Override
    public synchronized ISQLiteDatabase getWritableDatabaseWrapper() {
        // Opening may run onCreate or onUpgrade first. It fails if the password does not match the
        // file.
        SQLiteDatabase database = getWritableDatabase();
        return new SqlCipherDatabase(database);
    }
}
