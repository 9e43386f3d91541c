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
import com.torrotra.modules.session.domain.FirebaseAuthentication;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class FirebaseAuthenticationDao_Impl implements FirebaseAuthenticationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FirebaseAuthentication> __insertionAdapterOfFirebaseAuthentication;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FirebaseAuthenticationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFirebaseAuthentication = new EntityInsertionAdapter<FirebaseAuthentication>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `firebase_authentication` (`firebase_authentication_last_update_datetime`,`firebase_authentication_firebase_cloud_messaging_token`,`id`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final FirebaseAuthentication entity) {
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getFirebaseCloudMessagingToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFirebaseCloudMessagingToken());
        }
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM firebase_authentication";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final FirebaseAuthentication entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFirebaseAuthentication.insert(entity);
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
  public Object get(final Continuation<? super FirebaseAuthentication> $completion) {
    final String _sql = "SELECT * FROM firebase_authentication LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<FirebaseAuthentication>() {
      @Override
      @Nullable
      public FirebaseAuthentication call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "firebase_authentication_last_update_datetime");
          final int _cursorIndexOfFirebaseCloudMessagingToken = CursorUtil.getColumnIndexOrThrow(_cursor, "firebase_authentication_firebase_cloud_messaging_token");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final FirebaseAuthentication _result;
          if (_cursor.moveToFirst()) {
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpFirebaseCloudMessagingToken;
            if (_cursor.isNull(_cursorIndexOfFirebaseCloudMessagingToken)) {
              _tmpFirebaseCloudMessagingToken = null;
            } else {
              _tmpFirebaseCloudMessagingToken = _cursor.getString(_cursorIndexOfFirebaseCloudMessagingToken);
            }
            _result = new FirebaseAuthentication(_tmpLastUpdateDateTime,_tmpFirebaseCloudMessagingToken);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
