/*
 * Recreates the conversation_and_all_detail_filtered_sorted view over conversation_and_all_detail,
 * filtered by the stored filter type and sorted by meeting and message times.
 */
package com.torrotra.modules.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom68To69 : Migration(68, 69) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("DROP VIEW conversation_and_all_detail_filtered_sorted")
        // Hidden conversations appear only when they have a meeting. With no filter row, the join
        // yields a NULL type and the CASE falls through to ELSE 1, which keeps every row. Ordering
        // puts joined meetings first, then other meetings by start time, then the rest by last
        // message time, or by creation time when there is no message. NULL sort keys go last under
        // DESC.
        db.execSQL(
            "CREATE VIEW `conversation_and_all_detail_filtered_sorted` AS SELECT * FROM conversation_and_all_detail\n" +
                    "        LEFT OUTER JOIN conversation_filter\n" +
                    "        WHERE\n" +
                    "            (conversation_is_hidden = 0 OR meeting_start_datetime IS NOT NULL)\n" +
                    "            AND\n" +
                    "                CASE\n" +
                    "                    WHEN conversation_filter_type = 'UNREAD_MESSAGE' THEN conversation_unread_message_count_count > 0\n" +
                    "                    WHEN conversation_filter_type = 'UNREAD_MENTION' THEN conversation_unread_message_count_has_mention = 1\n" +
                    "                    ELSE 1\n" +
                    "                END\n" +
                    "        ORDER BY\n" +
                    "            CASE WHEN meeting_is_joined THEN datetime('now') END DESC,\n" +
                    "            CASE WHEN meeting_start_datetime IS NOT NULL THEN datetime(meeting_start_datetime) END DESC,\n" +
                    "            CASE WHEN message_ingestion_datetime IS NULL THEN datetime(conversation_creation_datetime)\n" +
                    "                ELSE datetime(message_ingestion_datetime) END DESC"
        )
    }
}
