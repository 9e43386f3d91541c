package com.torrotra.android.core.api.schema;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrotra.android.database.sqlite.DecryptedDatabase;
import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;

/**
 * Symphony implementation of SQLiteOpenHelper
 */
public class DecryptedSQLiteOpenHelper extends SQLiteOpenHelper implements WrappedSQLiteOpenHelper {


    /**
     * version is the schema version. Android runs onCreate for a new file and onUpgrade when the
     * stored version is lower.
     */
    public DecryptedSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Schema work goes through SQLiteOpenHelperBase on a wrapped database, so the plain and
        // encrypted helpers run the same create and upgrade steps.
        new SQLiteOpenHelperBase().onCreate(new DecryptedDatabase(database));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    new SQLiteOpenHelperBase().onUpgrade(new DecryptedDatabase(db), oldVersion, newVersion);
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
        // Each call returns a new wrapper, but every wrapper sits around the one database instance
        // that the helper caches.
        SQLiteDatabase database = getWritableDatabase();
        return new DecryptedDatabase(database);
    }
}
