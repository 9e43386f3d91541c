/*
 * Defines the contacts table's column names and builds its schema. createTable issues the full
 * CREATE TABLE and then the unique username index, while upgrade adds, one target version per
 * call, the columns that older databases lack. Every column added in upgrade also appears in the
 * createTable column list, so a fresh install and an upgraded database end with the same columns,
 * and both paths build the index through the same createIndex.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

/**
 * Contacts table
 */
public class ContactsTable {
    /**
     * The followers and following tables name this table and its userId column as the target of
     * their foreign keys, so renaming either one breaks those references.
     */
    public static final String TABLE_NAME = "contacts";
    /**
     * Primary key, declared varchar(100), so a second row with an existing userId fails unless the
     * insert resolves the conflict.
     */
    public static final String COL_USER_ID = "userId";
    public static final String COL_COMPANY_NAME = "companyName";
    public static final String COL_DEPT_NAME = "deptName";
    public static final String COL_IMAGE_URL = "imageUrl";
    public static final String COL_MY_CURRENT_THREAD_ID = "myCurrentThreadId";
    public static final String COL_PRETTY_NAME = "prettyName";
    /**
     * Covered by the unique index, so two contacts cannot share the same non-null username.
     */
    public static final String COL_USERNAME = "username";
    public static final String COL_SCREEN_NAME = "screenName";
    public static final String COL_OWNER = "owner";
    public static final String COL_ON_LINE = "on_line";
    public static final String COL_MOBILE = "mobile";
    public static final String COL_LAST_ACTIVE = "last_active";
    public static final String COL_IMAGE_URL_50 = "imageUrl50";
    public static final String COL_IMAGE_URL_150 = "imageUrl150";
    public static final String COL_IMAGE_URL_500 = "imageUrl500";
    public static final String COL_TITLE = "title";
    public static final String COL_EMAIL = "email";
    public static final String COL_FOLLOWERS = "followers";
    public static final String COL_ACTIVE_FOLLOWERS = "activeFollowers";
    public static final String COL_FOLLOWING = "following";
    public static final String COL_ROOMS = "rooms";
    public static final String COL_POST_STREAM_ID = "postStreamId";
    public static final String COL_LOCATION = "location";
    public static final String COL_WORK_PHONE = "workPhone";
    public static final String COL_MOBILE_PHONE = "mobilePhone";
    public static final String COL_IS_EXTERNAL_USER = "isExternalUser";
    /**
     * Declared as a blob column, so the value is kept as raw bytes rather than text.
     */
    public static final String COL_ENTITLEMENTS = "entitlements";

    /**
     * IF NOT EXISTS checks this name, so changing it would leave the old index in place on
     * existing databases and add a second one beside it.
     */
    private static final String INDEX_USERNAME = "index_username";

    //private constructor
    private ContactsTable() {
        //private constructor
    }

    /**
     * create contacts table
     * @param database SQLite database
     */
    public static void createTable(@NonNull ISQLiteDatabase database) {
        Log.d("Create database table %s", TABLE_NAME);
        // Runs before createIndex because the index needs the table and its username column to
        // exist.
        createTable(database, TABLE_NAME);
        createIndex(database);
    }

    private static void createIndex(@NonNull ISQLiteDatabase database) {
        // IF NOT EXISTS makes a repeat call a no-op, which lets both createTable and the version
        // 17 upgrade call it. SQLite treats NULLs as distinct in a unique index, so any number of
        // rows may have no username.
        database.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS " + INDEX_USERNAME + " ON " + TABLE_NAME + "(" +
                    COL_USERNAME +
                ")"
        );
    }

    /**
     * The tableName parameter sets only the table name and the column list is fixed. IF NOT EXISTS
     * leaves an existing table unchanged, so a column missing from an old table is not added here.
     */
    private static void createTable(@NonNull ISQLiteDatabase database, String tableName) {
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " +
                    tableName + "(" +
                    COL_USER_ID + " varchar(100) primary key, " +
                    COL_COMPANY_NAME + " varchar(100), " +
                    COL_DEPT_NAME + " varchar(100), " +
                    COL_IMAGE_URL + " varchar(300), " +
                    COL_MY_CURRENT_THREAD_ID + " varchar(100), " +
                    COL_PRETTY_NAME + " varchar(100), " +
                    COL_SCREEN_NAME + " varchar(100), " +
                    COL_USERNAME + " varchar(100), " +
                    COL_OWNER + " int, " +
                    COL_ON_LINE +
                    "," +
                    COL_MOBILE + " varchar(200), " +
                    COL_LAST_ACTIVE + " varchar(200), " +
                    COL_IMAGE_URL_50 + " varchar(400), " +
                    COL_IMAGE_URL_150 + " varchar(400), " +
                    COL_IMAGE_URL_500 + " varchar(400), " +
                    COL_TITLE + " varchar(100), " +
                    COL_EMAIL + " varchar(200), " +
                    COL_FOLLOWERS + " int, " +
                    COL_ACTIVE_FOLLOWERS + " int, " +
                    COL_FOLLOWING + " int, " +
                    COL_ROOMS + " int, " +
                    COL_POST_STREAM_ID + " varchar(100), " +
                    COL_IS_EXTERNAL_USER + " int, " +
                    COL_ENTITLEMENTS + " blob, " +
                    COL_LOCATION + " varchar(100), " +
                    COL_WORK_PHONE + " varchar(100), " +
                    COL_MOBILE_PHONE + " varchar(100)" +
                ")"
        );
    }

    /**
     * upgrade contacts table
     * @param database SQLite database
     * @param targetVersion new version
     */
    public static void upgrade(@NonNull ISQLiteDatabase database, int targetVersion) {
        // Each call handles a single target version: only the branch equal to targetVersion runs,
        // and any other value only logs.
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, targetVersion);
        if(targetVersion == SQLiteOpenHelperBase.DB_VERSION_5) {
            DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_ENTITLEMENTS, "BLOB", "NULL");
        } else if(targetVersion == SQLiteOpenHelperBase.DB_VERSION_15) {
            DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_LOCATION, "varchar(100)", "NULL");
        } else if(targetVersion == SQLiteOpenHelperBase.DB_VERSION_17) {
            // The column is added before the index is built because the index covers it. Existing
            // rows get NULL, which the unique index accepts for every row.
            DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_USERNAME, "varchar(100)", "NULL");
            createIndex(database);
        } else if(targetVersion == SQLiteOpenHelperBase.DB_VERSION_18) {
            DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_WORK_PHONE, "varchar(100)", "NULL");
            DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_MOBILE_PHONE, "varchar(100)", "NULL");
        } else if(targetVersion == SQLiteOpenHelperBase.DB_VERSION_22) {
            // Unlike the other added columns, which pass "NULL", this one passes "0" as the last
            // argument.
            DatabaseUtils.addColumnSafely(database, TABLE_NAME, COL_ACTIVE_FOLLOWERS, "int", "0");
        }
    }
}
