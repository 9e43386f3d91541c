/*
 * Stores and reads FederationEntitlement rows in the federation_entitlement table through Room.
 * The constructor builds an INSERT OR REPLACE adapter and a shared DELETE statement once. insert
 * and deleteAll reuse these inside their own write transactions, while update runs the interface's
 * default update body inside a single Room transaction. Reads go through get, a one-shot
 * suspending query, and getFlow, which re-runs the same SELECT whenever Room reports that the
 * table changed. Both reads turn each row back into an entity with the same column mapping, using
 * the shared converter for the external network and treating integer flags as booleans.
 */
package com.torrotra.modules.entitlement.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrotra.modules.entitlement.database.converter.FederationExternalNetworkTypeConverter;
import com.torrotra.modules.entitlement.domain.FederationEntitlement;
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class FederationEntitlementDao_Impl implements FederationEntitlementDao {
  private final RoomDatabase db;

  /**
   * Writes whole entities; the bind positions must match the column order listed in its query.
   */
  private final EntityInsertionAdapter<FederationEntitlement> insertionAdapterOfFederationEntitlement;

  /**
   * One converter instance maps the external network to and from its stored Integer for bind and
   * for both read paths.
   */
  private final FederationExternalNetworkTypeConverter federationExternalNetworkTypeConverter = new FederationExternalNetworkTypeConverter();

  /**
   * Reusable DELETE statement; every acquire must be paired with a release so it can be handed out
   * again.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  public FederationEntitlementDao_Impl(@NonNull final RoomDatabase __db) {
    this.db = __db;
    // Built once per DAO instance and reused by every insert call.
    this.insertionAdapterOfFederationEntitlement = new EntityInsertionAdapter<FederationEntitlement>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE means a row that conflicts with a uniqueness constraint replaces the existing
        // row instead of failing the insert.
        return "INSERT OR REPLACE INTO `federation_entitlement` (`federation_entitlement_external_network`,`federation_entitlement_is_user_entitled`,`federation_entitlement_has_create_contact_permission`,`federation_entitlement_has_create_room_permission`,`federation_entitlement_has_phone_calls_enabled_permission`,`federation_entitlement_has_edit_contact_permission`,`federation_entitlement_has_edit_contact_email_permission`,`federation_entitlement_virtual_phone_number`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FederationEntitlement entity) {
        final Integer _tmp;
        // The converter may return null, which is stored as SQL NULL instead of a number.
        _tmp = federationExternalNetworkTypeConverter.fromFederationExternalNetwork(entity.getExternalNetwork());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, _tmp);
        }
        final int _tmp_1;
        // Booleans are stored as 1 or 0; for example, an entity that is entitled but lacks
        // create-contact permission binds 1 at index 2 and 0 at index 3.
        _tmp_1 = entity.isUserEntitled() ? 1 : 0;
        statement.bindLong(2, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.getHasCreateContactPermission() ? 1 : 0;
        statement.bindLong(3, _tmp_2);
        final int _tmp_3;
        _tmp_3 = entity.getHasCreateRoomPermission() ? 1 : 0;
        statement.bindLong(4, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entity.getHasPhoneCallsEnabledPermission() ? 1 : 0;
        statement.bindLong(5, _tmp_4);
        final int _tmp_5;
        _tmp_5 = entity.getHasEditContactPermission() ? 1 : 0;
        statement.bindLong(6, _tmp_5);
        final int _tmp_6;
        _tmp_6 = entity.getHasEditContactEmailPermission() ? 1 : 0;
        statement.bindLong(7, _tmp_6);
        // The phone number is optional; null binds NULL, so get and getFlow read it back as null.
        if (entity.getVirtualPhoneNumber() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getVirtualPhoneNumber());
        }
      }
    };
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM federation_entitlement";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final List<FederationEntitlement> federationEntitlements,
      final Continuation<? super Unit> continuation) {
    // The true flag marks this as a write. The explicit transaction makes the whole list commit
    // together, so an exception on any entity rolls back the ones already inserted in this call.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfFederationEntitlement.insert(federationEntitlements);
          // Reached only if every insert succeeded; without it endTransaction rolls back. An empty
          // list inserts nothing and still commits.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final List<FederationEntitlement> federationEntitlements,
      final Continuation<? super Unit> continuation) {
    // Runs the interface's own default update inside withTransaction, so any database work it does
    // shares one transaction and succeeds or rolls back as a unit.
    return RoomDatabaseKt.withTransaction(db, (__cont) -> FederationEntitlementDao.super.update(federationEntitlements, __cont), continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired outside the transaction and released in the outer
        // finally, so it is returned even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        try {
          // The transaction is nested inside the acquire so that commit or rollback finishes
          // before the statement goes back for reuse.
          db.beginTransaction();
          try {
            // Removes every row in the table, since the statement has no WHERE clause.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            db.endTransaction();
          }
        } finally {
          preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object get(final Continuation<? super List<FederationEntitlement>> continuation) {
    final String _sql = "SELECT * FROM federation_entitlement";
    // Zero bind arguments because the SELECT has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<FederationEntitlement>>() {
      @Override
      @NonNull
      public List<FederationEntitlement> call() throws Exception {
        // The cursor is closed in finally even if a column lookup or a conversion throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name, so the mapping holds whatever order SELECT * returns them
          // in; a missing column throws instead of reading the wrong value.
          final int _cursorIndexOfExternalNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_external_network");
          final int _cursorIndexOfIsUserEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_is_user_entitled");
          final int _cursorIndexOfHasCreateContactPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_has_create_contact_permission");
          final int _cursorIndexOfHasCreateRoomPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_has_create_room_permission");
          final int _cursorIndexOfHasPhoneCallsEnabledPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_has_phone_calls_enabled_permission");
          final int _cursorIndexOfHasEditContactPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_has_edit_contact_permission");
          final int _cursorIndexOfHasEditContactEmailPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_has_edit_contact_email_permission");
          final int _cursorIndexOfVirtualPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_virtual_phone_number");
          // Sized from the row count; an empty table yields an empty list, not null.
          final List<FederationEntitlement> _result = new ArrayList<FederationEntitlement>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FederationEntitlement _item;
            final Integer _tmp;
            // A NULL network column passes null to the converter, which decides what null maps to.
            if (_cursor.isNull(_cursorIndexOfExternalNetwork)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfExternalNetwork);
            }
            final FederationExternalNetwork _tmpExternalNetwork;
            _tmpExternalNetwork = federationExternalNetworkTypeConverter.toFederationExternalNetwork(_tmp);
            final boolean _tmpIsUserEntitled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserEntitled);
            // Any nonzero value reads as true, so a stored 2 would still give true; only 0 gives
            // false.
            _tmpIsUserEntitled = _tmp_1 != 0;
            final boolean _tmpHasCreateContactPermission;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasCreateContactPermission);
            _tmpHasCreateContactPermission = _tmp_2 != 0;
            final boolean _tmpHasCreateRoomPermission;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasCreateRoomPermission);
            _tmpHasCreateRoomPermission = _tmp_3 != 0;
            final boolean _tmpHasPhoneCallsEnabledPermission;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasPhoneCallsEnabledPermission);
            _tmpHasPhoneCallsEnabledPermission = _tmp_4 != 0;
            final boolean _tmpHasEditContactPermission;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasEditContactPermission);
            _tmpHasEditContactPermission = _tmp_5 != 0;
            final boolean _tmpHasEditContactEmailPermission;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasEditContactEmailPermission);
            _tmpHasEditContactEmailPermission = _tmp_6 != 0;
            final String _tmpVirtualPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfVirtualPhoneNumber)) {
              _tmpVirtualPhoneNumber = null;
            } else {
              _tmpVirtualPhoneNumber = _cursor.getString(_cursorIndexOfVirtualPhoneNumber);
            }
            // Arguments follow the same order as the columns the insert writes: network, the six
            // flags, then the phone number.
            _item = new FederationEntitlement(_tmpExternalNetwork,_tmpIsUserEntitled,_tmpHasCreateContactPermission,_tmpHasCreateRoomPermission,_tmpHasPhoneCallsEnabledPermission,_tmpHasEditContactPermission,_tmpHasEditContactEmailPermission,_tmpVirtualPhoneNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the cursor because get runs this query only once.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<FederationEntitlement>> getFlow() {
    final String _sql = "SELECT * FROM federation_entitlement";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the federation_entitlement table and re-runs this callable on each change,
    // emitting a fresh list. The false flag means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(db, false, new String[] {"federation_entitlement"}, new Callable<List<FederationEntitlement>>() {
      @Override
      @NonNull
      public List<FederationEntitlement> call() throws Exception {
        // The same query object is reused on every re-run, which is why this finally block closes
        // only the cursor.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Same name-based column lookup as in get, repeated on every emission.
          final int _cursorIndexOfExternalNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_external_network");
          final int _cursorIndexOfIsUserEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_is_user_entitled");
          final int _cursorIndexOfHasCreateContactPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_has_create_contact_permission");
          final int _cursorIndexOfHasCreateRoomPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_has_create_room_permission");
          final int _cursorIndexOfHasPhoneCallsEnabledPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_has_phone_calls_enabled_permission");
          final int _cursorIndexOfHasEditContactPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_has_edit_contact_permission");
          final int _cursorIndexOfHasEditContactEmailPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_has_edit_contact_email_permission");
          final int _cursorIndexOfVirtualPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "federation_entitlement_virtual_phone_number");
          final List<FederationEntitlement> _result = new ArrayList<FederationEntitlement>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final FederationEntitlement _item;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfExternalNetwork)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfExternalNetwork);
            }
            final FederationExternalNetwork _tmpExternalNetwork;
            _tmpExternalNetwork = federationExternalNetworkTypeConverter.toFederationExternalNetwork(_tmp);
            final boolean _tmpIsUserEntitled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsUserEntitled);
            _tmpIsUserEntitled = _tmp_1 != 0;
            final boolean _tmpHasCreateContactPermission;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHasCreateContactPermission);
            _tmpHasCreateContactPermission = _tmp_2 != 0;
            final boolean _tmpHasCreateRoomPermission;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfHasCreateRoomPermission);
            _tmpHasCreateRoomPermission = _tmp_3 != 0;
            final boolean _tmpHasPhoneCallsEnabledPermission;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasPhoneCallsEnabledPermission);
            _tmpHasPhoneCallsEnabledPermission = _tmp_4 != 0;
            final boolean _tmpHasEditContactPermission;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfHasEditContactPermission);
            _tmpHasEditContactPermission = _tmp_5 != 0;
            final boolean _tmpHasEditContactEmailPermission;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfHasEditContactEmailPermission);
            _tmpHasEditContactEmailPermission = _tmp_6 != 0;
            final String _tmpVirtualPhoneNumber;
            if (_cursor.isNull(_cursorIndexOfVirtualPhoneNumber)) {
              _tmpVirtualPhoneNumber = null;
            } else {
              _tmpVirtualPhoneNumber = _cursor.getString(_cursorIndexOfVirtualPhoneNumber);
            }
            _item = new FederationEntitlement(_tmpExternalNetwork,_tmpIsUserEntitled,_tmpHasCreateContactPermission,_tmpHasCreateRoomPermission,_tmpHasPhoneCallsEnabledPermission,_tmpHasEditContactPermission,_tmpHasEditContactEmailPermission,_tmpVirtualPhoneNumber);
            _result.add(_item);
          }
          // Each emission is a new list built from a fresh cursor; lists already emitted are not
          // changed.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The query is released only when the callable is finalized, because the flow may run it
        // again until then.
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list: the network converter is created as a field of this class rather than
   * supplied from outside.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
