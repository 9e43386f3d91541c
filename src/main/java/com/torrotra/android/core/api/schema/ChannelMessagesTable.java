/*
 * Creates and upgrades the channel_messages table, one row per message keyed by messageId. Its
 * columns cover thread, author, delivery, read and confidentiality flags, social counts,
 * bookmarking, import, rich content and edit tracking. createTable writes the full current column
 * list plus a composite index, while upgrade adds, one exact old version per call, the columns
 * that older schemas lack. Column names here are inline literals, so a column added to createTable
 * needs the same name and type in a new upgrade step, or existing databases will not have it.
 */
package com.torrotra.android.core.api.schema;

import androidx.annotation.NonNull;

import com.torrotra.android.database.sqlite.SQLiteOpenHelperBase;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

public class ChannelMessagesTable implements MessagesColumns {

    public static final String TABLE_NAME = "channel_messages";

    /**
     * The index name is built from the table name, giving
     * "channel_messages_threadid_ingestiondate_messageid".
     */
    public static final String INDEX_THREAD_ID_INGESTION_DATE_MESSAGE_ID =
        TABLE_NAME + "_threadid_ingestiondate_messageid";

    private ChannelMessagesTable() {
        // utility class
    }

    public static void createTable(@NonNull ISQLiteDatabase db) {
        Log.d("Create database table %s", TABLE_NAME);
        // IF NOT EXISTS makes this a no-op on an existing table, so columns missing from an old
        // table are never added here, only by upgrade. SQLite accepts any type name; "long" and
        // "long long" contain no INT substring, so under its affinity rules those columns get
        // NUMERIC affinity, which still stores whole numbers as integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                   + "messageId varchar(100) primary key, "
                   + "type int, "
                   + "threadType int, "
                   + "threadId varchar(100), "
                   + "author_name varchar(100), "
                   + "cmid varchar(100), "
                   + "guid varchar(100), "
                   + "userId varchar(100), "
                   + "onBehalfOfUserId varchar(100), "
                   + "sentbyemail varchar(100), "
                   + "emailSubject varchar(100), "
                   + "body varchar(100), "
                   + "sentbysmsdate varchar(100), "
                   + "created varchar(100), "
                   + "sentbyemaildate varchar(100), "
                   + "inboundmessagetype varchar(100), "
                   + "sentbysms varchar(100), "
                   + "emailtext varchar(100), "
                   + "state varchar(100), "
                   + "stateDate varchar(100), "
                   + "encryptMode int, "
                   + "isRead int, "
                   + "isConfidential int, "
                   + "isOTR int, "
                   + "isReadReceipt int, "
                   + "OTRTimer int, "
                   + "isSpecialMessage int, "
                   + "version int, "
                   + "ingestionDate long long, "
                   + "isPrivate int, "
                   + "isBlast int, "
                   + "copyDisabled int, "
                   + "isChime int, "
                   + "prettyName varchar(200), "
                   + "screenName varchar(200), "
                   + "imageUrl varchar(400), "
                   + "eventType int, "
                   + "shareCount int, "
                   + "likeCount int, "
                   + "isShared int, "
                   + "isLiked int, "
                   + "isBookmarked int, "
                   + "bookmarkDate long, "
                   + "isImported int, "
                   + "importDate int, "
                   + "importUserId varchar(100), "
                   + "shareMessageId varchar(100), "
                   + "shareChannelId varchar(100), "
                   + "suppressed int, "
                   + "disclaimerText varchar(100),"
                   + "objectHash varchar(100),"
                   + "msgDeliveryResponsePayload varchar(200), "
                   + "presentationML varchar(100), "
                   + "entityJSON varchar(100), "
                   + "isRich int, "
                   + "isFormReply int, "
                   + "hasSymphonyElements int, "
                   + "updatedMessageId varchar(100), "
                   + "updatedIngestionDate long long"
                   + ")");

        // The index columns match lookups that filter by threadId and order by ingestionDate, with
        // messageId as the last key.
        db.execSQL("CREATE INDEX IF NOT EXISTS " + INDEX_THREAD_ID_INGESTION_DATE_MESSAGE_ID +
                       " ON " + TABLE_NAME + "(" + "threadId" + "," + "ingestionDate"
                       + "," + "messageId" + ")");
    }

    public static void upgrade(@NonNull ISQLiteDatabase db, int oldVersion) {
        Log.d("Upgrade database table %s to version %d", TABLE_NAME, oldVersion);
        // For example, upgrading from 36 to 38 takes two calls: the one for 36 adds presentationML
        // and entityJSON, and the one for 37 adds isRich.
        if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_21) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "objectHash", "varchar(100)");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "msgDeliveryResponsePayload",
                                          "varchar(200)");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_30) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "isBookmarked", "int");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_31) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "bookmarkDate", "long");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_36) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "presentationML",
                                          "varchar(100)");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "entityJSON", "varchar(100)");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_37) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "isRich", "int");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_38) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "isFormReply", "int");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_42) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "onBehalfOfUserId",
                                          "varchar(100)");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_43) {
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "hasSymphonyElements", "int");

        } else if (oldVersion == SQLiteOpenHelperBase.DB_VERSION_47) {
            // Both edit-tracking columns arrive in the same step, with the same types createTable
            // gives them.
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "updatedMessageId", "varchar(100)");
            DatabaseUtils.addColumnSafely(db, TABLE_NAME, "updatedIngestionDate", "long long");
        }
    }
}
