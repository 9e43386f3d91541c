package com.torrotra.android.core.api.schema;

import com.torrotra.android.framework.ISQLiteDatabase;

/**
 * Exposes a writable database as an {@link ISQLiteDatabase} through {@link WrappedSQLiteOpenHelper#getWritableDatabaseWrapper()}
 */
public interface WrappedSQLiteOpenHelper {

  /**
   * The returned object is the type that the table classes' createTable and upgrade methods take.
   */
  ISQLiteDatabase getWritableDatabaseWrapper();
}
