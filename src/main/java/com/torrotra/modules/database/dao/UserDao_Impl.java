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
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.Name;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.domain.UserAlias;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.domain.UserSecureAlias;
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.IllegalArgumentException;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `user` (`user_id`,`user_remote_id`,`user_last_update_datetime`,`user_properties_first_name`,`user_properties_last_name`,`user_properties_pretty_name`,`user_properties_username`,`user_properties_email`,`user_properties_company_name`,`user_properties_connection_status`,`user_properties_department_name`,`user_properties_location`,`user_properties_title`,`user_properties_mobile_phone_number`,`user_properties_work_phone_number`,`user_properties_is_active`,`user_properties_is_cross_pod`,`user_properties_is_bot`,`user_properties_avatar_default_url`,`user_properties_avatar_thumbnail_url`,`user_properties_entitlements_fix_room_nulling_embedded`,`user_properties_entitlements_is_external_im_enabled`,`user_properties_entitlements_is_external_room_enabled`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final User entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRemoteId());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final User.Properties _tmpProperties = entity.getProperties();
        if (_tmpProperties != null) {
          if (_tmpProperties.getFirstName() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmpProperties.getFirstName());
          }
          if (_tmpProperties.getLastName() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpProperties.getLastName());
          }
          if (_tmpProperties.getPrettyName() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpProperties.getPrettyName());
          }
          if (_tmpProperties.getUsername() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpProperties.getUsername());
          }
          if (_tmpProperties.getEmail() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpProperties.getEmail());
          }
          if (_tmpProperties.getCompanyName() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpProperties.getCompanyName());
          }
          if (_tmpProperties.getConnectionStatus() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, __ConnectionStatus_enumToString(_tmpProperties.getConnectionStatus()));
          }
          if (_tmpProperties.getDepartmentName() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpProperties.getDepartmentName());
          }
          if (_tmpProperties.getLocation() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpProperties.getLocation());
          }
          if (_tmpProperties.getTitle() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpProperties.getTitle());
          }
          if (_tmpProperties.getMobilePhoneNumber() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpProperties.getMobilePhoneNumber());
          }
          if (_tmpProperties.getWorkPhoneNumber() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpProperties.getWorkPhoneNumber());
          }
          final int _tmp_1 = _tmpProperties.isActive() ? 1 : 0;
          statement.bindLong(16, _tmp_1);
          final int _tmp_2 = _tmpProperties.isCrossPod() ? 1 : 0;
          statement.bindLong(17, _tmp_2);
          final int _tmp_3 = _tmpProperties.isBot() ? 1 : 0;
          statement.bindLong(18, _tmp_3);
          final User.Avatar _tmpAvatar = _tmpProperties.getAvatar();
          if (_tmpAvatar != null) {
            if (_tmpAvatar.getDefaultUrl() == null) {
              statement.bindNull(19);
            } else {
              statement.bindString(19, _tmpAvatar.getDefaultUrl());
            }
            if (_tmpAvatar.getThumbnailUrl() == null) {
              statement.bindNull(20);
            } else {
              statement.bindString(20, _tmpAvatar.getThumbnailUrl());
            }
          } else {
            statement.bindNull(19);
            statement.bindNull(20);
          }
          final User.Entitlements _tmpEntitlements = _tmpProperties.getEntitlements();
          final int _tmp_4 = _tmpEntitlements.getFixRoomNullingEmbedded() ? 1 : 0;
          statement.bindLong(21, _tmp_4);
          final Integer _tmp_5 = _tmpEntitlements.isExternalIMEnabled() == null ? null : (_tmpEntitlements.isExternalIMEnabled() ? 1 : 0);
          if (_tmp_5 == null) {
            statement.bindNull(22);
          } else {
            statement.bindLong(22, _tmp_5);
          }
          final Integer _tmp_6 = _tmpEntitlements.isExternalRoomEnabled() == null ? null : (_tmpEntitlements.isExternalRoomEnabled() ? 1 : 0);
          if (_tmp_6 == null) {
            statement.bindNull(23);
          } else {
            statement.bindLong(23, _tmp_6);
          }
        } else {
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `user` WHERE `user_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final User entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `user` SET `user_id` = ?,`user_remote_id` = ?,`user_last_update_datetime` = ?,`user_properties_first_name` = ?,`user_properties_last_name` = ?,`user_properties_pretty_name` = ?,`user_properties_username` = ?,`user_properties_email` = ?,`user_properties_company_name` = ?,`user_properties_connection_status` = ?,`user_properties_department_name` = ?,`user_properties_location` = ?,`user_properties_title` = ?,`user_properties_mobile_phone_number` = ?,`user_properties_work_phone_number` = ?,`user_properties_is_active` = ?,`user_properties_is_cross_pod` = ?,`user_properties_is_bot` = ?,`user_properties_avatar_default_url` = ?,`user_properties_avatar_thumbnail_url` = ?,`user_properties_entitlements_fix_room_nulling_embedded` = ?,`user_properties_entitlements_is_external_im_enabled` = ?,`user_properties_entitlements_is_external_room_enabled` = ? WHERE `user_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final User entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getRemoteId());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final User.Properties _tmpProperties = entity.getProperties();
        if (_tmpProperties != null) {
          if (_tmpProperties.getFirstName() == null) {
            statement.bindNull(4);
          } else {
            statement.bindString(4, _tmpProperties.getFirstName());
          }
          if (_tmpProperties.getLastName() == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmpProperties.getLastName());
          }
          if (_tmpProperties.getPrettyName() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpProperties.getPrettyName());
          }
          if (_tmpProperties.getUsername() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpProperties.getUsername());
          }
          if (_tmpProperties.getEmail() == null) {
            statement.bindNull(8);
          } else {
            statement.bindString(8, _tmpProperties.getEmail());
          }
          if (_tmpProperties.getCompanyName() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpProperties.getCompanyName());
          }
          if (_tmpProperties.getConnectionStatus() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, __ConnectionStatus_enumToString(_tmpProperties.getConnectionStatus()));
          }
          if (_tmpProperties.getDepartmentName() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpProperties.getDepartmentName());
          }
          if (_tmpProperties.getLocation() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpProperties.getLocation());
          }
          if (_tmpProperties.getTitle() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpProperties.getTitle());
          }
          if (_tmpProperties.getMobilePhoneNumber() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpProperties.getMobilePhoneNumber());
          }
          if (_tmpProperties.getWorkPhoneNumber() == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpProperties.getWorkPhoneNumber());
          }
          final int _tmp_1 = _tmpProperties.isActive() ? 1 : 0;
          statement.bindLong(16, _tmp_1);
          final int _tmp_2 = _tmpProperties.isCrossPod() ? 1 : 0;
          statement.bindLong(17, _tmp_2);
          final int _tmp_3 = _tmpProperties.isBot() ? 1 : 0;
          statement.bindLong(18, _tmp_3);
          final User.Avatar _tmpAvatar = _tmpProperties.getAvatar();
          if (_tmpAvatar != null) {
            if (_tmpAvatar.getDefaultUrl() == null) {
              statement.bindNull(19);
            } else {
              statement.bindString(19, _tmpAvatar.getDefaultUrl());
            }
            if (_tmpAvatar.getThumbnailUrl() == null) {
              statement.bindNull(20);
            } else {
              statement.bindString(20, _tmpAvatar.getThumbnailUrl());
            }
          } else {
            statement.bindNull(19);
            statement.bindNull(20);
          }
          final User.Entitlements _tmpEntitlements = _tmpProperties.getEntitlements();
          final int _tmp_4 = _tmpEntitlements.getFixRoomNullingEmbedded() ? 1 : 0;
          statement.bindLong(21, _tmp_4);
          final Integer _tmp_5 = _tmpEntitlements.isExternalIMEnabled() == null ? null : (_tmpEntitlements.isExternalIMEnabled() ? 1 : 0);
          if (_tmp_5 == null) {
            statement.bindNull(22);
          } else {
            statement.bindLong(22, _tmp_5);
          }
          final Integer _tmp_6 = _tmpEntitlements.isExternalRoomEnabled() == null ? null : (_tmpEntitlements.isExternalRoomEnabled() ? 1 : 0);
          if (_tmp_6 == null) {
            statement.bindNull(23);
          } else {
            statement.bindLong(23, _tmp_6);
          }
        } else {
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
        }
        statement.bindLong(24, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final User entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfUser.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Collection<? extends User> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfUser.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final User entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfUser.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Collection<? extends User> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfUser.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final User entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUser.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Collection<? extends User> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUser.handleMultiple(entities);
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
  public Object getUsers(final Continuation<? super List<User>> $completion) {
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<User>>() {
      @Override
      @NonNull
      public List<User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_last_name");
          final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_pretty_name");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_username");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_email");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_company_name");
          final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_connection_status");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_department_name");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_location");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_title");
          final int _cursorIndexOfMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_mobile_phone_number");
          final int _cursorIndexOfWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_work_phone_number");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_active");
          final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_cross_pod");
          final int _cursorIndexOfIsBot = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_bot");
          final int _cursorIndexOfDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_default_url");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_thumbnail_url");
          final int _cursorIndexOfFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_fix_room_nulling_embedded");
          final int _cursorIndexOfIsExternalIMEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_im_enabled");
          final int _cursorIndexOfIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_room_enabled");
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final User _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final User.Properties _tmpProperties;
            if (!(_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfPrettyName) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfConnectionStatus) && _cursor.isNull(_cursorIndexOfDepartmentName) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfIsCrossPod) && _cursor.isNull(_cursorIndexOfIsBot) && _cursor.isNull(_cursorIndexOfDefaultUrl) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfIsExternalIMEnabled) && _cursor.isNull(_cursorIndexOfIsExternalRoomEnabled))) {
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfPrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
              }
              final User.ConnectionStatus _tmpConnectionStatus;
              if (_cursor.isNull(_cursorIndexOfConnectionStatus)) {
                _tmpConnectionStatus = null;
              } else {
                _tmpConnectionStatus = __ConnectionStatus_stringToEnum(_cursor.getString(_cursorIndexOfConnectionStatus));
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfWorkPhoneNumber);
              }
              final boolean _tmpIsActive;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_1 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_2 != 0;
              final boolean _tmpIsBot;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBot);
              _tmpIsBot = _tmp_3 != 0;
              final User.Avatar _tmpAvatar;
              if (!(_cursor.isNull(_cursorIndexOfDefaultUrl) && _cursor.isNull(_cursorIndexOfThumbnailUrl))) {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              } else {
                _tmpAvatar = null;
              }
              final User.Entitlements _tmpEntitlements;
              final boolean _tmpFixRoomNullingEmbedded;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfFixRoomNullingEmbedded);
              _tmpFixRoomNullingEmbedded = _tmp_4 != 0;
              final Boolean _tmpIsExternalIMEnabled;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfIsExternalIMEnabled)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsExternalIMEnabled);
              }
              _tmpIsExternalIMEnabled = _tmp_5 == null ? null : _tmp_5 != 0;
              final Boolean _tmpIsExternalRoomEnabled;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfIsExternalRoomEnabled)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsExternalRoomEnabled);
              }
              _tmpIsExternalRoomEnabled = _tmp_6 == null ? null : _tmp_6 != 0;
              _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
              _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive,_tmpIsCrossPod,_tmpIsBot,_tmpEntitlements);
            } else {
              _tmpProperties = null;
            }
            _item = new User(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpProperties);
            _result.add(_item);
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
  public Object getUsers(final Set<Long> ids, final Continuation<? super List<User>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM user WHERE user_id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<User>>() {
      @Override
      @NonNull
      public List<User> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_last_name");
          final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_pretty_name");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_username");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_email");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_company_name");
          final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_connection_status");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_department_name");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_location");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_title");
          final int _cursorIndexOfMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_mobile_phone_number");
          final int _cursorIndexOfWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_work_phone_number");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_active");
          final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_cross_pod");
          final int _cursorIndexOfIsBot = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_bot");
          final int _cursorIndexOfDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_default_url");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_thumbnail_url");
          final int _cursorIndexOfFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_fix_room_nulling_embedded");
          final int _cursorIndexOfIsExternalIMEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_im_enabled");
          final int _cursorIndexOfIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_room_enabled");
          final List<User> _result = new ArrayList<User>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final User _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final User.Properties _tmpProperties;
            if (!(_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfPrettyName) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfConnectionStatus) && _cursor.isNull(_cursorIndexOfDepartmentName) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfIsCrossPod) && _cursor.isNull(_cursorIndexOfIsBot) && _cursor.isNull(_cursorIndexOfDefaultUrl) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfIsExternalIMEnabled) && _cursor.isNull(_cursorIndexOfIsExternalRoomEnabled))) {
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfPrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
              }
              final User.ConnectionStatus _tmpConnectionStatus;
              if (_cursor.isNull(_cursorIndexOfConnectionStatus)) {
                _tmpConnectionStatus = null;
              } else {
                _tmpConnectionStatus = __ConnectionStatus_stringToEnum(_cursor.getString(_cursorIndexOfConnectionStatus));
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfWorkPhoneNumber);
              }
              final boolean _tmpIsActive;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_1 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_2 != 0;
              final boolean _tmpIsBot;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBot);
              _tmpIsBot = _tmp_3 != 0;
              final User.Avatar _tmpAvatar;
              if (!(_cursor.isNull(_cursorIndexOfDefaultUrl) && _cursor.isNull(_cursorIndexOfThumbnailUrl))) {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              } else {
                _tmpAvatar = null;
              }
              final User.Entitlements _tmpEntitlements;
              final boolean _tmpFixRoomNullingEmbedded;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfFixRoomNullingEmbedded);
              _tmpFixRoomNullingEmbedded = _tmp_4 != 0;
              final Boolean _tmpIsExternalIMEnabled;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfIsExternalIMEnabled)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsExternalIMEnabled);
              }
              _tmpIsExternalIMEnabled = _tmp_5 == null ? null : _tmp_5 != 0;
              final Boolean _tmpIsExternalRoomEnabled;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfIsExternalRoomEnabled)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsExternalRoomEnabled);
              }
              _tmpIsExternalRoomEnabled = _tmp_6 == null ? null : _tmp_6 != 0;
              _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
              _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive,_tmpIsCrossPod,_tmpIsBot,_tmpEntitlements);
            } else {
              _tmpProperties = null;
            }
            _item_1 = new User(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpProperties);
            _result.add(_item_1);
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
  public Object getUser(final long id, final Continuation<? super User> $completion) {
    final String _sql = "SELECT * FROM user WHERE user_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      @Nullable
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_last_name");
          final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_pretty_name");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_username");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_email");
          final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_company_name");
          final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_connection_status");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_department_name");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_location");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_title");
          final int _cursorIndexOfMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_mobile_phone_number");
          final int _cursorIndexOfWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_work_phone_number");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_active");
          final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_cross_pod");
          final int _cursorIndexOfIsBot = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_bot");
          final int _cursorIndexOfDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_default_url");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_thumbnail_url");
          final int _cursorIndexOfFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_fix_room_nulling_embedded");
          final int _cursorIndexOfIsExternalIMEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_im_enabled");
          final int _cursorIndexOfIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_room_enabled");
          final User _result;
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final User.Properties _tmpProperties;
            if (!(_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfPrettyName) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfCompanyName) && _cursor.isNull(_cursorIndexOfConnectionStatus) && _cursor.isNull(_cursorIndexOfDepartmentName) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfMobilePhoneNumber) && _cursor.isNull(_cursorIndexOfWorkPhoneNumber) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfIsCrossPod) && _cursor.isNull(_cursorIndexOfIsBot) && _cursor.isNull(_cursorIndexOfDefaultUrl) && _cursor.isNull(_cursorIndexOfThumbnailUrl) && _cursor.isNull(_cursorIndexOfFixRoomNullingEmbedded) && _cursor.isNull(_cursorIndexOfIsExternalIMEnabled) && _cursor.isNull(_cursorIndexOfIsExternalRoomEnabled))) {
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfPrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
              }
              final User.ConnectionStatus _tmpConnectionStatus;
              if (_cursor.isNull(_cursorIndexOfConnectionStatus)) {
                _tmpConnectionStatus = null;
              } else {
                _tmpConnectionStatus = __ConnectionStatus_stringToEnum(_cursor.getString(_cursorIndexOfConnectionStatus));
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfWorkPhoneNumber);
              }
              final boolean _tmpIsActive;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_1 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_2 != 0;
              final boolean _tmpIsBot;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBot);
              _tmpIsBot = _tmp_3 != 0;
              final User.Avatar _tmpAvatar;
              if (!(_cursor.isNull(_cursorIndexOfDefaultUrl) && _cursor.isNull(_cursorIndexOfThumbnailUrl))) {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              } else {
                _tmpAvatar = null;
              }
              final User.Entitlements _tmpEntitlements;
              final boolean _tmpFixRoomNullingEmbedded;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfFixRoomNullingEmbedded);
              _tmpFixRoomNullingEmbedded = _tmp_4 != 0;
              final Boolean _tmpIsExternalIMEnabled;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfIsExternalIMEnabled)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsExternalIMEnabled);
              }
              _tmpIsExternalIMEnabled = _tmp_5 == null ? null : _tmp_5 != 0;
              final Boolean _tmpIsExternalRoomEnabled;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfIsExternalRoomEnabled)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsExternalRoomEnabled);
              }
              _tmpIsExternalRoomEnabled = _tmp_6 == null ? null : _tmp_6 != 0;
              _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
              _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive,_tmpIsCrossPod,_tmpIsBot,_tmpEntitlements);
            } else {
              _tmpProperties = null;
            }
            _result = new User(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpProperties);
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
  public Object getUserInflatedByRemoteId(final String remoteId,
      final Continuation<? super UserInflated> $completion) {
    final String _sql = "\n"
            + "        SELECT * FROM user_inflated WHERE user_remote_id = ? LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<UserInflated>() {
      @Override
      @Nullable
      public UserInflated call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
            final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_first_name");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_last_name");
            final int _cursorIndexOfPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_pretty_name");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_username");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_email");
            final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_company_name");
            final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_connection_status");
            final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_department_name");
            final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_location");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_title");
            final int _cursorIndexOfMobilePhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_mobile_phone_number");
            final int _cursorIndexOfWorkPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_work_phone_number");
            final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_active");
            final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_cross_pod");
            final int _cursorIndexOfIsBot = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_is_bot");
            final int _cursorIndexOfDefaultUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_default_url");
            final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_avatar_thumbnail_url");
            final int _cursorIndexOfFixRoomNullingEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_fix_room_nulling_embedded");
            final int _cursorIndexOfIsExternalIMEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_im_enabled");
            final int _cursorIndexOfIsExternalRoomEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "user_properties_entitlements_is_external_room_enabled");
            final HashMap<String, UserAlias> _collectionAlias = new HashMap<String, UserAlias>();
            final HashMap<String, UserSecureAlias> _collectionSecureAlias = new HashMap<String, UserSecureAlias>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfRemoteId);
              }
              if (_tmpKey != null) {
                _collectionAlias.put(_tmpKey, null);
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfRemoteId);
              }
              if (_tmpKey_1 != null) {
                _collectionSecureAlias.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAliasAscomTorrotraModulesDomainUserAlias(_collectionAlias);
            __fetchRelationshipuserSecureAliasAscomTorrotraModulesDomainUserSecureAlias(_collectionSecureAlias);
            final UserInflated _result;
            if (_cursor.moveToFirst()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpRemoteId;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpRemoteId = null;
              } else {
                _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
              }
              final OffsetDateTime _tmpLastUpdateDateTime;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
              }
              _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
              final User.Properties _tmpProperties;
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfPrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
              }
              final User.ConnectionStatus _tmpConnectionStatus;
              if (_cursor.isNull(_cursorIndexOfConnectionStatus)) {
                _tmpConnectionStatus = null;
              } else {
                _tmpConnectionStatus = __ConnectionStatus_stringToEnum(_cursor.getString(_cursorIndexOfConnectionStatus));
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfWorkPhoneNumber);
              }
              final boolean _tmpIsActive;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_1 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_2 != 0;
              final boolean _tmpIsBot;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsBot);
              _tmpIsBot = _tmp_3 != 0;
              final User.Avatar _tmpAvatar;
              if (!(_cursor.isNull(_cursorIndexOfDefaultUrl) && _cursor.isNull(_cursorIndexOfThumbnailUrl))) {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              } else {
                _tmpAvatar = null;
              }
              final User.Entitlements _tmpEntitlements;
              final boolean _tmpFixRoomNullingEmbedded;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfFixRoomNullingEmbedded);
              _tmpFixRoomNullingEmbedded = _tmp_4 != 0;
              final Boolean _tmpIsExternalIMEnabled;
              final Integer _tmp_5;
              if (_cursor.isNull(_cursorIndexOfIsExternalIMEnabled)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsExternalIMEnabled);
              }
              _tmpIsExternalIMEnabled = _tmp_5 == null ? null : _tmp_5 != 0;
              final Boolean _tmpIsExternalRoomEnabled;
              final Integer _tmp_6;
              if (_cursor.isNull(_cursorIndexOfIsExternalRoomEnabled)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsExternalRoomEnabled);
              }
              _tmpIsExternalRoomEnabled = _tmp_6 == null ? null : _tmp_6 != 0;
              _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
              _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive,_tmpIsCrossPod,_tmpIsBot,_tmpEntitlements);
              final UserAlias _tmpAlias;
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfRemoteId);
              }
              if (_tmpKey_2 != null) {
                _tmpAlias = _collectionAlias.get(_tmpKey_2);
              } else {
                _tmpAlias = null;
              }
              final UserSecureAlias _tmpSecureAlias;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfRemoteId);
              }
              if (_tmpKey_3 != null) {
                _tmpSecureAlias = _collectionSecureAlias.get(_tmpKey_3);
              } else {
                _tmpSecureAlias = null;
              }
              _result = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpAlias,_tmpSecureAlias,_tmpProperties);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllUserAliases(final Continuation<? super Map<String, Name>> $completion) {
    final String _sql = "\n"
            + "        SELECT\n"
            + "            user_remote_id,\n"
            + "            COALESCE(user_properties_pretty_name, 'Unknown User') AS actual,\n"
            + "            user_alias_value AS alias,\n"
            + "            user_secure_alias_value AS secureAlias\n"
            + "        FROM user\n"
            + "        LEFT JOIN user_secure_alias ON user_secure_alias_user_remote_id = user_remote_id\n"
            + "        LEFT JOIN user_alias ON user_alias_user_remote_id = user_remote_id\n"
            + "        WHERE\n"
            + "            user_secure_alias_value IS NOT NULL\n"
            + "            OR user_alias_value IS NOT NULL\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Map<String, Name>>() {
      @Override
      @NonNull
      public Map<String, Name> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _columnIndexOfUserRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
            final int _cursorIndexOfActual = 1;
            final int _cursorIndexOfAlias = 2;
            final int _cursorIndexOfSecureAlias = 3;
            final Map<String, Name> _result = new LinkedHashMap<String, Name>();
            while (_cursor.moveToNext()) {
              final String _key;
              if (_cursor.isNull(_columnIndexOfUserRemoteId)) {
                _key = null;
              } else {
                _key = _cursor.getString(_columnIndexOfUserRemoteId);
              }
              if (_cursor.isNull(_cursorIndexOfActual) && _cursor.isNull(_cursorIndexOfAlias) &&
                  _cursor.isNull(_cursorIndexOfSecureAlias)) {
                _result.put(_key, null);
                continue;
              }
              final Name _value;
              final String _tmpActual;
              if (_cursor.isNull(_cursorIndexOfActual)) {
                _tmpActual = null;
              } else {
                _tmpActual = _cursor.getString(_cursorIndexOfActual);
              }
              final String _tmpAlias;
              if (_cursor.isNull(_cursorIndexOfAlias)) {
                _tmpAlias = null;
              } else {
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
              }
              final String _tmpSecureAlias;
              if (_cursor.isNull(_cursorIndexOfSecureAlias)) {
                _tmpSecureAlias = null;
              } else {
                _tmpSecureAlias = _cursor.getString(_cursorIndexOfSecureAlias);
              }
              _value = new Name(_tmpActual,_tmpAlias,_tmpSecureAlias);
              if (!_result.containsKey(_key)) {
                _result.put(_key, _value);
              }
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<UserInflated>> getInflatedUsersByQueryEscaped(final String query,
      final Long conversationId, final boolean onlyConversationMembers,
      final boolean includeFederationUsers, final String currentUserRemoteId) {
    final String _sql = "SELECT `user_id`, `user_remote_id`, `user_last_update_datetime`, `user_properties_first_name`, `user_properties_last_name`, `user_properties_pretty_name`, `user_properties_username`, `user_properties_email`, `user_properties_company_name`, `user_properties_connection_status`, `user_properties_department_name`, `user_properties_location`, `user_properties_title`, `user_properties_mobile_phone_number`, `user_properties_work_phone_number`, `user_properties_is_active`, `user_properties_is_cross_pod`, `user_properties_is_bot`, `user_properties_avatar_default_url`, `user_properties_avatar_thumbnail_url`, `user_properties_entitlements_fix_room_nulling_embedded`, `user_properties_entitlements_is_external_im_enabled`, `user_properties_entitlements_is_external_room_enabled` FROM (\n"
            + "        SELECT *,\n"
            + "        CASE\n"
            + "            WHEN user_secure_alias_value IS NOT NULL THEN user_secure_alias_value\n"
            + "            WHEN user_alias_value IS NOT NULL THEN user_alias_value\n"
            + "            ELSE user_properties_pretty_name\n"
            + "            END\n"
            + "        AS user_name\n"
            + "        FROM (\n"
            + "            SELECT *,\n"
            + "            CASE\n"
            + "                WHEN ? IS NOT NULL THEN\n"
            + "                    EXISTS (\n"
            + "                        SELECT conversation_member_user_id\n"
            + "                        FROM conversation_member\n"
            + "                        WHERE conversation_member_user_id = user_id\n"
            + "                            AND conversation_member_conversation_id = ?\n"
            + "                    )\n"
            + "                ELSE 1\n"
            + "                END\n"
            + "            AS user_is_in_conversation,\n"
            + "            user_remote_id == ? AS user_is_current_user,\n"
            + "            user_properties_connection_status == 'ACCEPTED' AS user_has_connection_status_accepted\n"
            + "            FROM user_inflated\n"
            + "            LEFT JOIN user_secure_alias\n"
            + "                ON user_secure_alias_user_remote_id = user_remote_id\n"
            + "            LEFT JOIN user_alias\n"
            + "                ON user_alias_user_remote_id = user_remote_id\n"
            + "            WHERE user_inflated.user_properties_is_active = 1\n"
            + "                AND CASE\n"
            + "                    WHEN ? == 1 THEN user_is_in_conversation = 1\n"
            + "                    ELSE 1\n"
            + "                    END\n"
            + "                AND CASE\n"
            + "                    WHEN ? IS NOT NULL THEN\n"
            + "                        user_id IN (\n"
            + "                            SELECT docid\n"
            + "                            FROM user_full_text_search\n"
            + "                            WHERE user_full_text_search MATCH (?)\n"
            + "                        )\n"
            + "                        OR user_remote_id IN (\n"
            + "                            SELECT user_alias_user_remote_id\n"
            + "                            FROM user_alias_full_text_search\n"
            + "                            WHERE user_alias_value MATCH (?)\n"
            + "                            UNION\n"
            + "                            SELECT user_secure_alias_user_remote_id\n"
            + "                            FROM user_secure_alias_full_text_search\n"
            + "                            WHERE user_secure_alias_value MATCH (?)\n"
            + "                        )\n"
            + "                    ELSE 1\n"
            + "                    END\n"
            + "                AND CASE\n"
            + "                    WHEN ? == 1 THEN 1\n"
            + "                    ELSE user_id NOT IN (\n"
            + "                        SELECT user_id\n"
            + "                        FROM user\n"
            + "                        WHERE user_properties_pretty_name LIKE '%[LINE]%'\n"
            + "                            OR user_properties_pretty_name LIKE '%[PHONE]%'\n"
            + "                            OR user_properties_pretty_name LIKE '%[SMS]%'\n"
            + "                            OR user_properties_pretty_name LIKE '%[SMS-DIRECT]%'\n"
            + "                            OR user_properties_pretty_name LIKE '%[WCHT]%'\n"
            + "                            OR user_properties_pretty_name LIKE '%[WECHAT]%'\n"
            + "                            OR user_properties_pretty_name LIKE '%[WHATSAPP]%'\n"
            + "                    )\n"
            + "                    END\n"
            + "        )\n"
            + "        ORDER BY\n"
            + "            user_is_current_user ASC,\n"
            + "            user_is_in_conversation DESC,\n"
            + "            user_properties_is_cross_pod ASC,\n"
            + "            user_has_connection_status_accepted DESC,\n"
            + "            user_name ASC\n"
            + "        )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, conversationId);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, conversationId);
    }
    _argIndex = 3;
    if (currentUserRemoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, currentUserRemoteId);
    }
    _argIndex = 4;
    final int _tmp = onlyConversationMembers ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 6;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 7;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 8;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 9;
    final int _tmp_1 = includeFederationUsers ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"user_alias", "user_secure_alias",
        "conversation_member", "user_inflated", "user_full_text_search",
        "user_alias_full_text_search", "user_secure_alias_full_text_search",
        "user"}, new Callable<List<UserInflated>>() {
      @Override
      @NonNull
      public List<UserInflated> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfRemoteId = 1;
            final int _cursorIndexOfLastUpdateDateTime = 2;
            final int _cursorIndexOfFirstName = 3;
            final int _cursorIndexOfLastName = 4;
            final int _cursorIndexOfPrettyName = 5;
            final int _cursorIndexOfUsername = 6;
            final int _cursorIndexOfEmail = 7;
            final int _cursorIndexOfCompanyName = 8;
            final int _cursorIndexOfConnectionStatus = 9;
            final int _cursorIndexOfDepartmentName = 10;
            final int _cursorIndexOfLocation = 11;
            final int _cursorIndexOfTitle = 12;
            final int _cursorIndexOfMobilePhoneNumber = 13;
            final int _cursorIndexOfWorkPhoneNumber = 14;
            final int _cursorIndexOfIsActive = 15;
            final int _cursorIndexOfIsCrossPod = 16;
            final int _cursorIndexOfIsBot = 17;
            final int _cursorIndexOfDefaultUrl = 18;
            final int _cursorIndexOfThumbnailUrl = 19;
            final int _cursorIndexOfFixRoomNullingEmbedded = 20;
            final int _cursorIndexOfIsExternalIMEnabled = 21;
            final int _cursorIndexOfIsExternalRoomEnabled = 22;
            final HashMap<String, UserAlias> _collectionAlias = new HashMap<String, UserAlias>();
            final HashMap<String, UserSecureAlias> _collectionSecureAlias = new HashMap<String, UserSecureAlias>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfRemoteId);
              }
              if (_tmpKey != null) {
                _collectionAlias.put(_tmpKey, null);
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfRemoteId);
              }
              if (_tmpKey_1 != null) {
                _collectionSecureAlias.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAliasAscomTorrotraModulesDomainUserAlias(_collectionAlias);
            __fetchRelationshipuserSecureAliasAscomTorrotraModulesDomainUserSecureAlias(_collectionSecureAlias);
            final List<UserInflated> _result = new ArrayList<UserInflated>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final UserInflated _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpRemoteId;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpRemoteId = null;
              } else {
                _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
              }
              final OffsetDateTime _tmpLastUpdateDateTime;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
              }
              _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
              final User.Properties _tmpProperties;
              final String _tmpFirstName;
              if (_cursor.isNull(_cursorIndexOfFirstName)) {
                _tmpFirstName = null;
              } else {
                _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              }
              final String _tmpLastName;
              if (_cursor.isNull(_cursorIndexOfLastName)) {
                _tmpLastName = null;
              } else {
                _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfPrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
              }
              final String _tmpUsername;
              if (_cursor.isNull(_cursorIndexOfUsername)) {
                _tmpUsername = null;
              } else {
                _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
              }
              final String _tmpEmail;
              if (_cursor.isNull(_cursorIndexOfEmail)) {
                _tmpEmail = null;
              } else {
                _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
              }
              final String _tmpCompanyName;
              if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                _tmpCompanyName = null;
              } else {
                _tmpCompanyName = _cursor.getString(_cursorIndexOfCompanyName);
              }
              final User.ConnectionStatus _tmpConnectionStatus;
              if (_cursor.isNull(_cursorIndexOfConnectionStatus)) {
                _tmpConnectionStatus = null;
              } else {
                _tmpConnectionStatus = __ConnectionStatus_stringToEnum(_cursor.getString(_cursorIndexOfConnectionStatus));
              }
              final String _tmpDepartmentName;
              if (_cursor.isNull(_cursorIndexOfDepartmentName)) {
                _tmpDepartmentName = null;
              } else {
                _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
              }
              final String _tmpLocation;
              if (_cursor.isNull(_cursorIndexOfLocation)) {
                _tmpLocation = null;
              } else {
                _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpMobilePhoneNumber;
              if (_cursor.isNull(_cursorIndexOfMobilePhoneNumber)) {
                _tmpMobilePhoneNumber = null;
              } else {
                _tmpMobilePhoneNumber = _cursor.getString(_cursorIndexOfMobilePhoneNumber);
              }
              final String _tmpWorkPhoneNumber;
              if (_cursor.isNull(_cursorIndexOfWorkPhoneNumber)) {
                _tmpWorkPhoneNumber = null;
              } else {
                _tmpWorkPhoneNumber = _cursor.getString(_cursorIndexOfWorkPhoneNumber);
              }
              final boolean _tmpIsActive;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_3 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_4 != 0;
              final boolean _tmpIsBot;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsBot);
              _tmpIsBot = _tmp_5 != 0;
              final User.Avatar _tmpAvatar;
              if (!(_cursor.isNull(_cursorIndexOfDefaultUrl) && _cursor.isNull(_cursorIndexOfThumbnailUrl))) {
                final String _tmpDefaultUrl;
                if (_cursor.isNull(_cursorIndexOfDefaultUrl)) {
                  _tmpDefaultUrl = null;
                } else {
                  _tmpDefaultUrl = _cursor.getString(_cursorIndexOfDefaultUrl);
                }
                final String _tmpThumbnailUrl;
                if (_cursor.isNull(_cursorIndexOfThumbnailUrl)) {
                  _tmpThumbnailUrl = null;
                } else {
                  _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfThumbnailUrl);
                }
                _tmpAvatar = new User.Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
              } else {
                _tmpAvatar = null;
              }
              final User.Entitlements _tmpEntitlements;
              final boolean _tmpFixRoomNullingEmbedded;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfFixRoomNullingEmbedded);
              _tmpFixRoomNullingEmbedded = _tmp_6 != 0;
              final Boolean _tmpIsExternalIMEnabled;
              final Integer _tmp_7;
              if (_cursor.isNull(_cursorIndexOfIsExternalIMEnabled)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsExternalIMEnabled);
              }
              _tmpIsExternalIMEnabled = _tmp_7 == null ? null : _tmp_7 != 0;
              final Boolean _tmpIsExternalRoomEnabled;
              final Integer _tmp_8;
              if (_cursor.isNull(_cursorIndexOfIsExternalRoomEnabled)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsExternalRoomEnabled);
              }
              _tmpIsExternalRoomEnabled = _tmp_8 == null ? null : _tmp_8 != 0;
              _tmpEntitlements = new User.Entitlements(_tmpFixRoomNullingEmbedded,_tmpIsExternalIMEnabled,_tmpIsExternalRoomEnabled);
              _tmpProperties = new User.Properties(_tmpFirstName,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive,_tmpIsCrossPod,_tmpIsBot,_tmpEntitlements);
              final UserAlias _tmpAlias;
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfRemoteId);
              }
              if (_tmpKey_2 != null) {
                _tmpAlias = _collectionAlias.get(_tmpKey_2);
              } else {
                _tmpAlias = null;
              }
              final UserSecureAlias _tmpSecureAlias;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfRemoteId);
              }
              if (_tmpKey_3 != null) {
                _tmpSecureAlias = _collectionSecureAlias.get(_tmpKey_3);
              } else {
                _tmpSecureAlias = null;
              }
              _item = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpAlias,_tmpSecureAlias,_tmpProperties);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getUserPrettyName(final String userRemoteId,
      final Continuation<? super String> $completion) {
    final String _sql = "SELECT user_properties_pretty_name FROM user WHERE user_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userRemoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userRemoteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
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
  public Object getUserIds(final Set<String> remoteIds, final OffsetDateTime lastUpdateDateTime,
      final Continuation<? super List<String>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT user_remote_id FROM user WHERE user_remote_id IN (");
    final int _inputSize = remoteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND datetime(user_last_update_datetime) > datetime(");
    _stringBuilder.append("?");
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : remoteIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 1 + _inputSize;
    final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(lastUpdateDateTime);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item_1;
            if (_cursor.isNull(0)) {
              _item_1 = null;
            } else {
              _item_1 = _cursor.getString(0);
            }
            _result.add(_item_1);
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
  public Object getUserIds(final Set<String> remoteIds,
      final Continuation<? super List<DefaultIdAndRemoteIdEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT user_id AS id, user_remote_id AS remote_id FROM user WHERE user_remote_id IN (");
    final int _inputSize = remoteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : remoteIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DefaultIdAndRemoteIdEntity>>() {
      @Override
      @NonNull
      public List<DefaultIdAndRemoteIdEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfRemoteId = 1;
          final List<DefaultIdAndRemoteIdEntity> _result = new ArrayList<DefaultIdAndRemoteIdEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DefaultIdAndRemoteIdEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
            }
            _item_1 = new DefaultIdAndRemoteIdEntity(_tmpId,_tmpRemoteId);
            _result.add(_item_1);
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
  public Flow<List<UserInflated>> getInflatedUsersByConversation(final long conversationId,
      final String currentUserRemoteId) {
    return UserDao.DefaultImpls.getInflatedUsersByConversation(UserDao_Impl.this, conversationId, currentUserRemoteId);
  }

  @Override
  public Flow<List<UserInflated>> getInflatedUsersByQuery(final String query,
      final boolean includeFederationUsers, final String currentUserRemoteId) {
    return UserDao.DefaultImpls.getInflatedUsersByQuery(UserDao_Impl.this, query, includeFederationUsers, currentUserRemoteId);
  }

  @Override
  public Flow<List<UserInflated>> getInflatedUsersByQuery(final String query,
      final long conversationId, final boolean includeFederationUsers,
      final String currentUserRemoteId) {
    return UserDao.DefaultImpls.getInflatedUsersByQuery(UserDao_Impl.this, query, conversationId, includeFederationUsers, currentUserRemoteId);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private String __ConnectionStatus_enumToString(@NonNull final User.ConnectionStatus _value) {
    switch (_value) {
      case ACCEPTED: return "ACCEPTED";
      case DELETED: return "DELETED";
      case PENDING_INCOMING: return "PENDING_INCOMING";
      case PENDING_OUTGOING: return "PENDING_OUTGOING";
      case REJECTED: return "REJECTED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private User.ConnectionStatus __ConnectionStatus_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "ACCEPTED": return User.ConnectionStatus.ACCEPTED;
      case "DELETED": return User.ConnectionStatus.DELETED;
      case "PENDING_INCOMING": return User.ConnectionStatus.PENDING_INCOMING;
      case "PENDING_OUTGOING": return User.ConnectionStatus.PENDING_OUTGOING;
      case "REJECTED": return User.ConnectionStatus.REJECTED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private void __fetchRelationshipuserAliasAscomTorrotraModulesDomainUserAlias(
      @NonNull final HashMap<String, UserAlias> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, false, (map) -> {
        __fetchRelationshipuserAliasAscomTorrotraModulesDomainUserAlias(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `user_alias_user_remote_id`,`user_alias_last_update_datetime`,`user_alias_value` FROM `user_alias` WHERE `user_alias_user_remote_id` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_alias_user_remote_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserRemoteId = 0;
      final int _cursorIndexOfLastUpdateDateTime = 1;
      final int _cursorIndexOfValue = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            final UserAlias _item_1;
            final String _tmpUserRemoteId;
            if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
              _tmpUserRemoteId = null;
            } else {
              _tmpUserRemoteId = _cursor.getString(_cursorIndexOfUserRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item_1 = new UserAlias(_tmpUserRemoteId,_tmpLastUpdateDateTime,_tmpValue);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipuserSecureAliasAscomTorrotraModulesDomainUserSecureAlias(
      @NonNull final HashMap<String, UserSecureAlias> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchHashMap(_map, false, (map) -> {
        __fetchRelationshipuserSecureAliasAscomTorrotraModulesDomainUserSecureAlias(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `user_secure_alias_user_remote_id`,`user_secure_alias_last_update_datetime`,`user_secure_alias_value` FROM `user_secure_alias` WHERE `user_secure_alias_user_remote_id` IN (");
    final int _inputSize = __mapKeySet == null ? 1 : __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (__mapKeySet == null) {
      _stmt.bindNull(_argIndex);
    } else {
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_secure_alias_user_remote_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUserRemoteId = 0;
      final int _cursorIndexOfLastUpdateDateTime = 1;
      final int _cursorIndexOfValue = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          if (_map.containsKey(_tmpKey)) {
            final UserSecureAlias _item_1;
            final String _tmpUserRemoteId;
            if (_cursor.isNull(_cursorIndexOfUserRemoteId)) {
              _tmpUserRemoteId = null;
            } else {
              _tmpUserRemoteId = _cursor.getString(_cursorIndexOfUserRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item_1 = new UserSecureAlias(_tmpUserRemoteId,_tmpLastUpdateDateTime,_tmpValue);
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
