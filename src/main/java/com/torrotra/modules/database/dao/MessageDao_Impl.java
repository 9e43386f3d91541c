/*
 * Stores and loads chat messages and their related rows through a Room database, and runs the
 * DAO's insert, update, delete and query methods as suspending calls via CoroutinesRoom.execute.
 * Writes go through three entity adapters and one shared delete-all statement, all built once in
 * the constructor; each binds a Message's sixteen columns, or just its id, in the column order of
 * its SQL. Reads rebuild Message objects column by column, turning stored text back into dates and
 * enum types with the same converter fields the adapters use for writing. The per-conversation
 * detail query gathers keys in a first cursor pass, loads bodies, states, senders, attachments and
 * entities with batched IN queries, then assembles MessageAndAllDetail objects in a second pass
 * inside one transaction.
 */
package com.torrotra.modules.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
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

import com.torrotra.modules.database.converter.MessageQuoteTypeConverter;
import com.torrotra.modules.database.converter.MessageStateConverter;
import com.torrotra.modules.database.converter.MessageTypeConverter;
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter;
import com.torrotra.modules.domain.Message;
import com.torrotra.modules.domain.Message.InflatedFields;
import com.torrotra.modules.domain.Message.Quote;
import com.torrotra.modules.domain.Message.Type;
import com.torrotra.modules.domain.MessageAndAllDetail;
import com.torrotra.modules.domain.MessageAttachment;
import com.torrotra.modules.domain.MessageBody;
import com.torrotra.modules.domain.MessageCustomEntity;
import com.torrotra.modules.domain.MessageEntityMention;
import com.torrotra.modules.domain.MessageEntityMentionAndAllDetail;
import com.torrotra.modules.domain.MessageEntityRange;
import com.torrotra.modules.domain.MessageEntityTag;
import com.torrotra.modules.domain.MessageEntityUrl;
import com.torrotra.modules.domain.MessageState;
import com.torrotra.modules.domain.User.Avatar;
import com.torrotra.modules.domain.User.ConnectionStatus;
import com.torrotra.modules.domain.User.Entitlements;
import com.torrotra.modules.domain.User.Properties;
import com.torrotra.modules.domain.UserAlias;
import com.torrotra.modules.domain.UserEmbedded;
import com.torrotra.modules.domain.UserInflated;
import com.torrotra.modules.domain.UserSecureAlias;
import com.torrotra.modules.domain.core.DefaultIdAndRemoteIdEntity;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * This class is used to interact with the database locally.
 * It will provide every necessary method to add, remove, update or get message from conversation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  /**
   * Offset date time converter.
   */
  private final OffsetDateTimeConverter offsetDateTimeConverter = new OffsetDateTimeConverter();

  /**
   * Message type converter that is used to transform from {@link Message.Type} to string.
   */
  private final MessageTypeConverter messageTypeConverter = new MessageTypeConverter();

  /**
   * Message quote type converter that is used to transform from {@link Message.Quote.Type} to string.
   */
  private final MessageQuoteTypeConverter messageQuoteTypeConverter = new MessageQuoteTypeConverter();

  /**
   * Message state converter that is used to transform from {@link MessageState.State} to string.
   */
  private final MessageStateConverter messageStateConverter = new MessageStateConverter();

  /**
   * An instance of the room database used to interact with.
   */
  private final RoomDatabase db;

  /**
   * Room insertion adapter to insert into the database.
   */
  private final EntityInsertionAdapter<Message> insertionAdapterOfMessage;

  /**
   * Room deletion adapter to delete from the database.
   */
  private final EntityDeletionOrUpdateAdapter<Message> deletionAdapterOfMessage;

  /**
   * Room updating adapter to update into the database.
   */
  private final EntityDeletionOrUpdateAdapter<Message> updateAdapterOfMessage;

  /**
   * Room prepared statement to delete all the data from the table {@link Message}.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteAll;

  /**
   * Constructor.
   *
   * @param db instance of database.
   */
  public MessageDao_Impl(@NonNull final RoomDatabase db) {
    // The adapters and the shared statement capture db and the converter fields, so they are
    // created once per DAO and reused by every write call; each bind body must stay in step with
    // the column list of its own SQL text.
    this.db = db;
    // Insertion adapter: position 1 is the id, 2 the remote id, 3 to 8 the dates, conversation id,
    // type and updated values, 9 the inflated flag, and 10 to 16 the inflated fields. A converter
    // that returns null for a date or type leads to SQL NULL instead of a string.
    this.insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Message value) {
        // The id is bound unchanged, and the SQL wraps it in nullif(?, 0). Example: a new Message
        // with id 0 binds 0, nullif yields NULL and the database picks the key that insert
        // returns; a Message with id 42 is written as 42.
        statement.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteId());
        }
        // Dates pass through the same converter field that the read methods use with
        // toOffsetDateTime, so the stored text format is shared by writing and reading.
        final String _tmp;
        _tmp = offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // The conversation id is a primitive long, so it is bound directly with no null branch;
        // getMessageAndAllDetails filters on this column.
        statement.bindLong(4, value.getConversationId());
        final String _tmp_1;
        _tmp_1 = offsetDateTimeConverter.fromOffsetDateTime(value.getIngestionDateTime());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = messageTypeConverter.fromMessageType(value.getType());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        if (value.getUpdatedRemoteId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUpdatedRemoteId());
        }
        final String _tmp_3;
        _tmp_3 = offsetDateTimeConverter.fromOffsetDateTime(value.getUpdatedIngestionDateTime());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        final int _tmp_4;
        // Booleans are stored as 1 or 0; the read methods treat any non-zero integer as true, so
        // the writers only need to produce these two values.
        _tmp_4 = value.isInflated() ? 1 : 0;
        statement.bindLong(9, _tmp_4);
        // With inflated fields present, columns 10 to 16 take suppressed, chime, sender id, sender
        // remote id, sender pretty name, quote message id and quote type, in that order.
        final InflatedFields _tmpInflatedFields = value.getInflatedFields();
        if (_tmpInflatedFields != null) {
          final int _tmp_5;
          _tmp_5 = _tmpInflatedFields.isSuppressed() ? 1 : 0;
          statement.bindLong(10, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpInflatedFields.isChime() ? 1 : 0;
          statement.bindLong(11, _tmp_6);
          final UserEmbedded _tmpUserEmbedded = _tmpInflatedFields.getSender();
          // The sender's id is read directly, so inflated fields passed to this adapter are
          // expected to carry a sender object.
          statement.bindLong(12, _tmpUserEmbedded.getId());
          if (_tmpUserEmbedded.getRemoteId() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpUserEmbedded.getRemoteId());
          }
          if (_tmpUserEmbedded.getPrettyName() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpUserEmbedded.getPrettyName());
          }
          // When the quote is absent, positions 15 and 16 are both NULL; the readers rebuild a
          // Quote only when at least one of those two columns holds a value, so this pair
          // round-trips to a null quote.
          final Quote _tmpQuote = _tmpInflatedFields.getQuote();
          if (_tmpQuote != null) {
            statement.bindLong(15, _tmpQuote.getMessageId());
            final String _tmp_7;
            _tmp_7 = messageQuoteTypeConverter.fromMessageQuoteType(_tmpQuote.getType());
            if (_tmp_7 == null) {
              statement.bindNull(16);
            } else {
              statement.bindString(16, _tmp_7);
            }
          } else {
            statement.bindNull(15);
            statement.bindNull(16);
          }
        } else {
          // Without inflated fields all seven positions from 10 to 16 are NULL, which is exactly
          // the pattern the read methods test to rebuild inflatedFields as null.
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
      }

      @NonNull
      @Override
      public String createQuery() {
        // OR IGNORE makes a row that breaks a key or uniqueness constraint be skipped rather than
        // raise an error, and the insert methods then report -1 for it.
        return "INSERT OR IGNORE INTO `message` (`message_id`,`message_remote_id`,`message_last_update_datetime`,`message_conversation_id`,`message_ingestion_datetime`,`message_type`,`message_updated_remote_id`,`message_updated_ingestion_datetime`,`message_is_inflated`,`message_is_suppressed`,`message_is_chime`,`message_sender_id`,`message_sender_remote_id`,`message_sender_pretty_name`,`message_quote_message_id`,`message_quote_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Deletion adapter: only the id is bound, so the other fields of the passed Message have no
    // effect on which row is removed.
    this.deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Message value) {
        statement.bindLong(1, value.getId());
      }

      @NonNull
      @Override
      public String createQuery() {
        // A Message whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `message` WHERE `message_id` = ?";
      }
    };
    // Update adapter: binds the same sixteen columns in the same order as the insertion adapter
    // and then the id again for the WHERE clause; both bind bodies must change together when a
    // column is added or moved.
    this.updateAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Message value) {
        statement.bindLong(1, value.getId());
        if (value.getRemoteId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getRemoteId());
        }
        final String _tmp;
        _tmp = offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdateDateTime());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        statement.bindLong(4, value.getConversationId());
        final String _tmp_1;
        _tmp_1 = offsetDateTimeConverter.fromOffsetDateTime(value.getIngestionDateTime());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = messageTypeConverter.fromMessageType(value.getType());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        if (value.getUpdatedRemoteId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUpdatedRemoteId());
        }
        final String _tmp_3;
        _tmp_3 = offsetDateTimeConverter.fromOffsetDateTime(value.getUpdatedIngestionDateTime());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.isInflated() ? 1 : 0;
        statement.bindLong(9, _tmp_4);
        final InflatedFields _tmpInflatedFields = value.getInflatedFields();
        if (_tmpInflatedFields != null) {
          final int _tmp_5;
          _tmp_5 = _tmpInflatedFields.isSuppressed() ? 1 : 0;
          statement.bindLong(10, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpInflatedFields.isChime() ? 1 : 0;
          statement.bindLong(11, _tmp_6);
          final UserEmbedded _tmpUserEmbedded = _tmpInflatedFields.getSender();
          statement.bindLong(12, _tmpUserEmbedded.getId());
          if (_tmpUserEmbedded.getRemoteId() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpUserEmbedded.getRemoteId());
          }
          if (_tmpUserEmbedded.getPrettyName() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpUserEmbedded.getPrettyName());
          }
          final Quote _tmpQuote = _tmpInflatedFields.getQuote();
          if (_tmpQuote != null) {
            statement.bindLong(15, _tmpQuote.getMessageId());
            final String _tmp_7;
            _tmp_7 = messageQuoteTypeConverter.fromMessageQuoteType(_tmpQuote.getType());
            if (_tmp_7 == null) {
              statement.bindNull(16);
            } else {
              statement.bindString(16, _tmp_7);
            }
          } else {
            statement.bindNull(15);
            statement.bindNull(16);
          }
        } else {
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
        }
        // Position 17 is the WHERE key. Because position 1 sets message_id to the same value, an
        // updated row keeps its id.
        statement.bindLong(17, value.getId());
      }

      @NonNull
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values clash with a uniqueness constraint, the other
        // conflicting row is removed and the update goes ahead instead of failing; a Message whose
        // id has no row updates nothing.
        return "UPDATE OR REPLACE `message` SET `message_id` = ?,`message_remote_id` = ?,`message_last_update_datetime` = ?,`message_conversation_id` = ?,`message_ingestion_datetime` = ?,`message_type` = ?,`message_updated_remote_id` = ?,`message_updated_ingestion_datetime` = ?,`message_is_inflated` = ?,`message_is_suppressed` = ?,`message_is_chime` = ?,`message_sender_id` = ?,`message_sender_remote_id` = ?,`message_sender_pretty_name` = ?,`message_quote_message_id` = ?,`message_quote_type` = ? WHERE `message_id` = ?";
      }
    };
    // Shared statement for deleteAll: it is compiled once, handed out by acquire and given back by
    // release, so each use has to pair the two calls.
    this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @NonNull
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row of the message table is removed; related tables
        // are not touched by this statement.
        final String _query = "DELETE FROM message";
        return _query;
      }
    };
  }

  /**
   * Method that insert {@link Message} into the database.
   *
   * @param entity The entity {@link Message} to insert into the database.
   * @param $completion The continuation callback
   * @return Row ID of the newly inserted row, or -1 if no row was inserted.
   */
  @Override
  public Object insert(final Message entity,
      Continuation<? super Long> $completion) {
    // The second argument true sends the work to Room's transaction dispatcher rather than the
    // query dispatcher; the begin and end calls inside the callable make the actual transaction.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @NonNull
      @Override
      public Long call() throws Exception {
        // Begin, mark successful, end: if insertAndReturnId throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls the insert back.
        db.beginTransaction();
        try {
          // The result is the new row id, or -1 when OR IGNORE skipped the row because of a
          // conflict.
          Long _result = insertionAdapterOfMessage.insertAndReturnId(entity);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Method that insert list of {@link Message} into the database.
   *
   * @param entities The list of entities {@link Message} to insert into the database.
   * @param $completion The continuation callback
   * @return List of row IDs of the newly inserted row, or -1 if no row was inserted.
   */
  @Override
  public Object insert(final Collection<? extends Message> entities,
      Continuation<? super List<Long>> $completion) {
    // Bulk insert: all rows go in under one transaction, so an exception from any bind or insert
    // rolls back the rows already inserted in this call.
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @NonNull
      @Override
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          // The list holds one id per input in iteration order, with -1 for each row that OR
          // IGNORE skipped; an empty collection gives an empty list.
          List<Long> _result = insertionAdapterOfMessage.insertAndReturnIdsList(entities);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Method that delete a {@link Message} from the database.
   *
   * @param entity The entity {@link Message} to delete from the database.
   * @param $completion The continuation callback
   * @return A value to indicate the success or failure - 'kotlin.Unit' indicate that operation completed properly.
   */
  @Override
  public Object delete(final Message entity, Continuation<? super Unit> $completion) {
    // Single delete, run in its own transaction on the transaction dispatcher like the other write
    // methods.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle binds the id and runs the DELETE once; a Message that is not stored changes
          // nothing.
          deletionAdapterOfMessage.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Method that delete a list of {@link Message} from the database.
   *
   * @param entities The entities {@link Message} to delete from the database.
   * @param $completion The continuation callback
   * @return A value to indicate the success or failure - 'kotlin.Unit' indicate that operation completed properly.
   */
  @Override
  public Object delete(final Collection<? extends Message> entities,
      Continuation<? super Unit> $completion) {
    // Bulk delete: all deletes share one transaction, so a failure part way through also undoes
    // the deletes that came before it.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handleMultiple binds and runs the DELETE once per element; an empty collection
          // performs no statements and still commits.
          deletionAdapterOfMessage.handleMultiple(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Method that updates a {@link Message} into the database.
   *
   * @param entity The entity {@link Message} to update into the database.
   * @param $completion The continuation callback
   * @return A value to indicate the success or failure - 'kotlin.Unit' indicate that operation completed properly.
   */
  @Override
  public Object update(final Message entity, Continuation<? super Unit> $completion) {
    // Single update by id, committed only when handle completes without throwing.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handle runs the UPDATE OR REPLACE once; only the row whose message_id equals the
          // entity id is targeted.
          updateAdapterOfMessage.handle(entity);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Method that updates a list of {@link Message} into the database.
   *
   * @param entities The list of entities {@link Message} to update into the database.
   * @param $completion The continuation callback
   * @return A value to indicate the success or failure - 'kotlin.Unit' indicate that operation completed properly.
   */
  @Override
  public Object update(final Collection<? extends Message> entities,
      Continuation<? super Unit> $completion) {
    // Bulk update inside one transaction; either every update in the collection is kept or, on an
    // exception, none are.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          // handleMultiple updates each element by its own id; duplicates in the collection are
          // applied in turn, so the last one wins.
          updateAdapterOfMessage.handleMultiple(entities);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Method that delete all the data from the table {@link Message}.
   *
   * @param $completion The continuation callback
   * @return A value to indicate the success or failure - 'kotlin.Unit' indicate that operation completed properly.
   */
  @Override
  public Object deleteAll(Continuation<? super Unit> $completion) {
    // The shared statement is acquired before the transaction begins and released in the outer
    // finally, so it is returned even when the delete or the transaction fails.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        // acquire may hand back the cached compiled statement, which is why release must run
        // before another deleteAll can reuse it.
        final SupportSQLiteStatement _stmt = preparedStmtOfDeleteAll.acquire();
        try {
          db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed, but that count is dropped
            // and the caller only receives Unit.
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
    }, $completion);
  }

  /**
   * Method that retrieve a {@link Message} by its remote id in the database.
   *
   * @param remoteId unique id of the message remote.
   * @param $completion The continuation callback
   * @return Return a {@link Message} or null.
   */
  @Override
  public Object getMessageByRemoteId(final String remoteId, Continuation<? super Message> $completion) {
    // Reads one full row by remote id; LIMIT 1 keeps a single row if several messages share a
    // remote id, and which one is returned is up to SQLite.
    final String _sql = "SELECT * FROM message WHERE message_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null remote id binds NULL, and message_remote_id = NULL is never true in SQL, so such a
    // call finds no row and yields null.
    if (remoteId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteId);
    }
    // The cancellation signal ties the query to coroutine cancellation; false keeps this read
    // outside a transaction and on the query dispatcher.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Message>() {
      @Nullable
      @Override
      public Message call() throws Exception {
        // Column positions are looked up by name once per call, so the column order returned by
        // SELECT * does not matter; getColumnIndexOrThrow throws if the table lacks one of these
        // columns.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_last_update_datetime");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_conversation_id");
          final int _cursorIndexOfIngestionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_ingestion_datetime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfUpdatedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updated_remote_id");
          final int _cursorIndexOfUpdatedIngestionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updated_ingestion_datetime");
          final int _cursorIndexOfIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_inflated");
          final int _cursorIndexOfIsSuppressed = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_suppressed");
          final int _cursorIndexOfIsChime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_chime");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_id");
          final int _cursorIndexOfSenderRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_remote_id");
          final int _cursorIndexOfSenderPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_pretty_name");
          final int _cursorIndexOfQuoteMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_message_id");
          final int _cursorIndexOfQuoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_type");
          final Message _result;
          // moveToFirst is false on an empty result, and the method then returns null instead of a
          // Message.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpRemoteId;
            // Nullable text columns are checked with isNull first so that a stored NULL becomes a
            // Java null rather than whatever getString would give.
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
            // The raw text, or null, goes to the converter; the same converter wrote it, which
            // keeps the date format consistent between writes and reads.
            _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final OffsetDateTime _tmpIngestionDateTime;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIngestionDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfIngestionDateTime);
            }
            _tmpIngestionDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
            final Type _tmpType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfType);
            }
            // The type text is turned back into Message.Type by the same converter the adapters
            // use to write it.
            _tmpType = messageTypeConverter.toMessageType(_tmp_2);
            final String _tmpUpdatedRemoteId;
            if (_cursor.isNull(_cursorIndexOfUpdatedRemoteId)) {
              _tmpUpdatedRemoteId = null;
            } else {
              _tmpUpdatedRemoteId = _cursor.getString(_cursorIndexOfUpdatedRemoteId);
            }
            final OffsetDateTime _tmpUpdatedIngestionDateTime;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedIngestionDateTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUpdatedIngestionDateTime);
            }
            _tmpUpdatedIngestionDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp_3);
            final boolean _tmpIsInflated;
            final int _tmp_4;
            // Any non-zero integer reads back as true; the writers only store 0 or 1.
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsInflated);
            _tmpIsInflated = _tmp_4 != 0;
            final InflatedFields _tmpInflatedFields;
            final boolean _tmp_5;
            // InflatedFields becomes null only when all seven of its columns are NULL. A non-null
            // is_suppressed skips the test, and the && chain stops at the first non-null column.
            // Example: suppressed NULL, chime NULL, sender id 7 gives _tmp_5 false, so an
            // InflatedFields with sender 7 is built.
            if (_cursor.isNull(_cursorIndexOfIsSuppressed)) {
              _tmp_5 = _cursor.isNull(_cursorIndexOfIsChime) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfSenderRemoteId) && _cursor.isNull(_cursorIndexOfSenderPrettyName) && _cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType);
            } else {
              _tmp_5 = false;
            }
            // This mirrors the writers, which put NULL in all seven columns when a Message has no
            // inflated fields, so the null round-trips.
            if (_tmp_5) {
              _tmpInflatedFields = null;
            } else {
              final boolean _tmpIsSuppressed;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsSuppressed);
              _tmpIsSuppressed = _tmp_6 != 0;
              final boolean _tmpIsChime;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsChime);
              _tmpIsChime = _tmp_7 != 0;
              final UserEmbedded _tmpSender;
              final long _tmpId_1;
              _tmpId_1 = _cursor.getLong(_cursorIndexOfSenderId);
              final String _tmpRemoteId_1;
              if (_cursor.isNull(_cursorIndexOfSenderRemoteId)) {
                _tmpRemoteId_1 = null;
              } else {
                _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfSenderRemoteId);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfSenderPrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfSenderPrettyName);
              }
              // An InflatedFields always gets a sender object here, matching the writers, which
              // read the sender whenever inflated fields are present.
              _tmpSender = new UserEmbedded(_tmpId_1,_tmpRemoteId_1,_tmpPrettyName);
              final Quote _tmpQuote;
              // A quote is rebuilt when either quote column holds a value. Example: quote message
              // id 12 with a NULL type still builds a Quote, whose type comes from converting
              // null.
              if (_cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType)) {
                _tmpQuote = null;
              } else {
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfQuoteMessageId);
                final Quote.Type _tmpType_1;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfQuoteType)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getString(_cursorIndexOfQuoteType);
                }
                // The quote type goes through the quote-type converter, the same one the adapters
                // use to write column 16.
                _tmpType_1 = messageQuoteTypeConverter.toMessageQuoteType(_tmp_8);
                _tmpQuote = new Quote(_tmpMessageId,_tmpType_1);
              }
              _tmpInflatedFields = new InflatedFields(_tmpSender,_tmpIsSuppressed,_tmpIsChime,_tmpQuote);
            }
            // Values are passed in Message constructor order; because every value was read by
            // column name, the table's physical column order has no effect here.
            _result = new Message(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpConversationId,_tmpIngestionDateTime,_tmpType,_tmpUpdatedRemoteId,_tmpUpdatedIngestionDateTime,_tmpIsInflated,_tmpInflatedFields);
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

  /**
   * Method that retrieve every message for every conversation in the database.
   *
   * @param $completion The continuation callback
   * @return Return a list of {@link Message} or empty.
   */
  @Override
  public Object getMessages(Continuation<? super List<Message>> $completion) {
    // Loads every stored message, across all conversations, with no filter and no ORDER BY, so the
    // list order is whatever SQLite returns.
    final String _sql = "SELECT * FROM message";
    // Zero arguments are declared because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<Message>>() {
      @NonNull
      @Override
      public List<Message> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_remote_id");
          final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_last_update_datetime");
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_conversation_id");
          final int _cursorIndexOfIngestionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_ingestion_datetime");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfUpdatedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updated_remote_id");
          final int _cursorIndexOfUpdatedIngestionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updated_ingestion_datetime");
          final int _cursorIndexOfIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_inflated");
          final int _cursorIndexOfIsSuppressed = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_suppressed");
          final int _cursorIndexOfIsChime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_chime");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_id");
          final int _cursorIndexOfSenderRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_remote_id");
          final int _cursorIndexOfSenderPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_pretty_name");
          final int _cursorIndexOfQuoteMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_message_id");
          final int _cursorIndexOfQuoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_type");
          // getCount sizes the list up front; an empty table yields an empty list, never null.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          // Each row is decoded the same way as in getMessageByRemoteId, including the all-NULL
          // rule for inflated fields and the either-column rule for quotes; the three copies of
          // this decoding must change together.
          while(_cursor.moveToNext()) {
            final Message _item;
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
            _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
            final long _tmpConversationId;
            _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
            final OffsetDateTime _tmpIngestionDateTime;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIngestionDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfIngestionDateTime);
            }
            _tmpIngestionDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
            final Type _tmpType;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfType);
            }
            _tmpType = messageTypeConverter.toMessageType(_tmp_2);
            final String _tmpUpdatedRemoteId;
            if (_cursor.isNull(_cursorIndexOfUpdatedRemoteId)) {
              _tmpUpdatedRemoteId = null;
            } else {
              _tmpUpdatedRemoteId = _cursor.getString(_cursorIndexOfUpdatedRemoteId);
            }
            final OffsetDateTime _tmpUpdatedIngestionDateTime;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfUpdatedIngestionDateTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfUpdatedIngestionDateTime);
            }
            _tmpUpdatedIngestionDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp_3);
            final boolean _tmpIsInflated;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsInflated);
            _tmpIsInflated = _tmp_4 != 0;
            final InflatedFields _tmpInflatedFields;
            final boolean _tmp_5;
            // Same seven-column null test as the single-row read: any non-null column among the
            // inflated ones produces an InflatedFields object.
            if (_cursor.isNull(_cursorIndexOfIsSuppressed)) {
              _tmp_5 = _cursor.isNull(_cursorIndexOfIsChime) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfSenderRemoteId) && _cursor.isNull(_cursorIndexOfSenderPrettyName) && _cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType);
            } else {
              _tmp_5 = false;
            }
            if (_tmp_5) {
              _tmpInflatedFields = null;
            } else {
              final boolean _tmpIsSuppressed;
              final int _tmp_6;
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsSuppressed);
              _tmpIsSuppressed = _tmp_6 != 0;
              final boolean _tmpIsChime;
              final int _tmp_7;
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsChime);
              _tmpIsChime = _tmp_7 != 0;
              final UserEmbedded _tmpSender;
              final long _tmpId_1;
              _tmpId_1 = _cursor.getLong(_cursorIndexOfSenderId);
              final String _tmpRemoteId_1;
              if (_cursor.isNull(_cursorIndexOfSenderRemoteId)) {
                _tmpRemoteId_1 = null;
              } else {
                _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfSenderRemoteId);
              }
              final String _tmpPrettyName;
              if (_cursor.isNull(_cursorIndexOfSenderPrettyName)) {
                _tmpPrettyName = null;
              } else {
                _tmpPrettyName = _cursor.getString(_cursorIndexOfSenderPrettyName);
              }
              _tmpSender = new UserEmbedded(_tmpId_1,_tmpRemoteId_1,_tmpPrettyName);
              final Quote _tmpQuote;
              if (_cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType)) {
                _tmpQuote = null;
              } else {
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfQuoteMessageId);
                final Quote.Type _tmpType_1;
                final String _tmp_8;
                if (_cursor.isNull(_cursorIndexOfQuoteType)) {
                  _tmp_8 = null;
                } else {
                  _tmp_8 = _cursor.getString(_cursorIndexOfQuoteType);
                }
                _tmpType_1 = messageQuoteTypeConverter.toMessageQuoteType(_tmp_8);
                _tmpQuote = new Quote(_tmpMessageId,_tmpType_1);
              }
              _tmpInflatedFields = new InflatedFields(_tmpSender,_tmpIsSuppressed,_tmpIsChime,_tmpQuote);
            }
            // One Message per row, added in cursor order.
            _item = new Message(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpConversationId,_tmpIngestionDateTime,_tmpType,_tmpUpdatedRemoteId,_tmpUpdatedIngestionDateTime,_tmpIsInflated,_tmpInflatedFields);
            _result.add(_item);
          }
          // The cursor and the pooled statement are released in the finally block, whether
          // decoding succeeds or throws.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Method that retrieve message for a particular conversation in the database.
   *
   * @param conversationId unique id of the conversation.
   * @param $completion The continuation callback
   * @return Return a list of {@link MessageAndAllDetail} or empty.
   */
  @Override
  public Object getMessageAndAllDetails(final long conversationId,
      Continuation<? super List<MessageAndAllDetail>> $completion) {
    // Rows come from message_and_all_detail for one conversation; each row carries the message
    // columns, and its ids drive eight relation lookups made afterwards.
    final String _sql = "SELECT * FROM message_and_all_detail WHERE message_conversation_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The conversation id is a primitive long, so it is always bound as a number with no null
    // branch.
    _statement.bindLong(_argIndex, conversationId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // true runs the main query and all relation queries inside one transaction, so they read the
    // same state of the database.
    return CoroutinesRoom.execute(db, true, _cancellationSignal, new Callable<List<MessageAndAllDetail>>() {
      @NonNull
      @Override
      public List<MessageAndAllDetail> call() throws Exception {
        db.beginTransaction();
        try {
          // The true copy flag of DBUtil.query is set for this cursor, which is read in two
          // passes, while the single-pass reads above pass false.
          final Cursor _cursor = DBUtil.query(db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_remote_id");
            final int _cursorIndexOfLastUpdateDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_last_update_datetime");
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_conversation_id");
            final int _cursorIndexOfIngestionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_ingestion_datetime");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
            final int _cursorIndexOfUpdatedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updated_remote_id");
            final int _cursorIndexOfUpdatedIngestionDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_updated_ingestion_datetime");
            final int _cursorIndexOfIsInflated = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_inflated");
            final int _cursorIndexOfIsSuppressed = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_suppressed");
            final int _cursorIndexOfIsChime = CursorUtil.getColumnIndexOrThrow(_cursor, "message_is_chime");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_id");
            final int _cursorIndexOfSenderRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_remote_id");
            final int _cursorIndexOfSenderPrettyName = CursorUtil.getColumnIndexOrThrow(_cursor, "message_sender_pretty_name");
            final int _cursorIndexOfQuoteMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_message_id");
            final int _cursorIndexOfQuoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_quote_type");
            // One map per relation, keyed by message id, except the sender map, which is keyed by
            // sender id. Single-value maps start with null values and are filled by the fetchers.
            final LongSparseArray<MessageBody> _collectionMessageBody = new LongSparseArray<MessageBody>();
            final LongSparseArray<UserInflated> _collectionSenderUserInflated = new LongSparseArray<UserInflated>();
            final LongSparseArray<MessageState> _collectionMessageState = new LongSparseArray<MessageState>();
            // List maps start with an empty list per message id, so every message ends up with a
            // list, possibly empty, rather than null.
            final LongSparseArray<ArrayList<MessageAttachment>> _collectionAttachments = new LongSparseArray<ArrayList<MessageAttachment>>();
            final LongSparseArray<ArrayList<MessageCustomEntity>> _collectionCustomEntities = new LongSparseArray<ArrayList<MessageCustomEntity>>();
            final LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>> _collectionEntityMentions = new LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>>();
            final LongSparseArray<ArrayList<MessageEntityTag>> _collectionEntityTags = new LongSparseArray<ArrayList<MessageEntityTag>>();
            final LongSparseArray<ArrayList<MessageEntityUrl>> _collectionEntityUrls = new LongSparseArray<ArrayList<MessageEntityUrl>>();
            // First pass only gathers keys. A message id on several rows is stored once, since a
            // sparse array keeps one entry per key.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _collectionMessageBody.put(_tmpKey, null);
              final Long _tmpKey_1;
              // Rows with a NULL sender id add no key, so no user lookup is made for them and
              // their sender detail stays null.
              if (_cursor.isNull(_cursorIndexOfSenderId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getLong(_cursorIndexOfSenderId);
              }
              if (_tmpKey_1 != null) {
                _collectionSenderUserInflated.put(_tmpKey_1, null);
              }
              final long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionMessageState.put(_tmpKey_2, null);
              final long _tmpKey_3;
              _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              // A list is created only when the key has none yet, so a repeated message id keeps
              // one shared list object that the fetchers fill later.
              ArrayList<MessageAttachment> _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey_3);
              if (_tmpAttachmentsCollection == null) {
                _tmpAttachmentsCollection = new ArrayList<MessageAttachment>();
                _collectionAttachments.put(_tmpKey_3, _tmpAttachmentsCollection);
              }
              final long _tmpKey_4;
              _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<MessageCustomEntity> _tmpCustomEntitiesCollection = _collectionCustomEntities.get(_tmpKey_4);
              if (_tmpCustomEntitiesCollection == null) {
                _tmpCustomEntitiesCollection = new ArrayList<MessageCustomEntity>();
                _collectionCustomEntities.put(_tmpKey_4, _tmpCustomEntitiesCollection);
              }
              final long _tmpKey_5;
              _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<MessageEntityMentionAndAllDetail> _tmpEntityMentionsCollection = _collectionEntityMentions.get(_tmpKey_5);
              if (_tmpEntityMentionsCollection == null) {
                _tmpEntityMentionsCollection = new ArrayList<MessageEntityMentionAndAllDetail>();
                _collectionEntityMentions.put(_tmpKey_5, _tmpEntityMentionsCollection);
              }
              final long _tmpKey_6;
              _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<MessageEntityTag> _tmpEntityTagsCollection = _collectionEntityTags.get(_tmpKey_6);
              if (_tmpEntityTagsCollection == null) {
                _tmpEntityTagsCollection = new ArrayList<MessageEntityTag>();
                _collectionEntityTags.put(_tmpKey_6, _tmpEntityTagsCollection);
              }
              final long _tmpKey_7;
              _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<MessageEntityUrl> _tmpEntityUrlsCollection = _collectionEntityUrls.get(_tmpKey_7);
              if (_tmpEntityUrlsCollection == null) {
                _tmpEntityUrlsCollection = new ArrayList<MessageEntityUrl>();
                _collectionEntityUrls.put(_tmpKey_7, _tmpEntityUrlsCollection);
              }
            }
            // Rewinds to before the first row so the build loop's moveToNext starts again at row
            // 0; without it the second loop would see no rows.
            _cursor.moveToPosition(-1);
            // Each fetcher fills its map in place with IN queries over the collected keys;
            // afterwards, keys with no related row keep a null value or an empty list.
            __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_collectionMessageBody);
            // The sender lookup fetches full user rows by user id and, nested inside, loads their
            // aliases by remote id.
            __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_collectionSenderUserInflated);
            __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_collectionMessageState);
            // The remaining fetchers append children to the lists created in the first pass rather
            // than replacing them.
            __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_collectionAttachments);
            __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_collectionCustomEntities);
            // The mention fetcher runs its own nested user lookup for each mentioned user.
            __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(_collectionEntityMentions);
            __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_collectionEntityTags);
            __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_collectionEntityUrls);
            // Second pass: each row is decoded into a Message as in the simpler reads, then joined
            // with the relation values looked up by its ids.
            final List<MessageAndAllDetail> _result = new ArrayList<MessageAndAllDetail>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final MessageAndAllDetail _item;
              final MessageAndAllDetail _relMessage;
              final Message _tmp;
              final long _tmpId;
              // Ids are read again from the cursor for each lookup below, so every lookup uses
              // this row's keys.
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpRemoteId;
              if (_cursor.isNull(_cursorIndexOfRemoteId)) {
                _tmpRemoteId = null;
              } else {
                _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
              }
              final OffsetDateTime _tmpLastUpdateDateTime;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
              }
              _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
              final long _tmpConversationId;
              _tmpConversationId = _cursor.getLong(_cursorIndexOfConversationId);
              final OffsetDateTime _tmpIngestionDateTime;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfIngestionDateTime)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfIngestionDateTime);
              }
              _tmpIngestionDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
              final Type _tmpType;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = messageTypeConverter.toMessageType(_tmp_3);
              final String _tmpUpdatedRemoteId;
              if (_cursor.isNull(_cursorIndexOfUpdatedRemoteId)) {
                _tmpUpdatedRemoteId = null;
              } else {
                _tmpUpdatedRemoteId = _cursor.getString(_cursorIndexOfUpdatedRemoteId);
              }
              final OffsetDateTime _tmpUpdatedIngestionDateTime;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfUpdatedIngestionDateTime)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfUpdatedIngestionDateTime);
              }
              _tmpUpdatedIngestionDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp_4);
              final boolean _tmpIsInflated;
              final int _tmp_5;
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsInflated);
              _tmpIsInflated = _tmp_5 != 0;
              final InflatedFields _tmpInflatedFields;
              final boolean _tmp_6;
              // Same all-NULL test for inflated fields as in the other read methods.
              if (_cursor.isNull(_cursorIndexOfIsSuppressed)) {
                _tmp_6 = _cursor.isNull(_cursorIndexOfIsChime) && _cursor.isNull(_cursorIndexOfSenderId) && _cursor.isNull(_cursorIndexOfSenderRemoteId) && _cursor.isNull(_cursorIndexOfSenderPrettyName) && _cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType);
              } else {
                _tmp_6 = false;
              }
              if (_tmp_6) {
                _tmpInflatedFields = null;
              } else {
                final boolean _tmpIsSuppressed;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsSuppressed);
                _tmpIsSuppressed = _tmp_7 != 0;
                final boolean _tmpIsChime;
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfIsChime);
                _tmpIsChime = _tmp_8 != 0;
                final UserEmbedded _tmpSender;
                final long _tmpId_1;
                _tmpId_1 = _cursor.getLong(_cursorIndexOfSenderId);
                final String _tmpRemoteId_1;
                if (_cursor.isNull(_cursorIndexOfSenderRemoteId)) {
                  _tmpRemoteId_1 = null;
                } else {
                  _tmpRemoteId_1 = _cursor.getString(_cursorIndexOfSenderRemoteId);
                }
                final String _tmpPrettyName;
                if (_cursor.isNull(_cursorIndexOfSenderPrettyName)) {
                  _tmpPrettyName = null;
                } else {
                  _tmpPrettyName = _cursor.getString(_cursorIndexOfSenderPrettyName);
                }
                _tmpSender = new UserEmbedded(_tmpId_1,_tmpRemoteId_1,_tmpPrettyName);
                final Quote _tmpQuote;
                if (_cursor.isNull(_cursorIndexOfQuoteMessageId) && _cursor.isNull(_cursorIndexOfQuoteType)) {
                  _tmpQuote = null;
                } else {
                  final long _tmpMessageId;
                  _tmpMessageId = _cursor.getLong(_cursorIndexOfQuoteMessageId);
                  final Quote.Type _tmpType_1;
                  final String _tmp_9;
                  if (_cursor.isNull(_cursorIndexOfQuoteType)) {
                    _tmp_9 = null;
                  } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfQuoteType);
                  }
                  _tmpType_1 = messageQuoteTypeConverter.toMessageQuoteType(_tmp_9);
                  _tmpQuote = new Quote(_tmpMessageId,_tmpType_1);
                }
                _tmpInflatedFields = new InflatedFields(_tmpSender,_tmpIsSuppressed,_tmpIsChime,_tmpQuote);
              }
              // The Message is built first; the relation values gathered above are attached around
              // it in MessageAndAllDetail.
              _tmp = new Message(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpConversationId,_tmpIngestionDateTime,_tmpType,_tmpUpdatedRemoteId,_tmpUpdatedIngestionDateTime,_tmpIsInflated,_tmpInflatedFields);
              final MessageBody _tmp_10;
              final long _tmpKey_8;
              _tmpKey_8 = _cursor.getLong(_cursorIndexOfId);
              // The body is looked up by message id; a message without a body row gets null.
              _tmp_10 = _collectionMessageBody.get(_tmpKey_8);
              final UserInflated _tmpSenderUserInflated;
              final Long _tmpKey_9;
              if (_cursor.isNull(_cursorIndexOfSenderId)) {
                _tmpKey_9 = null;
              } else {
                _tmpKey_9 = _cursor.getLong(_cursorIndexOfSenderId);
              }
              // A NULL sender id gives a null UserInflated; a sender id with no user_inflated row
              // also gets null, since its map value was never filled.
              if (_tmpKey_9 != null) {
                _tmpSenderUserInflated = _collectionSenderUserInflated.get(_tmpKey_9);
              } else {
                _tmpSenderUserInflated = null;
              }
              final MessageState _tmpMessageState;
              final long _tmpKey_10;
              _tmpKey_10 = _cursor.getLong(_cursorIndexOfId);
              _tmpMessageState = _collectionMessageState.get(_tmpKey_10);
              final List<MessageAttachment> _tmpAttachmentsCollection_1;
              final long _tmpKey_11;
              _tmpKey_11 = _cursor.getLong(_cursorIndexOfId);
              // The list objects are the same ones created in the first pass and filled by the
              // fetchers; two rows with the same message id share them.
              _tmpAttachmentsCollection_1 = _collectionAttachments.get(_tmpKey_11);
              final List<MessageCustomEntity> _tmpCustomEntitiesCollection_1;
              final long _tmpKey_12;
              _tmpKey_12 = _cursor.getLong(_cursorIndexOfId);
              _tmpCustomEntitiesCollection_1 = _collectionCustomEntities.get(_tmpKey_12);
              final List<MessageEntityMentionAndAllDetail> _tmpEntityMentionsCollection_1;
              final long _tmpKey_13;
              _tmpKey_13 = _cursor.getLong(_cursorIndexOfId);
              _tmpEntityMentionsCollection_1 = _collectionEntityMentions.get(_tmpKey_13);
              final List<MessageEntityTag> _tmpEntityTagsCollection_1;
              final long _tmpKey_14;
              _tmpKey_14 = _cursor.getLong(_cursorIndexOfId);
              _tmpEntityTagsCollection_1 = _collectionEntityTags.get(_tmpKey_14);
              final List<MessageEntityUrl> _tmpEntityUrlsCollection_1;
              final long _tmpKey_15;
              _tmpKey_15 = _cursor.getLong(_cursorIndexOfId);
              _tmpEntityUrlsCollection_1 = _collectionEntityUrls.get(_tmpKey_15);
              // Arguments follow the MessageAndAllDetail constructor: message, body, sender,
              // state, then the five child lists.
              _relMessage = new MessageAndAllDetail(_tmp,_tmp_10,_tmpSenderUserInflated,_tmpMessageState,_tmpAttachmentsCollection_1,_tmpCustomEntitiesCollection_1,_tmpEntityMentionsCollection_1,_tmpEntityTagsCollection_1,_tmpEntityUrlsCollection_1);
              _item = _relMessage;
              _result.add(_item);
            }
            // The transaction is marked successful only after every row is built; an exception
            // anywhere ends it without that mark.
            db.setTransactionSuccessful();
            return _result;
          } finally {
            // Cursor and statement are released in the inner finally, before endTransaction runs
            // in the outer one.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // endTransaction runs even after an exception, so the transaction opened at the start of
          // call never stays open.
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Method that retrieve message using it's unique id (on the server).
   * If this method was called, it will only fetch the local id of the message.
   *
   * @param messageId unique id of the message.
   * @param $completion The continuation callback
   * @return Return the local id of the message or null.
   */
  @Override
  public Object getMessageId(final String messageId, Continuation<? super Long> $completion) {
    // Only the local id column is selected; LIMIT 1 returns one id if several rows share the
    // remote id.
    final String _sql = "SELECT message_id AS id FROM message WHERE message_remote_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null message id binds NULL, which the = test never matches, so the result is null.
    if (messageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Long>() {
      @Nullable
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Long _result;
          // An empty result gives null, and so does a row whose id column is NULL.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // Position 0 is used because the SELECT list has a single column, aliased as id.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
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

  /**
   * Method that retrieve list of message id and remote id.
   *
   * @param remoteIds unique id list of the message.
   * @param $completion The continuation callback
   * @return Return a list of {@link DefaultIdAndRemoteIdEntity} or empty.
   */
  @Override
  public Object getMessageIds(final Set<String> remoteIds,
      Continuation<? super List<DefaultIdAndRemoteIdEntity>> $completion) {
    // Builds IN (?,?,...) with one placeholder per set element. Example: {"a","b","c"} gives IN
    // (?,?,?), with a, b and c bound at positions 1 to 3 in set iteration order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT message_id AS id, message_remote_id AS remote_id FROM message WHERE message_remote_id IN (");
    // An empty set makes IN (), which SQLite accepts as matching no row, so the result is an empty
    // list.
    final int _inputSize = remoteIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind order follows the set's iteration order, which has no effect on which rows IN matches.
    for (String _item : remoteIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DefaultIdAndRemoteIdEntity>>() {
      @NonNull
      @Override
      public List<DefaultIdAndRemoteIdEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are read by position: 0 is the id alias and 1 the remote id alias, matching
          // the SELECT list order.
          final List<DefaultIdAndRemoteIdEntity> _result = new ArrayList<DefaultIdAndRemoteIdEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DefaultIdAndRemoteIdEntity _item_1;
            final long _tmpId;
            _tmpId = _cursor.getLong(0);
            final String _tmpRemoteId;
            if (_cursor.isNull(1)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getString(1);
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

  /**
   * Method that delete messages that aren't the latest version.
   *
   * @param messageIds list of message remote ids to delete.
   * @param messageUpdatedIds list of updated remote ids whose messages are kept.
   * @param $completion The continuation callback
   * @return A value to indicate the success or failure - 'kotlin.Unit' indicate that operation completed properly.
   */
  @Override
  public Object deleteOutdatedMessages(final Set<String> messageIds,
      final Set<String> messageUpdatedIds, Continuation<? super Unit> $completion) {
    // The SQL is built inside the callable because its placeholder count depends on both set
    // sizes; it is compiled fresh for each call instead of reusing a shared statement.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @NonNull
      @Override
      public Unit call() throws Exception {
        // The newlines and spaces only lay out the SQL text and do not change its meaning.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM message");
        _stringBuilder.append("\n");
        // A row is deleted when its remote id is in messageIds and its updated remote id is either
        // NULL or not in messageUpdatedIds.
        _stringBuilder.append("        WHERE message_remote_id IN (");
        final int _inputSize = messageIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND (");
        _stringBuilder.append("\n");
        // The IS NULL branch is needed because NOT IN with a NULL left side yields NULL, not true.
        // Example: ids {m1, m2}, updated {u1}: row m1 with updated u1 is kept, m2 with NULL is
        // deleted, m2 with u9 is deleted.
        _stringBuilder.append("            message_updated_remote_id IS NULL OR message_updated_remote_id NOT IN (");
        // An empty messageUpdatedIds gives NOT IN (), which is true for any non-NULL value, so
        // every listed message is deleted; an empty messageIds gives IN () and deletes nothing.
        final int _inputSize_1 = messageUpdatedIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        )");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = db.compileStatement(_sql);
        int _argIndex = 1;
        // The first group of placeholders takes the message remote ids at positions 1 to n, in set
        // iteration order.
        for (String _item : messageIds) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        // The second group starts after the first. Example: with two messageIds, the updated ids
        // bind from position 3.
        _argIndex = 1 + _inputSize;
        for (String _item_1 : messageUpdatedIds) {
          if (_item_1 == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item_1);
          }
          _argIndex++;
        }
        // The transaction begins only after binding, so it covers just the single DELETE, which is
        // rolled back if it throws.
        db.beginTransaction();
        try {
          // The count of deleted rows is not returned; the caller only receives Unit.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Return an empty list.
   *
   * @return list of required converters.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list; the converters this class uses are instance fields created together
    // with the DAO.
    return Collections.emptyList();
  }

  // Fills a map keyed by message id with MessageBody objects; keys that have no body row keep
  // their null value.
  private void __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(
      @NonNull final LongSparseArray<MessageBody> _map) {
    // An empty map means nothing to bind, so no query is run.
    if (_map.isEmpty()) {
      return;
    }
    // Above the bind limit (999 in Room), keys are fetched in batches no larger than the limit by
    // recursive calls. Example: 2,100 keys run three queries for 999, 999 and 102 keys. false
    // marks single values that the helper copies back into this map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        __fetchRelationshipmessageBodyAscomSymphonyModulesDomainMessageBody(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The three selected columns are read below by fixed positions 0 to 2, so the SELECT list
    // order and those indexes must change together.
    _stringBuilder.append("SELECT `message_body_message_id`,`message_body_last_update_datetime`,`message_body_decrypted_body` FROM `message_body` WHERE `message_body_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the sparse array's key order, one per placeholder.
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The copy flag is false because this cursor is read in a single pass.
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // If the key column is missing from the result, the method returns early and leaves every
      // value null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_body_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions are safe because the SELECT names its columns explicitly.
      final int _cursorIndexOfMessageId = 0;
      final int _cursorIndexOfLastUpdateDateTime = 1;
      final int _cursorIndexOfDecryptedBody = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows for keys that were not asked for are skipped; if two body rows share a message id,
        // the later row overwrites the earlier one.
        if (_map.containsKey(_tmpKey)) {
          final MessageBody _item_1;
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
          }
          _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpDecryptedBody;
          if (_cursor.isNull(_cursorIndexOfDecryptedBody)) {
            _tmpDecryptedBody = null;
          } else {
            _tmpDecryptedBody = _cursor.getString(_cursorIndexOfDecryptedBody);
          }
          _item_1 = new MessageBody(_tmpMessageId,_tmpLastUpdateDateTime,_tmpDecryptedBody);
          // The value replaces the null placeholder stored during the first pass of the caller.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map keyed by user remote id with UserAlias objects; unlike the message relations, its
  // keys are strings, held in an ArrayMap.
  private void __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(
      @NonNull final ArrayMap<String, UserAlias> _map) {
    // The key set is taken once and used both for the empty check and for binding.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same batching as the other fetchers, using the ArrayMap variant of the helper; false marks
    // single values that are copied back.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The query selects three alias columns, read below by fixed positions 0 to 2.
    _stringBuilder.append("SELECT `user_alias_user_remote_id`,`user_alias_last_update_datetime`,`user_alias_value` FROM `user_alias` WHERE `user_alias_user_remote_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null key would bind NULL, which IN never matches; the caller only adds non-null remote
    // ids.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // A missing key column ends the method with every alias left null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_alias_user_remote_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRemoteId = 0;
      final int _cursorIndexOfLastUpdateDateTime = 1;
      final int _cursorIndexOfValue = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // Rows whose remote id is NULL cannot match a key and are skipped.
        if (_tmpKey != null) {
        if (_map.containsKey(_tmpKey)) {
          final UserAlias _item_1;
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
          _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpValue;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
          }
          _item_1 = new UserAlias(_tmpRemoteId,_tmpLastUpdateDateTime,_tmpValue);
          // A later row with the same remote id replaces the alias stored for an earlier one.
          _map.put(_tmpKey, _item_1);
        }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same flow as the alias fetcher but for the secure alias table; both are keyed by user remote
  // id.
  private void __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(
      @NonNull final ArrayMap<String, UserSecureAlias> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (_tmpMap) -> {
        __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The three secure-alias columns are read below by fixed positions 0 to 2.
    _stringBuilder.append("SELECT `user_secure_alias_user_remote_id`,`user_secure_alias_last_update_datetime`,`user_secure_alias_value` FROM `user_secure_alias` WHERE `user_secure_alias_user_remote_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_secure_alias_user_remote_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRemoteId = 0;
      final int _cursorIndexOfLastUpdateDateTime = 1;
      final int _cursorIndexOfValue = 2;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        // A NULL key is skipped before containsKey, since no requested key can be null.
        if (_tmpKey != null) {
        if (_map.containsKey(_tmpKey)) {
          final UserSecureAlias _item_1;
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
          _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpValue;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
          }
          _item_1 = new UserSecureAlias(_tmpRemoteId,_tmpLastUpdateDateTime,_tmpValue);
          _map.put(_tmpKey, _item_1);
        }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Maps the stored text to one of five ConnectionStatus values by exact, case-sensitive match.
  // Callers check for NULL first, since a switch on a null String throws NullPointerException.
  private ConnectionStatus __ConnectionStatus_stringToEnum(@NonNull final String __key) {
    switch(__key) {
      case "ACCEPTED" : {
        return ConnectionStatus.ACCEPTED;
      }
      case "DELETED" : {
        return ConnectionStatus.DELETED;
      }
      case "PENDING_INCOMING" : {
        return ConnectionStatus.PENDING_INCOMING;
      }
      case "PENDING_OUTGOING" : {
        return ConnectionStatus.PENDING_OUTGOING;
      }
      case "REJECTED" : {
        return ConnectionStatus.REJECTED;
      }
      // Any other text throws IllegalArgumentException, which aborts the user fetch and the read
      // that started it.
      default: {
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + __key);
      }
    }
  }

  // Fills a map keyed by user id with UserInflated objects built from properties, avatar and
  // entitlements, plus an alias and a secure alias loaded by remote id. It serves both message
  // senders and mentioned users.
  private void __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(
      @NonNull final LongSparseArray<UserInflated> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Twenty-three columns are selected, read below by fixed positions 0 to 22, so the SELECT list
    // and the index constants must change together.
    _stringBuilder.append("SELECT `user_id`,`user_remote_id`,`user_last_update_datetime`,`user_properties_first_name`,`user_properties_last_name`,`user_properties_pretty_name`,`user_properties_username`,`user_properties_email`,`user_properties_company_name`,`user_properties_connection_status`,`user_properties_department_name`,`user_properties_location`,`user_properties_title`,`user_properties_mobile_phone_number`,`user_properties_work_phone_number`,`user_properties_is_active`,`user_properties_is_cross_pod`,`user_properties_is_bot`,`user_properties_avatar_default_url`,`user_properties_avatar_thumbnail_url`,`user_properties_entitlements_fix_room_nulling_embedded`,`user_properties_entitlements_is_external_im_enabled`,`user_properties_entitlements_is_external_room_enabled` FROM `user_inflated` WHERE `user_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // User ids are bound in the sparse array's key order.
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The copy flag is true because this cursor is read twice: once for alias keys, once to build
    // users.
    final Cursor _cursor = DBUtil.query(db, _stmt, true, null);
    try {
      // A missing user_id column ends the method with every user left null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "user_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Each constant is just a position in the SELECT list above; the variable names only label
      // those positions.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRemoteId = 1;
      final int _cursorIndexOfLastUpdateDateTime = 2;
      final int _cursorIndexOfAliasOffice = 3;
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
      final int _cursorIndexOfAvatarDefaultUrl = 18;
      final int _cursorIndexOfAvatarThumbnailUrl = 19;
      final int _cursorIndexOfEntitlementsFixRoomNullingEmbedded = 20;
      final int _cursorIndexOfEntitlementsIsExternalImEnabled = 21;
      final int _cursorIndexOfEntitlementsIsExternalRoomEnabled = 22;
      // Both alias maps get the same remote-id keys; a row whose remote id is NULL adds no key and
      // later gets null for both aliases.
      final ArrayMap<String, UserAlias> _collectionAlias = new ArrayMap<String, UserAlias>();
      final ArrayMap<String, UserSecureAlias> _collectionSecureAlias = new ArrayMap<String, UserSecureAlias>();
      // Aliases are keyed by the user's remote id.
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
      // Rewinds so the build loop below sees the rows again from the start.
      _cursor.moveToPosition(-1);
      // Aliases are loaded before the second pass so both maps are filled by the time each
      // UserInflated is built.
      __fetchRelationshipuserAliasAscomSymphonyModulesDomainUserAlias(_collectionAlias);
      __fetchRelationshipuserSecureAliasAscomSymphonyModulesDomainUserSecureAlias(_collectionSecureAlias);
      // Second pass: builds one UserInflated per row whose user id was requested.
      while (_cursor.moveToNext()) {
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
        // Rows for user ids that were not requested are skipped.
        if (_map.containsKey(_tmpKey_2)) {
          final UserInflated _item_1;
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
          _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final Properties _tmpProperties;
          final String _tmpAliasOffice;
          if (_cursor.isNull(_cursorIndexOfAliasOffice)) {
            _tmpAliasOffice = null;
          } else {
            _tmpAliasOffice = _cursor.getString(_cursorIndexOfAliasOffice);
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
          // A NULL connection status stays null; non-null text goes through the strict
          // text-to-enum mapping, which throws on unknown values.
          final ConnectionStatus _tmpConnectionStatus;
          if (_cursor.isNull(_cursorIndexOfConnectionStatus)) {
            _tmpConnectionStatus = null;
          } else {
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfConnectionStatus);
            _tmpConnectionStatus = __ConnectionStatus_stringToEnum(_tmp_1);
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
          // These three flags are plain booleans: any non-zero integer is true.
          final boolean _tmpIsActive;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsActive);
          _tmpIsActive = _tmp_2 != 0;
          final boolean _tmpIsCrossPod;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCrossPod);
          _tmpIsCrossPod = _tmp_3 != 0;
          final boolean _tmpIsBot;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsBot);
          _tmpIsBot = _tmp_4 != 0;
          final Avatar _tmpAvatar;
          // Avatar is null only when both URL columns are NULL; one URL alone still yields an
          // Avatar with the other URL null.
          if (_cursor.isNull(_cursorIndexOfAvatarDefaultUrl) && _cursor.isNull(_cursorIndexOfAvatarThumbnailUrl)) {
            _tmpAvatar = null;
          } else {
            final String _tmpDefaultUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarDefaultUrl)) {
              _tmpDefaultUrl = null;
            } else {
              _tmpDefaultUrl = _cursor.getString(_cursorIndexOfAvatarDefaultUrl);
            }
            final String _tmpThumbnailUrl;
            if (_cursor.isNull(_cursorIndexOfAvatarThumbnailUrl)) {
              _tmpThumbnailUrl = null;
            } else {
              _tmpThumbnailUrl = _cursor.getString(_cursorIndexOfAvatarThumbnailUrl);
            }
            _tmpAvatar = new Avatar(_tmpDefaultUrl,_tmpThumbnailUrl);
          }
          // This first entitlement flag is a plain boolean, unlike the two that follow.
          final boolean _tmpEntitlementsFixRoomNullingEmbedded;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfEntitlementsFixRoomNullingEmbedded);
          _tmpEntitlementsFixRoomNullingEmbedded = _tmp_5 != 0;
          // These two entitlement flags keep three states: NULL stays null, 0 becomes false, and
          // any other integer becomes true.
          final Boolean _tmpIsExternalImEnabled;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfEntitlementsIsExternalImEnabled)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfEntitlementsIsExternalImEnabled);
          }
          if (_tmp_6 == null) {
            _tmpIsExternalImEnabled = null;
          } else {
            _tmpIsExternalImEnabled = _tmp_6 != 0;
          }
          final Boolean _tmpIsExternalRoomEnabled;
          final Integer _tmp_7;
          if (_cursor.isNull(_cursorIndexOfEntitlementsIsExternalRoomEnabled)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfEntitlementsIsExternalRoomEnabled);
          }
          if (_tmp_7 == null) {
            _tmpIsExternalRoomEnabled = null;
          } else {
            _tmpIsExternalRoomEnabled = _tmp_7 != 0;
          }
          final Entitlements _tmpEntitlements;
          // Entitlements always exists, even when both optional flags are null.
          _tmpEntitlements = new Entitlements(_tmpEntitlementsFixRoomNullingEmbedded,_tmpIsExternalImEnabled,_tmpIsExternalRoomEnabled);
          _tmpProperties = new Properties(_tmpAliasOffice,_tmpLastName,_tmpPrettyName,_tmpUsername,_tmpAvatar,_tmpEmail,_tmpCompanyName,_tmpConnectionStatus,_tmpDepartmentName,_tmpLocation,_tmpTitle,_tmpMobilePhoneNumber,_tmpWorkPhoneNumber,_tmpIsActive,_tmpIsCrossPod,_tmpIsBot,_tmpEntitlements);
          final UserAlias _tmpAlias;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfRemoteId);
          }
          // The alias is looked up by this row's remote id; a NULL remote id or a missing alias
          // row gives null.
          if (_tmpKey_3 != null) {
            _tmpAlias = _collectionAlias.get(_tmpKey_3);
          } else {
            _tmpAlias = null;
          }
          final UserSecureAlias _tmpSecureAlias;
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfRemoteId);
          }
          if (_tmpKey_4 != null) {
            _tmpSecureAlias = _collectionSecureAlias.get(_tmpKey_4);
          } else {
            _tmpSecureAlias = null;
          }
          // The value replaces the null placeholder for this user id in the caller's map.
          _item_1 = new UserInflated(_tmpId,_tmpRemoteId,_tmpLastUpdateDateTime,_tmpAlias,_tmpSecureAlias,_tmpProperties);
          _map.put(_tmpKey_2, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills a map keyed by message id with MessageState objects; keys with no state row keep null.
  private void __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(
      @NonNull final LongSparseArray<MessageState> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (_tmpMap) -> {
        __fetchRelationshipmessageStateAscomSymphonyModulesDomainMessageState(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The three state columns are read below by fixed positions 0 to 2.
    _stringBuilder.append("SELECT `message_state_message_id`,`message_state_last_update_datetime`,`message_state_state` FROM `message_state` WHERE `message_state_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // A missing key column ends the method with every state left null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_state_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfMessageId = 0;
      final int _cursorIndexOfLastUpdateDateTime = 1;
      final int _cursorIndexOfState = 2;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows for unrequested keys are skipped; a later row with the same message id overwrites
        // the earlier one.
        if (_map.containsKey(_tmpKey)) {
          final MessageState _item_1;
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
          }
          _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final com.torrotra.modules.domain.MessageState.State _tmpState;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfState);
          }
          // The stored text becomes a MessageState.State through the state converter field.
          _tmpState = messageStateConverter.toMessageState(_tmp_1);
          _item_1 = new MessageState(_tmpMessageId,_tmpLastUpdateDateTime,_tmpState);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends each attachment row to the list already stored for its message id, so the lists
  // created by the caller fill in place.
  private void __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(
      @NonNull final LongSparseArray<ArrayList<MessageAttachment>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true marks list values: the batches share the caller's list objects, so nothing needs
      // copying back.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        __fetchRelationshipmessageAttachmentAscomSymphonyModulesDomainMessageAttachment(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Ten attachment columns are selected and read below by fixed positions 0 to 9.
    _stringBuilder.append("SELECT `message_attachment_id`,`message_attachment_remote_id`,`message_attachment_message_id`,`message_attachment_last_update_datetime`,`message_attachment_name`,`message_attachment_content_type`,`message_attachment_image_url`,`message_attachment_width`,`message_attachment_height`,`message_attachment_size_in_bytes` FROM `message_attachment` WHERE `message_attachment_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // A missing key column returns with every list left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_attachment_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfRemoteId = 1;
      final int _cursorIndexOfMessageId = 2;
      final int _cursorIndexOfLastUpdateDateTime = 3;
      final int _cursorIndexOfName = 4;
      final int _cursorIndexOfContentType = 5;
      final int _cursorIndexOfImageUrl = 6;
      final int _cursorIndexOfWidth = 7;
      final int _cursorIndexOfHeight = 8;
      final int _cursorIndexOfSizeInBytes = 9;
      while (_cursor.moveToNext()) {
        final ArrayList<MessageAttachment> _tmpRelation;
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // The list is fetched per row, so several attachments of one message end up in the same
        // list, in cursor order.
        _tmpRelation = _map.get(_tmpKey);
        // A null list means the message id was not requested, so the row is skipped.
        if (_tmpRelation != null) {
          final MessageAttachment _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final String _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
          }
          final long _tmpMessageId;
          _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
          }
          _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpContentType;
          if (_cursor.isNull(_cursorIndexOfContentType)) {
            _tmpContentType = null;
          } else {
            _tmpContentType = _cursor.getString(_cursorIndexOfContentType);
          }
          final String _tmpImageUrl;
          if (_cursor.isNull(_cursorIndexOfImageUrl)) {
            _tmpImageUrl = null;
          } else {
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          }
          // Width and height are boxed, so a NULL column stays null instead of becoming 0.
          final Integer _tmpWidth;
          if (_cursor.isNull(_cursorIndexOfWidth)) {
            _tmpWidth = null;
          } else {
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
          }
          final Integer _tmpHeight;
          if (_cursor.isNull(_cursorIndexOfHeight)) {
            _tmpHeight = null;
          } else {
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
          }
          // The size is read as a primitive long, with no null branch.
          final long _tmpSizeInBytes;
          _tmpSizeInBytes = _cursor.getLong(_cursorIndexOfSizeInBytes);
          _item_1 = new MessageAttachment(_tmpId,_tmpRemoteId,_tmpMessageId,_tmpLastUpdateDateTime,_tmpName,_tmpContentType,_tmpImageUrl,_tmpWidth,_tmpHeight,_tmpSizeInBytes);
          // Adding to the shared list makes the attachment visible through the caller's map with
          // no put.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends custom entity rows to the per-message lists, using the same in-place list filling as
  // the attachment fetcher.
  private void __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(
      @NonNull final LongSparseArray<ArrayList<MessageCustomEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true again marks list values filled through the shared list objects.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        __fetchRelationshipmessageCustomEntityAscomSymphonyModulesDomainMessageCustomEntity(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `message_custom_entity_message_id`,`message_custom_entity_last_update_datetime`,`message_custom_entity_text`,`message_custom_entity_metadata`,`message_custom_entity_type`,`message_custom_entity_range_start`,`message_custom_entity_range_end` FROM `message_custom_entity` WHERE `message_custom_entity_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_custom_entity_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLastUpdateDateTime = 1;
      final int _cursorIndexOfText = 2;
      // Position 3 holds the metadata column, which is kept as raw text.
      final int _cursorIndexOfJsonData = 3;
      final int _cursorIndexOfType = 4;
      final int _cursorIndexOfRangeStart = 5;
      final int _cursorIndexOfRangeEnd = 6;
      while (_cursor.moveToNext()) {
        final ArrayList<MessageCustomEntity> _tmpRelation;
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageCustomEntity _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
          }
          _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          final String _tmpJsonData;
          if (_cursor.isNull(_cursorIndexOfJsonData)) {
            _tmpJsonData = null;
          } else {
            _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
          }
          // The entity type is decoded with the quote-type converter, so it produces Quote.Type
          // values.
          final Quote.Type _tmpType;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfType);
          }
          _tmpType = messageQuoteTypeConverter.toMessageQuoteType(_tmp_1);
          // The range comes from two integer columns, read without null checks.
          final MessageEntityRange _tmpRange;
          final int _tmpStart;
          _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
          final int _tmpEnd;
          _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
          _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          // Constructor order differs from column order: the range comes before the text, metadata
          // and type.
          _item_1 = new MessageCustomEntity(_tmpId,_tmpLastUpdateDateTime,_tmpRange,_tmpText,_tmpJsonData,_tmpType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads mentions for each message, then loads the mentioned users through the user fetcher, so
  // each item pairs the embedded user from the mention row with a full UserInflated.
  private void __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(
      @NonNull final LongSparseArray<ArrayList<MessageEntityMentionAndAllDetail>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        __fetchRelationshipmessageEntityMentionAndAllDetailViewNameAscomSymphonyModulesDomainMessageEntityMentionAndAllDetail(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT list fixes the positions 0 to 6 used below; the user id at position 4 is the key
    // for the nested user lookup.
    _stringBuilder.append("SELECT `message_entity_mention_message_id`,`message_entity_mention_last_update_datetime`,`message_entity_mention_range_start`,`message_entity_mention_range_end`,`message_entity_mention_user_id`,`message_entity_mention_user_remote_id`,`message_entity_mention_user_pretty_name` FROM `message_entity_mention_and_all_detail_view_name` WHERE `message_entity_mention_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The copy flag is true because this cursor is walked twice.
    final Cursor _cursor = DBUtil.query(db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_mention_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLastUpdateDateTime = 1;
      final int _cursorIndexOfRangeStart = 2;
      final int _cursorIndexOfRangeEnd = 3;
      final int _cursorIndexOfId_1 = 4;
      final int _cursorIndexOfRemoteId = 5;
      final int _cursorIndexOfPrettyName = 6;
      // Keys are mentioned user ids; a user mentioned in many messages is stored once and fetched
      // once.
      final LongSparseArray<UserInflated> _collectionDetail = new LongSparseArray<UserInflated>();
      while (_cursor.moveToNext()) {
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId_1);
        _collectionDetail.put(_tmpKey_1, null);
      }
      // Rewinds before the build pass, after the user ids have been gathered.
      _cursor.moveToPosition(-1);
      // The nested user fetch may itself load aliases, so one detail read can run queries three
      // levels deep.
      __fetchRelationshipuserInflatedAscomSymphonyModulesDomainUserInflated(_collectionDetail);
      // Build pass: each row becomes a mention and is added to the list of its message.
      while (_cursor.moveToNext()) {
        final ArrayList<MessageEntityMentionAndAllDetail> _tmpRelation;
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null list means the message id was not requested.
        _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageEntityMentionAndAllDetail _item_1;
          final MessageEntityMentionAndAllDetail _relMessageEntityMention;
          final MessageEntityMention _tmp;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
          }
          _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
          final MessageEntityRange _tmpRange;
          final int _tmpStart;
          _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
          final int _tmpEnd;
          _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
          _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          final UserEmbedded _tmpUser;
          final long _tmpId_1;
          _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1);
          final String _tmpRemoteId;
          if (_cursor.isNull(_cursorIndexOfRemoteId)) {
            _tmpRemoteId = null;
          } else {
            _tmpRemoteId = _cursor.getString(_cursorIndexOfRemoteId);
          }
          final String _tmpPrettyName;
          if (_cursor.isNull(_cursorIndexOfPrettyName)) {
            _tmpPrettyName = null;
          } else {
            _tmpPrettyName = _cursor.getString(_cursorIndexOfPrettyName);
          }
          // The embedded user comes straight from the mention row's columns.
          _tmpUser = new UserEmbedded(_tmpId_1,_tmpRemoteId,_tmpPrettyName);
          _tmp = new MessageEntityMention(_tmpId,_tmpLastUpdateDateTime,_tmpRange,_tmpUser);
          final UserInflated _tmpDetail;
          final long _tmpKey_2;
          _tmpKey_2 = _cursor.getLong(_cursorIndexOfId_1);
          // A user id with no user_inflated row leaves the detail null, while the embedded user
          // from the row is still set.
          _tmpDetail = _collectionDetail.get(_tmpKey_2);
          _relMessageEntityMention = new MessageEntityMentionAndAllDetail(_tmp,_tmpDetail);
          _item_1 = _relMessageEntityMention;
          // Mentions are appended in cursor order to the list shared with the caller.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends tag rows to the per-message lists that the caller created.
  private void __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(
      @NonNull final LongSparseArray<ArrayList<MessageEntityTag>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        __fetchRelationshipmessageEntityTagAscomSymphonyModulesDomainMessageEntityTag(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Five tag columns are selected and read below by fixed positions 0 to 4.
    _stringBuilder.append("SELECT `message_entity_tag_message_id`,`message_entity_tag_last_update_datetime`,`message_entity_tag_text`,`message_entity_tag_range_start`,`message_entity_tag_range_end` FROM `message_entity_tag` WHERE `message_entity_tag_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_tag_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLastUpdateDateTime = 1;
      // Position 2 holds the tag text, which is stored in the tag's value field.
      final int _cursorIndexOfValue = 2;
      final int _cursorIndexOfRangeStart = 3;
      final int _cursorIndexOfRangeEnd = 4;
      while (_cursor.moveToNext()) {
        final ArrayList<MessageEntityTag> _tmpRelation;
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageEntityTag _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
          }
          _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpValue;
          if (_cursor.isNull(_cursorIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
          }
          // The range is built from start and end integers, read without null checks.
          final MessageEntityRange _tmpRange;
          final int _tmpStart;
          _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
          final int _tmpEnd;
          _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
          _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          // Constructor order: id, date, range, then the text value.
          _item_1 = new MessageEntityTag(_tmpId,_tmpLastUpdateDateTime,_tmpRange,_tmpValue);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends URL entity rows to the per-message lists, the last of the eight relations loaded for
  // the detail query.
  private void __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(
      @NonNull final LongSparseArray<ArrayList<MessageEntityUrl>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (_tmpMap) -> {
        __fetchRelationshipmessageEntityUrlAscomSymphonyModulesDomainMessageEntityUrl(_tmpMap);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six URL columns are selected and read below by fixed positions 0 to 5.
    _stringBuilder.append("SELECT `message_entity_url_message_id`,`message_entity_url_last_update_datetime`,`message_entity_url_text`,`message_entity_url_expandedUrl`,`message_entity_url_range_start`,`message_entity_url_range_end` FROM `message_entity_url` WHERE `message_entity_url_message_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      long _item;
      _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(db, _stmt, false, null);
    try {
      // A missing key column returns with every list left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "message_entity_url_message_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLastUpdateDateTime = 1;
      final int _cursorIndexOfText = 2;
      final int _cursorIndexOfExpandedUrl = 3;
      final int _cursorIndexOfRangeStart = 4;
      final int _cursorIndexOfRangeEnd = 5;
      while (_cursor.moveToNext()) {
        final ArrayList<MessageEntityUrl> _tmpRelation;
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MessageEntityUrl _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final OffsetDateTime _tmpLastUpdateDateTime;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLastUpdateDateTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLastUpdateDateTime);
          }
          _tmpLastUpdateDateTime = offsetDateTimeConverter.toOffsetDateTime(_tmp);
          final String _tmpText;
          if (_cursor.isNull(_cursorIndexOfText)) {
            _tmpText = null;
          } else {
            _tmpText = _cursor.getString(_cursorIndexOfText);
          }
          // The expanded URL is nullable and stays null when the column is NULL.
          final String _tmpExpandedUrl;
          if (_cursor.isNull(_cursorIndexOfExpandedUrl)) {
            _tmpExpandedUrl = null;
          } else {
            _tmpExpandedUrl = _cursor.getString(_cursorIndexOfExpandedUrl);
          }
          // The range comes from positions 4 and 5.
          final MessageEntityRange _tmpRange;
          final int _tmpStart;
          _tmpStart = _cursor.getInt(_cursorIndexOfRangeStart);
          final int _tmpEnd;
          _tmpEnd = _cursor.getInt(_cursorIndexOfRangeEnd);
          _tmpRange = new MessageEntityRange(_tmpStart,_tmpEnd);
          _item_1 = new MessageEntityUrl(_tmpId,_tmpLastUpdateDateTime,_tmpRange,_tmpText,_tmpExpandedUrl);
          // Each URL entity is appended to its message's list, in cursor order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
