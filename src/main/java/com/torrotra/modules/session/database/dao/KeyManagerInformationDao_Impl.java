/*
 * Stores, clears and reads back one key manager record in the key_manager_information table,
 * keeping its last update time as text through a date-time converter. Each suspending method
 * passes its work and the caller's continuation to CoroutinesRoom.execute. Writes run in
 * transactions, and the read can be cancelled. The constructor builds the insertion adapter and
 * the shared delete statement once, and every call reuses them.
 */
package com.torrotra.modules.session.database.dao;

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
import com.torrotra.modules.session.domain.KeyManagerInformation;

import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class KeyManagerInformationDao_Impl implements KeyManagerInformationDao {
    // Database handle shared by the adapter, the delete statement and the query; every transaction
    // begins and ends on it.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<KeyManagerInformation> __insertionAdapterOfKeyManagerInformation;

    // The insert binder and the read path use this one instance, so a change to its text format
    // affects both directions.
    private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public KeyManagerInformationDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfKeyManagerInformation = new EntityInsertionAdapter<KeyManagerInformation>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE makes an insert that clashes with an existing row's primary key or
                // unique constraint overwrite that row instead of failing. Placeholders map by
                // position to the listed columns, so bind must use indices 1, 2 and 3 in this
                // order.
                return "INSERT OR REPLACE INTO `key_manager_information` (`key_manager_information_last_update_datetime`,`key_manager_information_key_manager_base_url`,`id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final KeyManagerInformation value) {
                final String _tmp;
                // A null from the converter is bound as SQL NULL, because bindString cannot take
                // null.
                _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                if (value.getKeyManagerBaseUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKeyManagerBaseUrl());
                }
                stmt.bindLong(3, value.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @NonNull
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM key_manager_information";
                return _query;
            }
        };
    }

    // The date-time converter is created directly as a field, so no converter has to be supplied
    // from outside and the list is empty.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final KeyManagerInformation value,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfKeyManagerInformation.insert(value);
                    // Marking success before endTransaction commits the insert; if insert throws,
                    // this line is skipped and endTransaction rolls the write back.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement is released in the outer finally, after the transaction ends, so
                // it returns to the shared pool even when the delete fails. The query has no WHERE
                // clause, so it removes every row.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
                try {
                    __db.beginTransaction();
                    try {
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
        }, $completion);
    }

    @Override
    public Object get(final Continuation<? super KeyManagerInformation> $completion) {
        // LIMIT 1 returns at most one row; with no ORDER BY, SQLite does not define which row that
        // is when the table holds several.
        final String _sql = "SELECT * FROM key_manager_information LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The signal lets the read stop if the calling coroutine is cancelled; false means no
        // transaction is opened.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<KeyManagerInformation>() {
            @Override
            @Nullable
            public KeyManagerInformation call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter,
                    // but a missing column throws IllegalArgumentException before any row is read.
                    final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "key_manager_information_last_update_datetime");
                    final int _cursorIndexOfKeyManagerBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "key_manager_information_key_manager_base_url");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final KeyManagerInformation _result;
                    // An empty table makes moveToFirst false, and the method resumes with null.
                    if (_cursor.moveToFirst()) {
                        final OffsetDateTime _tmpLastUpdateDateTime;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
                        }
                        _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
                        final String _tmpKeyManagerBaseUrl;
                        if (_cursor.isNull(_cursorIndexOfKeyManagerBaseUrl)) {
                            _tmpKeyManagerBaseUrl = null;
                        } else {
                            _tmpKeyManagerBaseUrl = _cursor.getString(_cursorIndexOfKeyManagerBaseUrl);
                        }
                        _result = new KeyManagerInformation(_tmpLastUpdateDateTime,_tmpKeyManagerBaseUrl);
                        // The id is not a constructor argument, so it is set after construction
                        // from the id column.
                        _result.setId(_cursor.getLong(_cursorIndexOfId));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both run whether or not reading threw; the cursor is closed before the query
                    // object goes back to its pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
