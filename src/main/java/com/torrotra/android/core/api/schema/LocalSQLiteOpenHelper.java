/*
 * Opens an encrypted SQLCipher database and hands schema creation and upgrades to
 * SQLiteOpenHelperBase. The raw database is wrapped in SqlCipherDatabase each time, so schema code
 * and callers only work with the ISQLiteDatabase interface.
 */
package com.torrotra.android.core.api.schema;

import android.content.Context;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.database.sqlite.SqlCipherDatabase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.sqlcipher.LicensedSQLiteDatabaseHook;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

public class LocalSQLiteOpenHelper extends SQLiteOpenHelper {

  public LocalSQLiteOpenHelper(Context context, String name, String password,
                               SQLiteDatabase.CursorFactory factory, int version,
                               LicensedSQLiteDatabaseHook hook) {
    // The password, version and hook are passed on to the SQLCipher helper, which decides when
    // onCreate or onUpgrade runs.
    super(context, name, password, factory, version, 0, null, hook, true);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // A new SQLiteOpenHelperBase gets the wrapped database, so schema code does not depend on
    // SQLCipher types.
    new SQLiteOpenHelperBase().onCreate(new SqlCipherDatabase(db));
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    new SQLiteOpenHelperBase().onUpgrade(new SqlCipherDatabase(db), oldVersion, newVersion);
  }

  /**
   * Synchronized so concurrent callers do not race to open the database. Each call returns a new
   * wrapper, but all of them share the database the helper keeps open.
   */
  public synchronized ISQLiteDatabase getWritableDatabaseWrapper() {
    SQLiteDatabase database = super.getWritableDatabase();
    return new SqlCipherDatabase(database);
  }
}
