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
import com.torrotra.modules.domain.Meeting;
import com.torrotra.modules.domain.MeetingAndAllDetail;
import com.torrotra.modules.domain.User;
import com.torrotra.modules.domain.UserAlias;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.domain.UserSecureAlias;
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
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeetingDao_Impl implements MeetingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Meeting> __insertionAdapterOfMeeting;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final EntityDeletionOrUpdateAdapter<Meeting> __deletionAdapterOfMeeting;

  private final EntityDeletionOrUpdateAdapter<Meeting> __updateAdapterOfMeeting;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MeetingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeeting = new EntityInsertionAdapter<Meeting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `meeting` (`meeting_conversation_remote_id`,`meeting_last_update_datetime`,`meeting_initiator_remote_id`,`meeting_is_joined`,`meeting_number_joined_participants`,`meeting_start_datetime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Meeting entity) {
        if (entity.getConversationRemoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getConversationRemoteId());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getInitiatorRemoteId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getInitiatorRemoteId());
        }
        final int _tmp_1 = entity.isJoined() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        statement.bindLong(5, entity.getNumberJoinedParticipants());
        final String _tmp_2 = __offsetDateTimeConverter.fromOffsetDateTime(entity.getStartDateTime());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfMeeting = new EntityDeletionOrUpdateAdapter<Meeting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `meeting` WHERE `meeting_conversation_remote_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Meeting entity) {
        if (entity.getConversationRemoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getConversationRemoteId());
        }
      }
    };
    this.__updateAdapterOfMeeting = new EntityDeletionOrUpdateAdapter<Meeting>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `meeting` SET `meeting_conversation_remote_id` = ?,`meeting_last_update_datetime` = ?,`meeting_initiator_remote_id` = ?,`meeting_is_joined` = ?,`meeting_number_joined_participants` = ?,`meeting_start_datetime` = ? WHERE `meeting_conversation_remote_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Meeting entity) {
        if (entity.getConversationRemoteId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getConversationRemoteId());
        }
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getInitiatorRemoteId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getInitiatorRemoteId());
        }
        final int _tmp_1 = entity.isJoined() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        statement.bindLong(5, entity.getNumberJoinedParticipants());
        final String _tmp_2 = __offsetDateTimeConverter.fromOffsetDateTime(entity.getStartDateTime());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        if (entity.getConversationRemoteId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getConversationRemoteId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM meeting";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Meeting entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfMeeting.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Collection<? extends Meeting> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfMeeting.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Meeting entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMeeting.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Collection<? extends Meeting> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfMeeting.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Meeting entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMeeting.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Collection<? extends Meeting> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfMeeting.handleMultiple(entities);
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
  public Object deleteMeetings(final Continuation<? super Unit> $completion) {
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
  public Object getMeetingAndAllDetails(final String conversationRemoteId,
      final Continuation<? super MeetingAndAllDetail> $completion) {
    final String _sql = "SELECT * FROM meeting_and_all_detail WHERE meeting_conversation_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationRemoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationRemoteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<MeetingAndAllDetail>() {
      @Override
      @Nullable
      public MeetingAndAllDetail call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_conversation_remote_id");
            final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_last_update_datetime");
            final int _cursorIndexOfInitiatorRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_initiator_remote_id");
            final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_is_joined");
            final int _cursorIndexOfNumberJoinedParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_number_joined_participants");
            final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_start_datetime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_remote_id");
            final int _cursorIndexOfLastUpdateDateTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "user_last_update_datetime");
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
            final HashMap<String, UserAlias> _collectionInitiatorAlias = new HashMap<String, UserAlias>();
            final HashMap<String, UserSecureAlias> _collectionInitiatorSecureAlias = new HashMap<String, UserSecureAlias>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfRemoteId);
              }
              if (_tmpKey != null) {
                _collectionInitiatorAlias.put(_tmpKey, null);
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfRemoteId);
              }
              if (_tmpKey_1 != null) {
                _collectionInitiatorSecureAlias.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipuserAliasAscomTorrotraModulesDomainUserAlias(_collectionInitiatorAlias);
            __fetchRelationshipuserSecureAliasAscomTorrotraModulesDomainUserSecureAlias(_collectionInitiatorSecureAlias);
            final MeetingAndAllDetail _result;
            if (_cursor.moveToFirst()) {
              final Meeting _tmpMeeting;
              final String _tmpConversationRemoteId;
              if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
                _tmpConversationRemoteId = null;
              } else {
                _tmpConversationRemoteId = _cursor.getString(_cursorIndexOfConversationRemoteId);
              }
              final OffsetDateTime _tmpLastUpdateDateTime;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
              }
              _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
              final String _tmpInitiatorRemoteId;
              if (_cursor.isNull(_cursorIndexOfInitiatorRemoteId)) {
                _tmpInitiatorRemoteId = null;
              } else {
                _tmpInitiatorRemoteId = _cursor.getString(_cursorIndexOfInitiatorRemoteId);
              }
              final boolean _tmpIsJoined;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsJoined);
              _tmpIsJoined = _tmp_1 != 0;
              final int _tmpNumberJoinedParticipants;
              _tmpNumberJoinedParticipants = _cursor.getInt(_cursorIndexOfNumberJoinedParticipants);
              final OffsetDateTime _tmpStartDateTime;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStartDateTime);
              }
              _tmpStartDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
              _tmpMeeting = new Meeting(_tmpConversationRemoteId,_tmpLastUpdateDateTime,_tmpInitiatorRemoteId,_tmpIsJoined,_tmpNumberJoinedParticipants,_tmpStartDateTime);
              final UserInflated _tmpInitiator;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpRemoteId;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpRemoteId = null;
              } else {
                _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
              }
              final OffsetDateTime _tmpLastUpdateDateTime_1;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime_1)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfLastUpdateDateTime_1);
              }
              _tmpLastUpdateDateTime_1 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_3);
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
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_4 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_5 != 0;
              final boolean _tmpIsBot;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsBot);
              _tmpIsBot = _tmp_6 != 0;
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
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfFixRoomNullingEmbedded);
              _tmpFixRoomNullingEmbedded = _tmp_7 != 0;
              final Boolean _tmpIsExternalIMEnabled;
              final Integer _tmp_8;
              if (_cursor.isNull(_cursorIndexOfIsExternalIMEnabled)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsExternalIMEnabled);
              }
              _tmpIsExternalIMEnabled = _tmp_8 == null ? null : _tmp_8 != 0;
              final Boolean _tmpIsExternalRoomEnabled;
              final Integer _tmp_9;
              if (_cursor.isNull(_cursorIndexOfIsExternalRoomEnabled)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsExternalRoomEnabled);
              }
              _tmpIsExternalRoomEnabled = _tmp_9 == null ? null : _tmp_9 != 0;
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
                _tmpAlias = _collectionInitiatorAlias.get(_tmpKey_2);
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
                _tmpSecureAlias = _collectionInitiatorSecureAlias.get(_tmpKey_3);
              } else {
                _tmpSecureAlias = null;
              }
              _tmpInitiator = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime_1,_tmpAlias,_tmpSecureAlias,_tmpProperties);
              _result = new MeetingAndAllDetail(_tmpMeeting,_tmpInitiator);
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
  public Object getMeetings(final Continuation<? super List<Meeting>> $completion) {
    final String _sql = "SELECT * FROM meeting";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Meeting>>() {
      @Override
      @NonNull
      public List<Meeting> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConversationRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_conversation_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_last_update_datetime");
          final int _cursorIndexOfInitiatorRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_initiator_remote_id");
          final int _cursorIndexOfIsJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_is_joined");
          final int _cursorIndexOfNumberJoinedParticipants = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_number_joined_participants");
          final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "meeting_start_datetime");
          final List<Meeting> _result = new ArrayList<Meeting>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Meeting _item;
            final String _tmpConversationRemoteId;
            if (_cursor.isNull(_cursorIndexOfConversationRemoteId)) {
              _tmpConversationRemoteId = null;
            } else {
              _tmpConversationRemoteId = _cursor.getString(_cursorIndexOfConversationRemoteId);
            }
            final OffsetDateTime _tmpLastUpdateDateTime;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
            }
            _tmpLastUpdateDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final String _tmpInitiatorRemoteId;
            if (_cursor.isNull(_cursorIndexOfInitiatorRemoteId)) {
              _tmpInitiatorRemoteId = null;
            } else {
              _tmpInitiatorRemoteId = _cursor.getString(_cursorIndexOfInitiatorRemoteId);
            }
            final boolean _tmpIsJoined;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsJoined);
            _tmpIsJoined = _tmp_1 != 0;
            final int _tmpNumberJoinedParticipants;
            _tmpNumberJoinedParticipants = _cursor.getInt(_cursorIndexOfNumberJoinedParticipants);
            final OffsetDateTime _tmpStartDateTime;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfStartDateTime);
            }
            _tmpStartDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
            _item = new Meeting(_tmpConversationRemoteId,_tmpLastUpdateDateTime,_tmpInitiatorRemoteId,_tmpIsJoined,_tmpNumberJoinedParticipants,_tmpStartDateTime);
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
  public Object deleteMeetingsExcept(final Set<String> conversationRemoteIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM meeting WHERE meeting_conversation_remote_id NOT IN (");
        final int _inputSize = conversationRemoteIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : conversationRemoteIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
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
}
