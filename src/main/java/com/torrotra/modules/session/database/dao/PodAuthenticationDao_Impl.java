/*
 * Stores, clears and reads back one pod authentication record in the pod_authentication table. The
 * record holds the last update time, a current pair of session key and anti-CSRF token, and an
 * optional pending pair. On write the two credential pairs are flattened into four columns, and on
 * read they are rebuilt into Credentials objects. Each suspending method passes its work and the
 * caller's continuation to CoroutinesRoom.execute; writes run in transactions, and the read can be
 * cancelled. The constructor builds the insertion adapter and the shared delete statement once,
 * and every call reuses them.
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
import com.torrotra.modules.session.domain.PodAuthentication;
import com.torrotra.modules.session.domain.PodAuthentication.Credentials;

import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PodAuthenticationDao_Impl implements PodAuthenticationDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<PodAuthentication> __insertionAdapterOfPodAuthentication;

    // The insert binder and the read path share this instance, so the text it writes must parse
    // back through the same instance.
    private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public PodAuthenticationDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPodAuthentication = new EntityInsertionAdapter<PodAuthentication>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholders follow the column list: id is index 2, the current pair is 3 and 4,
                // and the pending pair is 5 and 6, so bind must keep these positions. OR REPLACE
                // overwrites a row that clashes on the primary key or a unique constraint.
                return "INSERT OR REPLACE INTO `pod_authentication` (`pod_authentication_last_update_datetime`,`id`,`pod_authentication_pod_session_key`,`pod_authentication_pod_anti_csrf_token`,`pod_authentication_pending_pod_session_key`,`pod_authentication_pending_pod_anti_csrf_token`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    @NonNull final PodAuthentication value) {
                final String _tmp;
                _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                stmt.bindLong(2, value.getId());
                // The current credentials are dereferenced without a check, so a PodAuthentication
                // whose current credentials are null makes bind throw NullPointerException.
                final Credentials _tmpCurrentCredentials = value.getCurrentCredentials();
                if (_tmpCurrentCredentials.getPodSessionKey() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmpCurrentCredentials.getPodSessionKey());
                }
                if (_tmpCurrentCredentials.getPodAntiCsrfToken() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmpCurrentCredentials.getPodAntiCsrfToken());
                }
                final Credentials _tmpPendingCredentials = value.getPendingCredentials();
                // A null pending pair and a pending pair whose two fields are both null are stored
                // the same way, as NULL in columns 5 and 6.
                if (_tmpPendingCredentials != null) {
                    if (_tmpPendingCredentials.getPodSessionKey() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmpPendingCredentials.getPodSessionKey());
                    }
                    if (_tmpPendingCredentials.getPodAntiCsrfToken() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, _tmpPendingCredentials.getPodAntiCsrfToken());
                    }
                } else {
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                }
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @NonNull
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM pod_authentication";
                return _query;
            }
        };
    }

    // The date-time converter is created directly as a field, so the list of converters needed
    // from outside is empty.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insert(final PodAuthentication value,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Success is marked only after the insert returns; a thrown exception skips that
                // step, and endTransaction rolls the write back.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfPodAuthentication.insert(value);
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
                // Released in the outer finally, so the statement returns to the pool even if the
                // transaction fails. The DELETE has no WHERE clause and clears the whole table.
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
    public Object get(final Continuation<? super PodAuthentication> $completion) {
        // LIMIT 1 yields at most one row, and without ORDER BY, SQLite chooses which one when
        // several exist.
        final String _sql = "SELECT * FROM pod_authentication LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Lets the query stop along with the calling coroutine; false runs it outside a
        // transaction.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<PodAuthentication>() {
            @Override
            @Nullable
            public PodAuthentication call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Lookups are by column name, so a renamed or missing column throws
                    // IllegalArgumentException before any row is read.
                    final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_authentication_last_update_datetime");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPodSessionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_authentication_pod_session_key");
                    final int _cursorIndexOfPodAntiCsrfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_authentication_pod_anti_csrf_token");
                    // The _1 indices belong to the pending pair, whose fields share names with the
                    // current pair's.
                    final int _cursorIndexOfPodSessionKey_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_authentication_pending_pod_session_key");
                    final int _cursorIndexOfPodAntiCsrfToken_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "pod_authentication_pending_pod_anti_csrf_token");
                    final PodAuthentication _result;
                    // An empty table makes the method resume with null.
                    if (_cursor.moveToFirst()) {
                        final OffsetDateTime _tmpLastUpdateDateTime;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
                        }
                        _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
                        final Credentials _tmpCurrentCredentials;
                        final String _tmpPodSessionKey;
                        if (_cursor.isNull(_cursorIndexOfPodSessionKey)) {
                            _tmpPodSessionKey = null;
                        } else {
                            _tmpPodSessionKey = _cursor.getString(_cursorIndexOfPodSessionKey);
                        }
                        final String _tmpPodAntiCsrfToken;
                        if (_cursor.isNull(_cursorIndexOfPodAntiCsrfToken)) {
                            _tmpPodAntiCsrfToken = null;
                        } else {
                            _tmpPodAntiCsrfToken = _cursor.getString(_cursorIndexOfPodAntiCsrfToken);
                        }
                        // The current pair is always built, even when both of its columns are
                        // NULL, so get never returns a record with null current credentials.
                        _tmpCurrentCredentials = new Credentials(_tmpPodSessionKey,_tmpPodAntiCsrfToken);
                        final Credentials _tmpPendingCredentials;
                        // The pending pair becomes null only when both of its columns are NULL.
                        // Example: a stored key "k" with a NULL token reads back as
                        // Credentials("k", null). A pending pair written as Credentials(null,
                        // null) reads back as null, not as an empty pair.
                        if (_cursor.isNull(_cursorIndexOfPodSessionKey_1) && _cursor.isNull(_cursorIndexOfPodAntiCsrfToken_1)) {
                            _tmpPendingCredentials = null;
                        } else {
                            final String _tmpPodSessionKey_1;
                            if (_cursor.isNull(_cursorIndexOfPodSessionKey_1)) {
                                _tmpPodSessionKey_1 = null;
                            } else {
                                _tmpPodSessionKey_1 = _cursor.getString(_cursorIndexOfPodSessionKey_1);
                            }
                            final String _tmpPodAntiCsrfToken_1;
                            if (_cursor.isNull(_cursorIndexOfPodAntiCsrfToken_1)) {
                                _tmpPodAntiCsrfToken_1 = null;
                            } else {
                                _tmpPodAntiCsrfToken_1 = _cursor.getString(_cursorIndexOfPodAntiCsrfToken_1);
                            }
                            _tmpPendingCredentials = new Credentials(_tmpPodSessionKey_1,_tmpPodAntiCsrfToken_1);
                        }
                        // The id is not a constructor argument, so it is set afterwards from the
                        // id column.
                        _result = new PodAuthentication(_tmpLastUpdateDateTime,_tmpCurrentCredentials,_tmpPendingCredentials);
                        _result.setId(_cursor.getLong(_cursorIndexOfId));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Both are freed whether or not reading threw; the cursor is closed before the
                    // query object goes back to its pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}
