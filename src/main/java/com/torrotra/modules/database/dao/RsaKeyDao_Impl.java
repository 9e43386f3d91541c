package com.torrotra.modules.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.RsaKey;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.time.OffsetDateTime;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class RsaKeyDao_Impl implements RsaKeyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RsaKey> __insertionAdapterOfRsaKey;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final EntityDeletionOrUpdateAdapter<RsaKey> __deletionAdapterOfRsaKey;

  private final EntityDeletionOrUpdateAdapter<RsaKey> __updateAdapterOfRsaKey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RsaKeyDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRsaKey = new EntityInsertionAdapter<RsaKey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `rsa_key` (`rsa_key_private_key`,`rsa_key_public_key`,`rsa_key_last_update_datetime`,`id`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RsaKey entity) {
        if (entity.getPrivateKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPrivateKey());
        }
        if (entity.getPublicKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPublicKey());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindLong(4, entity.getId());
      }
    };
    this.__deletionAdapterOfRsaKey = new EntityDeletionOrUpdateAdapter<RsaKey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `rsa_key` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RsaKey entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfRsaKey = new EntityDeletionOrUpdateAdapter<RsaKey>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `rsa_key` SET `rsa_key_private_key` = ?,`rsa_key_public_key` = ?,`rsa_key_last_update_datetime` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RsaKey entity) {
        if (entity.getPrivateKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPrivateKey());
        }
        if (entity.getPublicKey() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPublicKey());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindLong(4, entity.getId());
        statement.bindLong(5, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM rsa_key";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final RsaKey entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRsaKey.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Collection<? extends RsaKey> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfRsaKey.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final RsaKey entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfRsaKey.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Collection<? extends RsaKey> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfRsaKey.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final RsaKey entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfRsaKey.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Collection<? extends RsaKey> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfRsaKey.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getRsaKey(final Continuation<? super RsaKey> $completion) {
    final String _sql = "SELECT * FROM rsa_key LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<RsaKey>() {
      @Override
      @Nullable
      public RsaKey call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "rsa_key_private_key");
          final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "rsa_key_public_key");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "rsa_key_last_update_datetime");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final RsaKey _result;
          if (_cursor.moveToFirst()) {
            final String _tmpPrivateKey;
            if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
              _tmpPrivateKey = null;
            } else {
              _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
            }
            final String _tmpPublicKey;
            if (_cursor.isNull(_cursorIndexOfPublicKey)) {
              _tmpPublicKey = null;
            } else {
              _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            _result = new RsaKey(_tmpPrivateKey,_tmpPublicKey,_tmpLastUpdateDateTime);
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
