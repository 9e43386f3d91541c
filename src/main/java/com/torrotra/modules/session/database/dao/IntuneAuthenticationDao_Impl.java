package com.torrotra.modules.session.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.session.domain.IntuneAuthentication;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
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
public final class IntuneAuthenticationDao_Impl implements IntuneAuthenticationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IntuneAuthentication> __insertionAdapterOfIntuneAuthentication;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  public IntuneAuthenticationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIntuneAuthentication = new EntityInsertionAdapter<IntuneAuthentication>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `intune_authentication` (`intune_authentication_id`,`intune_authentication_last_update_datetime`,`intune_authentication_expiry`,`intune_authentication_room_wrapper_name_value`,`intune_authentication_room_wrapper_result_msal_token`,`intune_authentication_room_wrapper_result_ordinal`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IntuneAuthentication entity) {
        statement.bindLong(1, entity.getId());
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final String _tmp_1 = __offsetDateTimeConverter.fromOffsetDateTime(entity.getExpiry());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        final IntuneAuthentication.RoomWrapperName _tmpInternalRoomWrapperName = entity.getInternalRoomWrapperName();
        if (_tmpInternalRoomWrapperName.getValue() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmpInternalRoomWrapperName.getValue());
        }
        final IntuneAuthentication.RoomWrapperResult _tmpInternalRoomWrapperResult = entity.getInternalRoomWrapperResult();
        if (_tmpInternalRoomWrapperResult.getOptionalMsalToken() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmpInternalRoomWrapperResult.getOptionalMsalToken());
        }
        if (_tmpInternalRoomWrapperResult.getOptionalOrdinal() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, _tmpInternalRoomWrapperResult.getOptionalOrdinal());
        }
      }
    };
  }

  @Override
  public Object insert(final IntuneAuthentication intuneAuthentication,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfIntuneAuthentication.insert(intuneAuthentication);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getInternal(final String value,
      final Continuation<? super IntuneAuthentication> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM intune_authentication\n"
            + "        WHERE intune_authentication_room_wrapper_name_value = ?\n"
            + "        LIMIT 1\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (value == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, value);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IntuneAuthentication>() {
      @Override
      @Nullable
      public IntuneAuthentication call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "intune_authentication_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "intune_authentication_last_update_datetime");
          final int _cursorIndexOfExpiry = CursorUtil.getColumnIndexOrThrow(_cursor, "intune_authentication_expiry");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "intune_authentication_room_wrapper_name_value");
          final int _cursorIndexOfOptionalMsalToken = CursorUtil.getColumnIndexOrThrow(_cursor, "intune_authentication_room_wrapper_result_msal_token");
          final int _cursorIndexOfOptionalOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "intune_authentication_room_wrapper_result_ordinal");
          final IntuneAuthentication _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final OffsetDateTime _tmpExpiry;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpiry)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExpiry);
            }
            _tmpExpiry = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
            final IntuneAuthentication.RoomWrapperName _tmpInternalRoomWrapperName;
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _tmpInternalRoomWrapperName = new IntuneAuthentication.RoomWrapperName(_tmpValue);
            final IntuneAuthentication.RoomWrapperResult _tmpInternalRoomWrapperResult;
            final String _tmpOptionalMsalToken;
            if (_cursor.isNull(_cursorIndexOfOptionalMsalToken)) {
              _tmpOptionalMsalToken = null;
            } else {
              _tmpOptionalMsalToken = _cursor.getString(_cursorIndexOfOptionalMsalToken);
            }
            final Integer _tmpOptionalOrdinal;
            if (_cursor.isNull(_cursorIndexOfOptionalOrdinal)) {
              _tmpOptionalOrdinal = null;
            } else {
              _tmpOptionalOrdinal = _cursor.getInt(_cursorIndexOfOptionalOrdinal);
            }
            _tmpInternalRoomWrapperResult = new IntuneAuthentication.RoomWrapperResult(_tmpOptionalMsalToken,_tmpOptionalOrdinal);
            _result = new IntuneAuthentication(_tmpId,_tmpLastUpdateDateTime,_tmpInternalRoomWrapperName,_tmpExpiry,_tmpInternalRoomWrapperResult);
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

  @Override
  public Object get(final IntuneAuthentication.Name name,
      final Continuation<? super IntuneAuthentication> $completion) {
    return IntuneAuthenticationDao.DefaultImpls.get(IntuneAuthenticationDao_Impl.this, name, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
