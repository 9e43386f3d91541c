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
import com.torrotra.modules.session.domain.AnalyticsInformation;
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
public final class AnalyticsInformationDao_Impl implements AnalyticsInformationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AnalyticsInformation> __insertionAdapterOfAnalyticsInformation;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public AnalyticsInformationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnalyticsInformation = new EntityInsertionAdapter<AnalyticsInformation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `analytics_information` (`analytics_information_last_update_datetime`,`analytics_information_analytics_anonymous_id`,`id`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final AnalyticsInformation entity) {
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, _tmp);
        }
        if (entity.getAnalyticsAnonymousId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getAnalyticsAnonymousId());
        }
        statement.bindLong(3, entity.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM analytics_information";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final AnalyticsInformation entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAnalyticsInformation.insert(entity);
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
  public Object get(final Continuation<? super AnalyticsInformation> $completion) {
    final String _sql = "SELECT * FROM analytics_information LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<AnalyticsInformation>() {
      @Override
      @Nullable
      public AnalyticsInformation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_information_last_update_datetime");
          final int _cursorIndexOfAnalyticsAnonymousId = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_information_analytics_anonymous_id");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final AnalyticsInformation _result;
          if (_cursor.moveToFirst()) {
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpAnalyticsAnonymousId;
            if (_cursor.isNull(_cursorIndexOfAnalyticsAnonymousId)) {
              _tmpAnalyticsAnonymousId = null;
            } else {
              _tmpAnalyticsAnonymousId = _cursor.getString(_cursorIndexOfAnalyticsAnonymousId);
            }
            _result = new AnalyticsInformation(_tmpLastUpdateDateTime,_tmpAnalyticsAnonymousId);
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
