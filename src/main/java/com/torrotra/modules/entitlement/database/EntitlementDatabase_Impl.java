/*
 * Defines the SQLite schema for five entitlement tables and manages the database connection
 * lifecycle around it: creating the tables, dropping them, opening, validating and clearing them,
 * and handing out the data access objects that read and write them. createOpenHelper wires a
 * RoomOpenHelper callback into a SupportSQLiteOpenHelper, so the create, drop, open, migrate and
 * validate hooks below run when that helper opens the database file. onValidateSchema must
 * describe exactly the tables, columns, keys and indexes that createAllTables builds, or opening
 * an existing file is reported as a mismatch. The five DAO getters share this object's monitor for
 * their lazy creation, and clearAllTables empties every table inside one transaction.
 */
package com.torrotra.modules.entitlement.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torrotra.modules.entitlement.database.dao.EntitlementUtilDao;
import com.torrotra.modules.entitlement.database.dao.EntitlementUtilDao_Impl;
import com.torrotra.modules.entitlement.database.dao.FederationEntitlementDao;
import com.torrotra.modules.entitlement.database.dao.FederationEntitlementDao_Impl;
import com.torrotra.modules.entitlement.database.dao.MeetingSettingAndEntitlementRuleDao;
import com.torrotra.modules.entitlement.database.dao.MeetingSettingAndEntitlementRuleDao_Impl;
import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao;
import com.torrotra.modules.entitlement.database.dao.PodEntitlementDao_Impl;
import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao;
import com.torrotra.modules.entitlement.database.dao.UserEntitlementDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete EntitlementDatabase whose abstract DAO accessors and schema hooks are filled in here;
 * the suppressed warnings cover the raw generic and deprecated Room APIs used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EntitlementDatabase_Impl extends EntitlementDatabase {
  // Lazily created DAO, null until first requested; volatile so that a reference written inside
  // the synchronized block is seen fully built by threads that read it without locking.
  private volatile MeetingSettingAndEntitlementRuleDao _meetingSettingAndEntitlementRuleDao;

  // Lazily created util DAO, following the same volatile, create-once pattern as the field above.
  private volatile EntitlementUtilDao _entitlementUtilDao;

  // Lazily created federation DAO, built on first call to federationEntitlementDao.
  private volatile FederationEntitlementDao _federationEntitlementDao;

  // Lazily created pod DAO, built on first call to podEntitlementDao.
  private volatile PodEntitlementDao _podEntitlementDao;

  // Lazily created user DAO, built on first call to userEntitlementDao.
  private volatile UserEntitlementDao _userEntitlementDao;

  // Builds the open helper by combining the caller's configuration (context, file name, helper
  // factory) with a callback that knows this schema; nothing touches the database file until the
  // returned helper is asked for a database.
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The integer given to the delegate is the schema version; a stored file with a different
    // version goes through migration or the destructive path before onValidateSchema is run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
      // Runs only on a brand-new file; the IF NOT EXISTS guards keep a repeated call from failing
      // on tables that already exist.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // One row per external network, since that column alone is the primary key; only the
        // virtual phone number may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `federation_entitlement` (`federation_entitlement_external_network` INTEGER NOT NULL, `federation_entitlement_is_user_entitled` INTEGER NOT NULL, `federation_entitlement_has_create_contact_permission` INTEGER NOT NULL, `federation_entitlement_has_create_room_permission` INTEGER NOT NULL, `federation_entitlement_has_phone_calls_enabled_permission` INTEGER NOT NULL, `federation_entitlement_has_edit_contact_permission` INTEGER NOT NULL, `federation_entitlement_has_edit_contact_email_permission` INTEGER NOT NULL, `federation_entitlement_virtual_phone_number` TEXT, PRIMARY KEY(`federation_entitlement_external_network`))");
        // Each rule points at a meeting_setting iteration; ON DELETE CASCADE removes a setting's
        // rules together with the setting, but SQLite enforces this only while foreign_keys is on,
        // which onOpen sets.
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_entitlement_rule` (`meeting_entitlement_rule_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `meeting_entitlement_rule_meeting_setting_iteration` INTEGER NOT NULL, `meeting_entitlement_rule_action` TEXT NOT NULL, `meeting_entitlement_rule_type` TEXT NOT NULL, `meeting_entitlement_rule_room_creator_pod_id` INTEGER NOT NULL, `meeting_entitlement_rule_room_sub_type` TEXT, FOREIGN KEY(`meeting_entitlement_rule_meeting_setting_iteration`) REFERENCES `meeting_setting`(`meeting_setting_iteration`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign key column so cascades and lookups by iteration don't scan the
        // whole rule table; its exact name is also checked in onValidateSchema.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_meeting_entitlement_rule_meeting_entitlement_rule_meeting_setting_iteration` ON `meeting_entitlement_rule` (`meeting_entitlement_rule_meeting_setting_iteration`)");
        // Keyed by id, not by iteration, so the iteration column needs its own uniqueness to serve
        // as the parent of the rule table's foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting_setting` (`meeting_setting_iteration` INTEGER NOT NULL, `meeting_setting_last_update_datetime` TEXT NOT NULL, `meeting_setting_max_conference_size` INTEGER NOT NULL, `meeting_setting_max_session_size` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // SQLite requires a foreign key's parent column to be a primary key or to carry a unique
        // index; without this index writes to meeting_entitlement_rule would fail with a foreign
        // key mismatch.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_meeting_setting_meeting_setting_iteration` ON `meeting_setting` (`meeting_setting_iteration`)");
        // Every flag column is NOT NULL; only the suppression limit in seconds may be null, and id
        // is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pod_entitlement` (`pod_entitlement_last_update_datetime` TEXT NOT NULL, `pod_entitlement_has_mobile_entitlements_enabled` INTEGER NOT NULL, `pod_entitlement_has_address_book_access_enabled` INTEGER NOT NULL, `pod_entitlement_has_warning_for_external_communication_enabled` INTEGER NOT NULL, `pod_entitlement_has_suppress_sensitive_notification_content_enabled` INTEGER NOT NULL, `pod_entitlement_has_view_conversation_history_enabled` INTEGER NOT NULL, `pod_entitlement_has_email_notification_enabled` INTEGER NOT NULL, `pod_entitlement_has_upload_from_camera_only_enabled` INTEGER NOT NULL, `pod_entitlement_has_copy_and_paste_enabled` INTEGER NOT NULL, `pod_entitlement_has_share_internal_file_enabled` INTEGER NOT NULL, `pod_entitlement_has_share_external_file_enabled` INTEGER NOT NULL, `pod_entitlement_has_open_url_enabled` INTEGER NOT NULL, `pod_entitlement_has_enforce_open_media_and_pdf_enabled` INTEGER NOT NULL, `pod_entitlement_has_take_screenshot_enabled` INTEGER NOT NULL, `pod_entitlement_has_biometric_authentication_enabled` INTEGER NOT NULL, `pod_entitlement_has_enforce_biometric_authentication_enabled` INTEGER NOT NULL, `pod_entitlement_has_message_bookmarks_enabled` INTEGER NOT NULL, `pod_entitlement_has_message_replies_enabled` INTEGER NOT NULL, `pod_entitlement_has_form_reply_in_cross_pod_enabled` INTEGER NOT NULL, `pod_entitlement_has_form_reply_in_read_only_room_enabled` INTEGER NOT NULL, `pod_entitlement_has_profanity_check_enabled` INTEGER NOT NULL, `pod_entitlement_has_hide_dlp_details_enabled` INTEGER NOT NULL, `pod_entitlement_user_message_suppression_limit_in_seconds` INTEGER, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // All columns are NOT NULL, with id as the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_entitlement` (`user_entitlement_last_update_datetime` TEXT NOT NULL, `user_entitlement_has_suppress_message_enabled` INTEGER NOT NULL, `user_entitlement_has_share_internal_file_enabled` INTEGER NOT NULL, `user_entitlement_has_share_external_file_enabled` INTEGER NOT NULL, `user_entitlement_has_read_post_enabled` INTEGER NOT NULL, `user_entitlement_has_write_post_enabled` INTEGER NOT NULL, `user_entitlement_has_project_screen_sharing_enabled` INTEGER NOT NULL, `user_entitlement_has_project_screen_sharing_open_meeting_enabled` INTEGER NOT NULL, `user_entitlement_has_view_screen_sharing_enabled` INTEGER NOT NULL, `user_entitlement_has_view_screen_sharing_open_meeting_enabled` INTEGER NOT NULL, `user_entitlement_has_use_audio_enabled` INTEGER NOT NULL, `user_entitlement_has_use_audio_open_meeting_enabled` INTEGER NOT NULL, `user_entitlement_has_use_video_enabled` INTEGER NOT NULL, `user_entitlement_has_use_video_open_meeting_enabled` INTEGER NOT NULL, `user_entitlement_has_use_dial_in_enabled` INTEGER NOT NULL, `user_entitlement_has_fetch_meeting_links_enabled` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Bookkeeping table that stores the schema's identity hash beside the application tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here is the same string passed to RoomOpenHelper below, so a later open
        // can compare the stored value with the expected one; INSERT OR REPLACE keeps a single row
        // under the fixed id.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fa4566212841f4664ce096986965c4d6')");
      }

      // Runs on the destructive migration path; it drops the five application tables and then
      // tells each registered callback, so callbacks see an already emptied schema.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `federation_entitlement`");
        db.execSQL("DROP TABLE IF EXISTS `meeting_entitlement_rule`");
        db.execSQL("DROP TABLE IF EXISTS `meeting_setting`");
        db.execSQL("DROP TABLE IF EXISTS `pod_entitlement`");
        db.execSQL("DROP TABLE IF EXISTS `user_entitlement`");
        // The callback list field is read once into a local so the null check and the loop operate
        // on the same list.
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a new file; only forwards the event to registered
      // callbacks, with no schema work of its own.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // The order matters: the database is stored first so the base class can use it, foreign keys
      // are switched on before any caller query, and the invalidation tracker is set up before
      // user callbacks run, so those callbacks see a fully prepared connection.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        // SQLite leaves foreign key enforcement off per connection by default, so without this the
        // cascade from meeting_setting to meeting_entitlement_rule would never fire.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Installs the tracking that lets observers learn when the tables named in
        // createInvalidationTracker change.
        internalInitInvalidationTracker(db);
        List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Runs before any migration step and removes full-text-search sync triggers so migrations
      // can alter tables without them firing.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Intentionally empty: no work is needed after migrations finish.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // For each table in turn it builds the expected TableInfo, reads the actual one with
      // TableInfo.read and compares them; the first mismatch returns an invalid result whose
      // message shows both descriptions, and only when all five match does it return valid.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity is the column count; every column of the federation table must appear here
        // with matching type, nullability and primary key position.
        final HashMap<String, TableInfo.Column> _columnsFederationEntitlement = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are name, declared type, NOT NULL flag, position in the primary key (1
        // means first key column, 0 means not part of the key), and default value.
        _columnsFederationEntitlement.put("federation_entitlement_external_network", new TableInfo.Column("federation_entitlement_external_network", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFederationEntitlement.put("federation_entitlement_is_user_entitled", new TableInfo.Column("federation_entitlement_is_user_entitled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFederationEntitlement.put("federation_entitlement_has_create_contact_permission", new TableInfo.Column("federation_entitlement_has_create_contact_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFederationEntitlement.put("federation_entitlement_has_create_room_permission", new TableInfo.Column("federation_entitlement_has_create_room_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFederationEntitlement.put("federation_entitlement_has_phone_calls_enabled_permission", new TableInfo.Column("federation_entitlement_has_phone_calls_enabled_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFederationEntitlement.put("federation_entitlement_has_edit_contact_permission", new TableInfo.Column("federation_entitlement_has_edit_contact_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFederationEntitlement.put("federation_entitlement_has_edit_contact_email_permission", new TableInfo.Column("federation_entitlement_has_edit_contact_email_permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable here because the CREATE TABLE gives this TEXT column no NOT NULL; flipping
        // either side alone makes validation fail.
        _columnsFederationEntitlement.put("federation_entitlement_virtual_phone_number", new TableInfo.Column("federation_entitlement_virtual_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign key and index sets: this table has neither, so an index added only in SQL
        // would also cause a mismatch.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFederationEntitlement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFederationEntitlement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFederationEntitlement = new TableInfo("federation_entitlement", _columnsFederationEntitlement, _foreignKeysFederationEntitlement, _indicesFederationEntitlement);
        // Reads the live columns, foreign keys and indexes from the open database for comparison.
        final TableInfo _existingFederationEntitlement = TableInfo.read(db, "federation_entitlement");
        // A single differing detail, for example a column found nullable where NOT NULL is
        // expected, is enough to reject the schema and stop the checks.
        if (!_infoFederationEntitlement.equals(_existingFederationEntitlement)) {
          return new RoomOpenHelper.ValidationResult(false, "federation_entitlement(com.torrotra.modules.entitlement.domain.FederationEntitlement).\n"
                  + " Expected:\n" + _infoFederationEntitlement + "\n"
                  + " Found:\n" + _existingFederationEntitlement);
        }
        // Six columns, matching the CREATE TABLE for meeting_entitlement_rule.
        final HashMap<String, TableInfo.Column> _columnsMeetingEntitlementRule = new HashMap<String, TableInfo.Column>(6);
        // Primary key position 1 for the AUTOINCREMENT id; the remaining columns use 0.
        _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_id", new TableInfo.Column("meeting_entitlement_rule_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_meeting_setting_iteration", new TableInfo.Column("meeting_entitlement_rule_meeting_setting_iteration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_action", new TableInfo.Column("meeting_entitlement_rule_action", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_type", new TableInfo.Column("meeting_entitlement_rule_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_room_creator_pod_id", new TableInfo.Column("meeting_entitlement_rule_room_creator_pod_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingEntitlementRule.put("meeting_entitlement_rule_room_sub_type", new TableInfo.Column("meeting_entitlement_rule_room_sub_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingEntitlementRule = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, ON DELETE action, ON UPDATE action, then local and
        // referenced column lists; they must match CASCADE and NO ACTION in the CREATE TABLE.
        _foreignKeysMeetingEntitlementRule.add(new TableInfo.ForeignKey("meeting_setting", "CASCADE", "NO ACTION", Arrays.asList("meeting_entitlement_rule_meeting_setting_iteration"), Arrays.asList("meeting_setting_iteration")));
        final HashSet<TableInfo.Index> _indicesMeetingEntitlementRule = new HashSet<TableInfo.Index>(1);
        // Non-unique index with ascending order, matching the plain CREATE INDEX on the iteration
        // column.
        _indicesMeetingEntitlementRule.add(new TableInfo.Index("index_meeting_entitlement_rule_meeting_entitlement_rule_meeting_setting_iteration", false, Arrays.asList("meeting_entitlement_rule_meeting_setting_iteration"), Arrays.asList("ASC")));
        final TableInfo _infoMeetingEntitlementRule = new TableInfo("meeting_entitlement_rule", _columnsMeetingEntitlementRule, _foreignKeysMeetingEntitlementRule, _indicesMeetingEntitlementRule);
        final TableInfo _existingMeetingEntitlementRule = TableInfo.read(db, "meeting_entitlement_rule");
        if (!_infoMeetingEntitlementRule.equals(_existingMeetingEntitlementRule)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_entitlement_rule(com.torrotra.modules.entitlement.domain.MeetingEntitlementRule).\n"
                  + " Expected:\n" + _infoMeetingEntitlementRule + "\n"
                  + " Found:\n" + _existingMeetingEntitlementRule);
        }
        // Five columns, with iteration as an ordinary column and id as the key.
        final HashMap<String, TableInfo.Column> _columnsMeetingSetting = new HashMap<String, TableInfo.Column>(5);
        _columnsMeetingSetting.put("meeting_setting_iteration", new TableInfo.Column("meeting_setting_iteration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingSetting.put("meeting_setting_last_update_datetime", new TableInfo.Column("meeting_setting_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingSetting.put("meeting_setting_max_conference_size", new TableInfo.Column("meeting_setting_max_conference_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeetingSetting.put("meeting_setting_max_session_size", new TableInfo.Column("meeting_setting_max_session_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id holds primary key position 1, matching PRIMARY KEY(`id`) in the CREATE TABLE.
        _columnsMeetingSetting.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeetingSetting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeetingSetting = new HashSet<TableInfo.Index>(1);
        // The unique flag is true because the index is created with CREATE UNIQUE INDEX; a plain
        // index in the file would not match.
        _indicesMeetingSetting.add(new TableInfo.Index("index_meeting_setting_meeting_setting_iteration", true, Arrays.asList("meeting_setting_iteration"), Arrays.asList("ASC")));
        final TableInfo _infoMeetingSetting = new TableInfo("meeting_setting", _columnsMeetingSetting, _foreignKeysMeetingSetting, _indicesMeetingSetting);
        final TableInfo _existingMeetingSetting = TableInfo.read(db, "meeting_setting");
        if (!_infoMeetingSetting.equals(_existingMeetingSetting)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_setting(com.torrotra.modules.entitlement.domain.MeetingSetting).\n"
                  + " Expected:\n" + _infoMeetingSetting + "\n"
                  + " Found:\n" + _existingMeetingSetting);
        }
        // Capacity 24: the datetime column, 21 flag columns, the nullable suppression limit and
        // id.
        final HashMap<String, TableInfo.Column> _columnsPodEntitlement = new HashMap<String, TableInfo.Column>(24);
        _columnsPodEntitlement.put("pod_entitlement_last_update_datetime", new TableInfo.Column("pod_entitlement_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_mobile_entitlements_enabled", new TableInfo.Column("pod_entitlement_has_mobile_entitlements_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_address_book_access_enabled", new TableInfo.Column("pod_entitlement_has_address_book_access_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_warning_for_external_communication_enabled", new TableInfo.Column("pod_entitlement_has_warning_for_external_communication_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_suppress_sensitive_notification_content_enabled", new TableInfo.Column("pod_entitlement_has_suppress_sensitive_notification_content_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_view_conversation_history_enabled", new TableInfo.Column("pod_entitlement_has_view_conversation_history_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_email_notification_enabled", new TableInfo.Column("pod_entitlement_has_email_notification_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_upload_from_camera_only_enabled", new TableInfo.Column("pod_entitlement_has_upload_from_camera_only_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_copy_and_paste_enabled", new TableInfo.Column("pod_entitlement_has_copy_and_paste_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_share_internal_file_enabled", new TableInfo.Column("pod_entitlement_has_share_internal_file_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_share_external_file_enabled", new TableInfo.Column("pod_entitlement_has_share_external_file_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_open_url_enabled", new TableInfo.Column("pod_entitlement_has_open_url_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_enforce_open_media_and_pdf_enabled", new TableInfo.Column("pod_entitlement_has_enforce_open_media_and_pdf_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_take_screenshot_enabled", new TableInfo.Column("pod_entitlement_has_take_screenshot_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_biometric_authentication_enabled", new TableInfo.Column("pod_entitlement_has_biometric_authentication_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_enforce_biometric_authentication_enabled", new TableInfo.Column("pod_entitlement_has_enforce_biometric_authentication_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_message_bookmarks_enabled", new TableInfo.Column("pod_entitlement_has_message_bookmarks_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_message_replies_enabled", new TableInfo.Column("pod_entitlement_has_message_replies_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_form_reply_in_cross_pod_enabled", new TableInfo.Column("pod_entitlement_has_form_reply_in_cross_pod_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_form_reply_in_read_only_room_enabled", new TableInfo.Column("pod_entitlement_has_form_reply_in_read_only_room_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_profanity_check_enabled", new TableInfo.Column("pod_entitlement_has_profanity_check_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodEntitlement.put("pod_entitlement_has_hide_dlp_details_enabled", new TableInfo.Column("pod_entitlement_has_hide_dlp_details_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Only nullable column of this table, matching the INTEGER without NOT NULL in the CREATE
        // TABLE.
        _columnsPodEntitlement.put("pod_entitlement_user_message_suppression_limit_in_seconds", new TableInfo.Column("pod_entitlement_user_message_suppression_limit_in_seconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the sole primary key column, at position 1.
        _columnsPodEntitlement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodEntitlement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodEntitlement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodEntitlement = new TableInfo("pod_entitlement", _columnsPodEntitlement, _foreignKeysPodEntitlement, _indicesPodEntitlement);
        final TableInfo _existingPodEntitlement = TableInfo.read(db, "pod_entitlement");
        if (!_infoPodEntitlement.equals(_existingPodEntitlement)) {
          return new RoomOpenHelper.ValidationResult(false, "pod_entitlement(com.torrotra.modules.entitlement.domain.PodEntitlement).\n"
                  + " Expected:\n" + _infoPodEntitlement + "\n"
                  + " Found:\n" + _existingPodEntitlement);
        }
        // Capacity 17: the datetime column, 15 flag columns and id.
        final HashMap<String, TableInfo.Column> _columnsUserEntitlement = new HashMap<String, TableInfo.Column>(17);
        _columnsUserEntitlement.put("user_entitlement_last_update_datetime", new TableInfo.Column("user_entitlement_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_suppress_message_enabled", new TableInfo.Column("user_entitlement_has_suppress_message_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_share_internal_file_enabled", new TableInfo.Column("user_entitlement_has_share_internal_file_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_share_external_file_enabled", new TableInfo.Column("user_entitlement_has_share_external_file_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_read_post_enabled", new TableInfo.Column("user_entitlement_has_read_post_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_write_post_enabled", new TableInfo.Column("user_entitlement_has_write_post_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_project_screen_sharing_enabled", new TableInfo.Column("user_entitlement_has_project_screen_sharing_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_project_screen_sharing_open_meeting_enabled", new TableInfo.Column("user_entitlement_has_project_screen_sharing_open_meeting_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_view_screen_sharing_enabled", new TableInfo.Column("user_entitlement_has_view_screen_sharing_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_view_screen_sharing_open_meeting_enabled", new TableInfo.Column("user_entitlement_has_view_screen_sharing_open_meeting_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_use_audio_enabled", new TableInfo.Column("user_entitlement_has_use_audio_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_use_audio_open_meeting_enabled", new TableInfo.Column("user_entitlement_has_use_audio_open_meeting_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_use_video_enabled", new TableInfo.Column("user_entitlement_has_use_video_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_use_video_open_meeting_enabled", new TableInfo.Column("user_entitlement_has_use_video_open_meeting_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_use_dial_in_enabled", new TableInfo.Column("user_entitlement_has_use_dial_in_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntitlement.put("user_entitlement_has_fetch_meeting_links_enabled", new TableInfo.Column("user_entitlement_has_fetch_meeting_links_enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // id is the sole primary key column, at position 1.
        _columnsUserEntitlement.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntitlement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserEntitlement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserEntitlement = new TableInfo("user_entitlement", _columnsUserEntitlement, _foreignKeysUserEntitlement, _indicesUserEntitlement);
        final TableInfo _existingUserEntitlement = TableInfo.read(db, "user_entitlement");
        // Last table checked; a failure here means the four earlier tables already matched.
        if (!_infoUserEntitlement.equals(_existingUserEntitlement)) {
          return new RoomOpenHelper.ValidationResult(false, "user_entitlement(com.torrotra.modules.entitlement.domain.UserEntitlement).\n"
                  + " Expected:\n" + _infoUserEntitlement + "\n"
                  + " Found:\n" + _existingUserEntitlement);
        }
        // Reached only after all five tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "fa4566212841f4664ce096986965c4d6", "95b6bb07b76f88292638f8537338e0dd");
    // The helper configuration carries the file name from the caller's configuration and the
    // callback built above, so create, open and validation hooks run through it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The caller-supplied factory decides which SupportSQLiteOpenHelper implementation backs the
    // database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the five tables whose changes are tracked; the shadow table and view maps are empty
  // because the schema defines no such objects.
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "federation_entitlement","meeting_entitlement_rule","meeting_setting","pod_entitlement","user_entitlement");
  }

  // Deletes every row from all five tables as one transaction and then reclaims file space; the
  // schema itself stays in place.
  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread because the deletes, checkpoint and VACUUM block on disk
    // I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Opens the transaction through the base class so its own transaction bookkeeping stays in
      // step with the connection.
      super.beginTransaction();
      // Defers foreign key checks to commit time, so the delete order inside this transaction
      // cannot trip the rule-to-setting constraint partway through.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `federation_entitlement`");
      // Rules are removed before their parent settings; together with the deferred checks, no
      // orphaned rules remain at commit.
      _db.execSQL("DELETE FROM `meeting_entitlement_rule`");
      _db.execSQL("DELETE FROM `meeting_setting`");
      _db.execSQL("DELETE FROM `pod_entitlement`");
      _db.execSQL("DELETE FROM `user_entitlement`");
      // Without this mark, endTransaction rolls back and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // Ending in finally means a failing delete still releases the transaction and rolls back
      // instead of leaving it open.
      super.endTransaction();
      // A full WAL checkpoint copies logged changes into the main file before VACUUM; the returned
      // cursor is closed immediately because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the type converter classes its implementation reports as required,
  // so the base class can check the converters supplied at build time.
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MeetingSettingAndEntitlementRuleDao.class, MeetingSettingAndEntitlementRuleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntitlementUtilDao.class, EntitlementUtilDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FederationEntitlementDao.class, FederationEntitlementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodEntitlementDao.class, PodEntitlementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserEntitlementDao.class, UserEntitlementDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set because this database declares no auto-migration specs.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns an empty list: there are no automatic migrations, so the supplied spec map goes
  // unused.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: the unlocked read returns an existing instance cheaply, and the
  // second null check inside the lock keeps two racing threads from building two instances.
  @Override
  public MeetingSettingAndEntitlementRuleDao meetingSettingAndEntitlementRuleDao() {
    if (_meetingSettingAndEntitlementRuleDao != null) {
      return _meetingSettingAndEntitlementRuleDao;
    } else {
      // All five DAO getters lock on this database object, so first-time creation of different
      // DAOs is serialized as well.
      synchronized(this) {
        if(_meetingSettingAndEntitlementRuleDao == null) {
          // The DAO receives this database, which it uses to run its queries.
          _meetingSettingAndEntitlementRuleDao = new MeetingSettingAndEntitlementRuleDao_Impl(this);
        }
        return _meetingSettingAndEntitlementRuleDao;
      }
    }
  }

  // Same double-checked lazy creation as above, for the util DAO.
  @Override
  public EntitlementUtilDao entitlementUtilDao() {
    if (_entitlementUtilDao != null) {
      return _entitlementUtilDao;
    } else {
      synchronized(this) {
        if(_entitlementUtilDao == null) {
          _entitlementUtilDao = new EntitlementUtilDao_Impl(this);
        }
        return _entitlementUtilDao;
      }
    }
  }

  // Same double-checked lazy creation, for the federation entitlement DAO.
  @Override
  public FederationEntitlementDao federationEntitlementDao() {
    if (_federationEntitlementDao != null) {
      return _federationEntitlementDao;
    } else {
      synchronized(this) {
        if(_federationEntitlementDao == null) {
          _federationEntitlementDao = new FederationEntitlementDao_Impl(this);
        }
        return _federationEntitlementDao;
      }
    }
  }

  // Same double-checked lazy creation, for the pod entitlement DAO.
  @Override
  public PodEntitlementDao podEntitlementDao() {
    if (_podEntitlementDao != null) {
      return _podEntitlementDao;
    } else {
      synchronized(this) {
        if(_podEntitlementDao == null) {
          _podEntitlementDao = new PodEntitlementDao_Impl(this);
        }
        return _podEntitlementDao;
      }
    }
  }

  // Same double-checked lazy creation, for the user entitlement DAO; once set, the field is never
  // reset, so later calls return the same instance.
  @Override
  public UserEntitlementDao userEntitlementDao() {
    if (_userEntitlementDao != null) {
      return _userEntitlementDao;
    } else {
      synchronized(this) {
        if(_userEntitlementDao == null) {
          _userEntitlementDao = new UserEntitlementDao_Impl(this);
        }
        return _userEntitlementDao;
      }
    }
  }
}
