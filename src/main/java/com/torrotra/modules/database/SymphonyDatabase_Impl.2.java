package com.torrotra.modules.database;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.torrotra.modules.database.dao.AccountKeyDao;
import com.torrotra.modules.database.dao.AccountKeyDao_Impl;
import com.torrotra.modules.database.dao.CashtagDao;
import com.torrotra.modules.database.dao.CashtagDao_Impl;
import com.torrotra.modules.database.dao.ConversationAliasDao;
import com.torrotra.modules.database.dao.ConversationAliasDao_Impl;
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao;
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao_Impl;
import com.torrotra.modules.database.dao.ConversationDao;
import com.torrotra.modules.database.dao.ConversationDao_Impl;
import com.torrotra.modules.database.dao.ConversationFilterDao;
import com.torrotra.modules.database.dao.ConversationFilterDao_Impl;
import com.torrotra.modules.database.dao.ConversationKeyDao;
import com.torrotra.modules.database.dao.ConversationKeyDao_Impl;
import com.torrotra.modules.database.dao.ConversationMeetingEntitlementDao;
import com.torrotra.modules.database.dao.ConversationMeetingEntitlementDao_Impl;
import com.torrotra.modules.database.dao.ConversationMemberDao;
import com.torrotra.modules.database.dao.ConversationMemberDao_Impl;
import com.torrotra.modules.database.dao.ConversationSecureAliasDao;
import com.torrotra.modules.database.dao.ConversationSecureAliasDao_Impl;
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao;
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao_Impl;
import com.torrotra.modules.database.dao.EntityKeyDao;
import com.torrotra.modules.database.dao.EntityKeyDao_Impl;
import com.torrotra.modules.database.dao.HashtagDao;
import com.torrotra.modules.database.dao.HashtagDao_Impl;
import com.torrotra.modules.database.dao.MeetingDao;
import com.torrotra.modules.database.dao.MeetingDao_Impl;
import com.torrotra.modules.database.dao.MessageAttachmentDao;
import com.torrotra.modules.database.dao.MessageAttachmentDao_Impl;
import com.torrotra.modules.database.dao.MessageBodyDao;
import com.torrotra.modules.database.dao.MessageBodyDao_Impl;
import com.torrotra.modules.database.dao.MessageCustomEntityDao;
import com.torrotra.modules.database.dao.MessageCustomEntityDao_Impl;
import com.torrotra.modules.database.dao.MessageDao;
import com.torrotra.modules.database.dao.MessageDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityMentionDao;
import com.torrotra.modules.database.dao.MessageEntityMentionDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityTagDao;
import com.torrotra.modules.database.dao.MessageEntityTagDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityUrlDao;
import com.torrotra.modules.database.dao.MessageEntityUrlDao_Impl;
import com.torrotra.modules.database.dao.MessageStateDao;
import com.torrotra.modules.database.dao.MessageStateDao_Impl;
import com.torrotra.modules.database.dao.PublicContentKeyDao;
import com.torrotra.modules.database.dao.PublicContentKeyDao_Impl;
import com.torrotra.modules.database.dao.RsaKeyDao;
import com.torrotra.modules.database.dao.RsaKeyDao_Impl;
import com.torrotra.modules.database.dao.SymphonyUtilDao;
import com.torrotra.modules.database.dao.SymphonyUtilDao_Impl;
import com.torrotra.modules.database.dao.UserAliasDao;
import com.torrotra.modules.database.dao.UserAliasDao_Impl;
import com.torrotra.modules.database.dao.UserDao;
import com.torrotra.modules.database.dao.UserDao_Impl;
import com.torrotra.modules.database.dao.UserLevelKeyDao;
import com.torrotra.modules.database.dao.UserLevelKeyDao_Impl;
import com.torrotra.modules.database.dao.UserSecureAliasDao;
import com.torrotra.modules.database.dao.UserSecureAliasDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SymphonyDatabase_Impl extends SymphonyDatabase {
  // The DAO fields are volatile so the unlocked read in each accessor sees a fully constructed
  // instance published by another thread.
  private volatile AccountKeyDao _accountKeyDao;

  private volatile CashtagDao _cashtagDao;

  private volatile ConversationAliasDao _conversationAliasDao;

  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Each full-text search table maps to the table that holds its content. A query on the search
    // table is then tracked through the content table, and a write to that table invalidates the
    // search query.
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(8);
    _shadowTablesMap.put("cashtag_full_text_search", "cashtag");
    _shadowTablesMap.put("conversation_alias_full_text_search", "conversation_alias");
    _shadowTablesMap.put("conversation_full_text_search", "conversation");
    _shadowTablesMap.put("conversation_secure_alias_full_text_search", "conversation_secure_alias");
    _shadowTablesMap.put("hashtag_full_text_search", "hashtag");
    _shadowTablesMap.put("user_alias_full_text_search", "user_alias");
    _shadowTablesMap.put("user_full_text_search", "user");
    _shadowTablesMap.put("user_secure_alias_full_text_search", "user_secure_alias");
    // Each view maps to the base tables it reads, so an observer of a view is notified when any of
    // those tables changes. If a view's query changes, its set must change too, or observers miss
    // updates. For example, conversation_and_all_detail_filtered_sorted reads six tables, while
    // its unfiltered forms read five.
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(12);
    HashSet<String> _tables = new HashSet<String>(1);
    _tables.add("conversation");
    _viewTables.put("conversation_inflated_fully", _tables);
    HashSet<String> _tables_1 = new HashSet<String>(1);
    _tables_1.add("conversation");
    _viewTables.put("conversation_inflated_partially", _tables_1);
    HashSet<String> _tables_2 = new HashSet<String>(1);
    _tables_2.add("message");
    _viewTables.put("message_and_all_detail", _tables_2);
    HashSet<String> _tables_3 = new HashSet<String>(1);
    _tables_3.add("message_entity_mention");
    _viewTables.put("message_entity_mention_and_all_detail_view_name", _tables_3);
    HashSet<String> _tables_4 = new HashSet<String>(1);
    _tables_4.add("user");
    _viewTables.put("user_inflated", _tables_4);
    HashSet<String> _tables_5 = new HashSet<String>(2);
    _tables_5.add("meeting");
    _tables_5.add("user");
    _viewTables.put("meeting_and_all_detail", _tables_5);
    HashSet<String> _tables_6 = new HashSet<String>(1);
    _tables_6.add("message");
    _viewTables.put("message_and_quote", _tables_6);
    HashSet<String> _tables_7 = new HashSet<String>(1);
    _tables_7.add("message");
    _viewTables.put("conversation_last_message_and_quote", _tables_7);
    HashSet<String> _tables_8 = new HashSet<String>(5);
    _tables_8.add("conversation_unread_message_count");
    _tables_8.add("conversation");
    _tables_8.add("meeting");
    _tables_8.add("user");
    _tables_8.add("message");
    _viewTables.put("conversation_and_all_detail", _tables_8);
    HashSet<String> _tables_9 = new HashSet<String>(5);
    _tables_9.add("conversation_unread_message_count");
    _tables_9.add("conversation");
    _tables_9.add("meeting");
    _tables_9.add("user");
    _tables_9.add("message");
    _viewTables.put("conversation_and_all_detail_inflated_partially", _tables_9);
    HashSet<String> _tables_10 = new HashSet<String>(6);
    _tables_10.add("conversation_filter");
    _tables_10.add("conversation_unread_message_count");
    _tables_10.add("conversation");
    _tables_10.add("meeting");
    _tables_10.add("user");
    _tables_10.add("message");
    _viewTables.put("conversation_and_all_detail_filtered_sorted", _tables_10);
    HashSet<String> _tables_11 = new HashSet<String>(5);
    _tables_11.add("conversation_unread_message_count");
    _tables_11.add("conversation");
    _tables_11.add("meeting");
    _tables_11.add("user");
    _tables_11.add("message");
    _viewTables.put("conversation_and_all_detail_sorted", _tables_11);
    // Every table whose changes observers can watch must appear here, including the full-text
    // search tables. Adding a table to the schema without adding it here leaves queries on it
    // never invalidated.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account_key","cashtag","conversation","conversation_alias","conversation_filter","conversation_key","conversation_meeting_entitlement","conversation_member","conversation_secure_alias","conversation_unread_message_count","entity_key","hashtag","meeting","message","message_attachment","message_body","message_custom_entity","message_entity_mention","message_entity_tag","message_entity_url","message_state","public_content_key","rsa_key","user","user_alias","user_level_key","user_secure_alias","cashtag_full_text_search","conversation_alias_full_text_search","conversation_full_text_search","conversation_secure_alias_full_text_search","hashtag_full_text_search","user_alias_full_text_search","user_full_text_search","user_secure_alias_full_text_search");
  }

  @Override
  public void clearAllTables() {
    // Clearing opens the writable database, then deletes and vacuums. The main-thread check makes
    // this fail fast on the main thread instead of blocking it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deferring foreign key checks until commit lets the deletes below run in any order. A child
      // row can briefly outlive its parent, and since every table ends up empty, no violation
      // remains when the transaction commits.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `account_key`");
      _db.execSQL("DELETE FROM `cashtag`");
      _db.execSQL("DELETE FROM `conversation`");
      _db.execSQL("DELETE FROM `conversation_alias`");
      _db.execSQL("DELETE FROM `conversation_filter`");
      _db.execSQL("DELETE FROM `conversation_key`");
      _db.execSQL("DELETE FROM `conversation_meeting_entitlement`");
      _db.execSQL("DELETE FROM `conversation_member`");
      _db.execSQL("DELETE FROM `conversation_secure_alias`");
      _db.execSQL("DELETE FROM `conversation_unread_message_count`");
      _db.execSQL("DELETE FROM `entity_key`");
      _db.execSQL("DELETE FROM `hashtag`");
      _db.execSQL("DELETE FROM `meeting`");
      _db.execSQL("DELETE FROM `message`");
      _db.execSQL("DELETE FROM `message_attachment`");
      _db.execSQL("DELETE FROM `message_body`");
      _db.execSQL("DELETE FROM `message_custom_entity`");
      _db.execSQL("DELETE FROM `message_entity_mention`");
      _db.execSQL("DELETE FROM `message_entity_tag`");
      _db.execSQL("DELETE FROM `message_entity_url`");
      _db.execSQL("DELETE FROM `message_state`");
      _db.execSQL("DELETE FROM `public_content_key`");
      _db.execSQL("DELETE FROM `rsa_key`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `user_alias`");
      _db.execSQL("DELETE FROM `user_level_key`");
      _db.execSQL("DELETE FROM `user_secure_alias`");
      // The search tables are emptied inside the same transaction as their content tables, so a
      // rollback leaves both sides consistent.
      _db.execSQL("DELETE FROM `cashtag_full_text_search`");
      _db.execSQL("DELETE FROM `conversation_alias_full_text_search`");
      _db.execSQL("DELETE FROM `conversation_full_text_search`");
      _db.execSQL("DELETE FROM `conversation_secure_alias_full_text_search`");
      _db.execSQL("DELETE FROM `hashtag_full_text_search`");
      _db.execSQL("DELETE FROM `user_alias_full_text_search`");
      _db.execSQL("DELETE FROM `user_full_text_search`");
      _db.execSQL("DELETE FROM `user_secure_alias_full_text_search`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs in the finally block, after the transaction has ended, so it also runs when a
      // delete threw and everything was rolled back. A full checkpoint copies the write-ahead log
      // into the main file first, so the VACUUM below works on current pages.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // the file is not compacted, and the deleted pages stay as free space until a later vacuum.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO is listed with the converter classes its queries use, so a missing converter can be
    // detected when the database is built. The map needs a DAO added here whenever one is added to
    // the database.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    _typeConvertersMap.put(AccountKeyDao.class, AccountKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CashtagDao.class, CashtagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationAliasDao.class, ConversationAliasDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationDao.class, ConversationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationMeetingEntitlementDao.class, ConversationMeetingEntitlementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationFilterDao.class, ConversationFilterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationAndAllDetailDao.class, ConversationAndAllDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationKeyDao.class, ConversationKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationMemberDao.class, ConversationMemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationSecureAliasDao.class, ConversationSecureAliasDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConversationUnreadMessageCountDao.class, ConversationUnreadMessageCountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntityKeyDao.class, EntityKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HashtagDao.class, HashtagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MeetingDao.class, MeetingDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageAttachmentDao.class, MessageAttachmentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageBodyDao.class, MessageBodyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageCustomEntityDao.class, MessageCustomEntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageEntityMentionDao.class, MessageEntityMentionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageEntityTagDao.class, MessageEntityTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageEntityUrlDao.class, MessageEntityUrlDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageStateDao.class, MessageStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PublicContentKeyDao.class, PublicContentKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RsaKeyDao.class, RsaKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SymphonyUtilDao.class, SymphonyUtilDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserAliasDao.class, UserAliasDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserLevelKeyDao.class, UserLevelKeyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserSecureAliasDao.class, UserSecureAliasDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no automatic migration needs a spec class. A migration that needs
    // one must add its class here, or the spec map passed to getAutoMigrations will not provide
    // it.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // This is the only automatic migration, from schema 82 to 83. It needs no spec object, which
    // is why the spec map argument is not read here and the required-spec set above is empty.
    _autoMigrations.add(new SymphonyDatabase_AutoMigration_82_83_Impl());
    return _autoMigrations;
  }

  @Override
  public AccountKeyDao accountKeyDao() {
    // This is a fast path with no lock once the DAO exists.
    if (_accountKeyDao != null) {
      return _accountKeyDao;
    } else {
      synchronized(this) {
        // This is the second check under the lock. Two threads racing past the first check still
        // create only one instance, so each accessor returns the same DAO for the life of this
        // database object.
        if(_accountKeyDao == null) {
          _accountKeyDao = new AccountKeyDao_Impl(this);
        }
        return _accountKeyDao;
      }
    }
  }

  @Override
  public CashtagDao cashtagDao() {
    if (_cashtagDao != null) {
      return _cashtagDao;
    } else {
      synchronized(this) {
        if(_cashtagDao == null) {
          _cashtagDao = new CashtagDao_Impl(this);
        }
        return _cashtagDao;
      }
    }
  }

  @Override
  public ConversationAliasDao conversationAliasDao() {
    if (_conversationAliasDao != null) {
      return _conversationAliasDao;
    } else {
      synchronized(this) {
        if(_conversationAliasDao == null) {
          _conversationAliasDao = new ConversationAliasDao_Impl(this);
        }
        return _conversationAliasDao;
      }
    }
  }
}
