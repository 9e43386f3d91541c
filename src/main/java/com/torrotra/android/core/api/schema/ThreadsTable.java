/*
 * Defines the column names and DDL of the SQLite threads table, migrates it between schema
 * versions and reads one value back from it. createTable builds the full current schema plus two
 * indexes, while upgrade adds single columns to older databases, so the two must agree: every
 * column that an upgrade branch adds is also in the CREATE statement. getRotationIdForStream looks
 * up one row by threadId through an ISQLiteDatabase that the caller passes in. All members are
 * static, and the private constructor keeps the class from being instantiated.
 */
package com.torrotra.android.core.api.schema;

import android.database.Cursor;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.CloseableUtils;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class ThreadsTable {

  public static final String TABLE_NAME = "threads";

  /**
   * Primary key of the table; getRotationIdForStream matches a stream id against this column, so
   * each row is keyed by that id and appears at most once.
   */
  public static final String COL_THREAD_ID = "threadId";

  public static final String COL_TITLE = "title";

  public static final String COL_USER_ID = "userId";

  public static final String COL_ACTIVE = "active";

  public static final String COL_EMAIL = "email";

  public static final String COL_LAST_MESSAGE = "lastMessage";

  public static final String COL_LAST_MESSAGE_TIME = "lastMessageTime";

  public static final String COL_USER_JOIN_DATE = "userJoinDate";

  public static final String COL_CREATION_DATE = "creationDate";

  public static final String COL_TYPE = "type";

  public static final String COL_UNREAD_MESSAGES = "unreadMessages";

  public static final String COL_CLIENT_LAST_READ_TIME = "clientLastReadTime";

  public static final String COL_IMAGE_URL = "imageUrl";

  public static final String COL_IMAGE_URL_50 = "imageUrl50";

  public static final String COL_IMAGE_URL_150 = "imageUrl150";

  public static final String COL_IMAGE_URL_500 = "imageUrl500";

  public static final String COL_ONLINE = "online";

  public static final String COL_CREATED = "created";

  public static final String COL_LAST_MESSAGE_TYPED = "lastMessageTyped";

  public static final String COL_IS_OWNER = "isOwner";

  public static final String COL_IS_CRYPTO_FINISHED = "isCryptoFinished";

  public static final String COL_MEMBER_COUNT = "memberCount";

  public static final String COL_USER_SIGNATURE = "userSignature";

  public static final String COL_PUBLIC_ROOM = "publicRoom";

  public static final String COL_DISCOVERABLE = "discoverable";

  public static final String COL_CROSS_POD = "crossPod";

  public static final String COL_MEMBER_ADD_USER_ENABLED = "memberAddUserEnabled";

  public static final String COL_READ_ONLY = "readOnly";

  public static final String COL_SCHEDULED_MEETING = "scheduledMeeting";

  public static final String COL_ROOM_DESCRIPTION = "roomDescription";

  /**
   * Read by getRotationIdForStream, and added to older databases by the DB_VERSION_8 upgrade step.
   */
  public static final String COL_ROTATION_ID = "rotationId";

  public static final String COL_DISABLECOPY = "disableCopy";

  public static final String COL_MUTED = "muted";

  public static final String COL_MULTILATERAL_ROOM = "multiLateralRoom";

  /**
   * Index on lastMessageTime alone, which queries that order or filter threads by their latest
   * message can use.
   */
  public static final String INDEX_LAST_MESSAGE_TIME = "threads_lastMessageTime";

  /**
   * Two-column index on threadId then title; its name does not follow the table_column pattern of
   * the other index.
   */
  public static final String INDEX_STREAM_NAME = "StreamNameIndex";

  private ThreadsTable() {
    // prevent initialization
  }

  /**
   * IF NOT EXISTS on the table and on both indexes makes a repeat call do nothing, so this can run
   * on a database that already has them. It never alters an existing table, which is why a new
   * column also needs its own branch in upgrade.
   */
  public static void createTable(@NonNull ISQLiteDatabase db) {
    Log.d("Create database table %s", TABLE_NAME);
    // SQLite does not enforce the varchar lengths, and the declared type long long gets NUMERIC
    // affinity, so whole-number times are stored as integers. Flags are int columns, and
    // unreadMessages is 0 whenever an insert leaves it out.
    db.execSQL("CREATE TABLE IF NOT EXISTS threads(" +
        COL_THREAD_ID + " varchar(100) primary key, " +
        COL_TITLE + " varchar(100), " +
        COL_USER_ID + " varchar(200), " +
        COL_EMAIL + " varchar(200), " +
        COL_LAST_MESSAGE + " varchar(200), " +
        COL_LAST_MESSAGE_TIME + " long long, " +
        COL_USER_JOIN_DATE + " long long, " +
        COL_TYPE + " int, " +
        COL_UNREAD_MESSAGES + " int DEFAULT 0, " +
        COL_CLIENT_LAST_READ_TIME + " long long, " +
        COL_IMAGE_URL + " varchar(1000), " +
        COL_IMAGE_URL_50 + " varchar(1000), " +
        COL_IMAGE_URL_150 + " varchar(1000), " +
        COL_IMAGE_URL_500 + " varchar(1000), " +
        COL_ONLINE + " int, " +
        COL_CREATED + " varchar(30), " +
        COL_LAST_MESSAGE_TYPED + " varchar(1000), " +
        COL_IS_OWNER + " int, " +
        COL_IS_CRYPTO_FINISHED + " int, " +
        COL_CREATION_DATE + " long long, " +
        COL_MEMBER_COUNT + " int, " +
        COL_USER_SIGNATURE + " varchar(4000), " +
        COL_PUBLIC_ROOM + " int, " +
        COL_DISCOVERABLE + " int, " +
        COL_CROSS_POD + " int, " +
        COL_MEMBER_ADD_USER_ENABLED + " int, " +
        COL_READ_ONLY + " int, " +
        COL_ACTIVE + " int, " +
        COL_SCHEDULED_MEETING + " int, " +
        COL_ROOM_DESCRIPTION + " varchar(2000), " +
        COL_ROTATION_ID + " int, " +
        COL_DISABLECOPY + " int, " +
        COL_MUTED + " int, " +
        COL_MULTILATERAL_ROOM + " int)");

    db.execSQL("CREATE INDEX IF NOT EXISTS " +
        INDEX_LAST_MESSAGE_TIME + " ON " +
        TABLE_NAME + "(" + COL_LAST_MESSAGE_TIME + ")");

    db.execSQL("CREATE INDEX IF NOT EXISTS " +
        INDEX_STREAM_NAME + " ON " +
        TABLE_NAME + "(" + COL_THREAD_ID + "," + COL_TITLE +")");
  }

  /**
   * Only a version equal to one of the five constants changes anything, each by adding one int
   * column; any other version leaves the table as it is. Moving an old database across several
   * versions therefore takes one call per version, for example versions 8 and 12 to gain
   * rotationId and muted.
   */
  public static void upgrade(@NonNull ISQLiteDatabase db, int version) {
    Log.d("Upgrade database table %s to version %d", TABLE_NAME, version);
    if (version == SQLiteOpenHelperBase.DB_VERSION_2) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_DISABLECOPY, "int");
    } else if (version == SQLiteOpenHelperBase.DB_VERSION_8) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_ROTATION_ID, "int");
    } else if (version == SQLiteOpenHelperBase.DB_VERSION_12) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_MUTED, "int");
    } else if (version == SQLiteOpenHelperBase.DB_VERSION_23) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_MULTILATERAL_ROOM, "int");
    } else if (version == SQLiteOpenHelperBase.DB_VERSION_35) {
      DatabaseUtils.addColumnSafely(db, TABLE_NAME, COL_SCHEDULED_MEETING, "int");
    }
  }

  /**
   * Returns 0 when no row matches the stream id and also when the query fails, so a caller cannot
   * tell a missing thread from a stored rotation id of 0. For example, a row with rotationId 3
   * gives 3, and an unknown id gives 0.
   */
  public static long getRotationIdForStream(@NonNull ISQLiteDatabase db, @NonNull String streamId) {
    Cursor cursor = null;
    long rotationId = 0;
    try {
      // The stream id is bound as a ? argument rather than joined into the SQL text, so quotes
      // inside it cannot change the query.
      cursor = db.rawQuery("SELECT rotationId FROM " + TABLE_NAME + " WHERE " + COL_THREAD_ID +" = ?", new String[] {streamId});
      // moveToFirst is false on an empty result, which leaves rotationId at its initial 0; only
      // the first row is read.
      if (cursor.moveToFirst()) {
        rotationId = cursor.getLong(0);
      }
    } catch (Exception e) {
      // Every exception is logged and swallowed, so the method never throws and returns 0 instead.
      Log.e(e, "Failed getting rotationId for stream");
    } finally {
      // Runs on every path, including a failed query, so the cursor is released before the method
      // returns.
      CloseableUtils.closeQuietly(cursor);
    }
    return rotationId;
  }
}
