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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.torrotra.modules.database.converter.FederatedChannelTypeConverter;
import com.torrotra.modules.database.converter.InflationTypeTypeConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.Conversation;
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity;
import com.torrotra.modules.domain.core.InflationType;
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
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ConversationDao_Impl implements ConversationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  private final InflationTypeTypeConverter __inflationTypeTypeConverter = new InflationTypeTypeConverter();

  private final FederatedChannelTypeConverter __federatedChannelTypeConverter = new FederatedChannelTypeConverter();

  private final EntityDeletionOrUpdateAdapter<Conversation> __deletionAdapterOfConversation;

  private final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapterOfConversation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfHideConversation;

  private final SharedSQLiteStatement __preparedStmtOfUnhideConversation;

  private final SharedSQLiteStatement __preparedStmtOfMuteConversation;

  private final SharedSQLiteStatement __preparedStmtOfUnmuteConversation;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversationByRemoteId;

  private final SharedSQLiteStatement __preparedStmtOfCleanConversationSearchResults;

  private final SharedSQLiteStatement __preparedStmtOfPinMessage;

  private final SharedSQLiteStatement __preparedStmtOfClearPinnedMessage;

  public ConversationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `conversation` (`conversation_id`,`conversation_remote_id`,`conversation_last_update_datetime`,`conversation_inflation_type`,`conversation_creation_datetime`,`conversation_title`,`conversation_description`,`conversation_type`,`conversation_member_count`,`conversation_is_active`,`conversation_is_public_room`,`conversation_is_cross_pod`,`conversation_pinned_message_id`,`conversation_federated_channels`,`conversation_is_hidden`,`conversation_is_scheduled_meeting`,`conversation_is_muted`,`conversation_is_discoverable`,`conversation_is_read_only`,`conversation_is_copy_disabled`,`conversation_is_member_can_add_other_member`,`conversation_is_access_requested`,`conversation_is_group`,`conversation_is_user_owner`,`conversation_creator`,`conversation_subtype`,`conversation_rotation_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Conversation entity) {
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
        final Integer _tmp_1 = __inflationTypeTypeConverter.fromInflationType(entity.getInflationType());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final Conversation.InflatedFieldsPartial _tmpInflatedFields = entity.getInflatedFields();
        if (_tmpInflatedFields != null) {
          final String _tmp_2 = __offsetDateTimeConverter.fromOffsetDateTime(_tmpInflatedFields.getCreationDateTime());
          if (_tmp_2 == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmp_2);
          }
          if (_tmpInflatedFields.getTitle() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpInflatedFields.getTitle());
          }
          if (_tmpInflatedFields.getDescription() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpInflatedFields.getDescription());
          }
          statement.bindString(8, __Type_enumToString(_tmpInflatedFields.getType()));
          if (_tmpInflatedFields.getMemberCount() == null) {
            statement.bindNull(9);
          } else {
            statement.bindLong(9, _tmpInflatedFields.getMemberCount());
          }
          final int _tmp_3 = _tmpInflatedFields.isActive() ? 1 : 0;
          statement.bindLong(10, _tmp_3);
          final int _tmp_4 = _tmpInflatedFields.isPublicRoom() ? 1 : 0;
          statement.bindLong(11, _tmp_4);
          final int _tmp_5 = _tmpInflatedFields.isCrossPod() ? 1 : 0;
          statement.bindLong(12, _tmp_5);
          if (_tmpInflatedFields.getPinnedMessageId() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpInflatedFields.getPinnedMessageId());
          }
          final String _tmp_6 = __federatedChannelTypeConverter.fromFederatedChannelList(_tmpInflatedFields.getFederatedChannels());
          if (_tmp_6 == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmp_6);
          }
          final Conversation.InflatedFieldsPartial.InflatedFieldsComplementary _tmpComplementary = _tmpInflatedFields.getComplementary();
          if (_tmpComplementary != null) {
            final int _tmp_7 = _tmpComplementary.isHidden() ? 1 : 0;
            statement.bindLong(15, _tmp_7);
            final int _tmp_8 = _tmpComplementary.isScheduledMeeting() ? 1 : 0;
            statement.bindLong(16, _tmp_8);
            final int _tmp_9 = _tmpComplementary.isMuted() ? 1 : 0;
            statement.bindLong(17, _tmp_9);
            final int _tmp_10 = _tmpComplementary.isDiscoverable() ? 1 : 0;
            statement.bindLong(18, _tmp_10);
            final int _tmp_11 = _tmpComplementary.isReadOnly() ? 1 : 0;
            statement.bindLong(19, _tmp_11);
            final int _tmp_12 = _tmpComplementary.isCopyDisabled() ? 1 : 0;
            statement.bindLong(20, _tmp_12);
            final int _tmp_13 = _tmpComplementary.isMemberCanAddOtherMember() ? 1 : 0;
            statement.bindLong(21, _tmp_13);
            final int _tmp_14 = _tmpComplementary.isAccessRequested() ? 1 : 0;
            statement.bindLong(22, _tmp_14);
            final int _tmp_15 = _tmpComplementary.isGroup() ? 1 : 0;
            statement.bindLong(23, _tmp_15);
            final int _tmp_16 = _tmpComplementary.isUserOwner() ? 1 : 0;
            statement.bindLong(24, _tmp_16);
            if (_tmpComplementary.getCreator() == null) {
              statement.bindNull(25);
            } else {
              statement.bindString(25, _tmpComplementary.getCreator());
            }
            if (_tmpComplementary.getSubtype() == null) {
              statement.bindNull(26);
            } else {
              statement.bindString(26, _tmpComplementary.getSubtype());
            }
            statement.bindLong(27, _tmpComplementary.getRotationId());
          } else {
            statement.bindNull(15);
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
            statement.bindNull(21);
            statement.bindNull(22);
            statement.bindNull(23);
            statement.bindNull(24);
            statement.bindNull(25);
            statement.bindNull(26);
            statement.bindNull(27);
          }
        } else {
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
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
        }
      }
    };
    this.__deletionAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `conversation` WHERE `conversation_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Conversation entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR REPLACE `conversation` SET `conversation_id` = ?,`conversation_remote_id` = ?,`conversation_last_update_datetime` = ?,`conversation_inflation_type` = ?,`conversation_creation_datetime` = ?,`conversation_title` = ?,`conversation_description` = ?,`conversation_type` = ?,`conversation_member_count` = ?,`conversation_is_active` = ?,`conversation_is_public_room` = ?,`conversation_is_cross_pod` = ?,`conversation_pinned_message_id` = ?,`conversation_federated_channels` = ?,`conversation_is_hidden` = ?,`conversation_is_scheduled_meeting` = ?,`conversation_is_muted` = ?,`conversation_is_discoverable` = ?,`conversation_is_read_only` = ?,`conversation_is_copy_disabled` = ?,`conversation_is_member_can_add_other_member` = ?,`conversation_is_access_requested` = ?,`conversation_is_group` = ?,`conversation_is_user_owner` = ?,`conversation_creator` = ?,`conversation_subtype` = ?,`conversation_rotation_id` = ? WHERE `conversation_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Conversation entity) {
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
        final Integer _tmp_1 = __inflationTypeTypeConverter.fromInflationType(entity.getInflationType());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp_1);
        }
        final Conversation.InflatedFieldsPartial _tmpInflatedFields = entity.getInflatedFields();
        if (_tmpInflatedFields != null) {
          final String _tmp_2 = __offsetDateTimeConverter.fromOffsetDateTime(_tmpInflatedFields.getCreationDateTime());
          if (_tmp_2 == null) {
            statement.bindNull(5);
          } else {
            statement.bindString(5, _tmp_2);
          }
          if (_tmpInflatedFields.getTitle() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpInflatedFields.getTitle());
          }
          if (_tmpInflatedFields.getDescription() == null) {
            statement.bindNull(7);
          } else {
            statement.bindString(7, _tmpInflatedFields.getDescription());
          }
          statement.bindString(8, __Type_enumToString(_tmpInflatedFields.getType()));
          if (_tmpInflatedFields.getMemberCount() == null) {
            statement.bindNull(9);
          } else {
            statement.bindLong(9, _tmpInflatedFields.getMemberCount());
          }
          final int _tmp_3 = _tmpInflatedFields.isActive() ? 1 : 0;
          statement.bindLong(10, _tmp_3);
          final int _tmp_4 = _tmpInflatedFields.isPublicRoom() ? 1 : 0;
          statement.bindLong(11, _tmp_4);
          final int _tmp_5 = _tmpInflatedFields.isCrossPod() ? 1 : 0;
          statement.bindLong(12, _tmp_5);
          if (_tmpInflatedFields.getPinnedMessageId() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpInflatedFields.getPinnedMessageId());
          }
          final String _tmp_6 = __federatedChannelTypeConverter.fromFederatedChannelList(_tmpInflatedFields.getFederatedChannels());
          if (_tmp_6 == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmp_6);
          }
          final Conversation.InflatedFieldsPartial.InflatedFieldsComplementary _tmpComplementary = _tmpInflatedFields.getComplementary();
          if (_tmpComplementary != null) {
            final int _tmp_7 = _tmpComplementary.isHidden() ? 1 : 0;
            statement.bindLong(15, _tmp_7);
            final int _tmp_8 = _tmpComplementary.isScheduledMeeting() ? 1 : 0;
            statement.bindLong(16, _tmp_8);
            final int _tmp_9 = _tmpComplementary.isMuted() ? 1 : 0;
            statement.bindLong(17, _tmp_9);
            final int _tmp_10 = _tmpComplementary.isDiscoverable() ? 1 : 0;
            statement.bindLong(18, _tmp_10);
            final int _tmp_11 = _tmpComplementary.isReadOnly() ? 1 : 0;
            statement.bindLong(19, _tmp_11);
            final int _tmp_12 = _tmpComplementary.isCopyDisabled() ? 1 : 0;
            statement.bindLong(20, _tmp_12);
            final int _tmp_13 = _tmpComplementary.isMemberCanAddOtherMember() ? 1 : 0;
            statement.bindLong(21, _tmp_13);
            final int _tmp_14 = _tmpComplementary.isAccessRequested() ? 1 : 0;
            statement.bindLong(22, _tmp_14);
            final int _tmp_15 = _tmpComplementary.isGroup() ? 1 : 0;
            statement.bindLong(23, _tmp_15);
            final int _tmp_16 = _tmpComplementary.isUserOwner() ? 1 : 0;
            statement.bindLong(24, _tmp_16);
            if (_tmpComplementary.getCreator() == null) {
              statement.bindNull(25);
            } else {
              statement.bindString(25, _tmpComplementary.getCreator());
            }
            if (_tmpComplementary.getSubtype() == null) {
              statement.bindNull(26);
            } else {
              statement.bindString(26, _tmpComplementary.getSubtype());
            }
            statement.bindLong(27, _tmpComplementary.getRotationId());
          } else {
            statement.bindNull(15);
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
            statement.bindNull(21);
            statement.bindNull(22);
            statement.bindNull(23);
            statement.bindNull(24);
            statement.bindNull(25);
            statement.bindNull(26);
            statement.bindNull(27);
          }
        } else {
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
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
        }
        statement.bindLong(28, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM conversation";
        return _query;
      }
    };
    this.__preparedStmtOfHideConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_is_hidden = 1 WHERE conversation_remote_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnhideConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_is_hidden = 0 WHERE conversation_remote_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMuteConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_is_muted = 1 WHERE conversation_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUnmuteConversation = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_is_muted = 0 WHERE conversation_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteConversationByRemoteId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM conversation WHERE conversation_remote_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanConversationSearchResults = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM conversation WHERE conversation_inflation_type = 1";
        return _query;
      }
    };
    this.__preparedStmtOfPinMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_pinned_message_id = ? WHERE conversation_remote_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearPinnedMessage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE conversation SET conversation_pinned_message_id = NULL WHERE conversation_remote_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final Conversation entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfConversation.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final Collection<? extends Conversation> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfConversation.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Conversation entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConversation.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Collection<? extends Conversation> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfConversation.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Conversation entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConversation.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Collection<? extends Conversation> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfConversation.handleMultiple(entities);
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
  public Object hideConversation(final String conversationRemoteId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfHideConversation.acquire();
        int _argIndex = 1;
        if (conversationRemoteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, conversationRemoteId);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfHideConversation.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object unhideConversation(final String conversationRemoteId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnhideConversation.acquire();
        int _argIndex = 1;
        if (conversationRemoteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, conversationRemoteId);
        }
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUnhideConversation.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object muteConversation(final long conversationId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMuteConversation.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, conversationId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMuteConversation.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object unmuteConversation(final long conversationId,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUnmuteConversation.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, conversationId);
        try {
          __db.beginTransaction();
          try {
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUnmuteConversation.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteConversationByRemoteId(final String conversationRemoteId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversationByRemoteId.acquire();
        int _argIndex = 1;
        if (conversationRemoteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, conversationRemoteId);
        }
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
          __preparedStmtOfDeleteConversationByRemoteId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object cleanConversationSearchResults(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfCleanConversationSearchResults.acquire();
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
          __preparedStmtOfCleanConversationSearchResults.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object pinMessage(final String conversationRemoteId, final String messageRemoteId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfPinMessage.acquire();
        int _argIndex = 1;
        if (messageRemoteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, messageRemoteId);
        }
        _argIndex = 2;
        if (conversationRemoteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, conversationRemoteId);
        }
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
          __preparedStmtOfPinMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearPinnedMessage(final String conversationRemoteId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearPinnedMessage.acquire();
        int _argIndex = 1;
        if (conversationRemoteId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, conversationRemoteId);
        }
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
          __preparedStmtOfClearPinnedMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getConversation(final long conversationId,
      final Continuation<? super Conversation> $completion) {
    final String _sql = "SELECT * FROM conversation WHERE conversation_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Conversation>() {
      @Override
      @Nullable
      public Conversation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_last_update_datetime");
          final int _cursorIndexOfInflationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_inflation_type");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creation_datetime");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_type");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_member_count");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_active");
          final int _cursorIndexOfIsPublicRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_public_room");
          final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_cross_pod");
          final int _cursorIndexOfPinnedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_pinned_message_id");
          final int _cursorIndexOfFederatedChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_federated_channels");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_hidden");
          final int _cursorIndexOfIsScheduledMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_scheduled_meeting");
          final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_muted");
          final int _cursorIndexOfIsDiscoverable = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_discoverable");
          final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_read_only");
          final int _cursorIndexOfIsCopyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_copy_disabled");
          final int _cursorIndexOfIsMemberCanAddOtherMember = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_member_can_add_other_member");
          final int _cursorIndexOfIsAccessRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_access_requested");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_group");
          final int _cursorIndexOfIsUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_user_owner");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creator");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_subtype");
          final int _cursorIndexOfRotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_rotation_id");
          final Conversation _result;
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
            final InflationType _tmpInflationType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInflationType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfInflationType);
            }
            _tmpInflationType = __inflationTypeTypeConverter.toInflationType(_tmp_1);
            final Conversation.InflatedFieldsPartial _tmpInflatedFields;
            if (!(_cursor.isNull(_cursorIndexOfCreationDateTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfMemberCount) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfIsPublicRoom) && _cursor.isNull(_cursorIndexOfIsCrossPod) && _cursor.isNull(_cursorIndexOfPinnedMessageId) && _cursor.isNull(_cursorIndexOfFederatedChannels) && _cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsDiscoverable) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsCopyDisabled) && _cursor.isNull(_cursorIndexOfIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfIsAccessRequested) && _cursor.isNull(_cursorIndexOfIsGroup) && _cursor.isNull(_cursorIndexOfIsUserOwner) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfRotationId))) {
              final OffsetDateTime _tmpCreationDateTime;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCreationDateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCreationDateTime);
              }
              _tmpCreationDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final Conversation.Type _tmpType;
              _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
              final Integer _tmpMemberCount;
              if (_cursor.isNull(_cursorIndexOfMemberCount)) {
                _tmpMemberCount = null;
              } else {
                _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
              }
              final boolean _tmpIsActive;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_3 != 0;
              final boolean _tmpIsPublicRoom;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsPublicRoom);
              _tmpIsPublicRoom = _tmp_4 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_5 != 0;
              final String _tmpPinnedMessageId;
              if (_cursor.isNull(_cursorIndexOfPinnedMessageId)) {
                _tmpPinnedMessageId = null;
              } else {
                _tmpPinnedMessageId = _cursor.getString(_cursorIndexOfPinnedMessageId);
              }
              final List<Conversation.FederatedChannel> _tmpFederatedChannels;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfFederatedChannels)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfFederatedChannels);
              }
              _tmpFederatedChannels = __federatedChannelTypeConverter.toFederatedChannelList(_tmp_6);
              final Conversation.InflatedFieldsPartial.InflatedFieldsComplementary _tmpComplementary;
              if (!(_cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsDiscoverable) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsCopyDisabled) && _cursor.isNull(_cursorIndexOfIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfIsAccessRequested) && _cursor.isNull(_cursorIndexOfIsGroup) && _cursor.isNull(_cursorIndexOfIsUserOwner) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfRotationId))) {
                final boolean _tmpIsHidden;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsHidden);
                _tmpIsHidden = _tmp_7 != 0;
                final boolean _tmpIsScheduledMeeting;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsScheduledMeeting);
                _tmpIsScheduledMeeting = _tmp_8 != 0;
                final boolean _tmpIsMuted;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsMuted);
                _tmpIsMuted = _tmp_9 != 0;
                final boolean _tmpIsDiscoverable;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsDiscoverable);
                _tmpIsDiscoverable = _tmp_10 != 0;
                final boolean _tmpIsReadOnly;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsReadOnly);
                _tmpIsReadOnly = _tmp_11 != 0;
                final boolean _tmpIsCopyDisabled;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsCopyDisabled);
                _tmpIsCopyDisabled = _tmp_12 != 0;
                final boolean _tmpIsMemberCanAddOtherMember;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsMemberCanAddOtherMember);
                _tmpIsMemberCanAddOtherMember = _tmp_13 != 0;
                final boolean _tmpIsAccessRequested;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsAccessRequested);
                _tmpIsAccessRequested = _tmp_14 != 0;
                final boolean _tmpIsGroup;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfIsGroup);
                _tmpIsGroup = _tmp_15 != 0;
                final boolean _tmpIsUserOwner;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfIsUserOwner);
                _tmpIsUserOwner = _tmp_16 != 0;
                final String _tmpCreator;
                if (_cursor.isNull(_cursorIndexOfCreator)) {
                  _tmpCreator = null;
                } else {
                  _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                }
                final String _tmpSubtype;
                if (_cursor.isNull(_cursorIndexOfSubtype)) {
                  _tmpSubtype = null;
                } else {
                  _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
                }
                final long _tmpRotationId;
                _tmpRotationId = _cursor.getLong(_cursorIndexOfRotationId);
                _tmpComplementary = new Conversation.InflatedFieldsPartial.InflatedFieldsComplementary(_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsMuted,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpCreator,_tmpSubtype,_tmpRotationId);
              } else {
                _tmpComplementary = null;
              }
              _tmpInflatedFields = new Conversation.InflatedFieldsPartial(_tmpCreationDateTime,_tmpTitle,_tmpDescription,_tmpType,_tmpMemberCount,_tmpIsActive,_tmpIsPublicRoom,_tmpIsCrossPod,_tmpPinnedMessageId,_tmpFederatedChannels,_tmpComplementary);
            } else {
              _tmpInflatedFields = null;
            }
            _result = new Conversation(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpInflationType,_tmpInflatedFields);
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
  public Object getConversationByRemoteId(final String conversationRemoteId,
      final Continuation<? super Conversation> $completion) {
    final String _sql = "SELECT * FROM conversation WHERE conversation_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationRemoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationRemoteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Conversation>() {
      @Override
      @Nullable
      public Conversation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_last_update_datetime");
          final int _cursorIndexOfInflationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_inflation_type");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creation_datetime");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_type");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_member_count");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_active");
          final int _cursorIndexOfIsPublicRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_public_room");
          final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_cross_pod");
          final int _cursorIndexOfPinnedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_pinned_message_id");
          final int _cursorIndexOfFederatedChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_federated_channels");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_hidden");
          final int _cursorIndexOfIsScheduledMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_scheduled_meeting");
          final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_muted");
          final int _cursorIndexOfIsDiscoverable = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_discoverable");
          final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_read_only");
          final int _cursorIndexOfIsCopyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_copy_disabled");
          final int _cursorIndexOfIsMemberCanAddOtherMember = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_member_can_add_other_member");
          final int _cursorIndexOfIsAccessRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_access_requested");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_group");
          final int _cursorIndexOfIsUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_user_owner");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creator");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_subtype");
          final int _cursorIndexOfRotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_rotation_id");
          final Conversation _result;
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
            final InflationType _tmpInflationType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInflationType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfInflationType);
            }
            _tmpInflationType = __inflationTypeTypeConverter.toInflationType(_tmp_1);
            final Conversation.InflatedFieldsPartial _tmpInflatedFields;
            if (!(_cursor.isNull(_cursorIndexOfCreationDateTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfMemberCount) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfIsPublicRoom) && _cursor.isNull(_cursorIndexOfIsCrossPod) && _cursor.isNull(_cursorIndexOfPinnedMessageId) && _cursor.isNull(_cursorIndexOfFederatedChannels) && _cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsDiscoverable) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsCopyDisabled) && _cursor.isNull(_cursorIndexOfIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfIsAccessRequested) && _cursor.isNull(_cursorIndexOfIsGroup) && _cursor.isNull(_cursorIndexOfIsUserOwner) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfRotationId))) {
              final OffsetDateTime _tmpCreationDateTime;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCreationDateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCreationDateTime);
              }
              _tmpCreationDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final Conversation.Type _tmpType;
              _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
              final Integer _tmpMemberCount;
              if (_cursor.isNull(_cursorIndexOfMemberCount)) {
                _tmpMemberCount = null;
              } else {
                _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
              }
              final boolean _tmpIsActive;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_3 != 0;
              final boolean _tmpIsPublicRoom;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsPublicRoom);
              _tmpIsPublicRoom = _tmp_4 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_5 != 0;
              final String _tmpPinnedMessageId;
              if (_cursor.isNull(_cursorIndexOfPinnedMessageId)) {
                _tmpPinnedMessageId = null;
              } else {
                _tmpPinnedMessageId = _cursor.getString(_cursorIndexOfPinnedMessageId);
              }
              final List<Conversation.FederatedChannel> _tmpFederatedChannels;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfFederatedChannels)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfFederatedChannels);
              }
              _tmpFederatedChannels = __federatedChannelTypeConverter.toFederatedChannelList(_tmp_6);
              final Conversation.InflatedFieldsPartial.InflatedFieldsComplementary _tmpComplementary;
              if (!(_cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsDiscoverable) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsCopyDisabled) && _cursor.isNull(_cursorIndexOfIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfIsAccessRequested) && _cursor.isNull(_cursorIndexOfIsGroup) && _cursor.isNull(_cursorIndexOfIsUserOwner) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfRotationId))) {
                final boolean _tmpIsHidden;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsHidden);
                _tmpIsHidden = _tmp_7 != 0;
                final boolean _tmpIsScheduledMeeting;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsScheduledMeeting);
                _tmpIsScheduledMeeting = _tmp_8 != 0;
                final boolean _tmpIsMuted;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsMuted);
                _tmpIsMuted = _tmp_9 != 0;
                final boolean _tmpIsDiscoverable;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsDiscoverable);
                _tmpIsDiscoverable = _tmp_10 != 0;
                final boolean _tmpIsReadOnly;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsReadOnly);
                _tmpIsReadOnly = _tmp_11 != 0;
                final boolean _tmpIsCopyDisabled;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsCopyDisabled);
                _tmpIsCopyDisabled = _tmp_12 != 0;
                final boolean _tmpIsMemberCanAddOtherMember;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsMemberCanAddOtherMember);
                _tmpIsMemberCanAddOtherMember = _tmp_13 != 0;
                final boolean _tmpIsAccessRequested;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsAccessRequested);
                _tmpIsAccessRequested = _tmp_14 != 0;
                final boolean _tmpIsGroup;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfIsGroup);
                _tmpIsGroup = _tmp_15 != 0;
                final boolean _tmpIsUserOwner;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfIsUserOwner);
                _tmpIsUserOwner = _tmp_16 != 0;
                final String _tmpCreator;
                if (_cursor.isNull(_cursorIndexOfCreator)) {
                  _tmpCreator = null;
                } else {
                  _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                }
                final String _tmpSubtype;
                if (_cursor.isNull(_cursorIndexOfSubtype)) {
                  _tmpSubtype = null;
                } else {
                  _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
                }
                final long _tmpRotationId;
                _tmpRotationId = _cursor.getLong(_cursorIndexOfRotationId);
                _tmpComplementary = new Conversation.InflatedFieldsPartial.InflatedFieldsComplementary(_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsMuted,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpCreator,_tmpSubtype,_tmpRotationId);
              } else {
                _tmpComplementary = null;
              }
              _tmpInflatedFields = new Conversation.InflatedFieldsPartial(_tmpCreationDateTime,_tmpTitle,_tmpDescription,_tmpType,_tmpMemberCount,_tmpIsActive,_tmpIsPublicRoom,_tmpIsCrossPod,_tmpPinnedMessageId,_tmpFederatedChannels,_tmpComplementary);
            } else {
              _tmpInflatedFields = null;
            }
            _result = new Conversation(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpInflationType,_tmpInflatedFields);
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
  public Object getConversationId(final String conversationRemoteId,
      final Continuation<? super Long> $completion) {
    final String _sql = "SELECT conversation_id FROM conversation WHERE conversation_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationRemoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationRemoteId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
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
  public Object getConversationRemoteId(final long conversationId,
      final Continuation<? super String> $completion) {
    final String _sql = "SELECT conversation_remote_id FROM conversation WHERE conversation_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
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
  public Object getConversationIdsByRemoteIds(final Set<String> conversationRemoteIds,
      final Continuation<? super List<DefaultIdAndRemoteIdEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT conversation_id AS id, conversation_remote_id AS remote_id FROM conversation WHERE conversation_remote_id IN (");
    final int _inputSize = conversationRemoteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : conversationRemoteIds) {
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
  public Object getConversationsByRemoteIds(final Set<String> conversationRemoteIds,
      final Continuation<? super List<Conversation>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM conversation WHERE conversation_remote_id IN (");
    final int _inputSize = conversationRemoteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : conversationRemoteIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Conversation>>() {
      @Override
      @NonNull
      public List<Conversation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_last_update_datetime");
          final int _cursorIndexOfInflationType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_inflation_type");
          final int _cursorIndexOfCreationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creation_datetime");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_description");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_type");
          final int _cursorIndexOfMemberCount = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_member_count");
          final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_active");
          final int _cursorIndexOfIsPublicRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_public_room");
          final int _cursorIndexOfIsCrossPod = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_cross_pod");
          final int _cursorIndexOfPinnedMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_pinned_message_id");
          final int _cursorIndexOfFederatedChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_federated_channels");
          final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_hidden");
          final int _cursorIndexOfIsScheduledMeeting = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_scheduled_meeting");
          final int _cursorIndexOfIsMuted = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_muted");
          final int _cursorIndexOfIsDiscoverable = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_discoverable");
          final int _cursorIndexOfIsReadOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_read_only");
          final int _cursorIndexOfIsCopyDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_copy_disabled");
          final int _cursorIndexOfIsMemberCanAddOtherMember = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_member_can_add_other_member");
          final int _cursorIndexOfIsAccessRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_access_requested");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_group");
          final int _cursorIndexOfIsUserOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_is_user_owner");
          final int _cursorIndexOfCreator = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_creator");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_subtype");
          final int _cursorIndexOfRotationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_rotation_id");
          final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Conversation _item_1;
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
            final InflationType _tmpInflationType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfInflationType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfInflationType);
            }
            _tmpInflationType = __inflationTypeTypeConverter.toInflationType(_tmp_1);
            final Conversation.InflatedFieldsPartial _tmpInflatedFields;
            if (!(_cursor.isNull(_cursorIndexOfCreationDateTime) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfMemberCount) && _cursor.isNull(_cursorIndexOfIsActive) && _cursor.isNull(_cursorIndexOfIsPublicRoom) && _cursor.isNull(_cursorIndexOfIsCrossPod) && _cursor.isNull(_cursorIndexOfPinnedMessageId) && _cursor.isNull(_cursorIndexOfFederatedChannels) && _cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsDiscoverable) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsCopyDisabled) && _cursor.isNull(_cursorIndexOfIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfIsAccessRequested) && _cursor.isNull(_cursorIndexOfIsGroup) && _cursor.isNull(_cursorIndexOfIsUserOwner) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfRotationId))) {
              final OffsetDateTime _tmpCreationDateTime;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfCreationDateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfCreationDateTime);
              }
              _tmpCreationDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final Conversation.Type _tmpType;
              _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
              final Integer _tmpMemberCount;
              if (_cursor.isNull(_cursorIndexOfMemberCount)) {
                _tmpMemberCount = null;
              } else {
                _tmpMemberCount = _cursor.getInt(_cursorIndexOfMemberCount);
              }
              final boolean _tmpIsActive;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsActive);
              _tmpIsActive = _tmp_3 != 0;
              final boolean _tmpIsPublicRoom;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsPublicRoom);
              _tmpIsPublicRoom = _tmp_4 != 0;
              final boolean _tmpIsCrossPod;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsCrossPod);
              _tmpIsCrossPod = _tmp_5 != 0;
              final String _tmpPinnedMessageId;
              if (_cursor.isNull(_cursorIndexOfPinnedMessageId)) {
                _tmpPinnedMessageId = null;
              } else {
                _tmpPinnedMessageId = _cursor.getString(_cursorIndexOfPinnedMessageId);
              }
              final List<Conversation.FederatedChannel> _tmpFederatedChannels;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfFederatedChannels)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfFederatedChannels);
              }
              _tmpFederatedChannels = __federatedChannelTypeConverter.toFederatedChannelList(_tmp_6);
              final Conversation.InflatedFieldsPartial.InflatedFieldsComplementary _tmpComplementary;
              if (!(_cursor.isNull(_cursorIndexOfIsHidden) && _cursor.isNull(_cursorIndexOfIsScheduledMeeting) && _cursor.isNull(_cursorIndexOfIsMuted) && _cursor.isNull(_cursorIndexOfIsDiscoverable) && _cursor.isNull(_cursorIndexOfIsReadOnly) && _cursor.isNull(_cursorIndexOfIsCopyDisabled) && _cursor.isNull(_cursorIndexOfIsMemberCanAddOtherMember) && _cursor.isNull(_cursorIndexOfIsAccessRequested) && _cursor.isNull(_cursorIndexOfIsGroup) && _cursor.isNull(_cursorIndexOfIsUserOwner) && _cursor.isNull(_cursorIndexOfCreator) && _cursor.isNull(_cursorIndexOfSubtype) && _cursor.isNull(_cursorIndexOfRotationId))) {
                final boolean _tmpIsHidden;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsHidden);
                _tmpIsHidden = _tmp_7 != 0;
                final boolean _tmpIsScheduledMeeting;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsScheduledMeeting);
                _tmpIsScheduledMeeting = _tmp_8 != 0;
                final boolean _tmpIsMuted;
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfIsMuted);
                _tmpIsMuted = _tmp_9 != 0;
                final boolean _tmpIsDiscoverable;
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfIsDiscoverable);
                _tmpIsDiscoverable = _tmp_10 != 0;
                final boolean _tmpIsReadOnly;
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfIsReadOnly);
                _tmpIsReadOnly = _tmp_11 != 0;
                final boolean _tmpIsCopyDisabled;
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfIsCopyDisabled);
                _tmpIsCopyDisabled = _tmp_12 != 0;
                final boolean _tmpIsMemberCanAddOtherMember;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfIsMemberCanAddOtherMember);
                _tmpIsMemberCanAddOtherMember = _tmp_13 != 0;
                final boolean _tmpIsAccessRequested;
                final int _tmp_14;
                _tmp_14 = _cursor.getInt(_cursorIndexOfIsAccessRequested);
                _tmpIsAccessRequested = _tmp_14 != 0;
                final boolean _tmpIsGroup;
                final int _tmp_15;
                _tmp_15 = _cursor.getInt(_cursorIndexOfIsGroup);
                _tmpIsGroup = _tmp_15 != 0;
                final boolean _tmpIsUserOwner;
                final int _tmp_16;
                _tmp_16 = _cursor.getInt(_cursorIndexOfIsUserOwner);
                _tmpIsUserOwner = _tmp_16 != 0;
                final String _tmpCreator;
                if (_cursor.isNull(_cursorIndexOfCreator)) {
                  _tmpCreator = null;
                } else {
                  _tmpCreator = _cursor.getString(_cursorIndexOfCreator);
                }
                final String _tmpSubtype;
                if (_cursor.isNull(_cursorIndexOfSubtype)) {
                  _tmpSubtype = null;
                } else {
                  _tmpSubtype = _cursor.getString(_cursorIndexOfSubtype);
                }
                final long _tmpRotationId;
                _tmpRotationId = _cursor.getLong(_cursorIndexOfRotationId);
                _tmpComplementary = new Conversation.InflatedFieldsPartial.InflatedFieldsComplementary(_tmpIsHidden,_tmpIsScheduledMeeting,_tmpIsMuted,_tmpIsDiscoverable,_tmpIsReadOnly,_tmpIsCopyDisabled,_tmpIsMemberCanAddOtherMember,_tmpIsAccessRequested,_tmpIsGroup,_tmpIsUserOwner,_tmpCreator,_tmpSubtype,_tmpRotationId);
              } else {
                _tmpComplementary = null;
              }
              _tmpInflatedFields = new Conversation.InflatedFieldsPartial(_tmpCreationDateTime,_tmpTitle,_tmpDescription,_tmpType,_tmpMemberCount,_tmpIsActive,_tmpIsPublicRoom,_tmpIsCrossPod,_tmpPinnedMessageId,_tmpFederatedChannels,_tmpComplementary);
            } else {
              _tmpInflatedFields = null;
            }
            _item_1 = new Conversation(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpInflationType,_tmpInflatedFields);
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
  public Object isConversationHidden(final long conversationId,
      final Continuation<? super Boolean> $completion) {
    final String _sql = "SELECT conversation_is_hidden FROM conversation WHERE conversation_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      @Nullable
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp == null ? null : _tmp != 0;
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
  public Object deleteMissingInflatedConversations(final Set<String> conversationRemoteIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM conversation WHERE conversation_inflation_type = 2 AND conversation_remote_id NOT IN (");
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

  private String __Type_enumToString(@NonNull final Conversation.Type _value) {
    switch (_value) {
      case IM: return "IM";
      case ROOM: return "ROOM";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private Conversation.Type __Type_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "IM": return Conversation.Type.IM;
      case "ROOM": return Conversation.Type.ROOM;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
