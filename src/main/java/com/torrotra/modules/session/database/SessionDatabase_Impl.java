/*
 * Creates, checks and opens the SQLite database behind SessionDatabase through Room, and hands out
 * one DAO object per kind of session data. Room calls createOpenHelper when the database is first
 * needed; the RoomOpenHelper delegate builds the twelve tables on a new file, checks the on-disk
 * schema when Room asks for validation, and records the opened database before callbacks run.
 * createInvalidationTracker lists the same twelve table names so observers hear about writes to
 * them. clearAllTables empties those tables in one transaction, and each DAO accessor builds its
 * DAO once against this instance, so all DAOs share one helper and one tracker.
 */
package com.torrotra.modules.session.database;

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

import com.torrotra.modules.session.database.dao.AnalyticsInformationDao;
import com.torrotra.modules.session.database.dao.AnalyticsInformationDao_Impl;
import com.torrotra.modules.session.database.dao.FirebaseAuthenticationDao;
import com.torrotra.modules.session.database.dao.FirebaseAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.IntuneAuthenticationDao;
import com.torrotra.modules.session.database.dao.IntuneAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.JsonWebTokenAuthenticationDao;
import com.torrotra.modules.session.database.dao.JsonWebTokenAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.KeyManagerAuthenticationDao;
import com.torrotra.modules.session.database.dao.KeyManagerAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.KeyManagerInformationDao;
import com.torrotra.modules.session.database.dao.KeyManagerInformationDao_Impl;
import com.torrotra.modules.session.database.dao.PodAuthenticationDao;
import com.torrotra.modules.session.database.dao.PodAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.PodInformationDao;
import com.torrotra.modules.session.database.dao.PodInformationDao_Impl;
import com.torrotra.modules.session.database.dao.PodVersionDao;
import com.torrotra.modules.session.database.dao.PodVersionDao_Impl;
import com.torrotra.modules.session.database.dao.PubNubConfigurationDao;
import com.torrotra.modules.session.database.dao.PubNubConfigurationDao_Impl;
import com.torrotra.modules.session.database.dao.SessionUtilDao;
import com.torrotra.modules.session.database.dao.SessionUtilDao_Impl;
import com.torrotra.modules.session.database.dao.TrustedDeviceAuthenticationDao;
import com.torrotra.modules.session.database.dao.TrustedDeviceAuthenticationDao_Impl;
import com.torrotra.modules.session.database.dao.UserInformationDao;
import com.torrotra.modules.session.database.dao.UserInformationDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements SessionDatabase by supplying the open helper, the invalidation tracker, table
 * clearing, type-converter requirements and thirteen DAO accessors. The twelve table names appear
 * in four places that must stay in step: createAllTables, dropAllTables, onValidateSchema and the
 * tracker list, with clearAllTables deleting from the same set. The unchecked-warning suppression
 * covers the generic map and set building below.
 */
@SuppressWarnings("unchecked")
public final class SessionDatabase_Impl extends SessionDatabase {
  /**
   * DAO fields start null and are filled at most once by their accessor; volatile lets the
   * unsynchronized first check in each accessor see a fully built DAO that another thread
   * published inside the lock.
   */
  private volatile AnalyticsInformationDao _analyticsInformationDao;

  private volatile FirebaseAuthenticationDao _firebaseAuthenticationDao;

  private volatile IntuneAuthenticationDao _intuneAuthenticationDao;

  private volatile KeyManagerAuthenticationDao _keyManagerAuthenticationDao;

  private volatile KeyManagerInformationDao _keyManagerInformationDao;

  private volatile JsonWebTokenAuthenticationDao _jsonWebTokenAuthenticationDao;

  private volatile PodAuthenticationDao _podAuthenticationDao;

  private volatile PodInformationDao _podInformationDao;

  private volatile PodVersionDao _podVersionDao;

  private volatile PubNubConfigurationDao _pubNubConfigurationDao;

  /**
   * The only DAO field with no table of its own among the twelve; its accessor still follows the
   * same lazy, locked construction as the others.
   */
  private volatile SessionUtilDao _sessionUtilDao;

  private volatile TrustedDeviceAuthenticationDao _trustedDeviceAuthenticationDao;

  private volatile UserInformationDao _userInformationDao;

  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 10 is the schema version RoomOpenHelper reports to SQLite; when the file's version
    // differs, Room looks for migrations from the configuration before calling the hooks below.
    // The two strings passed after the delegate are the identity hashes RoomOpenHelper compares
    // with the value kept in room_master_table, and the first must match the literal written by
    // createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      // Runs only when SQLite reports a new database file, or after dropAllTables during
      // destructive recreation. Every statement uses IF NOT EXISTS, so a rerun over tables that
      // already exist leaves them and their rows untouched.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Most tables follow one pattern: a NOT NULL last-update text column, data columns, and an
        // INTEGER `id` primary key declared with PRIMARY KEY(`id`) rather than AUTOINCREMENT. The
        // key value therefore comes from the row being written, not from a counter.
        db.execSQL("CREATE TABLE IF NOT EXISTS `analytics_information` (`analytics_information_last_update_datetime` TEXT NOT NULL, `analytics_information_analytics_anonymous_id` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `firebase_authentication` (`firebase_authentication_last_update_datetime` TEXT NOT NULL, `firebase_authentication_firebase_cloud_messaging_token` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // This table differs from the others: its key column is INTEGER PRIMARY KEY AUTOINCREMENT,
        // so SQLite assigns ids that are never reused. The two result columns may be NULL, unlike
        // every other text column here apart from the pending and pod_information ones.
        db.execSQL("CREATE TABLE IF NOT EXISTS `intune_authentication` (`intune_authentication_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `intune_authentication_last_update_datetime` TEXT NOT NULL, `intune_authentication_expiry` TEXT NOT NULL, `intune_authentication_room_wrapper_name_value` TEXT NOT NULL, `intune_authentication_room_wrapper_result_msal_token` TEXT, `intune_authentication_room_wrapper_result_ordinal` INTEGER)");
        // The unique index makes a second row with the same name_value fail or replace, depending
        // on the DAO's conflict strategy. It must be created after its table, and its name,
        // uniqueness and column must match the TableInfo.Index in onValidateSchema or validation
        // fails.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_intune_authentication_intune_authentication_room_wrapper_name_value` ON `intune_authentication` (`intune_authentication_room_wrapper_name_value`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `key_manager_authentication` (`key_manager_authentication_last_update_datetime` TEXT NOT NULL, `key_manager_authentication_key_manager_session_key` TEXT NOT NULL, `key_manager_authentication_key_manager_anti_csrf_token` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `key_manager_information` (`key_manager_information_last_update_datetime` TEXT NOT NULL, `key_manager_information_key_manager_base_url` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `json_web_token_authentication` (`json_web_token_authentication_last_update_datetime` TEXT NOT NULL, `json_web_token_authentication_access_token` TEXT NOT NULL, `json_web_token_authentication_expiration_datetime` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The `id` column sits between data columns here, which is harmless for validation because
        // columns are compared as a name-keyed map, not by position. The two pending columns are
        // nullable, so a row can exist with only the current key and token set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pod_authentication` (`pod_authentication_last_update_datetime` TEXT NOT NULL, `id` INTEGER NOT NULL, `pod_authentication_pod_session_key` TEXT NOT NULL, `pod_authentication_pod_anti_csrf_token` TEXT NOT NULL, `pod_authentication_pending_pod_session_key` TEXT, `pod_authentication_pending_pod_anti_csrf_token` TEXT, PRIMARY KEY(`id`))");
        // pod_name, authentication_type and pod_base_url may be NULL while the is_cep_pod flag,
        // stored as INTEGER, may not; the validation map below must repeat exactly these
        // nullability flags.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pod_information` (`pod_information_last_update_datetime` TEXT NOT NULL, `pod_information_pod_name` TEXT, `pod_information_is_cep_pod` INTEGER NOT NULL, `pod_information_authentication_type` TEXT, `pod_information_pod_base_url` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The version parts are three separate NOT NULL integers rather than one string, so each
        // must be supplied on every write.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pod_version` (`pod_version_last_update_datetime` TEXT NOT NULL, `pod_version_pod_version_major` INTEGER NOT NULL, `pod_version_pod_version_minor` INTEGER NOT NULL, `pod_version_pod_version_patch` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `pubnub_configuration` (`pubnub_configuration_last_update_datetime` TEXT NOT NULL, `pubnub_configuration_pubnub_channel` TEXT NOT NULL, `pubnub_configuration_pubnub_subscribe_key` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `trusted_device_authentication` (`trusted_device_authentication_last_update_datetime` TEXT NOT NULL, `trusted_device_authentication_trusted_device_token` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_information` (`user_information_last_update_datetime` TEXT NOT NULL, `user_information_current_user_id` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table is Room's own bookkeeping table; it is created here but never dropped,
        // cleared or tracked by the methods below.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed key 42 plus INSERT OR REPLACE keep at most one hash row, so recreating the
        // schema overwrites the stored hash instead of adding a second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e10ddbab5c7231b8ee12dc7e63549f52')");
      }

      // Called when Room recreates the schema destructively; it drops the twelve entity tables but
      // keeps room_master_table, then informs each registered callback so it can react to the lost
      // data. Callbacks run after the drops, so they see empty space, not the old tables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `analytics_information`");
        db.execSQL("DROP TABLE IF EXISTS `firebase_authentication`");
        db.execSQL("DROP TABLE IF EXISTS `intune_authentication`");
        db.execSQL("DROP TABLE IF EXISTS `key_manager_authentication`");
        db.execSQL("DROP TABLE IF EXISTS `key_manager_information`");
        db.execSQL("DROP TABLE IF EXISTS `json_web_token_authentication`");
        db.execSQL("DROP TABLE IF EXISTS `pod_authentication`");
        db.execSQL("DROP TABLE IF EXISTS `pod_information`");
        db.execSQL("DROP TABLE IF EXISTS `pod_version`");
        db.execSQL("DROP TABLE IF EXISTS `pubnub_configuration`");
        db.execSQL("DROP TABLE IF EXISTS `trusted_device_authentication`");
        db.execSQL("DROP TABLE IF EXISTS `user_information`");
        // mCallbacks is null when no callback was registered on the builder, so each loop in this
        // delegate guards it before iterating.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Forwards only; table creation has already happened in createAllTables by the time
      // RoomOpenHelper calls this.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // The order matters: mDatabase must be set before the invalidation tracker is initialised,
      // because the tracker installs its bookkeeping on this database. Callbacks run last, so
      // their onOpen already sees a working tracker and an assigned database.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes full-text-search sync triggers before migrations change tables, so a migration
      // does not trip over triggers tied to old table shapes.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to restore after migrations, since no triggers or views are recreated for this
      // schema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Checks each table in turn against the layout this class expects and returns at the first
      // mismatch, so a second broken table is only reported after the first is repaired. A failed
      // result carries the table name, the entity class name and both layouts, which
      // RoomOpenHelper uses to stop opening the database.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // The map capacity equals the column count. Each TableInfo.Column holds name, declared
        // type, NOT NULL flag, primary-key position (0 for none, 1 for the first key column),
        // default value (null here) and origin.
        final HashMap<String, TableInfo.Column> _columnsAnalyticsInformation = new HashMap<String, TableInfo.Column>(3);
        _columnsAnalyticsInformation.put("analytics_information_last_update_datetime", new TableInfo.Column("analytics_information_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsInformation.put("analytics_information_analytics_anonymous_id", new TableInfo.Column("analytics_information_analytics_anonymous_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticsInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets are part of the expectation: an extra index or foreign
        // key found on disk would make the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalyticsInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalyticsInformation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticsInformation = new TableInfo("analytics_information", _columnsAnalyticsInformation, _foreignKeysAnalyticsInformation, _indicesAnalyticsInformation);
        // TableInfo.read inspects the live table through SQLite's table, foreign-key and index
        // metadata; a table missing on disk yields an info with no columns, which then fails the
        // comparison.
        final TableInfo _existingAnalyticsInformation = TableInfo.read(db, "analytics_information");
        // Equality covers table name, columns, foreign keys and indices. Example: if
        // pod_information on disk lacked pod_base_url, the read info would hold five columns
        // against six expected, equals would be false, and that table's failure message would be
        // returned.
        if (!_infoAnalyticsInformation.equals(_existingAnalyticsInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "analytics_information(com.torrotra.modules.session.domain.AnalyticsInformation).\n"
                  + " Expected:\n" + _infoAnalyticsInformation + "\n"
                  + " Found:\n" + _existingAnalyticsInformation);
        }
        final HashMap<String, TableInfo.Column> _columnsFirebaseAuthentication = new HashMap<String, TableInfo.Column>(3);
        _columnsFirebaseAuthentication.put("firebase_authentication_last_update_datetime", new TableInfo.Column("firebase_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirebaseAuthentication.put("firebase_authentication_firebase_cloud_messaging_token", new TableInfo.Column("firebase_authentication_firebase_cloud_messaging_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFirebaseAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirebaseAuthentication = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirebaseAuthentication = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFirebaseAuthentication = new TableInfo("firebase_authentication", _columnsFirebaseAuthentication, _foreignKeysFirebaseAuthentication, _indicesFirebaseAuthentication);
        final TableInfo _existingFirebaseAuthentication = TableInfo.read(db, "firebase_authentication");
        if (!_infoFirebaseAuthentication.equals(_existingFirebaseAuthentication)) {
          return new RoomOpenHelper.ValidationResult(false, "firebase_authentication(com.torrotra.modules.session.domain.FirebaseAuthentication).\n"
                  + " Expected:\n" + _infoFirebaseAuthentication + "\n"
                  + " Found:\n" + _existingFirebaseAuthentication);
        }
        // Six columns here, with the key at primary-key position 1 on intune_authentication_id
        // instead of `id`; the two result columns are the only nullable ones in this table.
        final HashMap<String, TableInfo.Column> _columnsIntuneAuthentication = new HashMap<String, TableInfo.Column>(6);
        _columnsIntuneAuthentication.put("intune_authentication_id", new TableInfo.Column("intune_authentication_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntuneAuthentication.put("intune_authentication_last_update_datetime", new TableInfo.Column("intune_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntuneAuthentication.put("intune_authentication_expiry", new TableInfo.Column("intune_authentication_expiry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntuneAuthentication.put("intune_authentication_room_wrapper_name_value", new TableInfo.Column("intune_authentication_room_wrapper_name_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntuneAuthentication.put("intune_authentication_room_wrapper_result_msal_token", new TableInfo.Column("intune_authentication_room_wrapper_result_msal_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIntuneAuthentication.put("intune_authentication_room_wrapper_result_ordinal", new TableInfo.Column("intune_authentication_room_wrapper_result_ordinal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIntuneAuthentication = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIntuneAuthentication = new HashSet<TableInfo.Index>(1);
        // Describes the unique index from createAllTables: name, unique flag true, one column and
        // ascending order. Changing the index in one place and not the other fails validation on
        // the next check.
        _indicesIntuneAuthentication.add(new TableInfo.Index("index_intune_authentication_intune_authentication_room_wrapper_name_value", true, Arrays.asList("intune_authentication_room_wrapper_name_value"), Arrays.asList("ASC")));
        final TableInfo _infoIntuneAuthentication = new TableInfo("intune_authentication", _columnsIntuneAuthentication, _foreignKeysIntuneAuthentication, _indicesIntuneAuthentication);
        final TableInfo _existingIntuneAuthentication = TableInfo.read(db, "intune_authentication");
        if (!_infoIntuneAuthentication.equals(_existingIntuneAuthentication)) {
          return new RoomOpenHelper.ValidationResult(false, "intune_authentication(com.torrotra.modules.session.domain.IntuneAuthentication).\n"
                  + " Expected:\n" + _infoIntuneAuthentication + "\n"
                  + " Found:\n" + _existingIntuneAuthentication);
        }
        final HashMap<String, TableInfo.Column> _columnsKeyManagerAuthentication = new HashMap<String, TableInfo.Column>(4);
        _columnsKeyManagerAuthentication.put("key_manager_authentication_last_update_datetime", new TableInfo.Column("key_manager_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyManagerAuthentication.put("key_manager_authentication_key_manager_session_key", new TableInfo.Column("key_manager_authentication_key_manager_session_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyManagerAuthentication.put("key_manager_authentication_key_manager_anti_csrf_token", new TableInfo.Column("key_manager_authentication_key_manager_anti_csrf_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyManagerAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyManagerAuthentication = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyManagerAuthentication = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeyManagerAuthentication = new TableInfo("key_manager_authentication", _columnsKeyManagerAuthentication, _foreignKeysKeyManagerAuthentication, _indicesKeyManagerAuthentication);
        final TableInfo _existingKeyManagerAuthentication = TableInfo.read(db, "key_manager_authentication");
        if (!_infoKeyManagerAuthentication.equals(_existingKeyManagerAuthentication)) {
          return new RoomOpenHelper.ValidationResult(false, "key_manager_authentication(com.torrotra.modules.session.domain.KeyManagerAuthentication).\n"
                  + " Expected:\n" + _infoKeyManagerAuthentication + "\n"
                  + " Found:\n" + _existingKeyManagerAuthentication);
        }
        final HashMap<String, TableInfo.Column> _columnsKeyManagerInformation = new HashMap<String, TableInfo.Column>(3);
        _columnsKeyManagerInformation.put("key_manager_information_last_update_datetime", new TableInfo.Column("key_manager_information_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyManagerInformation.put("key_manager_information_key_manager_base_url", new TableInfo.Column("key_manager_information_key_manager_base_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsKeyManagerInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKeyManagerInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKeyManagerInformation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKeyManagerInformation = new TableInfo("key_manager_information", _columnsKeyManagerInformation, _foreignKeysKeyManagerInformation, _indicesKeyManagerInformation);
        final TableInfo _existingKeyManagerInformation = TableInfo.read(db, "key_manager_information");
        if (!_infoKeyManagerInformation.equals(_existingKeyManagerInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "key_manager_information(com.torrotra.modules.session.domain.KeyManagerInformation).\n"
                  + " Expected:\n" + _infoKeyManagerInformation + "\n"
                  + " Found:\n" + _existingKeyManagerInformation);
        }
        final HashMap<String, TableInfo.Column> _columnsJsonWebTokenAuthentication = new HashMap<String, TableInfo.Column>(4);
        _columnsJsonWebTokenAuthentication.put("json_web_token_authentication_last_update_datetime", new TableInfo.Column("json_web_token_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonWebTokenAuthentication.put("json_web_token_authentication_access_token", new TableInfo.Column("json_web_token_authentication_access_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonWebTokenAuthentication.put("json_web_token_authentication_expiration_datetime", new TableInfo.Column("json_web_token_authentication_expiration_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsJsonWebTokenAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJsonWebTokenAuthentication = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJsonWebTokenAuthentication = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJsonWebTokenAuthentication = new TableInfo("json_web_token_authentication", _columnsJsonWebTokenAuthentication, _foreignKeysJsonWebTokenAuthentication, _indicesJsonWebTokenAuthentication);
        final TableInfo _existingJsonWebTokenAuthentication = TableInfo.read(db, "json_web_token_authentication");
        if (!_infoJsonWebTokenAuthentication.equals(_existingJsonWebTokenAuthentication)) {
          return new RoomOpenHelper.ValidationResult(false, "json_web_token_authentication(com.torrotra.modules.session.domain.JsonWebTokenAuthentication).\n"
                  + " Expected:\n" + _infoJsonWebTokenAuthentication + "\n"
                  + " Found:\n" + _existingJsonWebTokenAuthentication);
        }
        // Column insertion order here mirrors the CREATE statement, but only names and attributes
        // matter to the map comparison; the two pending columns carry notNull false to match their
        // nullable declaration.
        final HashMap<String, TableInfo.Column> _columnsPodAuthentication = new HashMap<String, TableInfo.Column>(6);
        _columnsPodAuthentication.put("pod_authentication_last_update_datetime", new TableInfo.Column("pod_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodAuthentication.put("pod_authentication_pod_session_key", new TableInfo.Column("pod_authentication_pod_session_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodAuthentication.put("pod_authentication_pod_anti_csrf_token", new TableInfo.Column("pod_authentication_pod_anti_csrf_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodAuthentication.put("pod_authentication_pending_pod_session_key", new TableInfo.Column("pod_authentication_pending_pod_session_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodAuthentication.put("pod_authentication_pending_pod_anti_csrf_token", new TableInfo.Column("pod_authentication_pending_pod_anti_csrf_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodAuthentication = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodAuthentication = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodAuthentication = new TableInfo("pod_authentication", _columnsPodAuthentication, _foreignKeysPodAuthentication, _indicesPodAuthentication);
        final TableInfo _existingPodAuthentication = TableInfo.read(db, "pod_authentication");
        if (!_infoPodAuthentication.equals(_existingPodAuthentication)) {
          return new RoomOpenHelper.ValidationResult(false, "pod_authentication(com.torrotra.modules.session.domain.PodAuthentication).\n"
                  + " Expected:\n" + _infoPodAuthentication + "\n"
                  + " Found:\n" + _existingPodAuthentication);
        }
        // is_cep_pod is expected as a NOT NULL INTEGER while the three text columns next to it are
        // nullable, matching the CREATE statement column by column.
        final HashMap<String, TableInfo.Column> _columnsPodInformation = new HashMap<String, TableInfo.Column>(6);
        _columnsPodInformation.put("pod_information_last_update_datetime", new TableInfo.Column("pod_information_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodInformation.put("pod_information_pod_name", new TableInfo.Column("pod_information_pod_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodInformation.put("pod_information_is_cep_pod", new TableInfo.Column("pod_information_is_cep_pod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodInformation.put("pod_information_authentication_type", new TableInfo.Column("pod_information_authentication_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodInformation.put("pod_information_pod_base_url", new TableInfo.Column("pod_information_pod_base_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodInformation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodInformation = new TableInfo("pod_information", _columnsPodInformation, _foreignKeysPodInformation, _indicesPodInformation);
        final TableInfo _existingPodInformation = TableInfo.read(db, "pod_information");
        if (!_infoPodInformation.equals(_existingPodInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "pod_information(com.torrotra.modules.session.domain.PodInformation).\n"
                  + " Expected:\n" + _infoPodInformation + "\n"
                  + " Found:\n" + _existingPodInformation);
        }
        // Five columns: the timestamp, three NOT NULL integer version parts and the key.
        final HashMap<String, TableInfo.Column> _columnsPodVersion = new HashMap<String, TableInfo.Column>(5);
        _columnsPodVersion.put("pod_version_last_update_datetime", new TableInfo.Column("pod_version_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodVersion.put("pod_version_pod_version_major", new TableInfo.Column("pod_version_pod_version_major", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodVersion.put("pod_version_pod_version_minor", new TableInfo.Column("pod_version_pod_version_minor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodVersion.put("pod_version_pod_version_patch", new TableInfo.Column("pod_version_pod_version_patch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPodVersion.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPodVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPodVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPodVersion = new TableInfo("pod_version", _columnsPodVersion, _foreignKeysPodVersion, _indicesPodVersion);
        final TableInfo _existingPodVersion = TableInfo.read(db, "pod_version");
        if (!_infoPodVersion.equals(_existingPodVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "pod_version(com.torrotra.modules.session.domain.PodVersion).\n"
                  + " Expected:\n" + _infoPodVersion + "\n"
                  + " Found:\n" + _existingPodVersion);
        }
        final HashMap<String, TableInfo.Column> _columnsPubNubConfiguration = new HashMap<String, TableInfo.Column>(4);
        _columnsPubNubConfiguration.put("pubnub_configuration_last_update_datetime", new TableInfo.Column("pubnub_configuration_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPubNubConfiguration.put("pubnub_configuration_pubnub_channel", new TableInfo.Column("pubnub_configuration_pubnub_channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPubNubConfiguration.put("pubnub_configuration_pubnub_subscribe_key", new TableInfo.Column("pubnub_configuration_pubnub_subscribe_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPubNubConfiguration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPubNubConfiguration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPubNubConfiguration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPubNubConfiguration = new TableInfo("pubnub_configuration", _columnsPubNubConfiguration, _foreignKeysPubNubConfiguration, _indicesPubNubConfiguration);
        final TableInfo _existingPubNubConfiguration = TableInfo.read(db, "pubnub_configuration");
        if (!_infoPubNubConfiguration.equals(_existingPubNubConfiguration)) {
          return new RoomOpenHelper.ValidationResult(false, "pubnub_configuration(com.torrotra.modules.session.domain.PubNubConfiguration).\n"
                  + " Expected:\n" + _infoPubNubConfiguration + "\n"
                  + " Found:\n" + _existingPubNubConfiguration);
        }
        final HashMap<String, TableInfo.Column> _columnsTrustedDeviceAuthentication = new HashMap<String, TableInfo.Column>(3);
        _columnsTrustedDeviceAuthentication.put("trusted_device_authentication_last_update_datetime", new TableInfo.Column("trusted_device_authentication_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrustedDeviceAuthentication.put("trusted_device_authentication_trusted_device_token", new TableInfo.Column("trusted_device_authentication_trusted_device_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrustedDeviceAuthentication.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrustedDeviceAuthentication = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrustedDeviceAuthentication = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrustedDeviceAuthentication = new TableInfo("trusted_device_authentication", _columnsTrustedDeviceAuthentication, _foreignKeysTrustedDeviceAuthentication, _indicesTrustedDeviceAuthentication);
        final TableInfo _existingTrustedDeviceAuthentication = TableInfo.read(db, "trusted_device_authentication");
        if (!_infoTrustedDeviceAuthentication.equals(_existingTrustedDeviceAuthentication)) {
          return new RoomOpenHelper.ValidationResult(false, "trusted_device_authentication(com.torrotra.modules.session.domain.TrustedDeviceAuthentication).\n"
                  + " Expected:\n" + _infoTrustedDeviceAuthentication + "\n"
                  + " Found:\n" + _existingTrustedDeviceAuthentication);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInformation = new HashMap<String, TableInfo.Column>(3);
        _columnsUserInformation.put("user_information_last_update_datetime", new TableInfo.Column("user_information_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInformation.put("user_information_current_user_id", new TableInfo.Column("user_information_current_user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInformation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInformation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInformation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInformation = new TableInfo("user_information", _columnsUserInformation, _foreignKeysUserInformation, _indicesUserInformation);
        final TableInfo _existingUserInformation = TableInfo.read(db, "user_information");
        if (!_infoUserInformation.equals(_existingUserInformation)) {
          return new RoomOpenHelper.ValidationResult(false, "user_information(com.torrotra.modules.session.domain.UserInformation).\n"
                  + " Expected:\n" + _infoUserInformation + "\n"
                  + " Found:\n" + _existingUserInformation);
        }
        // Reached only when all twelve tables matched; a null message is used because there is
        // nothing to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "e10ddbab5c7231b8ee12dc7e63549f52", "ef73fc623b616341847d6a650b4d3814");
    // The helper configuration takes the app context, the file name from the Room configuration
    // and the RoomOpenHelper callback above; for a database built without a name the underlying
    // SQLite helper keeps it in memory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the SQLite implementation is chosen by the
    // builder; this method only wires the callback into it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that tells Room observers which tables changed after a write.
   */
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views that
    // would need change notices redirected to underlying tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These twelve names must match the created tables; a table absent from this list would get
    // writes that never notify observers of queries on it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "analytics_information","firebase_authentication","intune_authentication","key_manager_authentication","key_manager_information","json_web_token_authentication","pod_authentication","pod_information","pod_version","pubnub_configuration","trusted_device_authentication","user_information");
  }

  /**
   * Deletes every row from the twelve entity tables while keeping their schema and
   * room_master_table. Rows are removed in one transaction, then the write-ahead log is
   * checkpointed and the file compacted.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM below block on disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is never reached, endTransaction rolls
      // back, and all tables keep their rows; there is no partial clear.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `analytics_information`");
      _db.execSQL("DELETE FROM `firebase_authentication`");
      _db.execSQL("DELETE FROM `intune_authentication`");
      _db.execSQL("DELETE FROM `key_manager_authentication`");
      _db.execSQL("DELETE FROM `key_manager_information`");
      _db.execSQL("DELETE FROM `json_web_token_authentication`");
      _db.execSQL("DELETE FROM `pod_authentication`");
      _db.execSQL("DELETE FROM `pod_information`");
      _db.execSQL("DELETE FROM `pod_version`");
      _db.execSQL("DELETE FROM `pubnub_configuration`");
      _db.execSQL("DELETE FROM `trusted_device_authentication`");
      _db.execSQL("DELETE FROM `user_information`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint copies write-ahead-log content back into the main file, so the VACUUM
      // that follows works on a database that includes the deletes.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had already opened an outer
      // transaction, endTransaction above does not end it, inTransaction stays true, and
      // compaction is skipped while the deletes wait for the outer commit.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation declares it needs, so Room
   * can check the converters supplied on the builder. All thirteen DAOs appear, including the one
   * with no table of its own.
   */
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AnalyticsInformationDao.class, AnalyticsInformationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FirebaseAuthenticationDao.class, FirebaseAuthenticationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IntuneAuthenticationDao.class, IntuneAuthenticationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KeyManagerAuthenticationDao.class, KeyManagerAuthenticationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(KeyManagerInformationDao.class, KeyManagerInformationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JsonWebTokenAuthenticationDao.class, JsonWebTokenAuthenticationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodAuthenticationDao.class, PodAuthenticationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodInformationDao.class, PodInformationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PodVersionDao.class, PodVersionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PubNubConfigurationDao.class, PubNubConfigurationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SessionUtilDao.class, SessionUtilDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrustedDeviceAuthenticationDao.class, TrustedDeviceAuthenticationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserInformationDao.class, UserInformationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set: this schema declares no auto-migration specs for Room to instantiate.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list, so any move to a version other than 10 must come from migrations in the
   * configuration or Room's fallback settings.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Every DAO accessor below uses the same double-checked pattern and passes this database to the
   * DAO constructor, so each DAO shares this instance's open helper, transactions and invalidation
   * tracker.
   */
  @Override
  public AnalyticsInformationDao analyticsInformationDao() {
    // Fast path with no lock: once the volatile field is set, later calls return the same DAO
    // without synchronizing.
    if (_analyticsInformationDao != null) {
      return _analyticsInformationDao;
    } else {
      // Locking on this instance serializes first-time construction across all thirteen accessors,
      // since they share the same monitor.
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the DAO between the
        // first check and acquiring the lock; without this two instances could be created and one
        // call would return a DAO that is then replaced.
        if(_analyticsInformationDao == null) {
          _analyticsInformationDao = new AnalyticsInformationDao_Impl(this);
        }
        return _analyticsInformationDao;
      }
    }
  }

  /**
   * Same lazy, locked construction as analyticsInformationDao, for the firebase_authentication
   * table's DAO.
   */
  @Override
  public FirebaseAuthenticationDao firebaseAuthenticationDao() {
    if (_firebaseAuthenticationDao != null) {
      return _firebaseAuthenticationDao;
    } else {
      synchronized(this) {
        if(_firebaseAuthenticationDao == null) {
          _firebaseAuthenticationDao = new FirebaseAuthenticationDao_Impl(this);
        }
        return _firebaseAuthenticationDao;
      }
    }
  }

  /**
   * Same pattern; the DAO built here works on the one table with an autoincrement key and a unique
   * index.
   */
  @Override
  public IntuneAuthenticationDao intuneAuthenticationDao() {
    if (_intuneAuthenticationDao != null) {
      return _intuneAuthenticationDao;
    } else {
      synchronized(this) {
        if(_intuneAuthenticationDao == null) {
          _intuneAuthenticationDao = new IntuneAuthenticationDao_Impl(this);
        }
        return _intuneAuthenticationDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, for the key_manager_authentication table's DAO.
   */
  @Override
  public KeyManagerAuthenticationDao keyManagerAuthenticationDao() {
    if (_keyManagerAuthenticationDao != null) {
      return _keyManagerAuthenticationDao;
    } else {
      synchronized(this) {
        if(_keyManagerAuthenticationDao == null) {
          _keyManagerAuthenticationDao = new KeyManagerAuthenticationDao_Impl(this);
        }
        return _keyManagerAuthenticationDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, for the key_manager_information table's DAO.
   */
  @Override
  public KeyManagerInformationDao keyManagerInformationDao() {
    if (_keyManagerInformationDao != null) {
      return _keyManagerInformationDao;
    } else {
      synchronized(this) {
        if(_keyManagerInformationDao == null) {
          _keyManagerInformationDao = new KeyManagerInformationDao_Impl(this);
        }
        return _keyManagerInformationDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, for the json_web_token_authentication table's DAO.
   */
  @Override
  public JsonWebTokenAuthenticationDao jsonWebTokenAuthenticationDao() {
    if (_jsonWebTokenAuthenticationDao != null) {
      return _jsonWebTokenAuthenticationDao;
    } else {
      synchronized(this) {
        if(_jsonWebTokenAuthenticationDao == null) {
          _jsonWebTokenAuthenticationDao = new JsonWebTokenAuthenticationDao_Impl(this);
        }
        return _jsonWebTokenAuthenticationDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, for the pod_authentication table's DAO, whose pending columns
   * may be null.
   */
  @Override
  public PodAuthenticationDao podAuthenticationDao() {
    if (_podAuthenticationDao != null) {
      return _podAuthenticationDao;
    } else {
      synchronized(this) {
        if(_podAuthenticationDao == null) {
          _podAuthenticationDao = new PodAuthenticationDao_Impl(this);
        }
        return _podAuthenticationDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, for the pod_information table's DAO.
   */
  @Override
  public PodInformationDao podInformationDao() {
    if (_podInformationDao != null) {
      return _podInformationDao;
    } else {
      synchronized(this) {
        if(_podInformationDao == null) {
          _podInformationDao = new PodInformationDao_Impl(this);
        }
        return _podInformationDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, for the pod_version table's DAO.
   */
  @Override
  public PodVersionDao podVersionDao() {
    if (_podVersionDao != null) {
      return _podVersionDao;
    } else {
      synchronized(this) {
        if(_podVersionDao == null) {
          _podVersionDao = new PodVersionDao_Impl(this);
        }
        return _podVersionDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, for the pubnub_configuration table's DAO.
   */
  @Override
  public PubNubConfigurationDao pubNubConfigurationDao() {
    if (_pubNubConfigurationDao != null) {
      return _pubNubConfigurationDao;
    } else {
      synchronized(this) {
        if(_pubNubConfigurationDao == null) {
          _pubNubConfigurationDao = new PubNubConfigurationDao_Impl(this);
        }
        return _pubNubConfigurationDao;
      }
    }
  }

  /**
   * Same lazy, locked construction; this DAO is built on this database like the others although no
   * table in the schema carries its name.
   */
  @Override
  public SessionUtilDao sessionUtilDao() {
    if (_sessionUtilDao != null) {
      return _sessionUtilDao;
    } else {
      synchronized(this) {
        if(_sessionUtilDao == null) {
          _sessionUtilDao = new SessionUtilDao_Impl(this);
        }
        return _sessionUtilDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, for the trusted_device_authentication table's DAO.
   */
  @Override
  public TrustedDeviceAuthenticationDao trustedDeviceAuthenticationDao() {
    if (_trustedDeviceAuthenticationDao != null) {
      return _trustedDeviceAuthenticationDao;
    } else {
      synchronized(this) {
        if(_trustedDeviceAuthenticationDao == null) {
          _trustedDeviceAuthenticationDao = new TrustedDeviceAuthenticationDao_Impl(this);
        }
        return _trustedDeviceAuthenticationDao;
      }
    }
  }

  /**
   * Same lazy, locked construction, for the user_information table's DAO, the last of the thirteen
   * accessors.
   */
  @Override
  public UserInformationDao userInformationDao() {
    if (_userInformationDao != null) {
      return _userInformationDao;
    } else {
      synchronized(this) {
        if(_userInformationDao == null) {
          _userInformationDao = new UserInformationDao_Impl(this);
        }
        return _userInformationDao;
      }
    }
  }
}
