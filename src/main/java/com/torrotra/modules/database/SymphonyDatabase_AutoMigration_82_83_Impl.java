package com.torrotra.modules.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The AutoMigration from 82 to 83 declared on SymphonyDatabase. Room generates it by diffing the
 * exported schemas of both versions, and the tree holds neither, so it changes nothing here; no
 * step leads from 83 on, so a database at 82 is still rebuilt by the destructive fallback.
 */
final class SymphonyDatabase_AutoMigration_82_83_Impl extends Migration {
  public SymphonyDatabase_AutoMigration_82_83_Impl() {
    super(82, 83);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
  }
}
