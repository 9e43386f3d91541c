/*
 * Builds a version-60 database by hand, runs SymphonyDatabase.migrations over it, and checks with
 * plain SQL the data each step had to carry, drop or add. A second test hands a file with the same
 * schema to DatabaseBuilder and checks that it comes back at DATABASE_VERSION without the old
 * rows. openAtVersion60 creates the schema and rows, and rows reads any query back as strings for
 * comparison.
 */
package com.torrotra.modules.database.migration

import android.database.sqlite.SQLiteConstraintException
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.modules.database.DATABASE_VERSION
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.database.core.DatabaseBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A database of version 60 (the tables and views the migrations touch, in their old form) is taken
 * through the main database's migrations, as Room chains them.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SymphonyDatabaseMigrationsTest {

    @get:Rule
    val host = HostRule()

    /**
     * onCreate runs these in order: tables and index first, then views, each after the ones it
     * selects from, then rows. Conversation 3 is hidden and 4 has subtype EMAIL. Key row 99 points
     * at no conversation, and the user-level key carries an error message and code.
     */
    private val version60 = listOf(
        "CREATE TABLE conversation (conversation_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, conversation_remote_id TEXT NOT NULL, " +
            "conversation_creation_datetime TEXT, conversation_subtype TEXT, conversation_is_hidden INTEGER)",
        "CREATE TABLE conversation_key (conversation_key_conversation_id INTEGER NOT NULL, conversation_key_rotation_id INTEGER NOT NULL, " +
            "conversation_key_last_update_datetime TEXT NOT NULL, conversation_key_wrapped_key TEXT, " +
            "conversation_key_room_wrapper_unwrapped_key_value TEXT, conversation_key_room_wrapper_unwrapped_key_error_message TEXT, " +
            "conversation_key_room_wrapper_unwrapped_key_error_code TEXT, PRIMARY KEY(conversation_key_conversation_id, conversation_key_rotation_id))",
        "CREATE INDEX index_conversation_key_conversation_key_conversation_id ON conversation_key (conversation_key_conversation_id)",
        "CREATE TABLE entity_key (id INTEGER NOT NULL PRIMARY KEY, entity_key_last_update_datetime TEXT NOT NULL, entity_key_value TEXT)",
        "CREATE TABLE user_level_key (user_level_key_rotation_id INTEGER NOT NULL PRIMARY KEY, user_level_key_last_update_datetime TEXT NOT NULL, " +
            "user_level_key_keyvalue TEXT, user_level_key_keyerror_message TEXT, user_level_key_keyerror_code TEXT)",
        "CREATE TABLE conversation_unread_message_count (conversation_unread_message_count_conversation_id INTEGER NOT NULL PRIMARY KEY, " +
            "conversation_unread_message_count_count INTEGER NOT NULL)",
        "CREATE TABLE meeting (meeting_id INTEGER NOT NULL PRIMARY KEY, meeting_conversation_id INTEGER NOT NULL)",
        "CREATE TABLE message (message_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, message_conversation_id INTEGER NOT NULL, " +
            "message_ingestion_datetime TEXT NOT NULL)",
        "CREATE TABLE user (user_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, user_remote_id TEXT NOT NULL)",
        "CREATE TABLE conversation_filter (conversation_filter_type TEXT NOT NULL, id INTEGER NOT NULL PRIMARY KEY)",
        "CREATE VIEW conversation_inflated_fully AS SELECT * FROM conversation",
        "CREATE VIEW conversation_inflated_partially AS SELECT * FROM conversation",
        "CREATE VIEW conversation_last_message_and_quote AS SELECT * FROM message",
        "CREATE VIEW user_inflated AS SELECT * FROM user",
        "CREATE VIEW meeting_and_all_detail AS SELECT * FROM meeting",
        "CREATE VIEW conversation_and_all_detail AS SELECT * FROM conversation_inflated_fully",
        "CREATE VIEW conversation_and_all_detail_inflated_partially AS SELECT * FROM conversation_inflated_partially",
        "CREATE VIEW conversation_and_all_detail_filtered_sorted AS SELECT * FROM conversation_and_all_detail",
        "INSERT INTO conversation VALUES (1, 'c-1', '2025-01-01 10:00:00', NULL, 0), (2, 'c-2', '2025-01-02 10:00:00', NULL, 0), " +
            "(3, 'c-3', '2025-01-03 10:00:00', NULL, 1), (4, 'c-4', '2025-01-04 10:00:00', 'EMAIL', 0)",
        "INSERT INTO conversation_key VALUES (1, 5, '2025-01-01', 'wrapped', 'key-1', NULL, NULL), (99, 1, '2025-01-01', 'wrapped', 'orphan', NULL, NULL)",
        "INSERT INTO entity_key VALUES (1, '2025-01-01', 'entity-key')",
        "INSERT INTO user_level_key VALUES (3, '2025-01-01', 'user-key', 'failed', 'E42')",
        "INSERT INTO conversation_unread_message_count VALUES (1, 7)",
        "INSERT INTO meeting VALUES (1, 1)",
        "INSERT INTO message VALUES (1, 1, '2025-02-01 10:00:00')",
        "INSERT INTO user VALUES (1, 'u-1')"
    )

    /**
     * A null name gives an in-memory database, and any other name a file in the app's database
     * directory. Asking for writableDatabase makes the helper create the schema and mark it
     * version 60.
     */
    private fun openAtVersion60(name: String?): SupportSQLiteDatabase =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                .name(name)
                .callback(object : SupportSQLiteOpenHelper.Callback(60) {
                    override fun onCreate(db: SupportSQLiteDatabase) = version60.forEach(db::execSQL)
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
                })
                .build()
        ).writableDatabase

    /**
     * Binds args and reads every column with getString, so numbers come back as text such as "5"
     * and SQL NULL as null. Reading stops at the first moveToNext that fails, and use closes the
     * cursor.
     */
    private fun SupportSQLiteDatabase.rows(sql: String, vararg args: Any): List<List<String?>> =
        query(sql, args).use { cursor ->
            generateSequence { if (cursor.moveToNext()) List(cursor.columnCount) { cursor.getString(it) } else null }.toList()
        }

    @Test
    fun migratesAVersion60DatabaseStepByStepTo69KeepingKeysAndFilteringTheConversationList() {
        val db = openAtVersion60(null)

        // Steps are applied by hand in list order, and the check on startVersion makes the list
        // prove it is one unbroken chain from 60, ending at 69.
        var version = 60
        SymphonyDatabase.migrations.forEach {
            assertEquals("each step starts where the last one ended", version, it.startVersion)
            it.migrate(db)
            version = it.endVersion
        }
        assertEquals(69, version)

        // Keys move to the remote id of their conversation; a key of no known conversation is dropped.
        assertEquals(
            listOf(listOf("c-1", "5", "key-1")),
            db.rows("SELECT conversation_key_conversation_remote_id, conversation_key_rotation_id, conversation_key_room_wrapper_key_value FROM conversation_key")
        )
        // The entity key value moves to the room_wrapper column, with no error code, since the old
        // row had none.
        assertEquals(listOf(listOf("entity-key", null)), db.rows("SELECT entity_key_room_wrapper_key_value, entity_key_room_wrapper_key_error_code FROM entity_key"))
        // The user-level key keeps its value, message and code under the renamed columns.
        assertEquals(
            listOf(listOf("user-key", "failed", "E42")),
            db.rows("SELECT user_level_key_room_wrapper_key_value, user_level_key_room_wrapper_key_error_message, user_level_key_room_wrapper_key_error_code FROM user_level_key")
        )
        // The added conversation columns, and the emptied unread counts and meetings.
        assertEquals(listOf(null, null, "0"), db.rows("SELECT conversation_pinned_message_id, conversation_federated_channels, conversation_rotation_id FROM conversation WHERE conversation_id = 1").single())
        // The old unread-count row (1, 7) and meeting row (1, 1) are gone after the migrations.
        assertEquals(listOf(listOf("0", "0")), db.rows("SELECT (SELECT COUNT(*) FROM conversation_unread_message_count), (SELECT COUNT(*) FROM meeting)"))

        // One public content key a rotation id.
        db.execSQL("INSERT INTO public_content_key(public_content_key_rotation_id, public_content_key_last_update_datetime) VALUES (?, ?)", arrayOf<Any>(7, "2026-01-01"))
        // The same rotation id 7 a second time must throw SQLiteConstraintException itself,
        // checked by class; runCatching turns any other outcome into a failure of this assert.
        assertEquals(
            SQLiteConstraintException::class.java,
            runCatching {
                db.execSQL("INSERT INTO public_content_key(public_content_key_rotation_id, public_content_key_last_update_datetime) VALUES (?, ?)", arrayOf<Any>(7, "2026-01-02"))
            }.exceptionOrNull()?.javaClass
        )

        // The conversation list: hidden ones only while they have a meeting, e-mail ones never; a joined
        // meeting first, then the latest activity; the stored filter narrows it.
        db.execSQL("INSERT INTO conversation_unread_message_count VALUES ('c-1', '2025-02-01', 0, 1), ('c-2', '2025-02-01', 3, 0)")
        // The migrated unread-count and meeting tables take remote ids such as c-1, c-2 and c-3,
        // and this meeting is what makes the hidden c-3 listable.
        db.execSQL("INSERT INTO meeting VALUES ('c-3', '2025-02-01', 'u-1', 1, 2, '2025-02-01 09:00:00')")
        val list = "SELECT conversation_remote_id FROM conversation_and_all_detail_filtered_sorted"
        // c-3 leads through its meeting, and c-4, of subtype EMAIL, never appears.
        assertEquals(listOf("c-3", "c-1", "c-2"), db.rows(list).map { it.single() })
        // One filter row with id 1 narrows the same view. c-2's unread row has 3 in its third
        // column and c-1's has 0, so only c-2 remains.
        db.execSQL("INSERT INTO conversation_filter VALUES (?, 1)", arrayOf<Any>("UNREAD_MESSAGE"))
        assertEquals(listOf("c-2"), db.rows(list).map { it.single() })
        db.execSQL("UPDATE conversation_filter SET conversation_filter_type = ?", arrayOf<Any>("UNREAD_MENTION"))
        // c-1's row has 1 in its last column and c-2's has 0, so UNREAD_MENTION keeps c-1 only;
        // c-3, with no unread row, drops out under both filters.
        assertEquals(listOf("c-1"), db.rows(list).map { it.single() })
        db.close()
    }

    @Test
    fun theAppsBuilderRecreatesAVersion60DatabaseWhenNoStepsReachTheCurrentVersion() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        // Creates the file old.db at version 60 with its rows and closes it, so the builder opens
        // an existing database rather than a new one.
        openAtVersion60("old.db").close()

        // The migration list is the one the first test walks to 69, while the builder is asked for
        // DATABASE_VERSION.
        val database = DatabaseBuilder.buildDatabase(
            app, FrameworkSQLiteOpenHelperFactory(), SymphonyDatabase::class, "old.db", DATABASE_VERSION, SymphonyDatabase.migrations
        )
        val db = database.openHelper.writableDatabase

        assertEquals(DATABASE_VERSION, db.version)
        // c-1 from the version-60 rows is gone, so the old data did not survive the build.
        assertNull(database.conversationDao().getConversationByRemoteId("c-1"))
        // The query only runs if conversation_key_key exists, so it proves the current schema; the
        // count shows no row with that key null.
        assertEquals(listOf(listOf("0")), db.rows("SELECT COUNT(*) FROM conversation_key WHERE conversation_key_key IS NULL"))
        database.close()
    }
}
