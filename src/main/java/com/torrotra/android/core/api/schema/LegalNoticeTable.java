package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.modules.logging.Log;

/**
 * Legal notice table
 * Stores different types of legal notices to be displayed
 */
public class LegalNoticeTable {
    public static final String TABLE_NAME = "legalNotice";
    public static final String COL_NOTICE_TYPE = "noticeType";
    public static final String COL_NOTICE_TITLE = "noticeTitle";
    public static final String COL_NOTICE_BUTTON = "noticeButton";
    public static final String COL_NOTICE_TEXT = "noticeText";

    //private constructor
    private LegalNoticeTable() {
        //private constructor
    }

    /**
     * create legal notice table
     * @param database SQLite database
     */
    public static void createTable(@NonNull ISQLiteDatabase database) {
        Log.d("Create database table %s", TABLE_NAME);
        // There is no primary key, so rows differ only by SQLite's implicit rowid. noticeType may
        // repeat, and identical notices can be stored twice.
        database.execSQL(
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                        COL_NOTICE_TYPE + " INT, " +
                        COL_NOTICE_TITLE + " TEXT, " +
                        COL_NOTICE_BUTTON + " TEXT, " +
                        COL_NOTICE_TEXT + " TEXT" +
                        ")"
        );
    }
}
