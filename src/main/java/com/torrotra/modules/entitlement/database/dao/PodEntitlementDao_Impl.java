/*
 * Saves and reads one PodEntitlement record in the pod_entitlement table through Room. Writes
 * flatten the object into 24 bound parameters: a timestamp string, 21 flags stored as 0 or 1, a
 * nullable integer, and the id. A shared statement empties the table, and both kinds of write run
 * inside transactions through the suspend-coroutine path. Reads rebuild a PodEntitlement from the
 * first row, either once through get or repeatedly through observe, which runs the query again
 * whenever the table changes. The single OffsetDateTimeConverter is used both to write and to
 * read, so the text it produces is the text it must parse back.
 */
package com.torrotra.modules.entitlement.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements PodEntitlementDao on top of a RoomDatabase. Each suspend method hands a Callable to
 * CoroutinesRoom and takes the caller's Continuation as its last argument, so it is called from
 * Kotlin as a suspending function.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PodEntitlementDao_Impl implements PodEntitlementDao {
  // The database every statement, cursor and transaction in this class runs against. The adapter
  // and the delete statement are bound to this same instance.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call. It prepares the INSERT
  // statement and fills it through bind for each entity.
  private final EntityInsertionAdapter<PodEntitlement> __insertionAdapterOfPodEntitlement;

  // One prepared DELETE reused across calls. A caller must acquire it before use and release it
  // afterwards so the next delete can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Converts between OffsetDateTime and the string stored in the last-update column. It is used by
  // bind when writing and by both get and observe when reading, so all three agree on the stored
  // format.
  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  // Builds the two reusable statements up front so insert and delete only acquire them. The
  // converter field is initialised before this body runs, so the anonymous adapter can already use
  // it.
  public PodEntitlementDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPodEntitlement = new EntityInsertionAdapter<PodEntitlement>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Lists 24 columns, and bind fills placeholder N with the Nth column here. Adding,
        // removing or reordering a column means changing this list, bind, and the column lookups
        // in get and observe together. OR REPLACE makes a row that clashes on a uniqueness
        // constraint be removed and rewritten, instead of the insert failing.
        return "INSERT OR REPLACE INTO `pod_entitlement` (`pod_entitlement_last_update_datetime`,`pod_entitlement_has_mobile_entitlements_enabled`,`pod_entitlement_has_address_book_access_enabled`,`pod_entitlement_has_warning_for_external_communication_enabled`,`pod_entitlement_has_suppress_sensitive_notification_content_enabled`,`pod_entitlement_has_view_conversation_history_enabled`,`pod_entitlement_has_email_notification_enabled`,`pod_entitlement_has_upload_from_camera_only_enabled`,`pod_entitlement_has_copy_and_paste_enabled`,`pod_entitlement_has_share_internal_file_enabled`,`pod_entitlement_has_share_external_file_enabled`,`pod_entitlement_has_open_url_enabled`,`pod_entitlement_has_enforce_open_media_and_pdf_enabled`,`pod_entitlement_has_take_screenshot_enabled`,`pod_entitlement_has_biometric_authentication_enabled`,`pod_entitlement_has_enforce_biometric_authentication_enabled`,`pod_entitlement_has_message_bookmarks_enabled`,`pod_entitlement_has_message_replies_enabled`,`pod_entitlement_has_form_reply_in_cross_pod_enabled`,`pod_entitlement_has_form_reply_in_read_only_room_enabled`,`pod_entitlement_has_profanity_check_enabled`,`pod_entitlement_has_hide_dlp_details_enabled`,`pod_entitlement_user_message_suppression_limit_in_seconds`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the INSERT's placeholders using SQLite's 1-based indexes, from 1 to 24, in the same
      // order as the column list above.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PodEntitlement value) {
        final String _tmp;
        // The timestamp is stored as text. When the converter gives back null, SQL NULL is bound
        // instead of a string, so the column stays empty rather than holding a placeholder value.
        _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        final int _tmp_1;
        // Boolean columns are written as integers: true is bound as 1 and false as 0. The readers
        // reverse this by treating any non-zero value as true.
        _tmp_1 = value.getHasMobileEntitlementsEnabled() ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getHasAddressBookAccessEnabled() ? 1 : 0;
        statement.bindLong(3, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHasWarningForExternalCommunicationEnabled() ? 1 : 0;
        statement.bindLong(4, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getHasSuppressSensitiveNotificationContentEnabled() ? 1 : 0;
        statement.bindLong(5, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getHasViewConversationHistoryEnabled() ? 1 : 0;
        statement.bindLong(6, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getHasEmailNotificationEnabled() ? 1 : 0;
        statement.bindLong(7, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getHasUploadFromCameraOnlyEnabled() ? 1 : 0;
        statement.bindLong(8, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getHasCopyAndPasteEnabled() ? 1 : 0;
        statement.bindLong(9, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getHasShareInternalFileEnabled() ? 1 : 0;
        statement.bindLong(10, _tmp_9);
        final int _tmp_10;
        _tmp_10 = value.getHasShareExternalFileEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp_10);
        final int _tmp_11;
        _tmp_11 = value.getHasOpenUrlEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_11);
        final int _tmp_12;
        _tmp_12 = value.getHasEnforceOpenMediaAndPdfEnabled() ? 1 : 0;
        statement.bindLong(13, _tmp_12);
        final int _tmp_13;
        _tmp_13 = value.getHasTakeScreenshotEnabled() ? 1 : 0;
        statement.bindLong(14, _tmp_13);
        final int _tmp_14;
        _tmp_14 = value.getHasBiometricAuthenticationEnabled() ? 1 : 0;
        statement.bindLong(15, _tmp_14);
        final int _tmp_15;
        _tmp_15 = value.getHasEnforceBiometricAuthenticationEnabled() ? 1 : 0;
        statement.bindLong(16, _tmp_15);
        final int _tmp_16;
        // The getter for bookmarks is bound to index 17, which is the
        // pod_entitlement_has_message_bookmarks_enabled column in the SQL list. The getter's name
        // and the column's name differ only by the plural.
        _tmp_16 = value.getHasMessageBookmarkEnabled() ? 1 : 0;
        statement.bindLong(17, _tmp_16);
        final int _tmp_17;
        // Index 18 is the pod_entitlement_has_message_replies_enabled column, although the getter
        // is named in the singular.
        _tmp_17 = value.getHasMessageReplyEnabled() ? 1 : 0;
        statement.bindLong(18, _tmp_17);
        final int _tmp_18;
        _tmp_18 = value.getHasFormReplyInCrossPodEnabled() ? 1 : 0;
        statement.bindLong(19, _tmp_18);
        final int _tmp_19;
        _tmp_19 = value.getHasFormReplyInReadOnlyRoomEnabled() ? 1 : 0;
        statement.bindLong(20, _tmp_19);
        final int _tmp_20;
        _tmp_20 = value.getHasProfanityCheckEnabled() ? 1 : 0;
        statement.bindLong(21, _tmp_20);
        final int _tmp_21;
        _tmp_21 = value.getHasHideDlpDetailsEnabled() ? 1 : 0;
        statement.bindLong(22, _tmp_21);
        // The suppression limit is a nullable Integer. Null is written as SQL NULL, and any other
        // value is unboxed and widened to long, so 30 is bound as 30L. The readers turn NULL back
        // into null rather than 0.
        if (value.getUserMessageSuppressionLimitInSeconds() == null) {
          statement.bindNull(23);
        } else {
          statement.bindLong(23, value.getUserMessageSuppressionLimitInSeconds());
        }
        // The id goes last, at index 24, to match the final column in the INSERT list.
        statement.bindLong(24, value.getId());
      }
    };
    // Has no WHERE clause, so running it removes every row in pod_entitlement.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM pod_entitlement";
        return _query;
      }
    };
  }

  // Runs the insert through CoroutinesRoom with inTransaction set to true, so the caller suspends
  // until the write finishes. The result is Unit, and any exception from the insert reaches the
  // caller.
  @Override
  public Object insert(final PodEntitlement podEntitlement, final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The work is committed only if setTransactionSuccessful runs before endTransaction. If
        // the adapter throws, the finally block ends the transaction without that mark, and the
        // insert is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfPodEntitlement.insert(podEntitlement);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  // Clears the table inside a transaction, running through the coroutine path the same way insert
  // does.
  @Override
  public Object delete(final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Takes the shared statement before the transaction opens. The outer finally releases it
        // even when the delete or the commit throws; without that release, later delete calls
        // could not reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        try {
          __db.beginTransaction();
          try {
            // Returns how many rows were removed, but this method ignores that count and returns
            // Unit.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, arg0);
  }

  // Reads the record once. LIMIT 1 caps the result at one row, and an empty table produces null
  // rather than an exception.
  @Override
  public Object get(final Continuation<? super PodEntitlement> arg0) {
    final String _sql = "SELECT * FROM pod_entitlement LIMIT 1";
    // The query has no placeholders, hence an argument count of 0. This statement belongs to this
    // call only and is released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passed both to CoroutinesRoom and to the query, so cancelling the calling coroutine can
    // cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument asks for no transaction, since this is a single read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PodEntitlement>() {
      @Override
      @Nullable
      public PodEntitlement call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Each column index is looked up by name, so the order of columns returned by SELECT *
          // does not matter. A column that is missing from the table makes the lookup throw before
          // any row is read.
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_last_update_datetime");
          final int _cursorIndexOfHasMobileEntitlementsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_mobile_entitlements_enabled");
          final int _cursorIndexOfHasAddressBookAccessEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_address_book_access_enabled");
          final int _cursorIndexOfHasWarningForExternalCommunicationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_warning_for_external_communication_enabled");
          final int _cursorIndexOfHasSuppressSensitiveNotificationContentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_suppress_sensitive_notification_content_enabled");
          final int _cursorIndexOfHasViewConversationHistoryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_view_conversation_history_enabled");
          final int _cursorIndexOfHasEmailNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_email_notification_enabled");
          final int _cursorIndexOfHasUploadFromCameraOnlyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_upload_from_camera_only_enabled");
          final int _cursorIndexOfHasCopyAndPasteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_copy_and_paste_enabled");
          final int _cursorIndexOfHasShareInternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_share_internal_file_enabled");
          final int _cursorIndexOfHasShareExternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_share_external_file_enabled");
          final int _cursorIndexOfHasOpenUrlEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_open_url_enabled");
          final int _cursorIndexOfHasEnforceOpenMediaAndPdfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_enforce_open_media_and_pdf_enabled");
          final int _cursorIndexOfHasTakeScreenshotEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_take_screenshot_enabled");
          final int _cursorIndexOfHasBiometricAuthenticationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_biometric_authentication_enabled");
          final int _cursorIndexOfHasEnforceBiometricAuthenticationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_enforce_biometric_authentication_enabled");
          // Looks up the plural bookmarks column, whose value later goes into the value named in
          // the singular.
          final int _cursorIndexOfHasMessageBookmarkEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_message_bookmarks_enabled");
          final int _cursorIndexOfHasMessageReplyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_message_replies_enabled");
          final int _cursorIndexOfHasFormReplyInCrossPodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_form_reply_in_cross_pod_enabled");
          final int _cursorIndexOfHasFormReplyInReadOnlyRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_form_reply_in_read_only_room_enabled");
          final int _cursorIndexOfHasProfanityCheckEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_profanity_check_enabled");
          final int _cursorIndexOfHasHideDlpDetailsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_hide_dlp_details_enabled");
          final int _cursorIndexOfUserMessageSuppressionLimitInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_user_message_suppression_limit_in_seconds");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PodEntitlement _result;
          // When the table is empty, moveToFirst returns false and the method returns null.
          // Otherwise only the first row is mapped.
          if(_cursor.moveToFirst()) {
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            // Checks for NULL before reading, so a missing timestamp reaches the converter as null
            // rather than as text.
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final boolean _tmpHasMobileEntitlementsEnabled;
            final int _tmp_1;
            // Reads the stored integer and treats any non-zero value as true: 1 gives true, 0
            // gives false, and 2 would also give true.
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasMobileEntitlementsEnabled);
            _tmpHasMobileEntitlementsEnabled = _tmp_1 != 0;
            final boolean _tmpHasAddressBookAccessEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasAddressBookAccessEnabled);
            _tmpHasAddressBookAccessEnabled = _tmp_2 != 0;
            final boolean _tmpHasWarningForExternalCommunicationEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasWarningForExternalCommunicationEnabled);
            _tmpHasWarningForExternalCommunicationEnabled = _tmp_3 != 0;
            final boolean _tmpHasSuppressSensitiveNotificationContentEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasSuppressSensitiveNotificationContentEnabled);
            _tmpHasSuppressSensitiveNotificationContentEnabled = _tmp_4 != 0;
            final boolean _tmpHasViewConversationHistoryEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasViewConversationHistoryEnabled);
            _tmpHasViewConversationHistoryEnabled = _tmp_5 != 0;
            final boolean _tmpHasEmailNotificationEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasEmailNotificationEnabled);
            _tmpHasEmailNotificationEnabled = _tmp_6 != 0;
            final boolean _tmpHasUploadFromCameraOnlyEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasUploadFromCameraOnlyEnabled);
            _tmpHasUploadFromCameraOnlyEnabled = _tmp_7 != 0;
            final boolean _tmpHasCopyAndPasteEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasCopyAndPasteEnabled);
            _tmpHasCopyAndPasteEnabled = _tmp_8 != 0;
            final boolean _tmpHasShareInternalFileEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasShareInternalFileEnabled);
            _tmpHasShareInternalFileEnabled = _tmp_9 != 0;
            final boolean _tmpHasShareExternalFileEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHasShareExternalFileEnabled);
            _tmpHasShareExternalFileEnabled = _tmp_10 != 0;
            final boolean _tmpHasOpenUrlEnabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasOpenUrlEnabled);
            _tmpHasOpenUrlEnabled = _tmp_11 != 0;
            final boolean _tmpHasEnforceOpenMediaAndPdfEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfHasEnforceOpenMediaAndPdfEnabled);
            _tmpHasEnforceOpenMediaAndPdfEnabled = _tmp_12 != 0;
            final boolean _tmpHasTakeScreenshotEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfHasTakeScreenshotEnabled);
            _tmpHasTakeScreenshotEnabled = _tmp_13 != 0;
            final boolean _tmpHasBiometricAuthenticationEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHasBiometricAuthenticationEnabled);
            _tmpHasBiometricAuthenticationEnabled = _tmp_14 != 0;
            final boolean _tmpHasEnforceBiometricAuthenticationEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfHasEnforceBiometricAuthenticationEnabled);
            _tmpHasEnforceBiometricAuthenticationEnabled = _tmp_15 != 0;
            final boolean _tmpHasMessageBookmarkEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasMessageBookmarkEnabled);
            _tmpHasMessageBookmarkEnabled = _tmp_16 != 0;
            final boolean _tmpHasMessageReplyEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfHasMessageReplyEnabled);
            _tmpHasMessageReplyEnabled = _tmp_17 != 0;
            final boolean _tmpHasFormReplyInCrossPodEnabled;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHasFormReplyInCrossPodEnabled);
            _tmpHasFormReplyInCrossPodEnabled = _tmp_18 != 0;
            final boolean _tmpHasFormReplyInReadOnlyRoomEnabled;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfHasFormReplyInReadOnlyRoomEnabled);
            _tmpHasFormReplyInReadOnlyRoomEnabled = _tmp_19 != 0;
            final boolean _tmpHasProfanityCheckEnabled;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfHasProfanityCheckEnabled);
            _tmpHasProfanityCheckEnabled = _tmp_20 != 0;
            final boolean _tmpHasHideDlpDetailsEnabled;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfHasHideDlpDetailsEnabled);
            _tmpHasHideDlpDetailsEnabled = _tmp_21 != 0;
            final Integer _tmpUserMessageSuppressionLimitInSeconds;
            // Checks isNull first because getInt cannot tell NULL apart from a value. This keeps
            // "no limit stored" as null instead of a number.
            if (_cursor.isNull(_cursorIndexOfUserMessageSuppressionLimitInSeconds)) {
              _tmpUserMessageSuppressionLimitInSeconds = null;
            } else {
              _tmpUserMessageSuppressionLimitInSeconds = _cursor.getInt(_cursorIndexOfUserMessageSuppressionLimitInSeconds);
            }
            // The constructor receives 23 values in the same order as the columns, with id left
            // out. If the constructor's parameters are reordered, this argument list must change
            // with them, because most of them are plain booleans and a wrong order would still
            // compile.
            _result = new PodEntitlement(_tmpLastUpdateDateTime,_tmpHasMobileEntitlementsEnabled,_tmpHasAddressBookAccessEnabled,_tmpHasWarningForExternalCommunicationEnabled,_tmpHasSuppressSensitiveNotificationContentEnabled,_tmpHasViewConversationHistoryEnabled,_tmpHasEmailNotificationEnabled,_tmpHasUploadFromCameraOnlyEnabled,_tmpHasCopyAndPasteEnabled,_tmpHasShareInternalFileEnabled,_tmpHasShareExternalFileEnabled,_tmpHasOpenUrlEnabled,_tmpHasEnforceOpenMediaAndPdfEnabled,_tmpHasTakeScreenshotEnabled,_tmpHasBiometricAuthenticationEnabled,_tmpHasEnforceBiometricAuthenticationEnabled,_tmpHasMessageBookmarkEnabled,_tmpHasMessageReplyEnabled,_tmpHasFormReplyInCrossPodEnabled,_tmpHasFormReplyInReadOnlyRoomEnabled,_tmpHasProfanityCheckEnabled,_tmpHasHideDlpDetailsEnabled,_tmpUserMessageSuppressionLimitInSeconds);
            // The id is not a constructor argument, so it is set after construction from the id
            // column.
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and this call's statement are freed in finally, so they are released
          // whether mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  // Returns a Flow that runs the query when collected and runs it again whenever Room sees that
  // pod_entitlement has changed. It emits null while the table is empty.
  @Override
  public Flow<PodEntitlement> observe() {
    // One statement is acquired per observe call and shared by every re-run of the callable below,
    // which is why it is not released after each query.
    final String _sql = "SELECT * FROM pod_entitlement LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lists the table whose changes trigger a new query. Writes from insert and delete therefore
    // cause a fresh emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"pod_entitlement"}, new Callable<PodEntitlement>() {
      @Override
      @Nullable
      public PodEntitlement call() throws Exception {
        // No cancellation signal is passed here. Each re-run is a separate short query on the
        // shared statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on every re-run, because each run opens a new
          // cursor.
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_last_update_datetime");
          final int _cursorIndexOfHasMobileEntitlementsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_mobile_entitlements_enabled");
          final int _cursorIndexOfHasAddressBookAccessEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_address_book_access_enabled");
          final int _cursorIndexOfHasWarningForExternalCommunicationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_warning_for_external_communication_enabled");
          final int _cursorIndexOfHasSuppressSensitiveNotificationContentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_suppress_sensitive_notification_content_enabled");
          final int _cursorIndexOfHasViewConversationHistoryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_view_conversation_history_enabled");
          final int _cursorIndexOfHasEmailNotificationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_email_notification_enabled");
          final int _cursorIndexOfHasUploadFromCameraOnlyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_upload_from_camera_only_enabled");
          final int _cursorIndexOfHasCopyAndPasteEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_copy_and_paste_enabled");
          final int _cursorIndexOfHasShareInternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_share_internal_file_enabled");
          final int _cursorIndexOfHasShareExternalFileEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_share_external_file_enabled");
          final int _cursorIndexOfHasOpenUrlEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_open_url_enabled");
          final int _cursorIndexOfHasEnforceOpenMediaAndPdfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_enforce_open_media_and_pdf_enabled");
          final int _cursorIndexOfHasTakeScreenshotEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_take_screenshot_enabled");
          final int _cursorIndexOfHasBiometricAuthenticationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_biometric_authentication_enabled");
          final int _cursorIndexOfHasEnforceBiometricAuthenticationEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_enforce_biometric_authentication_enabled");
          final int _cursorIndexOfHasMessageBookmarkEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_message_bookmarks_enabled");
          final int _cursorIndexOfHasMessageReplyEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_message_replies_enabled");
          final int _cursorIndexOfHasFormReplyInCrossPodEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_form_reply_in_cross_pod_enabled");
          final int _cursorIndexOfHasFormReplyInReadOnlyRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_form_reply_in_read_only_room_enabled");
          final int _cursorIndexOfHasProfanityCheckEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_profanity_check_enabled");
          final int _cursorIndexOfHasHideDlpDetailsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_has_hide_dlp_details_enabled");
          final int _cursorIndexOfUserMessageSuppressionLimitInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_entitlement_user_message_suppression_limit_in_seconds");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final PodEntitlement _result;
          // Maps the row exactly as get does. Any change to one mapping has to be repeated in the
          // other.
          if(_cursor.moveToFirst()) {
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            // As in get, a NULL timestamp reaches the converter as null.
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final boolean _tmpHasMobileEntitlementsEnabled;
            final int _tmp_1;
            // A non-zero integer is read as true, matching the 1 or 0 that bind writes.
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasMobileEntitlementsEnabled);
            _tmpHasMobileEntitlementsEnabled = _tmp_1 != 0;
            final boolean _tmpHasAddressBookAccessEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasAddressBookAccessEnabled);
            _tmpHasAddressBookAccessEnabled = _tmp_2 != 0;
            final boolean _tmpHasWarningForExternalCommunicationEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasWarningForExternalCommunicationEnabled);
            _tmpHasWarningForExternalCommunicationEnabled = _tmp_3 != 0;
            final boolean _tmpHasSuppressSensitiveNotificationContentEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasSuppressSensitiveNotificationContentEnabled);
            _tmpHasSuppressSensitiveNotificationContentEnabled = _tmp_4 != 0;
            final boolean _tmpHasViewConversationHistoryEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasViewConversationHistoryEnabled);
            _tmpHasViewConversationHistoryEnabled = _tmp_5 != 0;
            final boolean _tmpHasEmailNotificationEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasEmailNotificationEnabled);
            _tmpHasEmailNotificationEnabled = _tmp_6 != 0;
            final boolean _tmpHasUploadFromCameraOnlyEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfHasUploadFromCameraOnlyEnabled);
            _tmpHasUploadFromCameraOnlyEnabled = _tmp_7 != 0;
            final boolean _tmpHasCopyAndPasteEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfHasCopyAndPasteEnabled);
            _tmpHasCopyAndPasteEnabled = _tmp_8 != 0;
            final boolean _tmpHasShareInternalFileEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfHasShareInternalFileEnabled);
            _tmpHasShareInternalFileEnabled = _tmp_9 != 0;
            final boolean _tmpHasShareExternalFileEnabled;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfHasShareExternalFileEnabled);
            _tmpHasShareExternalFileEnabled = _tmp_10 != 0;
            final boolean _tmpHasOpenUrlEnabled;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfHasOpenUrlEnabled);
            _tmpHasOpenUrlEnabled = _tmp_11 != 0;
            final boolean _tmpHasEnforceOpenMediaAndPdfEnabled;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfHasEnforceOpenMediaAndPdfEnabled);
            _tmpHasEnforceOpenMediaAndPdfEnabled = _tmp_12 != 0;
            final boolean _tmpHasTakeScreenshotEnabled;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfHasTakeScreenshotEnabled);
            _tmpHasTakeScreenshotEnabled = _tmp_13 != 0;
            final boolean _tmpHasBiometricAuthenticationEnabled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHasBiometricAuthenticationEnabled);
            _tmpHasBiometricAuthenticationEnabled = _tmp_14 != 0;
            final boolean _tmpHasEnforceBiometricAuthenticationEnabled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfHasEnforceBiometricAuthenticationEnabled);
            _tmpHasEnforceBiometricAuthenticationEnabled = _tmp_15 != 0;
            final boolean _tmpHasMessageBookmarkEnabled;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfHasMessageBookmarkEnabled);
            _tmpHasMessageBookmarkEnabled = _tmp_16 != 0;
            final boolean _tmpHasMessageReplyEnabled;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfHasMessageReplyEnabled);
            _tmpHasMessageReplyEnabled = _tmp_17 != 0;
            final boolean _tmpHasFormReplyInCrossPodEnabled;
            final int _tmp_18;
            _tmp_18 = _cursor.getInt(_cursorIndexOfHasFormReplyInCrossPodEnabled);
            _tmpHasFormReplyInCrossPodEnabled = _tmp_18 != 0;
            final boolean _tmpHasFormReplyInReadOnlyRoomEnabled;
            final int _tmp_19;
            _tmp_19 = _cursor.getInt(_cursorIndexOfHasFormReplyInReadOnlyRoomEnabled);
            _tmpHasFormReplyInReadOnlyRoomEnabled = _tmp_19 != 0;
            final boolean _tmpHasProfanityCheckEnabled;
            final int _tmp_20;
            _tmp_20 = _cursor.getInt(_cursorIndexOfHasProfanityCheckEnabled);
            _tmpHasProfanityCheckEnabled = _tmp_20 != 0;
            final boolean _tmpHasHideDlpDetailsEnabled;
            final int _tmp_21;
            _tmp_21 = _cursor.getInt(_cursorIndexOfHasHideDlpDetailsEnabled);
            _tmpHasHideDlpDetailsEnabled = _tmp_21 != 0;
            final Integer _tmpUserMessageSuppressionLimitInSeconds;
            // A NULL suppression limit stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfUserMessageSuppressionLimitInSeconds)) {
              _tmpUserMessageSuppressionLimitInSeconds = null;
            } else {
              _tmpUserMessageSuppressionLimitInSeconds = _cursor.getInt(_cursorIndexOfUserMessageSuppressionLimitInSeconds);
            }
            // The same 23-argument constructor call as in get, followed by setting the id.
            _result = new PodEntitlement(_tmpLastUpdateDateTime,_tmpHasMobileEntitlementsEnabled,_tmpHasAddressBookAccessEnabled,_tmpHasWarningForExternalCommunicationEnabled,_tmpHasSuppressSensitiveNotificationContentEnabled,_tmpHasViewConversationHistoryEnabled,_tmpHasEmailNotificationEnabled,_tmpHasUploadFromCameraOnlyEnabled,_tmpHasCopyAndPasteEnabled,_tmpHasShareInternalFileEnabled,_tmpHasShareExternalFileEnabled,_tmpHasOpenUrlEnabled,_tmpHasEnforceOpenMediaAndPdfEnabled,_tmpHasTakeScreenshotEnabled,_tmpHasBiometricAuthenticationEnabled,_tmpHasEnforceBiometricAuthenticationEnabled,_tmpHasMessageBookmarkEnabled,_tmpHasMessageReplyEnabled,_tmpHasFormReplyInCrossPodEnabled,_tmpHasFormReplyInReadOnlyRoomEnabled,_tmpHasProfanityCheckEnabled,_tmpHasHideDlpDetailsEnabled,_tmpUserMessageSuppressionLimitInSeconds);
            _result.setId(_cursor.getLong(_cursorIndexOfId));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement has to stay available for the
          // next emission.
          _cursor.close();
        }
      }

      // Releases the shared statement once the Callable is finalized, which happens only after
      // nothing holds the Flow's Callable any longer.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no converters that must be supplied from outside. The OffsetDateTimeConverter this
  // class uses is created by the class itself in its field initialiser.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
