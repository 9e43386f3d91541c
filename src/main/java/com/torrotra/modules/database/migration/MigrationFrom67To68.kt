/*
 * Replaces the conversation_unread_message_count and meeting tables with versions keyed by
 * conversation remote id, then rebuilds the three views that read them. migrate runs the table
 * step before the view step, so the views are recreated over the new table definitions. Both
 * tables are dropped and created rather than copied, so their existing rows are not carried over
 * and both start empty.
 */
package com.torrotra.modules.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class MigrationFrom67To68 : Migration(67, 68) {

    override fun migrate(db: SupportSQLiteDatabase) {
        migrateTables(db)
        migrateViews(db)
    }

    @Suppress("MaxLineLength")
    private fun migrateTables(database: SupportSQLiteDatabase) {
        // The table must already exist, since DROP TABLE has no IF EXISTS here. The new version
        // holds one row per conversation remote id, with a count and a has-mention flag stored as
        // an integer.
        database.execSQL("DROP TABLE conversation_unread_message_count")
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS conversation_unread_message_count (
                conversation_unread_message_count_conversation_remote_id TEXT NOT NULL,
                conversation_unread_message_count_last_update_datetime TEXT NOT NULL,
                conversation_unread_message_count_count INTEGER NOT NULL,
                conversation_unread_message_count_has_mention INTEGER NOT NULL,
                PRIMARY KEY(conversation_unread_message_count_conversation_remote_id)
            )
            """
        )

        // meeting is rebuilt the same way, with one row per conversation remote id holding the
        // initiator's remote id, a joined flag, the joined participant count and the start time.
        database.execSQL("DROP TABLE meeting")
        database.execSQL(
            """
            CREATE TABLE IF NOT EXISTS meeting (
                meeting_conversation_remote_id TEXT NOT NULL,
                meeting_last_update_datetime TEXT NOT NULL,
                meeting_initiator_remote_id TEXT NOT NULL,
                meeting_is_joined INTEGER NOT NULL,
                meeting_number_joined_participants INTEGER NOT NULL,
                meeting_start_datetime TEXT NOT NULL,
                PRIMARY KEY(meeting_conversation_remote_id)
            )
            """
        )
    }

    @Suppress("MaxLineLength")
    private fun migrateViews(database: SupportSQLiteDatabase) {
        // Each conversation row picks up its last message, meeting and unread count through LEFT
        // JOIN, so a conversation without them still appears with NULL columns. The WHERE clause
        // keeps NULL subtypes explicitly because NULL != 'EMAIL' evaluates to NULL, which would
        // otherwise filter the row out.
        database.execSQL("DROP VIEW conversation_and_all_detail")
        database.execSQL(
            "CREATE VIEW `conversation_and_all_detail` AS SELECT *\n" +
                    "        FROM conversation_inflated_fully\n" +
                    "        LEFT JOIN conversation_last_message_and_quote\n" +
                    "            ON conversation_id = conversation_last_message_and_quote.message_conversation_id\n" +
                    "        LEFT JOIN meeting_and_all_detail\n" +
                    "            ON conversation_remote_id = meeting_and_all_detail.meeting_conversation_remote_id\n" +
                    "        LEFT JOIN conversation_unread_message_count\n" +
                    "            ON conversation_remote_id = conversation_unread_message_count.conversation_unread_message_count_conversation_remote_id\n" +
                    "        WHERE\n" +
                    "            conversation_subtype IS NULL\n" +
                    "            OR conversation_subtype != 'EMAIL'"
        )

        // Uses the same joins and subtype filter as the view above, but reads from
        // conversation_inflated_partially.
        database.execSQL("DROP VIEW conversation_and_all_detail_inflated_partially")
        database.execSQL(
            "CREATE VIEW `conversation_and_all_detail_inflated_partially` AS SELECT *\n" +
                    "        FROM conversation_inflated_partially\n" +
                    "        LEFT JOIN conversation_last_message_and_quote\n" +
                    "            ON conversation_id = conversation_last_message_and_quote.message_conversation_id\n" +
                    "        LEFT JOIN meeting_and_all_detail\n" +
                    "            ON conversation_remote_id = meeting_and_all_detail.meeting_conversation_remote_id\n" +
                    "        LEFT JOIN conversation_unread_message_count\n" +
                    "            ON conversation_remote_id = conversation_unread_message_count.conversation_unread_message_count_conversation_remote_id\n" +
                    "        WHERE\n" +
                    "            conversation_subtype IS NULL\n" +
                    "            OR conversation_subtype != 'EMAIL'"
        )

        // The INNER JOIN drops any meeting whose initiator remote id has no row in user_inflated;
        // rows are ordered by start time, latest first.
        database.execSQL("DROP VIEW meeting_and_all_detail")
        database.execSQL(
            "CREATE VIEW `meeting_and_all_detail` AS SELECT *\n" +
                    "        FROM meeting\n" +
                    "        INNER JOIN user_inflated\n" +
                    "            ON meeting.meeting_initiator_remote_id = user_inflated.user_remote_id\n" +
                    "        ORDER BY datetime(meeting_start_datetime) DESC"
        )
    }
}
