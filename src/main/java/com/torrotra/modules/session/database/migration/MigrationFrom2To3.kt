/*
 * Upgrades the session database from version 2 to 3 by rebuilding nine tables one after another.
 * Each table goes through the same four steps: rename the live table to a name ending in _old,
 * create a fresh table under the original name, copy the qualifying rows across using an explicit
 * column list, then drop the _old table. Only the columns tested in each WHERE clause decide
 * whether a row is kept. The last_update_datetime and id values are copied as they stand. No state
 * is shared between the table blocks, so each block can be read on its own.
 */
package com.torrotra.modules.session.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Each table is recreated with NOT NULL columns, so rows holding null values are dropped.
//
// To preserve the remaining data, the old table is used as buffer.
internal class MigrationFrom2To3 : Migration(2, 3) {

    /**
     * Room calls this when it opens a database stored at version 2 and the target version is 3 or
     * higher. SQLite cannot add NOT NULL to an existing column, so each table is rebuilt rather
     * than altered. Room checks the resulting tables against the entities it expects, so the
     * column names, types and NOT NULL flags written here must match those entities exactly.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        // analytics_information table
        db.execSQL("ALTER TABLE analytics_information RENAME TO analytics_information_old")
        // The rename above freed the original name, so the new table takes it. The _old table
        // still holds every row until the drop below.
        db.execSQL(
            """
            CREATE TABLE analytics_information(
                analytics_information_last_update_datetime TEXT NOT NULL,
                analytics_information_analytics_anonymous_id TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Only the anonymous id is tested for null. A row with id 1 and a null anonymous id is
        // left behind and disappears with the drop, while a row with both values set keeps id 1.
        db.execSQL(
            """
            INSERT INTO analytics_information(
                analytics_information_last_update_datetime,
                analytics_information_analytics_anonymous_id,
                id
            )
            SELECT
                analytics_information_last_update_datetime,
                analytics_information_analytics_anonymous_id,
                id
            FROM analytics_information_old
            WHERE analytics_information_analytics_anonymous_id IS NOT NULL
            """
        )
        // The drop must come after the INSERT, because dropping first would lose the rows that the
        // copy reads.
        db.execSQL("DROP TABLE analytics_information_old")
        // firebase_authentication table
        db.execSQL("ALTER TABLE firebase_authentication RENAME TO firebase_authentication_old")
        // This is the same rebuild as above; here the messaging token is the only column whose
        // null value excludes a row.
        db.execSQL(
            """
            CREATE TABLE firebase_authentication(
                firebase_authentication_last_update_datetime TEXT NOT NULL,
                firebase_authentication_firebase_cloud_messaging_token TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // The SELECT names its columns, so the column order in the CREATE statement does not have
        // to match the old table.
        db.execSQL(
            """
            INSERT INTO firebase_authentication(
                firebase_authentication_last_update_datetime,
                firebase_authentication_firebase_cloud_messaging_token,
                id
            )
            SELECT
                firebase_authentication_last_update_datetime,
                firebase_authentication_firebase_cloud_messaging_token,
                id
            FROM firebase_authentication_old
            WHERE firebase_authentication_firebase_cloud_messaging_token IS NOT NULL
            """
        )
        // Removing the buffer here means no _old table remains at version 3.
        db.execSQL("DROP TABLE firebase_authentication_old")
        // intune_authentication table
        db.execSQL("ALTER TABLE intune_authentication RENAME TO intune_authentication_old")
        // The MSAL token is the only column used as the row filter below; the datetime and id come
        // across unchanged.
        db.execSQL(
            """
            CREATE TABLE intune_authentication(
                intune_authentication_last_update_datetime TEXT NOT NULL,
                intune_authentication_msal_token TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Rows whose MSAL token is null are skipped and are lost when the buffer is dropped.
        db.execSQL(
            """
            INSERT INTO intune_authentication(
                intune_authentication_last_update_datetime,
                intune_authentication_msal_token,
                id
            )
            SELECT
                intune_authentication_last_update_datetime,
                intune_authentication_msal_token,
                id
            FROM intune_authentication_old
            WHERE intune_authentication_msal_token IS NOT NULL
            """
        )
        db.execSQL("DROP TABLE intune_authentication_old")
        // key_manager_authentication table
        db.execSQL("ALTER TABLE key_manager_authentication RENAME TO key_manager_authentication_old")
        // This table has two required token columns, so its copy needs both of them to be present.
        db.execSQL(
            """
            CREATE TABLE key_manager_authentication(
                key_manager_authentication_last_update_datetime TEXT NOT NULL,
                key_manager_authentication_key_manager_session_key TEXT NOT NULL,
                key_manager_authentication_key_manager_anti_csrf_token TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Both conditions must hold. A row with a session key but a null anti-CSRF token is not
        // copied.
        db.execSQL(
            """
            INSERT INTO key_manager_authentication(
                key_manager_authentication_last_update_datetime,
                key_manager_authentication_key_manager_session_key,
                key_manager_authentication_key_manager_anti_csrf_token,
                id
            )
            SELECT
                key_manager_authentication_last_update_datetime,
                key_manager_authentication_key_manager_session_key,
                key_manager_authentication_key_manager_anti_csrf_token,
                id
            FROM key_manager_authentication_old
            WHERE key_manager_authentication_key_manager_session_key IS NOT NULL
                AND key_manager_authentication_key_manager_anti_csrf_token IS NOT NULL
            """
        )
        db.execSQL("DROP TABLE key_manager_authentication_old")
        // meeting_authentication table
        db.execSQL("ALTER TABLE meeting_authentication RENAME TO meeting_authentication_old")
        // At version 3, this table filters on the meeting token only.
        db.execSQL(
            """
            CREATE TABLE meeting_authentication(
                meeting_authentication_last_update_datetime TEXT NOT NULL,
                meeting_authentication_meeting_token TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Rows with a null meeting token are excluded; every other row keeps its id.
        db.execSQL(
            """
            INSERT INTO meeting_authentication(
                meeting_authentication_last_update_datetime,
                meeting_authentication_meeting_token,
                id
            )
            SELECT
                meeting_authentication_last_update_datetime,
                meeting_authentication_meeting_token,
                id
            FROM meeting_authentication_old
            WHERE meeting_authentication_meeting_token IS NOT NULL
            """
        )
        db.execSQL("DROP TABLE meeting_authentication_old")
        // pod_authentication table
        db.execSQL("ALTER TABLE pod_authentication RENAME TO pod_authentication_old")
        // The two pending columns are the only nullable columns among the tables this migration
        // creates, which is why they can hold the NULLs inserted below.
        db.execSQL(
            """
            CREATE TABLE pod_authentication(
                pod_authentication_last_update_datetime TEXT NOT NULL,
                pod_authentication_pod_session_key TEXT NOT NULL,
                pod_authentication_pod_anti_csrf_token TEXT NOT NULL,
                pod_authentication_pending_pod_session_key TEXT,
                pod_authentication_pending_pod_anti_csrf_token TEXT,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // The pending_ fields are not copied from the old table, so null is saved for them.
        db.execSQL(
            """
            INSERT INTO pod_authentication(
                pod_authentication_last_update_datetime,
                pod_authentication_pod_session_key,
                pod_authentication_pod_anti_csrf_token,
                pod_authentication_pending_pod_session_key,
                pod_authentication_pending_pod_anti_csrf_token,
                id
            )
            SELECT
                pod_authentication_last_update_datetime,
                pod_authentication_pod_session_key,
                pod_authentication_pod_anti_csrf_token,
                NULL,
                NULL,
                id
            FROM pod_authentication_old
            WHERE pod_authentication_pod_session_key IS NOT NULL
                AND pod_authentication_pod_anti_csrf_token IS NOT NULL
            """
        )
        db.execSQL("DROP TABLE pod_authentication_old")
        // pubnub_configuration table
        db.execSQL("ALTER TABLE pubnub_configuration RENAME TO pubnub_configuration_old")
        // Both the channel and the subscribe key are required here, the same as the two key
        // manager tokens.
        db.execSQL(
            """
            CREATE TABLE pubnub_configuration(
                pubnub_configuration_last_update_datetime TEXT NOT NULL,
                pubnub_configuration_pubnub_channel TEXT NOT NULL,
                pubnub_configuration_pubnub_subscribe_key TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // A row missing either the channel or the subscribe key is not copied and is lost with the
        // buffer table.
        db.execSQL(
            """
            INSERT INTO pubnub_configuration(
                pubnub_configuration_last_update_datetime,
                pubnub_configuration_pubnub_channel,
                pubnub_configuration_pubnub_subscribe_key,
                id
            )
            SELECT
                pubnub_configuration_last_update_datetime,
                pubnub_configuration_pubnub_channel,
                pubnub_configuration_pubnub_subscribe_key,
                id
            FROM pubnub_configuration_old
            WHERE pubnub_configuration_pubnub_channel IS NOT NULL
                AND pubnub_configuration_pubnub_subscribe_key IS NOT NULL
            """
        )
        db.execSQL("DROP TABLE pubnub_configuration_old")
        // trusted_device_authentication table
        db.execSQL("ALTER TABLE trusted_device_authentication RENAME TO trusted_device_authentication_old")
        // This is the same rebuild; the trusted device token is the single filtered column.
        db.execSQL(
            """
            CREATE TABLE trusted_device_authentication(
                trusted_device_authentication_last_update_datetime TEXT NOT NULL,
                trusted_device_authentication_trusted_device_token TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // Rows with a null trusted device token are discarded.
        db.execSQL(
            """
            INSERT INTO trusted_device_authentication(
                trusted_device_authentication_last_update_datetime,
                trusted_device_authentication_trusted_device_token,
                id
            )
            SELECT
                trusted_device_authentication_last_update_datetime,
                trusted_device_authentication_trusted_device_token,
                id
            FROM trusted_device_authentication_old
            WHERE trusted_device_authentication_trusted_device_token IS NOT NULL
            """
        )
        db.execSQL("DROP TABLE trusted_device_authentication_old")
        // user_information table
        db.execSQL("ALTER TABLE user_information RENAME TO user_information_old")
        // This is the last table rebuilt, and its filter is on the current user id.
        db.execSQL(
            """
            CREATE TABLE user_information(
                user_information_last_update_datetime TEXT NOT NULL,
                user_information_current_user_id TEXT NOT NULL,
                id INTEGER NOT NULL,
                PRIMARY KEY(id)
            )
            """
        )
        // A null current user id excludes the row; other rows keep their ids.
        db.execSQL(
            """
            INSERT INTO user_information(
                user_information_last_update_datetime,
                user_information_current_user_id,
                id
            )
            SELECT
                user_information_last_update_datetime,
                user_information_current_user_id,
                id
            FROM user_information_old
            WHERE user_information_current_user_id IS NOT NULL
            """
        )
        // After this drop, all nine tables carry their original names with the stricter columns.
        db.execSQL("DROP TABLE user_information_old")
    }
}
