/*
 * Creates a database schema from scratch, or brings an existing one forward one version at a time.
 * onCreate builds every table in a single transaction. onUpgrade walks each version after the
 * stored one up to the target and looks up that step's SQLiteMigration in a sparse array keyed by
 * version number. Each migration hands the version it reaches to one or more schema table classes,
 * or drops tables with raw SQL. A step is run with a fixed retry count; a failure surfaces as a
 * RuntimeException that halts the walk, leaving earlier steps applied.
 */
package com.torrotra.android.database.sqlite;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.torrotra.android.core.api.schema.AllKeysTable;
import com.torrotra.android.core.api.schema.AttachmentUploadStatusTable;
import com.torrotra.android.core.api.schema.AttachmentsTable;
import com.torrotra.android.core.api.schema.ChannelAttachmentsTable;
import com.torrotra.android.core.api.schema.ChannelEntitiesTable;
import com.torrotra.android.core.api.schema.ChannelMessagesTable;
import com.torrotra.android.core.api.schema.ChannelsMessagesLinkTable;
import com.torrotra.android.core.api.schema.ChannelsTable;
import com.torrotra.android.core.api.schema.ClientCertificateTable;
import com.torrotra.android.core.api.schema.ConnectionsTable;
import com.torrotra.android.core.api.schema.ContactsTable;
import com.torrotra.android.core.api.schema.CustomEntitiesTable;
import com.torrotra.android.core.api.schema.EntitiesTable;
import com.torrotra.android.core.api.schema.FiltersTable;
import com.torrotra.android.core.api.schema.FollowersTable;
import com.torrotra.android.core.api.schema.FollowingTable;
import com.torrotra.android.core.api.schema.LastMessagesTable;
import com.torrotra.android.core.api.schema.LegalNoticeTable;
import com.torrotra.android.core.api.schema.MessageMeetingsTable;
import com.torrotra.android.core.api.schema.MessageStatesTable;
import com.torrotra.android.core.api.schema.MessagesTable;
import com.torrotra.android.core.api.schema.NotificationsCountTable;
import com.torrotra.android.core.api.schema.OfflineTasksTable;
import com.torrotra.android.core.api.schema.PreferencesTable;
import com.torrotra.android.core.api.schema.ProfanityFilterTable;
import com.torrotra.android.core.api.schema.RichMessageDataTable;
import com.torrotra.android.core.api.schema.RuleGroupsTable;
import com.torrotra.android.core.api.schema.RulesTable;
import com.torrotra.android.core.api.schema.SettingsTable;
import com.torrotra.android.core.api.schema.ThreadsContactsLinkTable;
import com.torrotra.android.core.api.schema.ThreadsTable;
import com.torrotra.android.core.api.schema.TrustedDevicesTable;
import com.torrotra.android.core.api.schema.TypedMessagesTable;
import com.torrotra.android.core.api.schema.UserChannelsTable;
import com.torrotra.android.framework.ISQLiteDatabase;
import com.torrotra.android.utils.DatabaseUtils;
import com.torrotra.modules.logging.Log;

/**
 * Helper class to create and migrate a database schema.
 */
public class SQLiteOpenHelperBase  {

    /**
     * Version numbers for each schema step, where each constant's value equals its suffix. A value
     * N is both the key under which the migration to N is registered and the version argument that
     * migration receives. No migration leads to version 1, so an upgrade can start from it but
     * never needs a step for it.
     */
    public static final int DB_VERSION_2 = 2;
    public static final int DB_VERSION_3 = 3;
    public static final int DB_VERSION_4 = 4;
    public static final int DB_VERSION_5 = 5;
    public static final int DB_VERSION_6 = 6;
    public static final int DB_VERSION_7 = 7;
    public static final int DB_VERSION_8 = 8;
    public static final int DB_VERSION_9 = 9;
    public static final int DB_VERSION_10 = 10;
    public static final int DB_VERSION_11 = 11;
    public static final int DB_VERSION_12 = 12;
    public static final int DB_VERSION_13 = 13;
    public static final int DB_VERSION_14 = 14;
    public static final int DB_VERSION_15 = 15;
    public static final int DB_VERSION_16 = 16;
    public static final int DB_VERSION_17 = 17;
    public static final int DB_VERSION_18 = 18;
    public static final int DB_VERSION_19 = 19;
    public static final int DB_VERSION_20 = 20;
    public static final int DB_VERSION_21 = 21;
    public static final int DB_VERSION_22 = 22;
    public static final int DB_VERSION_23 = 23;
    public static final int DB_VERSION_24 = 24;
    public static final int DB_VERSION_25 = 25;
    public static final int DB_VERSION_26 = 26;
    public static final int DB_VERSION_27 = 27;
    public static final int DB_VERSION_28 = 28;
    public static final int DB_VERSION_29 = 29;
    public static final int DB_VERSION_30 = 30;
    public static final int DB_VERSION_31 = 31;
    public static final int DB_VERSION_32 = 32;
    public static final int DB_VERSION_33 = 33;
    public static final int DB_VERSION_34 = 34;
    public static final int DB_VERSION_35 = 35;
    public static final int DB_VERSION_36 = 36;
    public static final int DB_VERSION_37 = 37;
    public static final int DB_VERSION_38 = 38;
    public static final int DB_VERSION_39 = 39;
    public static final int DB_VERSION_40 = 40;
    public static final int DB_VERSION_41 = 41;
    public static final int DB_VERSION_42 = 42;
    public static final int DB_VERSION_43 = 43;
    public static final int DB_VERSION_44 = 44;
    public static final int DB_VERSION_45 = 45;
    public static final int DB_VERSION_46 = 46;
    public static final int DB_VERSION_47 = 47;

    /**
     * Maps a target version to the step that produces it. The initializer below fills it once per
     * instance, and afterwards only migrate reads it. SparseArrayCompat.get returns null for a key
     * that was never put, which is what migrate sees for any version outside 2 to 47.
     */
    private final SparseArrayCompat<SQLiteMigration> migrations = new SparseArrayCompat<>();

    /**
     * The version handed in is passed straight to a table class, so one table's upgrade method is
     * reached with several values. ThreadsTable.upgrade gets 2 here and again 8, 12, 23 and 35, so
     * that number is the only thing telling those calls apart.
     */
    private final SQLiteMigration migrationToVersion2 = new SQLiteMigration(DB_VERSION_2) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ThreadsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion3 = new SQLiteMigration(DB_VERSION_3) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ThreadsContactsLinkTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion4 = new SQLiteMigration(DB_VERSION_4) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            MessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion5 = new SQLiteMigration(DB_VERSION_5) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ContactsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion6 = new SQLiteMigration(DB_VERSION_6) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // Adds an int rotationId column to streamKeys through a helper rather than a table
            // class. Step 45 later drops streamKeys entirely, so this column exists only in
            // databases sitting between versions 6 and 44, and onCreate never creates that table.
            DatabaseUtils.addColumnSafely(database, "streamKeys", "rotationId", "int");
        }
    };

    private final SQLiteMigration migrationToVersion7 = new SQLiteMigration(DB_VERSION_7) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ProfanityFilterTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion8 = new SQLiteMigration(DB_VERSION_8) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ThreadsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion9 = new SQLiteMigration(DB_VERSION_9) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            MessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion10 = new SQLiteMigration(DB_VERSION_10) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            LastMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion11 = new SQLiteMigration(DB_VERSION_11) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            TypedMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion12 = new SQLiteMigration(DB_VERSION_12) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ThreadsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion13 = new SQLiteMigration(DB_VERSION_13) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // Creates a whole new table instead of altering one. onCreate also creates
            // NotificationsCountTable, so a fresh install gets it there, and only databases older
            // than 13 pass through here.
            NotificationsCountTable.createTable(database);
        }
    };

    private final SQLiteMigration migrationToVersion14 = new SQLiteMigration(DB_VERSION_14) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // AttachmentsTable.upgrade is reached at 14, 16, 25, 33 and 47, each time with that
            // step's number.
            AttachmentsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion15 = new SQLiteMigration(DB_VERSION_15) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ContactsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion16 = new SQLiteMigration(DB_VERSION_16) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            AttachmentsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion17 = new SQLiteMigration(DB_VERSION_17) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ContactsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion18 = new SQLiteMigration(DB_VERSION_18) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            LastMessagesTable.upgrade(database, version);
            ContactsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion19 = new SQLiteMigration(DB_VERSION_19) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            MessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion20 = new SQLiteMigration(DB_VERSION_20) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            MessageStatesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion21 = new SQLiteMigration(DB_VERSION_21) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // ChannelMessagesTable first changes at step 21 and is then upgraded again at 30, 31,
            // 36, 37, 38, 42, 43 and 47.
            ChannelMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion22 = new SQLiteMigration(DB_VERSION_22) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ContactsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion23 = new SQLiteMigration(DB_VERSION_23) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ThreadsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion24 = new SQLiteMigration(DB_VERSION_24) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            LastMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion25 = new SQLiteMigration(DB_VERSION_25) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // Four tables are upgraded in sequence with the same version 25. This body opens no
            // transaction of its own, so if a later call throws, the earlier calls in this step
            // have already run.
            MessagesTable.upgrade(database, version);
            EntitiesTable.upgrade(database, version);
            AttachmentsTable.upgrade(database, version);
            RichMessageDataTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion26 = new SQLiteMigration(DB_VERSION_26) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            LastMessagesTable.upgrade(database, version);
            EntitiesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion27 = new SQLiteMigration(DB_VERSION_27) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            MessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion28 = new SQLiteMigration(DB_VERSION_28) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            CustomEntitiesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion29 = new SQLiteMigration(DB_VERSION_29) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            MessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion30 = new SQLiteMigration(DB_VERSION_30) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ChannelMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion31 = new SQLiteMigration(DB_VERSION_31) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // Messages and channel messages change together at 31, 36, 37, 38, 42, 43 and 47. The
            // order of the two calls flips at 42 and 43, where channel messages go first.
            // MessagesTable alone is also upgraded at 4, 9, 19, 25, 27 and 29.
            MessagesTable.upgrade(database, version);
            ChannelMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion32 = new SQLiteMigration(DB_VERSION_32) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            TypedMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion33 = new SQLiteMigration(DB_VERSION_33) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ChannelAttachmentsTable.upgrade(database, version);
            AttachmentsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion34 = new SQLiteMigration(DB_VERSION_34) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // Creates a new table, as step 13 does. onCreate creates MessageMeetingsTable too, so
            // only databases older than 34 reach this call.
            MessageMeetingsTable.createTable(database);
        }
    };

    private final SQLiteMigration migrationToVersion35 = new SQLiteMigration(DB_VERSION_35) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ThreadsTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion36 = new SQLiteMigration(DB_VERSION_36) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            MessagesTable.upgrade(database, version);
            ChannelMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion37 = new SQLiteMigration(DB_VERSION_37) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            MessagesTable.upgrade(database, version);
            ChannelMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion38 = new SQLiteMigration(DB_VERSION_38) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            MessagesTable.upgrade(database, version);
            ChannelMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion39 = new SQLiteMigration(DB_VERSION_39) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            CustomEntitiesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion40 = new SQLiteMigration(DB_VERSION_40) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // Entities and channel entities are upgraded together at 40 and 41 with the same call
            // order. EntitiesTable alone also changes at 25 and 26.
            ChannelEntitiesTable.upgrade(database, version);
            EntitiesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion41 = new SQLiteMigration(DB_VERSION_41) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ChannelEntitiesTable.upgrade(database, version);
            EntitiesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion42 = new SQLiteMigration(DB_VERSION_42) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ChannelMessagesTable.upgrade(database, version);
            MessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion43 = new SQLiteMigration(DB_VERSION_43) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            ChannelMessagesTable.upgrade(database, version);
            MessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion44 = new SQLiteMigration(DB_VERSION_44) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            TypedMessagesTable.upgrade(database, version);
        }
    };

    private final SQLiteMigration migrationToVersion45 = new SQLiteMigration(DB_VERSION_45) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // Unlike the table-class steps, this one runs raw SQL wrapped in one transaction. The
            // transaction is marked successful only after both execSQL calls return.
            database.beginTransaction();
            // IF EXISTS lets the drop succeed on a database that never had the table or already
            // lost it, such as one where this step runs a second time.
            database.execSQL("DROP TABLE IF EXISTS streamKeys");
            database.execSQL("DROP TABLE IF EXISTS unwrapped_account_keys");
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    };

    private final SQLiteMigration migrationToVersion46 = new SQLiteMigration(DB_VERSION_46) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // Same pattern as step 45, applied to two more tables, keys and entityKey, again
            // tolerant of either table being absent.
            database.beginTransaction();
            database.execSQL("DROP TABLE IF EXISTS keys");
            database.execSQL("DROP TABLE IF EXISTS entityKey");
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    };

    private final SQLiteMigration migrationToVersion47 = new SQLiteMigration(DB_VERSION_47) {
        @Override
        public void migrate(@NonNull ISQLiteDatabase database, int version) {
            // This is the highest version registered, so 47 is the largest newVersion onUpgrade
            // can reach before get finds no entry.
            MessagesTable.upgrade(database, version);
            ChannelMessagesTable.upgrade(database, version);
            AttachmentsTable.upgrade(database, version);
            ChannelAttachmentsTable.upgrade(database, version);
        }
    };

    {
        // Java runs instance initializers in textual order, so this block runs after the field
        // initializers above and every migration field is already non-null here. Moving this block
        // above the fields would store nulls. Each key must match the version its migration is
        // constructed with.
        migrations.put(DB_VERSION_2, migrationToVersion2);
        migrations.put(DB_VERSION_3, migrationToVersion3);
        migrations.put(DB_VERSION_4, migrationToVersion4);
        migrations.put(DB_VERSION_5, migrationToVersion5);
        migrations.put(DB_VERSION_6, migrationToVersion6);
        migrations.put(DB_VERSION_7, migrationToVersion7);
        migrations.put(DB_VERSION_8, migrationToVersion8);
        migrations.put(DB_VERSION_9, migrationToVersion9);
        migrations.put(DB_VERSION_10, migrationToVersion10);
        migrations.put(DB_VERSION_11, migrationToVersion11);
        migrations.put(DB_VERSION_12, migrationToVersion12);
        migrations.put(DB_VERSION_13, migrationToVersion13);
        migrations.put(DB_VERSION_14, migrationToVersion14);
        migrations.put(DB_VERSION_15, migrationToVersion15);
        migrations.put(DB_VERSION_16, migrationToVersion16);
        migrations.put(DB_VERSION_17, migrationToVersion17);
        migrations.put(DB_VERSION_18, migrationToVersion18);
        migrations.put(DB_VERSION_19, migrationToVersion19);
        migrations.put(DB_VERSION_20, migrationToVersion20);
        migrations.put(DB_VERSION_21, migrationToVersion21);
        migrations.put(DB_VERSION_22, migrationToVersion22);
        migrations.put(DB_VERSION_23, migrationToVersion23);
        migrations.put(DB_VERSION_24, migrationToVersion24);
        migrations.put(DB_VERSION_25, migrationToVersion25);
        migrations.put(DB_VERSION_26, migrationToVersion26);
        migrations.put(DB_VERSION_27, migrationToVersion27);
        migrations.put(DB_VERSION_28, migrationToVersion28);
        migrations.put(DB_VERSION_29, migrationToVersion29);
        migrations.put(DB_VERSION_30, migrationToVersion30);
        migrations.put(DB_VERSION_31, migrationToVersion31);
        migrations.put(DB_VERSION_32, migrationToVersion32);
        migrations.put(DB_VERSION_33, migrationToVersion33);
        migrations.put(DB_VERSION_34, migrationToVersion34);
        migrations.put(DB_VERSION_35, migrationToVersion35);
        migrations.put(DB_VERSION_36, migrationToVersion36);
        migrations.put(DB_VERSION_37, migrationToVersion37);
        migrations.put(DB_VERSION_38, migrationToVersion38);
        migrations.put(DB_VERSION_39, migrationToVersion39);
        migrations.put(DB_VERSION_40, migrationToVersion40);
        migrations.put(DB_VERSION_41, migrationToVersion41);
        migrations.put(DB_VERSION_42, migrationToVersion42);
        migrations.put(DB_VERSION_43, migrationToVersion43);
        migrations.put(DB_VERSION_44, migrationToVersion44);
        migrations.put(DB_VERSION_45, migrationToVersion45);
        migrations.put(DB_VERSION_46, migrationToVersion46);
        migrations.put(DB_VERSION_47, migrationToVersion47);
    }

    /**
     * Builds the schema in one transaction for a database that has no tables yet. No migration
     * runs on this path, so each table takes whatever layout its createTable method defines.
     */
    public void onCreate(@NonNull ISQLiteDatabase database) {
        Log.d("Start database creation");
        database.beginTransaction();
        try {
            // Tables are created in the order of these calls, threads first and message meetings
            // last. If one call throws, every later table is skipped.
            ThreadsTable.createTable(database);
            FiltersTable.createTable(database);
            ContactsTable.createTable(database);
            MessagesTable.createTable(database);
            ChannelMessagesTable.createTable(database);
            LastMessagesTable.createTable(database);
            MessageStatesTable.createTable(database);
            AttachmentsTable.createTable(database);
            ChannelAttachmentsTable.createTable(database);
            AttachmentUploadStatusTable.createTable(database);
            EntitiesTable.createTable(database);
            ChannelEntitiesTable.createTable(database);
            CustomEntitiesTable.createTable(database);
            SettingsTable.createTable(database);
            ThreadsContactsLinkTable.createTable(database);
            FollowersTable.createTable(database);
            FollowingTable.createTable(database);
            PreferencesTable.createTable(database);
            OfflineTasksTable.createTable(database);
            ChannelsTable.createTable(database);
            UserChannelsTable.createTable(database);
            RuleGroupsTable.createTable(database);
            RulesTable.createTable(database);
            ChannelsMessagesLinkTable.createTable(database);
            RichMessageDataTable.createTable(database);
            AllKeysTable.createTable(database);
            TrustedDevicesTable.createTable(database);
            ConnectionsTable.createTable(database);
            ClientCertificateTable.createTable(database);
            LegalNoticeTable.createTable(database);
            ProfanityFilterTable.createTable(database);
            TypedMessagesTable.createTable(database);
            NotificationsCountTable.createTable(database);
            MessageMeetingsTable.createTable(database);
            // Reached only when all 34 createTable calls return; the catch below skips this mark.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // The exception is logged and swallowed, so onCreate returns normally and the caller
            // gets no sign that creation failed. The closing debug line still prints.
            Log.e(e, "Database creation failed");
        } finally {
            // Runs on both paths, so the transaction begun above is always closed, whether or not
            // it was marked successful.
            database.endTransaction();
        }
        Log.d("Done database creation");
    }

    /**
     * Applies each step after oldVersion up to and including newVersion, one at a time in
     * ascending order. For oldVersion 40 and newVersion 43 it runs steps 41, 42 and 43. When
     * oldVersion is equal to or above newVersion the loop body never runs, and only the two log
     * lines appear.
     */
    public void onUpgrade(@NonNull ISQLiteDatabase database, int oldVersion, int newVersion) {
        Log.d("Start database migration from version %d to version %d", oldVersion, newVersion);
        // Starting at oldVersion + 1 skips the step the database already has, and the <= bound
        // makes newVersion itself the last step applied.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            // A step that throws ends the loop here, leaving all earlier steps applied and none
            // after. The closing log line is then not written.
            migrate(database, version);
        }
        Log.d("Done database migration from version %d to version %d", oldVersion, newVersion);
    }

    /**
     * Retry count passed to each migration's retry call; it applies to one step at a time, not to
     * the upgrade as a whole.
     */
    private static final int UPGRADE_MAX_RETRY = 3;

    /**
     * Looks up the step for one version and runs it, turning any failure into an unchecked
     * exception.
     */
    private void migrate(@NonNull ISQLiteDatabase database, int version) {
        try {
            // The chain asks the migration to execute against the database, sets the retry count,
            // then awaits the result. For a version with no entry, get returns null, and the
            // resulting NullPointerException is caught below like any other failure.
            migrations.get(version).execute(database).retry(UPGRADE_MAX_RETRY).await();
        } catch (Exception e) {
            // Wrapping keeps the original exception as the cause, so the step's own failure stays
            // in the stack trace while callers need not declare a checked exception.
            throw new RuntimeException(e);
        }
    }
}
