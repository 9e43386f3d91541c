/*
 * Defines the whole SQLite schema behind SymphonyDatabase, hooks it into Room's open, create,
 * migrate and validate steps, and hands out one data-access object per DAO interface. The schema
 * has 27 plain tables, 8 FTS4 search tables that sync triggers keep aligned with their content
 * tables, and 12 views layered on each other. createOpenHelper wraps a RoomOpenHelper delegate for
 * schema version 84. On a new file the delegate runs createAllTables; after migrations it checks
 * the result with onValidateSchema, which must describe exactly what createAllTables builds;
 * onOpen then turns on foreign keys. createInvalidationTracker tells Room which base tables each
 * FTS table and view reads, so observers refresh. clearAllTables empties everything in one
 * transaction, and the 29 DAO getters build their objects lazily around this shared instance.
 */
package com.torrotra.modules.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.torrotra.modules.database.dao.AccountKeyDao;
import com.torrotra.modules.database.dao.CashtagDao;
import com.torrotra.modules.database.dao.ConversationAliasDao;
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao;
import com.torrotra.modules.database.dao.ConversationDao;
import com.torrotra.modules.database.dao.ConversationFilterDao;
import com.torrotra.modules.database.dao.ConversationKeyDao;
import com.torrotra.modules.database.dao.ConversationMeetingEntitlementDao;
import com.torrotra.modules.database.dao.ConversationMemberDao;
import com.torrotra.modules.database.dao.ConversationSecureAliasDao;
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao;
import com.torrotra.modules.database.dao.EntityKeyDao;
import com.torrotra.modules.database.dao.HashtagDao;
import com.torrotra.modules.database.dao.MeetingDao;
import com.torrotra.modules.database.dao.MessageAttachmentDao;
import com.torrotra.modules.database.dao.MessageBodyDao;
import com.torrotra.modules.database.dao.MessageCustomEntityDao;
import com.torrotra.modules.database.dao.MessageDao;
import com.torrotra.modules.database.dao.MessageEntityMentionDao;
import com.torrotra.modules.database.dao.MessageEntityTagDao;
import com.torrotra.modules.database.dao.MessageEntityUrlDao;
import com.torrotra.modules.database.dao.MessageStateDao;
import com.torrotra.modules.database.dao.PublicContentKeyDao;
import com.torrotra.modules.database.dao.RsaKeyDao;
import com.torrotra.modules.database.dao.SymphonyUtilDao;
import com.torrotra.modules.database.dao.UserAliasDao;
import com.torrotra.modules.database.dao.UserDao;
import com.torrotra.modules.database.dao.UserLevelKeyDao;
import com.torrotra.modules.database.dao.UserSecureAliasDao;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import com.torrotra.modules.database.dao.AccountKeyDao_Impl;
import com.torrotra.modules.database.dao.CashtagDao_Impl;
import com.torrotra.modules.database.dao.ConversationAliasDao_Impl;
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao_Impl;
import com.torrotra.modules.database.dao.ConversationDao_Impl;
import com.torrotra.modules.database.dao.ConversationFilterDao_Impl;
import com.torrotra.modules.database.dao.ConversationKeyDao_Impl;
import com.torrotra.modules.database.dao.ConversationMeetingEntitlementDao_Impl;
import com.torrotra.modules.database.dao.ConversationMemberDao_Impl;
import com.torrotra.modules.database.dao.ConversationSecureAliasDao_Impl;
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao_Impl;
import com.torrotra.modules.database.dao.EntityKeyDao_Impl;
import com.torrotra.modules.database.dao.HashtagDao_Impl;
import com.torrotra.modules.database.dao.MeetingDao_Impl;
import com.torrotra.modules.database.dao.MessageAttachmentDao_Impl;
import com.torrotra.modules.database.dao.MessageBodyDao_Impl;
import com.torrotra.modules.database.dao.MessageCustomEntityDao_Impl;
import com.torrotra.modules.database.dao.MessageDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityMentionDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityTagDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityUrlDao_Impl;
import com.torrotra.modules.database.dao.MessageStateDao_Impl;
import com.torrotra.modules.database.dao.PublicContentKeyDao_Impl;
import com.torrotra.modules.database.dao.RsaKeyDao_Impl;
import com.torrotra.modules.database.dao.SymphonyUtilDao_Impl;
import com.torrotra.modules.database.dao.UserAliasDao_Impl;
import com.torrotra.modules.database.dao.UserDao_Impl;
import com.torrotra.modules.database.dao.UserLevelKeyDao_Impl;
import com.torrotra.modules.database.dao.UserSecureAliasDao_Impl;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies SymphonyDatabase's abstract pieces: the open helper with schema callbacks, the
 * invalidation tracker, table clearing, the converter and auto-migration metadata, and the DAO
 * accessors. Every DAO it creates receives this instance, so all of them share one helper, one
 * connection setup and one invalidation tracker.
 */
public final class SymphonyDatabase_Impl extends SymphonyDatabase {
  /**
   * Each DAO field starts null and is set at most once, by its getter, while holding this object's
   * lock. Because the field is volatile, the getter's unlocked first read sees a fully constructed
   * DAO when another thread published it. The remaining fields below follow the same rule.
   */
  private volatile AccountKeyDao _accountKeyDao;

  private volatile CashtagDao _cashtagDao;

  private volatile ConversationDao _conversationDao;

  private volatile ConversationAliasDao _conversationAliasDao;

  private volatile ConversationAndAllDetailDao _conversationAndAllDetailDao;

  private volatile ConversationFilterDao _conversationFilterDao;

  private volatile ConversationKeyDao _conversationKeyDao;

  private volatile ConversationMeetingEntitlementDao _conversationMeetingEntitlementDao;

  private volatile ConversationMemberDao _conversationMemberDao;

  private volatile ConversationSecureAliasDao _conversationSecureAliasDao;

  private volatile ConversationUnreadMessageCountDao _conversationUnreadMessageCountDao;

  private volatile EntityKeyDao _entityKeyDao;

  private volatile HashtagDao _hashtagDao;

  private volatile MeetingDao _meetingDao;

  private volatile MessageDao _messageDao;

  private volatile MessageAttachmentDao _messageAttachmentDao;

  private volatile MessageBodyDao _messageBodyDao;

  private volatile MessageCustomEntityDao _messageCustomEntityDao;

  private volatile MessageEntityMentionDao _messageEntityMentionDao;

  private volatile MessageEntityTagDao _messageEntityTagDao;

  private volatile MessageEntityUrlDao _messageEntityUrlDao;

  private volatile MessageStateDao _messageStateDao;

  private volatile PublicContentKeyDao _publicContentKeyDao;

  private volatile RsaKeyDao _rsaKeyDao;

  private volatile SymphonyUtilDao _symphonyUtilDao;

  private volatile UserAliasDao _userAliasDao;

  private volatile UserDao _userDao;

  private volatile UserLevelKeyDao _userLevelKeyDao;

  private volatile UserSecureAliasDao _userSecureAliasDao;

  /**
   * Returns the helper that opens the database file. It pairs the schema delegate with the name,
   * context and helper factory taken from the builder's DatabaseConfiguration. Room calls this
   * once, when the database is built. The delegate's callbacks run later, as the helper creates,
   * upgrades or opens the file.
   */
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate is built for schema version 84. The first hash string passed after the delegate
    // must equal the one createAllTables writes into room_master_table. RoomOpenHelper compares
    // the stored value with it when opening, so changing any DDL here without changing both
    // strings together makes the check fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(84) {
      // Runs only on a file that has no schema yet, and again after dropAllTables during a
      // destructive migration. Tables and their indexes come first. Each FTS table and its four
      // sync triggers follow its content table. The views come last, each after the views it
      // selects from, for example message_and_quote before conversation_last_message_and_quote.
      // The views use plain CREATE VIEW without IF NOT EXISTS, so this method depends on the views
      // being absent when it runs.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Keyed by rotation id alone, so there is at most one row per rotation; a second row with
        // the same rotation id breaks the primary key. The update time is required, while the key
        // text may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `account_key` (`account_key_rotation_id` INTEGER NOT NULL, `account_key_last_update_datetime` TEXT NOT NULL, `account_key_key` TEXT, PRIMARY KEY(`account_key_rotation_id`))");
        // The cashtag text is the whole row and its primary key, so each distinct text is stored
        // once. Because the key is TEXT rather than INTEGER, the row keeps a separate hidden
        // rowid, which the FTS triggers below use as the docid.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cashtag` (`cashtag_text` TEXT NOT NULL, PRIMARY KEY(`cashtag_text`))");
        // The unique index repeats the primary key's uniqueness, but onValidateSchema expects
        // index_cashtag_cashtag_text to exist. Dropping it would make validation fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cashtag_cashtag_text` ON `cashtag` (`cashtag_text`)");
        // Rows carry two identities. conversation_id is a local AUTOINCREMENT key that message and
        // conversation_member reference; AUTOINCREMENT stops SQLite from reusing the id of a
        // deleted row. conversation_remote_id is referenced by conversation_meeting_entitlement
        // and joined by remote id in the views. Only the first four columns are NOT NULL.
        // conversation_inflation_type decides which conversation views include the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation` (`conversation_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_remote_id` TEXT NOT NULL, `conversation_last_update_datetime` TEXT NOT NULL, `conversation_inflation_type` INTEGER NOT NULL, `conversation_creation_datetime` TEXT, `conversation_title` TEXT, `conversation_description` TEXT, `conversation_type` TEXT, `conversation_member_count` INTEGER, `conversation_is_active` INTEGER, `conversation_is_public_room` INTEGER, `conversation_is_cross_pod` INTEGER, `conversation_pinned_message_id` TEXT, `conversation_federated_channels` TEXT, `conversation_is_hidden` INTEGER, `conversation_is_scheduled_meeting` INTEGER, `conversation_is_muted` INTEGER, `conversation_is_discoverable` INTEGER, `conversation_is_read_only` INTEGER, `conversation_is_copy_disabled` INTEGER, `conversation_is_member_can_add_other_member` INTEGER, `conversation_is_access_requested` INTEGER, `conversation_is_group` INTEGER, `conversation_is_user_owner` INTEGER, `conversation_creator` TEXT, `conversation_subtype` TEXT, `conversation_rotation_id` INTEGER)");
        // The unique index on conversation_remote_id is required, not optional. SQLite only
        // accepts a foreign key whose parent columns are a primary key or covered by a unique
        // index, and conversation_meeting_entitlement references this column.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_conversation_conversation_remote_id` ON `conversation` (`conversation_remote_id`)");
        // One alias per conversation remote id, with no foreign key to conversation, so an alias
        // row can exist before or after its conversation row. This table is the content source for
        // conversation_alias_full_text_search.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_alias` (`conversation_alias_conversation_remote_id` TEXT NOT NULL, `conversation_alias_last_update_datetime` TEXT NOT NULL, `conversation_alias_value` TEXT NOT NULL, PRIMARY KEY(`conversation_alias_conversation_remote_id`))");
        // Non-unique index on a column that is already the primary key. Schema validation lists
        // it, so it has to stay.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_alias_conversation_alias_conversation_remote_id` ON `conversation_alias` (`conversation_alias_conversation_remote_id`)");
        // Holds filter rows keyed by an integer id. The only reader here is
        // conversation_and_all_detail_filtered_sorted, which compares conversation_filter_type
        // with the literals UNREAD_MESSAGE and UNREAD_MENTION.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_filter` (`conversation_filter_type` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Composite key of remote id and rotation id: a conversation can keep one key per
        // rotation. For example, ("c1", 1) and ("c1", 2) can both exist, but a second ("c1", 1)
        // breaks the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_key` (`conversation_key_conversation_remote_id` TEXT NOT NULL, `conversation_key_rotation_id` INTEGER NOT NULL, `conversation_key_last_update_datetime` TEXT NOT NULL, `conversation_key_key` TEXT, PRIMARY KEY(`conversation_key_conversation_remote_id`, `conversation_key_rotation_id`))");
        // Index on the leading key column only. Lookups by conversation remote id can use it;
        // lookups by rotation id alone cannot.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_key_conversation_key_conversation_remote_id` ON `conversation_key` (`conversation_key_conversation_remote_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_meeting_entitlement` (`conversation_meeting_entitlement_conversation_remote_id` TEXT NOT NULL, `conversation_meeting_entitlement_last_update_datetime` TEXT NOT NULL, `conversation_meeting_entitlement_type` TEXT, PRIMARY KEY(`conversation_meeting_entitlement_conversation_remote_id`), FOREIGN KEY(`conversation_meeting_entitlement_conversation_remote_id`) REFERENCES `conversation`(`conversation_remote_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique index on the primary key column; validation expects it to be marked unique.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_conversation_meeting_entitlement_conversation_meeting_entitlement_conversation_remote_id` ON `conversation_meeting_entitlement` (`conversation_meeting_entitlement_conversation_remote_id`)");
        // Join table between conversation and user on their local ids, one row per pair. Both
        // foreign keys cascade, so deleting either a conversation or a user removes the membership
        // rows that point at it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_member` (`conversation_member_conversation_id` INTEGER NOT NULL, `conversation_member_user_id` INTEGER NOT NULL, `conversation_member_last_update_datetime` TEXT NOT NULL, `conversation_member_is_owner` INTEGER NOT NULL, PRIMARY KEY(`conversation_member_conversation_id`, `conversation_member_user_id`), FOREIGN KEY(`conversation_member_conversation_id`) REFERENCES `conversation`(`conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`conversation_member_user_id`) REFERENCES `user`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes on the child columns let SQLite find the member rows to cascade-delete when a
        // conversation is deleted, without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_member_conversation_member_conversation_id` ON `conversation_member` (`conversation_member_conversation_id`)");
        // Same purpose for cascades from user deletes. The composite primary key already leads
        // with the conversation id, so this second index is what serves user-side lookups.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_member_conversation_member_user_id` ON `conversation_member` (`conversation_member_user_id`)");
        // Same shape as conversation_alias: one value per conversation remote id, no foreign key.
        // It feeds conversation_secure_alias_full_text_search.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_secure_alias` (`conversation_secure_alias_conversation_remote_id` TEXT NOT NULL, `conversation_secure_alias_last_update_datetime` TEXT NOT NULL, `conversation_secure_alias_value` TEXT NOT NULL, PRIMARY KEY(`conversation_secure_alias_conversation_remote_id`))");
        // Index required by validation, like the other alias tables.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_secure_alias_conversation_secure_alias_conversation_remote_id` ON `conversation_secure_alias` (`conversation_secure_alias_conversation_remote_id`)");
        // One counter row per conversation remote id, joined into the conversation detail views by
        // remote id. There is no foreign key, so deleting a conversation leaves its counter row in
        // place. The filtered view tests count > 0 and has_mention = 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_unread_message_count` (`conversation_unread_message_count_conversation_remote_id` TEXT NOT NULL, `conversation_unread_message_count_last_update_datetime` TEXT NOT NULL, `conversation_unread_message_count_count` INTEGER NOT NULL, `conversation_unread_message_count_has_mention` INTEGER NOT NULL, PRIMARY KEY(`conversation_unread_message_count_conversation_remote_id`))");
        // Rows are keyed by an explicit integer id column that the caller supplies, not an
        // autoincrement.
        db.execSQL("CREATE TABLE IF NOT EXISTS `entity_key` (`entity_key_last_update_datetime` TEXT NOT NULL, `entity_key_key` TEXT, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same layout as cashtag; each hashtag text is stored once, and the hidden rowid becomes
        // the docid in hashtag_full_text_search.
        db.execSQL("CREATE TABLE IF NOT EXISTS `hashtag` (`hashtag_text` TEXT NOT NULL, PRIMARY KEY(`hashtag_text`))");
        // Kept because validation expects it, although the primary key already enforces
        // uniqueness.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_hashtag_hashtag_text` ON `hashtag` (`hashtag_text`)");
        // One meeting per conversation remote id, and every column is required.
        // meeting_start_datetime is text that the views pass to datetime() for ordering, so it has
        // to be in a format SQLite's date functions accept, or those sort keys become NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `meeting` (`meeting_conversation_remote_id` TEXT NOT NULL, `meeting_last_update_datetime` TEXT NOT NULL, `meeting_initiator_remote_id` TEXT NOT NULL, `meeting_is_joined` INTEGER NOT NULL, `meeting_number_joined_participants` INTEGER NOT NULL, `meeting_start_datetime` TEXT NOT NULL, PRIMARY KEY(`meeting_conversation_remote_id`))");
        // Central message table. It has three cascading foreign keys: deleting a conversation
        // deletes its messages; deleting a user deletes the messages they sent; deleting a message
        // deletes messages that quote it. Sender and quote ids may be NULL, and SQLite does not
        // check a foreign key whose child value is NULL. For example, if message 5 quotes message
        // 3, deleting 3 removes 5 and then 5's attachments, body, state and entities through their
        // own cascades.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`message_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_remote_id` TEXT NOT NULL, `message_last_update_datetime` TEXT NOT NULL, `message_conversation_id` INTEGER NOT NULL, `message_ingestion_datetime` TEXT NOT NULL, `message_type` TEXT, `message_updated_remote_id` TEXT, `message_updated_ingestion_datetime` TEXT, `message_is_inflated` INTEGER NOT NULL, `message_is_suppressed` INTEGER, `message_is_chime` INTEGER, `message_sender_id` INTEGER, `message_sender_remote_id` TEXT, `message_sender_pretty_name` TEXT, `message_quote_message_id` INTEGER, `message_quote_type` TEXT, FOREIGN KEY(`message_conversation_id`) REFERENCES `conversation`(`conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`message_sender_id`) REFERENCES `user`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`message_quote_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The remote id is unique, so a given remote message maps to exactly one local message_id.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_message_remote_id` ON `message` (`message_remote_id`)");
        // Serves the conversation cascade and the correlated subquery in
        // conversation_last_message_and_quote, which filters by message_conversation_id.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_message_conversation_id` ON `message` (`message_conversation_id`)");
        // Child index for cascades from user deletes.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_message_sender_id` ON `message` (`message_sender_id`)");
        // Child index for the self-referencing quote cascade; without it, each message delete
        // would scan the whole table for quoting rows.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_message_quote_message_id` ON `message` (`message_quote_message_id`)");
        // Attachments belong to one message and cascade with it. Name, content type and byte size
        // are required; image URL, width and height may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_attachment` (`message_attachment_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `message_attachment_remote_id` TEXT NOT NULL, `message_attachment_message_id` INTEGER NOT NULL, `message_attachment_last_update_datetime` TEXT NOT NULL, `message_attachment_name` TEXT NOT NULL, `message_attachment_content_type` TEXT NOT NULL, `message_attachment_image_url` TEXT, `message_attachment_width` INTEGER, `message_attachment_height` INTEGER, `message_attachment_size_in_bytes` INTEGER NOT NULL, FOREIGN KEY(`message_attachment_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A remote attachment id can appear only once, even across different messages.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_attachment_message_attachment_remote_id` ON `message_attachment` (`message_attachment_remote_id`)");
        // Child index for the cascade from message.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_attachment_message_attachment_message_id` ON `message_attachment` (`message_attachment_message_id`)");
        // At most one body per message, because the message id is the primary key. The row
        // cascades when its message is deleted, and the decrypted body text may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_body` (`message_body_message_id` INTEGER NOT NULL, `message_body_last_update_datetime` TEXT NOT NULL, `message_body_decrypted_body` TEXT, PRIMARY KEY(`message_body_message_id`), FOREIGN KEY(`message_body_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the primary key column, listed because validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_body_message_body_message_id` ON `message_body` (`message_body_message_id`)");
        // One custom entity per character range per message: the key is (message id, range start,
        // range end). For example, ranges (0,5) and (6,10) on message 9 can both exist, but a
        // second (0,5) on message 9 breaks the key. Metadata is required; text and type may be
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_custom_entity` (`message_custom_entity_message_id` INTEGER NOT NULL, `message_custom_entity_last_update_datetime` TEXT NOT NULL, `message_custom_entity_text` TEXT, `message_custom_entity_metadata` TEXT NOT NULL, `message_custom_entity_type` TEXT, `message_custom_entity_range_start` INTEGER NOT NULL, `message_custom_entity_range_end` INTEGER NOT NULL, PRIMARY KEY(`message_custom_entity_message_id`, `message_custom_entity_range_start`, `message_custom_entity_range_end`), FOREIGN KEY(`message_custom_entity_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child index for the cascade from message.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_custom_entity_message_custom_entity_message_id` ON `message_custom_entity` (`message_custom_entity_message_id`)");
        // Keyed by message and range like the other entity tables. It also references user with a
        // cascade, so deleting a mentioned user removes the mention rows even though the message
        // stays. The user id, remote id and pretty name are all required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_entity_mention` (`message_entity_mention_message_id` INTEGER NOT NULL, `message_entity_mention_last_update_datetime` TEXT NOT NULL, `message_entity_mention_range_start` INTEGER NOT NULL, `message_entity_mention_range_end` INTEGER NOT NULL, `message_entity_mention_user_id` INTEGER NOT NULL, `message_entity_mention_user_remote_id` TEXT NOT NULL, `message_entity_mention_user_pretty_name` TEXT NOT NULL, PRIMARY KEY(`message_entity_mention_message_id`, `message_entity_mention_range_start`, `message_entity_mention_range_end`), FOREIGN KEY(`message_entity_mention_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`message_entity_mention_user_id`) REFERENCES `user`(`user_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child index for the message cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_entity_mention_message_entity_mention_message_id` ON `message_entity_mention` (`message_entity_mention_message_id`)");
        // Child index for the user cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_entity_mention_message_entity_mention_user_id` ON `message_entity_mention` (`message_entity_mention_user_id`)");
        // Tags per message range, all columns required, cascading with the message.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_entity_tag` (`message_entity_tag_message_id` INTEGER NOT NULL, `message_entity_tag_last_update_datetime` TEXT NOT NULL, `message_entity_tag_text` TEXT NOT NULL, `message_entity_tag_range_start` INTEGER NOT NULL, `message_entity_tag_range_end` INTEGER NOT NULL, PRIMARY KEY(`message_entity_tag_message_id`, `message_entity_tag_range_start`, `message_entity_tag_range_end`), FOREIGN KEY(`message_entity_tag_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child index for the message cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_entity_tag_message_entity_tag_message_id` ON `message_entity_tag` (`message_entity_tag_message_id`)");
        // URL entities per message range. The column name message_entity_url_expandedUrl is mixed
        // case and must be spelled the same way in the validation map.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_entity_url` (`message_entity_url_message_id` INTEGER NOT NULL, `message_entity_url_last_update_datetime` TEXT NOT NULL, `message_entity_url_text` TEXT NOT NULL, `message_entity_url_expandedUrl` TEXT NOT NULL, `message_entity_url_range_start` INTEGER NOT NULL, `message_entity_url_range_end` INTEGER NOT NULL, PRIMARY KEY(`message_entity_url_message_id`, `message_entity_url_range_start`, `message_entity_url_range_end`), FOREIGN KEY(`message_entity_url_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Child index for the message cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_entity_url_message_entity_url_message_id` ON `message_entity_url` (`message_entity_url_message_id`)");
        // At most one state row per message, cascading with the message; the state text may be
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_state` (`message_state_message_id` INTEGER NOT NULL, `message_state_last_update_datetime` TEXT NOT NULL, `message_state_state` TEXT, PRIMARY KEY(`message_state_message_id`), FOREIGN KEY(`message_state_message_id`) REFERENCES `message`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the key column, expected by validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_state_message_state_message_id` ON `message_state` (`message_state_message_id`)");
        // Same layout as account_key: one nullable key per rotation id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `public_content_key` (`public_content_key_rotation_id` INTEGER NOT NULL, `public_content_key_last_update_datetime` TEXT NOT NULL, `public_content_key_key` TEXT, PRIMARY KEY(`public_content_key_rotation_id`))");
        // Key pair rows keyed by an explicit integer id. Both key texts and the update time are
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rsa_key` (`rsa_key_private_key` TEXT NOT NULL, `rsa_key_public_key` TEXT NOT NULL, `rsa_key_last_update_datetime` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // User rows have a local AUTOINCREMENT user_id, which is referenced by
        // conversation_member, message and message_entity_mention, and a unique remote id. Every
        // profile column is nullable. user_inflated treats a row as inflated only when
        // user_properties_pretty_name is set. Four of the name and email columns also feed
        // user_full_text_search.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_remote_id` TEXT NOT NULL, `user_last_update_datetime` TEXT NOT NULL, `user_properties_first_name` TEXT, `user_properties_last_name` TEXT, `user_properties_pretty_name` TEXT, `user_properties_username` TEXT, `user_properties_email` TEXT, `user_properties_company_name` TEXT, `user_properties_connection_status` TEXT, `user_properties_department_name` TEXT, `user_properties_location` TEXT, `user_properties_title` TEXT, `user_properties_mobile_phone_number` TEXT, `user_properties_work_phone_number` TEXT, `user_properties_is_active` INTEGER, `user_properties_is_cross_pod` INTEGER, `user_properties_is_bot` INTEGER, `user_properties_avatar_default_url` TEXT, `user_properties_avatar_thumbnail_url` TEXT, `user_properties_entitlements_fix_room_nulling_embedded` INTEGER, `user_properties_entitlements_is_external_im_enabled` INTEGER, `user_properties_entitlements_is_external_room_enabled` INTEGER)");
        // Unique remote id, so each remote user maps to one local user_id. meeting_and_all_detail
        // joins on this column.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_user_remote_id` ON `user` (`user_remote_id`)");
        // One alias per user remote id, no foreign key. It is the content table for
        // user_alias_full_text_search.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_alias` (`user_alias_user_remote_id` TEXT NOT NULL, `user_alias_last_update_datetime` TEXT NOT NULL, `user_alias_value` TEXT NOT NULL, PRIMARY KEY(`user_alias_user_remote_id`))");
        // Index required by validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_alias_user_alias_user_remote_id` ON `user_alias` (`user_alias_user_remote_id`)");
        // One nullable key per rotation id, like account_key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_level_key` (`user_level_key_rotation_id` INTEGER NOT NULL, `user_level_key_last_update_datetime` TEXT NOT NULL, `user_level_key_key` TEXT, PRIMARY KEY(`user_level_key_rotation_id`))");
        // One secure alias per user remote id. It feeds user_secure_alias_full_text_search.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_secure_alias` (`user_secure_alias_user_remote_id` TEXT NOT NULL, `user_secure_alias_last_update_datetime` TEXT NOT NULL, `user_secure_alias_value` TEXT NOT NULL, PRIMARY KEY(`user_secure_alias_user_remote_id`))");
        // Index required by validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_secure_alias_user_secure_alias_user_remote_id` ON `user_secure_alias` (`user_secure_alias_user_remote_id`)");
        // External-content FTS4 table. It stores only the search index and reads column values
        // from cashtag by rowid, so its docid must equal the cashtag rowid. Nothing writes to it
        // directly; the four triggers below keep it in step with every insert, update and delete
        // on cashtag.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `cashtag_full_text_search` USING FTS4(`cashtag_text` TEXT NOT NULL, content=`cashtag`)");
        // Removes the old index entry before the row changes. An external-content FTS4 table reads
        // the old text from the content table to know which tokens to delete, so this step has to
        // run BEFORE the UPDATE.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `cashtag` BEGIN DELETE FROM `cashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Same reason for deletes: once the cashtag row is gone, its tokens could no longer be
        // found to remove.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_BEFORE_DELETE BEFORE DELETE ON `cashtag` BEGIN DELETE FROM `cashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Re-indexes the row with its new values after the update, reusing the same rowid as
        // docid.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_AFTER_UPDATE AFTER UPDATE ON `cashtag` BEGIN INSERT INTO `cashtag_full_text_search`(`docid`, `cashtag_text`) VALUES (NEW.`rowid`, NEW.`cashtag_text`); END");
        // Indexes each new cashtag as soon as it is inserted.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_AFTER_INSERT AFTER INSERT ON `cashtag` BEGIN INSERT INTO `cashtag_full_text_search`(`docid`, `cashtag_text`) VALUES (NEW.`rowid`, NEW.`cashtag_text`); END");
        // Indexes both the conversation remote id and the alias value, so a search can match
        // either column. Its docid follows conversation_alias's hidden rowid.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `conversation_alias_full_text_search` USING FTS4(`conversation_alias_conversation_remote_id` TEXT NOT NULL, `conversation_alias_value` TEXT, content=`conversation_alias`)");
        // Removes old alias tokens before an update changes them.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_alias_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `conversation_alias` BEGIN DELETE FROM `conversation_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Removes alias tokens before the row is deleted.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_alias_full_text_search_BEFORE_DELETE BEFORE DELETE ON `conversation_alias` BEGIN DELETE FROM `conversation_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Adds the updated alias's tokens after the change.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_alias_full_text_search_AFTER_UPDATE AFTER UPDATE ON `conversation_alias` BEGIN INSERT INTO `conversation_alias_full_text_search`(`docid`, `conversation_alias_conversation_remote_id`, `conversation_alias_value`) VALUES (NEW.`rowid`, NEW.`conversation_alias_conversation_remote_id`, NEW.`conversation_alias_value`); END");
        // Indexes each newly inserted alias.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_alias_full_text_search_AFTER_INSERT AFTER INSERT ON `conversation_alias` BEGIN INSERT INTO `conversation_alias_full_text_search`(`docid`, `conversation_alias_conversation_remote_id`, `conversation_alias_value`) VALUES (NEW.`rowid`, NEW.`conversation_alias_conversation_remote_id`, NEW.`conversation_alias_value`); END");
        // Indexes only conversation_title. Because conversation_id is an INTEGER PRIMARY KEY, it
        // is the rowid, so the docid here equals conversation_id. Any update to a conversation
        // row, even to member count or flags, fires the triggers below and re-indexes the title.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `conversation_full_text_search` USING FTS4(`conversation_title` TEXT, content=`conversation`)");
        // Drops the old title tokens before a conversation update.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `conversation` BEGIN DELETE FROM `conversation_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Drops the title tokens before a conversation is deleted, including deletes that arrive
        // through cascades.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_full_text_search_BEFORE_DELETE BEFORE DELETE ON `conversation` BEGIN DELETE FROM `conversation_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Re-adds the title tokens after an update; a NULL title simply gives no tokens.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_full_text_search_AFTER_UPDATE AFTER UPDATE ON `conversation` BEGIN INSERT INTO `conversation_full_text_search`(`docid`, `conversation_title`) VALUES (NEW.`rowid`, NEW.`conversation_title`); END");
        // Indexes the title of each new conversation.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_full_text_search_AFTER_INSERT AFTER INSERT ON `conversation` BEGIN INSERT INTO `conversation_full_text_search`(`docid`, `conversation_title`) VALUES (NEW.`rowid`, NEW.`conversation_title`); END");
        // Same structure as the conversation alias index, over the secure alias table.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `conversation_secure_alias_full_text_search` USING FTS4(`conversation_secure_alias_conversation_remote_id` TEXT NOT NULL, `conversation_secure_alias_value` TEXT, content=`conversation_secure_alias`)");
        // Removes the old secure alias tokens before an update.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_secure_alias_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `conversation_secure_alias` BEGIN DELETE FROM `conversation_secure_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Removes secure alias tokens before a delete.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_secure_alias_full_text_search_BEFORE_DELETE BEFORE DELETE ON `conversation_secure_alias` BEGIN DELETE FROM `conversation_secure_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Adds the tokens for the updated secure alias.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_secure_alias_full_text_search_AFTER_UPDATE AFTER UPDATE ON `conversation_secure_alias` BEGIN INSERT INTO `conversation_secure_alias_full_text_search`(`docid`, `conversation_secure_alias_conversation_remote_id`, `conversation_secure_alias_value`) VALUES (NEW.`rowid`, NEW.`conversation_secure_alias_conversation_remote_id`, NEW.`conversation_secure_alias_value`); END");
        // Indexes each inserted secure alias.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_secure_alias_full_text_search_AFTER_INSERT AFTER INSERT ON `conversation_secure_alias` BEGIN INSERT INTO `conversation_secure_alias_full_text_search`(`docid`, `conversation_secure_alias_conversation_remote_id`, `conversation_secure_alias_value`) VALUES (NEW.`rowid`, NEW.`conversation_secure_alias_conversation_remote_id`, NEW.`conversation_secure_alias_value`); END");
        // Same structure as the cashtag index, over hashtag text.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `hashtag_full_text_search` USING FTS4(`hashtag_text` TEXT NOT NULL, content=`hashtag`)");
        // Removes the old hashtag tokens before an update.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `hashtag` BEGIN DELETE FROM `hashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Removes hashtag tokens before a delete.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_BEFORE_DELETE BEFORE DELETE ON `hashtag` BEGIN DELETE FROM `hashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Re-indexes the hashtag after an update.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_AFTER_UPDATE AFTER UPDATE ON `hashtag` BEGIN INSERT INTO `hashtag_full_text_search`(`docid`, `hashtag_text`) VALUES (NEW.`rowid`, NEW.`hashtag_text`); END");
        // Indexes each inserted hashtag.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_AFTER_INSERT AFTER INSERT ON `hashtag` BEGIN INSERT INTO `hashtag_full_text_search`(`docid`, `hashtag_text`) VALUES (NEW.`rowid`, NEW.`hashtag_text`); END");
        // Indexes the user remote id and the alias value of each user alias.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `user_alias_full_text_search` USING FTS4(`user_alias_user_remote_id` TEXT NOT NULL, `user_alias_value` TEXT, content=`user_alias`)");
        // Removes the old user alias tokens before an update.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_alias_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `user_alias` BEGIN DELETE FROM `user_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Removes user alias tokens before a delete.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_alias_full_text_search_BEFORE_DELETE BEFORE DELETE ON `user_alias` BEGIN DELETE FROM `user_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Adds the updated user alias tokens.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_alias_full_text_search_AFTER_UPDATE AFTER UPDATE ON `user_alias` BEGIN INSERT INTO `user_alias_full_text_search`(`docid`, `user_alias_user_remote_id`, `user_alias_value`) VALUES (NEW.`rowid`, NEW.`user_alias_user_remote_id`, NEW.`user_alias_value`); END");
        // Indexes each inserted user alias.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_alias_full_text_search_AFTER_INSERT AFTER INSERT ON `user_alias` BEGIN INSERT INTO `user_alias_full_text_search`(`docid`, `user_alias_user_remote_id`, `user_alias_value`) VALUES (NEW.`rowid`, NEW.`user_alias_user_remote_id`, NEW.`user_alias_value`); END");
        // Indexes four user columns: pretty name, first name, last name and email. user_id is an
        // INTEGER PRIMARY KEY, so the docid equals user_id, and a search hit maps directly back to
        // a user row.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `user_full_text_search` USING FTS4(`user_properties_pretty_name` TEXT, `user_properties_first_name` TEXT, `user_properties_last_name` TEXT, `user_properties_email` TEXT, content=`user`)");
        // Removes a user's old tokens before any update to that row.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `user` BEGIN DELETE FROM `user_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Removes a user's tokens before the row is deleted.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_full_text_search_BEFORE_DELETE BEFORE DELETE ON `user` BEGIN DELETE FROM `user_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Re-indexes the four columns after any user update, even one that changes only unrelated
        // profile fields.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_full_text_search_AFTER_UPDATE AFTER UPDATE ON `user` BEGIN INSERT INTO `user_full_text_search`(`docid`, `user_properties_pretty_name`, `user_properties_first_name`, `user_properties_last_name`, `user_properties_email`) VALUES (NEW.`rowid`, NEW.`user_properties_pretty_name`, NEW.`user_properties_first_name`, NEW.`user_properties_last_name`, NEW.`user_properties_email`); END");
        // Indexes each new user row; NULL columns add no tokens.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_full_text_search_AFTER_INSERT AFTER INSERT ON `user` BEGIN INSERT INTO `user_full_text_search`(`docid`, `user_properties_pretty_name`, `user_properties_first_name`, `user_properties_last_name`, `user_properties_email`) VALUES (NEW.`rowid`, NEW.`user_properties_pretty_name`, NEW.`user_properties_first_name`, NEW.`user_properties_last_name`, NEW.`user_properties_email`); END");
        // Indexes the user remote id and the secure alias value.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `user_secure_alias_full_text_search` USING FTS4(`user_secure_alias_user_remote_id` TEXT NOT NULL, `user_secure_alias_value` TEXT, content=`user_secure_alias`)");
        // Removes the old secure alias tokens before an update.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_secure_alias_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `user_secure_alias` BEGIN DELETE FROM `user_secure_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Removes secure alias tokens before a delete.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_secure_alias_full_text_search_BEFORE_DELETE BEFORE DELETE ON `user_secure_alias` BEGIN DELETE FROM `user_secure_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        // Adds the tokens for the updated user secure alias.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_secure_alias_full_text_search_AFTER_UPDATE AFTER UPDATE ON `user_secure_alias` BEGIN INSERT INTO `user_secure_alias_full_text_search`(`docid`, `user_secure_alias_user_remote_id`, `user_secure_alias_value`) VALUES (NEW.`rowid`, NEW.`user_secure_alias_user_remote_id`, NEW.`user_secure_alias_value`); END");
        // Indexes each inserted user secure alias.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_secure_alias_full_text_search_AFTER_INSERT AFTER INSERT ON `user_secure_alias` BEGIN INSERT INTO `user_secure_alias_full_text_search`(`docid`, `user_secure_alias_user_remote_id`, `user_secure_alias_value`) VALUES (NEW.`rowid`, NEW.`user_secure_alias_user_remote_id`, NEW.`user_secure_alias_value`); END");
        // Keeps only conversations whose conversation_inflation_type is 2.
        // conversation_and_all_detail builds on this view. The whitespace inside this SQL string
        // is part of what validation compares.
        db.execSQL("CREATE VIEW `conversation_inflated_fully` AS SELECT *\n        FROM conversation\n        WHERE conversation_inflation_type = 2");
        // Keeps conversations with inflation type 1 or 2, so it is a superset of
        // conversation_inflated_fully. Rows with any other value appear in neither view.
        db.execSQL("CREATE VIEW `conversation_inflated_partially` AS SELECT *\n        FROM conversation\n        WHERE\n            conversation_inflation_type = 2\n            OR conversation_inflation_type = 1");
        // Passes every message column through unchanged. message_and_quote selects from this view
        // rather than from the table.
        db.execSQL("CREATE VIEW `message_and_all_detail` AS SELECT * FROM message");
        // Passes every message_entity_mention column through unchanged.
        db.execSQL("CREATE VIEW `message_entity_mention_and_all_detail_view_name` AS SELECT * FROM message_entity_mention");
        // A user counts here only once user_properties_pretty_name is non-NULL. Rows whose other
        // fields are filled but whose pretty name is missing stay out.
        db.execSQL("CREATE VIEW `user_inflated` AS SELECT *\n        FROM user\n        WHERE user_properties_pretty_name IS NOT NULL");
        // Inner join, so a meeting appears only when its initiator's remote id matches a user in
        // user_inflated. A meeting whose initiator has no pretty name drops out, and the
        // conversation views then see NULL meeting columns for that conversation. The rows carry
        // both meeting and user columns, newest start first.
        db.execSQL("CREATE VIEW `meeting_and_all_detail` AS SELECT *\n        FROM meeting\n        INNER JOIN user_inflated\n            ON meeting.meeting_initiator_remote_id = user_inflated.user_remote_id\n        ORDER BY datetime(meeting_start_datetime) DESC");
        // Keeps only messages with message_is_inflated = 1. Every later message view builds on
        // this filter.
        db.execSQL("CREATE VIEW `message_and_quote` AS SELECT *\n        FROM message_and_all_detail\n        WHERE message_is_inflated = 1");
        // For each conversation, keeps the inflated messages whose ingestion time equals that
        // conversation's maximum, then groups by conversation so at most one row per conversation
        // remains. For example, with times t1 < t2 in conversation 7, only the t2 message
        // survives; if two messages share t2, the GROUP BY still returns one of them. MAX compares
        // the stored TEXT values, so ingestion times have to sort as text in time order.
        db.execSQL("CREATE VIEW `conversation_last_message_and_quote` AS SELECT *\n        FROM message_and_quote\n        WHERE message_ingestion_datetime = (\n            SELECT MAX(message_ingestion_datetime)\n            FROM message_and_quote AS inner_message_and_quote\n            WHERE inner_message_and_quote.message_conversation_id = message_and_quote.message_conversation_id\n        )\n        GROUP BY message_and_quote.message_conversation_id");
        // Starts from fully inflated conversations and LEFT JOINs the last message, the meeting
        // and the unread counter. A conversation missing any of these keeps its row, with NULL in
        // those columns. Conversations whose subtype is EMAIL are removed; the IS NULL test is
        // needed because NULL != 'EMAIL' is not true in SQL and would otherwise drop conversations
        // with no subtype.
        db.execSQL("CREATE VIEW `conversation_and_all_detail` AS SELECT *\n        FROM conversation_inflated_fully\n        LEFT JOIN conversation_last_message_and_quote\n            ON conversation_id = conversation_last_message_and_quote.message_conversation_id\n        LEFT JOIN meeting_and_all_detail\n            ON conversation_remote_id = meeting_and_all_detail.meeting_conversation_remote_id\n        LEFT JOIN conversation_unread_message_count\n            ON conversation_remote_id = conversation_unread_message_count.conversation_unread_message_count_conversation_remote_id\n        WHERE\n            conversation_subtype IS NULL\n            OR conversation_subtype != 'EMAIL'");
        // Same joins and EMAIL exclusion as conversation_and_all_detail, but over partially
        // inflated conversations, so rows with inflation type 1 are also included.
        db.execSQL("CREATE VIEW `conversation_and_all_detail_inflated_partially` AS SELECT *\n        FROM conversation_inflated_partially\n        LEFT JOIN conversation_last_message_and_quote\n            ON conversation_id = conversation_last_message_and_quote.message_conversation_id\n        LEFT JOIN meeting_and_all_detail\n            ON conversation_remote_id = meeting_and_all_detail.meeting_conversation_remote_id\n        LEFT JOIN conversation_unread_message_count\n            ON conversation_remote_id = conversation_unread_message_count.conversation_unread_message_count_conversation_remote_id\n        WHERE\n            conversation_subtype IS NULL\n            OR conversation_subtype != 'EMAIL'");
        // Pairs each detail row with the conversation_filter rows; with an empty filter table the
        // outer join yields NULL filter columns, and the CASE falls to ELSE 1, keeping every row.
        // A hidden conversation appears only if it has a meeting, and a NULL is_hidden also needs
        // a meeting. Order: joined meetings first (datetime('now') beats NULL in DESC), then
        // meetings by start time, then last message time, or creation time when there is no
        // message. For example, A with a joined meeting, B with a started meeting and C with only
        // a message sort A, B, C.
        db.execSQL("CREATE VIEW `conversation_and_all_detail_filtered_sorted` AS SELECT * FROM conversation_and_all_detail\n        LEFT OUTER JOIN conversation_filter\n        WHERE\n            (conversation_is_hidden = 0 OR meeting_start_datetime IS NOT NULL)\n            AND\n                CASE\n                    WHEN conversation_filter_type = 'UNREAD_MESSAGE' THEN conversation_unread_message_count_count > 0\n                    WHEN conversation_filter_type = 'UNREAD_MENTION' THEN conversation_unread_message_count_has_mention = 1\n                    ELSE 1\n                END\n        ORDER BY\n            CASE WHEN meeting_is_joined THEN datetime('now') END DESC,\n            CASE WHEN meeting_start_datetime IS NOT NULL THEN datetime(meeting_start_datetime) END DESC,\n            CASE WHEN message_ingestion_datetime IS NULL THEN datetime(conversation_creation_datetime)\n                ELSE datetime(message_ingestion_datetime) END DESC");
        // Same hidden-row rule and three-level ordering as the filtered view, without the filter
        // join, so the unread filters never apply here.
        db.execSQL("CREATE VIEW `conversation_and_all_detail_sorted` AS SELECT * FROM conversation_and_all_detail\n        WHERE\n            (conversation_is_hidden = 0 OR meeting_start_datetime IS NOT NULL)\n        ORDER BY\n            CASE WHEN meeting_is_joined THEN datetime('now') END DESC,\n            CASE WHEN meeting_start_datetime IS NOT NULL THEN datetime(meeting_start_datetime) END DESC,\n            CASE WHEN message_ingestion_datetime IS NULL THEN datetime(conversation_creation_datetime)\n                ELSE datetime(message_ingestion_datetime) END DESC");
        // Room's bookkeeping table. Room reads it when opening the file to confirm that the stored
        // schema matches this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the single row with id 42. INSERT OR REPLACE overwrites it
        // when createAllTables runs again after dropAllTables, which does not drop this table.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb582c8e3ddfb8a4918981c0d329f623')");
      }

      // Used when Room falls back to a destructive migration. It drops all content tables, then
      // the FTS tables, then the views; SQLite removes each table's indexes and triggers together
      // with the table. createAllTables then rebuilds the schema, so stored data is lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `account_key`");
        db.execSQL("DROP TABLE IF EXISTS `cashtag`");
        db.execSQL("DROP TABLE IF EXISTS `conversation`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_alias`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_filter`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_key`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_meeting_entitlement`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_member`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_secure_alias`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_unread_message_count`");
        db.execSQL("DROP TABLE IF EXISTS `entity_key`");
        db.execSQL("DROP TABLE IF EXISTS `hashtag`");
        db.execSQL("DROP TABLE IF EXISTS `meeting`");
        db.execSQL("DROP TABLE IF EXISTS `message`");
        db.execSQL("DROP TABLE IF EXISTS `message_attachment`");
        db.execSQL("DROP TABLE IF EXISTS `message_body`");
        db.execSQL("DROP TABLE IF EXISTS `message_custom_entity`");
        db.execSQL("DROP TABLE IF EXISTS `message_entity_mention`");
        db.execSQL("DROP TABLE IF EXISTS `message_entity_tag`");
        db.execSQL("DROP TABLE IF EXISTS `message_entity_url`");
        db.execSQL("DROP TABLE IF EXISTS `message_state`");
        db.execSQL("DROP TABLE IF EXISTS `public_content_key`");
        db.execSQL("DROP TABLE IF EXISTS `rsa_key`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `user_alias`");
        db.execSQL("DROP TABLE IF EXISTS `user_level_key`");
        db.execSQL("DROP TABLE IF EXISTS `user_secure_alias`");
        db.execSQL("DROP TABLE IF EXISTS `cashtag_full_text_search`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_alias_full_text_search`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_full_text_search`");
        db.execSQL("DROP TABLE IF EXISTS `conversation_secure_alias_full_text_search`");
        db.execSQL("DROP TABLE IF EXISTS `hashtag_full_text_search`");
        db.execSQL("DROP TABLE IF EXISTS `user_alias_full_text_search`");
        db.execSQL("DROP TABLE IF EXISTS `user_full_text_search`");
        db.execSQL("DROP TABLE IF EXISTS `user_secure_alias_full_text_search`");
        db.execSQL("DROP VIEW IF EXISTS `conversation_inflated_fully`");
        db.execSQL("DROP VIEW IF EXISTS `conversation_inflated_partially`");
        db.execSQL("DROP VIEW IF EXISTS `message_and_all_detail`");
        db.execSQL("DROP VIEW IF EXISTS `message_entity_mention_and_all_detail_view_name`");
        db.execSQL("DROP VIEW IF EXISTS `user_inflated`");
        db.execSQL("DROP VIEW IF EXISTS `meeting_and_all_detail`");
        db.execSQL("DROP VIEW IF EXISTS `message_and_quote`");
        db.execSQL("DROP VIEW IF EXISTS `conversation_last_message_and_quote`");
        db.execSQL("DROP VIEW IF EXISTS `conversation_and_all_detail`");
        db.execSQL("DROP VIEW IF EXISTS `conversation_and_all_detail_inflated_partially`");
        db.execSQL("DROP VIEW IF EXISTS `conversation_and_all_detail_filtered_sorted`");
        db.execSQL("DROP VIEW IF EXISTS `conversation_and_all_detail_sorted`");
        // mCallbacks holds the callbacks registered on the database builder and can be null when
        // none were added. Each callback is told that a destructive migration wiped the data.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a brand-new file. It only forwards the event to each
      // registered callback, for example so they can seed rows; it creates nothing itself.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs each time a connection opens, after any creation or migration and after validation.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the connection on the database so its transaction helpers and the invalidation
        // tracker use this same connection.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's bookkeeping on this connection before any registered
        // callback or query runs, so writes made from then on are recorded for observers.
        internalInitInvalidationTracker(db);
        // User callbacks run last, so they already see foreign keys enforced and change tracking
        // active.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step. It drops every room_fts_content_sync_ trigger so that
      // migrations which copy, rename or rebuild content tables do not fire triggers pointing at
      // FTS tables in a changing shape.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Runs after all migration steps and puts back the 32 sync triggers, four per FTS table.
      // These statements have to match the trigger statements in createAllTables exactly; a
      // trigger changed in only one place gives new and migrated databases different behavior.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Recreates the four cashtag triggers in the same before-delete, after-insert pattern used
        // at creation.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `cashtag` BEGIN DELETE FROM `cashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_BEFORE_DELETE BEFORE DELETE ON `cashtag` BEGIN DELETE FROM `cashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_AFTER_UPDATE AFTER UPDATE ON `cashtag` BEGIN INSERT INTO `cashtag_full_text_search`(`docid`, `cashtag_text`) VALUES (NEW.`rowid`, NEW.`cashtag_text`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_cashtag_full_text_search_AFTER_INSERT AFTER INSERT ON `cashtag` BEGIN INSERT INTO `cashtag_full_text_search`(`docid`, `cashtag_text`) VALUES (NEW.`rowid`, NEW.`cashtag_text`); END");
        // Recreates the conversation alias triggers; both indexed columns are re-inserted on
        // update and insert.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_alias_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `conversation_alias` BEGIN DELETE FROM `conversation_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_alias_full_text_search_BEFORE_DELETE BEFORE DELETE ON `conversation_alias` BEGIN DELETE FROM `conversation_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_alias_full_text_search_AFTER_UPDATE AFTER UPDATE ON `conversation_alias` BEGIN INSERT INTO `conversation_alias_full_text_search`(`docid`, `conversation_alias_conversation_remote_id`, `conversation_alias_value`) VALUES (NEW.`rowid`, NEW.`conversation_alias_conversation_remote_id`, NEW.`conversation_alias_value`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_alias_full_text_search_AFTER_INSERT AFTER INSERT ON `conversation_alias` BEGIN INSERT INTO `conversation_alias_full_text_search`(`docid`, `conversation_alias_conversation_remote_id`, `conversation_alias_value`) VALUES (NEW.`rowid`, NEW.`conversation_alias_conversation_remote_id`, NEW.`conversation_alias_value`); END");
        // Recreates the conversation title triggers, keyed by the conversation_id rowid.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `conversation` BEGIN DELETE FROM `conversation_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_full_text_search_BEFORE_DELETE BEFORE DELETE ON `conversation` BEGIN DELETE FROM `conversation_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_full_text_search_AFTER_UPDATE AFTER UPDATE ON `conversation` BEGIN INSERT INTO `conversation_full_text_search`(`docid`, `conversation_title`) VALUES (NEW.`rowid`, NEW.`conversation_title`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_full_text_search_AFTER_INSERT AFTER INSERT ON `conversation` BEGIN INSERT INTO `conversation_full_text_search`(`docid`, `conversation_title`) VALUES (NEW.`rowid`, NEW.`conversation_title`); END");
        // Recreates the conversation secure alias triggers.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_secure_alias_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `conversation_secure_alias` BEGIN DELETE FROM `conversation_secure_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_secure_alias_full_text_search_BEFORE_DELETE BEFORE DELETE ON `conversation_secure_alias` BEGIN DELETE FROM `conversation_secure_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_secure_alias_full_text_search_AFTER_UPDATE AFTER UPDATE ON `conversation_secure_alias` BEGIN INSERT INTO `conversation_secure_alias_full_text_search`(`docid`, `conversation_secure_alias_conversation_remote_id`, `conversation_secure_alias_value`) VALUES (NEW.`rowid`, NEW.`conversation_secure_alias_conversation_remote_id`, NEW.`conversation_secure_alias_value`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_conversation_secure_alias_full_text_search_AFTER_INSERT AFTER INSERT ON `conversation_secure_alias` BEGIN INSERT INTO `conversation_secure_alias_full_text_search`(`docid`, `conversation_secure_alias_conversation_remote_id`, `conversation_secure_alias_value`) VALUES (NEW.`rowid`, NEW.`conversation_secure_alias_conversation_remote_id`, NEW.`conversation_secure_alias_value`); END");
        // Recreates the hashtag triggers.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `hashtag` BEGIN DELETE FROM `hashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_BEFORE_DELETE BEFORE DELETE ON `hashtag` BEGIN DELETE FROM `hashtag_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_AFTER_UPDATE AFTER UPDATE ON `hashtag` BEGIN INSERT INTO `hashtag_full_text_search`(`docid`, `hashtag_text`) VALUES (NEW.`rowid`, NEW.`hashtag_text`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_hashtag_full_text_search_AFTER_INSERT AFTER INSERT ON `hashtag` BEGIN INSERT INTO `hashtag_full_text_search`(`docid`, `hashtag_text`) VALUES (NEW.`rowid`, NEW.`hashtag_text`); END");
        // Recreates the user alias triggers.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_alias_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `user_alias` BEGIN DELETE FROM `user_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_alias_full_text_search_BEFORE_DELETE BEFORE DELETE ON `user_alias` BEGIN DELETE FROM `user_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_alias_full_text_search_AFTER_UPDATE AFTER UPDATE ON `user_alias` BEGIN INSERT INTO `user_alias_full_text_search`(`docid`, `user_alias_user_remote_id`, `user_alias_value`) VALUES (NEW.`rowid`, NEW.`user_alias_user_remote_id`, NEW.`user_alias_value`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_alias_full_text_search_AFTER_INSERT AFTER INSERT ON `user_alias` BEGIN INSERT INTO `user_alias_full_text_search`(`docid`, `user_alias_user_remote_id`, `user_alias_value`) VALUES (NEW.`rowid`, NEW.`user_alias_user_remote_id`, NEW.`user_alias_value`); END");
        // Recreates the four user triggers that maintain the name and email index.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `user` BEGIN DELETE FROM `user_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_full_text_search_BEFORE_DELETE BEFORE DELETE ON `user` BEGIN DELETE FROM `user_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_full_text_search_AFTER_UPDATE AFTER UPDATE ON `user` BEGIN INSERT INTO `user_full_text_search`(`docid`, `user_properties_pretty_name`, `user_properties_first_name`, `user_properties_last_name`, `user_properties_email`) VALUES (NEW.`rowid`, NEW.`user_properties_pretty_name`, NEW.`user_properties_first_name`, NEW.`user_properties_last_name`, NEW.`user_properties_email`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_full_text_search_AFTER_INSERT AFTER INSERT ON `user` BEGIN INSERT INTO `user_full_text_search`(`docid`, `user_properties_pretty_name`, `user_properties_first_name`, `user_properties_last_name`, `user_properties_email`) VALUES (NEW.`rowid`, NEW.`user_properties_pretty_name`, NEW.`user_properties_first_name`, NEW.`user_properties_last_name`, NEW.`user_properties_email`); END");
        // Recreates the user secure alias triggers, the last of the eight groups.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_secure_alias_full_text_search_BEFORE_UPDATE BEFORE UPDATE ON `user_secure_alias` BEGIN DELETE FROM `user_secure_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_secure_alias_full_text_search_BEFORE_DELETE BEFORE DELETE ON `user_secure_alias` BEGIN DELETE FROM `user_secure_alias_full_text_search` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_secure_alias_full_text_search_AFTER_UPDATE AFTER UPDATE ON `user_secure_alias` BEGIN INSERT INTO `user_secure_alias_full_text_search`(`docid`, `user_secure_alias_user_remote_id`, `user_secure_alias_value`) VALUES (NEW.`rowid`, NEW.`user_secure_alias_user_remote_id`, NEW.`user_secure_alias_value`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_user_secure_alias_full_text_search_AFTER_INSERT AFTER INSERT ON `user_secure_alias` BEGIN INSERT INTO `user_secure_alias_full_text_search`(`docid`, `user_secure_alias_user_remote_id`, `user_secure_alias_value`) VALUES (NEW.`rowid`, NEW.`user_secure_alias_user_remote_id`, NEW.`user_secure_alias_value`); END");
      }

      // Called by RoomOpenHelper after migrations to check that the database really has the
      // expected schema. For each table it builds the expected TableInfo, reads the actual one
      // from SQLite, and returns a failure with Expected and Found text at the first mismatch;
      // later objects are then not checked. Plain tables are checked first, then FTS tables, then
      // views. Returning a failure makes the open helper reject the database instead of using a
      // schema that differs from the DAOs' queries.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Each TableInfo.Column records name, declared type, NOT NULL, primary key position and
        // default value. Position 0 means not in the key; 1, 2, 3 give the column's place in a
        // composite key. The map's initial capacity only matches the column count and has no
        // effect on the check.
        final HashMap<String, TableInfo.Column> _columnsAccountKey = new HashMap<String, TableInfo.Column>(3);
        // Rotation id is the sole key column, so its position is 1; it must match PRIMARY
        // KEY(`account_key_rotation_id`) in createAllTables.
        _columnsAccountKey.put("account_key_rotation_id", new TableInfo.Column("account_key_rotation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountKey.put("account_key_last_update_datetime", new TableInfo.Column("account_key_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountKey.put("account_key_key", new TableInfo.Column("account_key_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets declare that the live table must have no foreign keys, and no indexes are
        // expected for it.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountKey = new TableInfo("account_key", _columnsAccountKey, _foreignKeysAccountKey, _indicesAccountKey);
        // Reads the live definition of account_key from the open database so it can be compared
        // field by field with the expected one.
        final TableInfo _existingAccountKey = TableInfo.read(db, "account_key");
        // Equality covers columns, foreign keys and indexes. Changing a nullability flag in either
        // place without the other is enough to fail.
        if (!_infoAccountKey.equals(_existingAccountKey)) {
          // The failure text names the table, its entity class, and both descriptions, so a failed
          // open shows exactly which part differs.
          return new RoomOpenHelper.ValidationResult(false, "account_key(com.torrotra.modules.domain.AccountKey).\n"
                  + " Expected:\n" + _infoAccountKey + "\n"
                  + " Found:\n" + _existingAccountKey);
        }
        // A one-column table whose single column is also the key.
        final HashMap<String, TableInfo.Column> _columnsCashtag = new HashMap<String, TableInfo.Column>(1);
        _columnsCashtag.put("cashtag_text", new TableInfo.Column("cashtag_text", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCashtag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCashtag = new HashSet<TableInfo.Index>(1);
        // Index(name, unique, columns, orders): the expected index is unique and ascending on
        // cashtag_text, matching the CREATE UNIQUE INDEX statement.
        _indicesCashtag.add(new TableInfo.Index("index_cashtag_cashtag_text", true, Arrays.asList("cashtag_text"), Arrays.asList("ASC")));
        final TableInfo _infoCashtag = new TableInfo("cashtag", _columnsCashtag, _foreignKeysCashtag, _indicesCashtag);
        final TableInfo _existingCashtag = TableInfo.read(db, "cashtag");
        if (!_infoCashtag.equals(_existingCashtag)) {
          return new RoomOpenHelper.ValidationResult(false, "cashtag(com.torrotra.modules.domain.Cashtag).\n"
                  + " Expected:\n" + _infoCashtag + "\n"
                  + " Found:\n" + _existingCashtag);
        }
        // Expects all 27 columns of conversation. AUTOINCREMENT is not part of the comparison, but
        // the INTEGER type, NOT NULL and key position 1 of conversation_id are.
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(27);
        // Only conversation_id has key position 1; the remote id is made unique by the index
        // below, not by the key.
        _columnsConversation.put("conversation_id", new TableInfo.Column("conversation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_remote_id", new TableInfo.Column("conversation_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_last_update_datetime", new TableInfo.Column("conversation_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // One of the four required columns; the two inflated views filter on its value.
        _columnsConversation.put("conversation_inflation_type", new TableInfo.Column("conversation_inflation_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_creation_datetime", new TableInfo.Column("conversation_creation_datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_title", new TableInfo.Column("conversation_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_description", new TableInfo.Column("conversation_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_type", new TableInfo.Column("conversation_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_member_count", new TableInfo.Column("conversation_member_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_active", new TableInfo.Column("conversation_is_active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_public_room", new TableInfo.Column("conversation_is_public_room", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_cross_pod", new TableInfo.Column("conversation_is_cross_pod", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_pinned_message_id", new TableInfo.Column("conversation_pinned_message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_federated_channels", new TableInfo.Column("conversation_federated_channels", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_hidden", new TableInfo.Column("conversation_is_hidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_scheduled_meeting", new TableInfo.Column("conversation_is_scheduled_meeting", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_muted", new TableInfo.Column("conversation_is_muted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_discoverable", new TableInfo.Column("conversation_is_discoverable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_read_only", new TableInfo.Column("conversation_is_read_only", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_copy_disabled", new TableInfo.Column("conversation_is_copy_disabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_member_can_add_other_member", new TableInfo.Column("conversation_is_member_can_add_other_member", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_access_requested", new TableInfo.Column("conversation_is_access_requested", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_group", new TableInfo.Column("conversation_is_group", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_is_user_owner", new TableInfo.Column("conversation_is_user_owner", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_creator", new TableInfo.Column("conversation_creator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("conversation_subtype", new TableInfo.Column("conversation_subtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Last conversation column; a column added to the CREATE TABLE has to be added here as
        // well, and vice versa.
        _columnsConversation.put("conversation_rotation_id", new TableInfo.Column("conversation_rotation_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(1);
        // Uniqueness of the remote id index is part of the check, so it cannot be turned into a
        // plain index without failing validation and losing the foreign key target.
        _indicesConversation.add(new TableInfo.Index("index_conversation_conversation_remote_id", true, Arrays.asList("conversation_remote_id"), Arrays.asList("ASC")));
        final TableInfo _infoConversation = new TableInfo("conversation", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(db, "conversation");
        if (!_infoConversation.equals(_existingConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation(com.torrotra.modules.domain.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // Alias tables have three required columns with the remote id as key.
        final HashMap<String, TableInfo.Column> _columnsConversationAlias = new HashMap<String, TableInfo.Column>(3);
        _columnsConversationAlias.put("conversation_alias_conversation_remote_id", new TableInfo.Column("conversation_alias_conversation_remote_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationAlias.put("conversation_alias_last_update_datetime", new TableInfo.Column("conversation_alias_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationAlias.put("conversation_alias_value", new TableInfo.Column("conversation_alias_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationAlias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationAlias = new HashSet<TableInfo.Index>(1);
        // Expected as a non-unique index even though it covers the key column.
        _indicesConversationAlias.add(new TableInfo.Index("index_conversation_alias_conversation_alias_conversation_remote_id", false, Arrays.asList("conversation_alias_conversation_remote_id"), Arrays.asList("ASC")));
        final TableInfo _infoConversationAlias = new TableInfo("conversation_alias", _columnsConversationAlias, _foreignKeysConversationAlias, _indicesConversationAlias);
        final TableInfo _existingConversationAlias = TableInfo.read(db, "conversation_alias");
        if (!_infoConversationAlias.equals(_existingConversationAlias)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_alias(com.torrotra.modules.domain.ConversationAlias).\n"
                  + " Expected:\n" + _infoConversationAlias + "\n"
                  + " Found:\n" + _existingConversationAlias);
        }
        // The filter type is required. The id column carries key position 1 even though it is
        // inserted second; the order of put calls does not matter, only the position value does.
        final HashMap<String, TableInfo.Column> _columnsConversationFilter = new HashMap<String, TableInfo.Column>(2);
        _columnsConversationFilter.put("conversation_filter_type", new TableInfo.Column("conversation_filter_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationFilter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationFilter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationFilter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationFilter = new TableInfo("conversation_filter", _columnsConversationFilter, _foreignKeysConversationFilter, _indicesConversationFilter);
        final TableInfo _existingConversationFilter = TableInfo.read(db, "conversation_filter");
        if (!_infoConversationFilter.equals(_existingConversationFilter)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_filter(com.torrotra.modules.domain.ConversationFilter).\n"
                  + " Expected:\n" + _infoConversationFilter + "\n"
                  + " Found:\n" + _existingConversationFilter);
        }
        // Composite key expectations start here.
        final HashMap<String, TableInfo.Column> _columnsConversationKey = new HashMap<String, TableInfo.Column>(4);
        _columnsConversationKey.put("conversation_key_conversation_remote_id", new TableInfo.Column("conversation_key_conversation_remote_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Position 2 makes rotation id the second key column, matching PRIMARY KEY(remote_id,
        // rotation_id). Swapping the positions would fail the check even with the same columns.
        _columnsConversationKey.put("conversation_key_rotation_id", new TableInfo.Column("conversation_key_rotation_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationKey.put("conversation_key_last_update_datetime", new TableInfo.Column("conversation_key_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationKey.put("conversation_key_key", new TableInfo.Column("conversation_key_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationKey = new HashSet<TableInfo.Index>(1);
        _indicesConversationKey.add(new TableInfo.Index("index_conversation_key_conversation_key_conversation_remote_id", false, Arrays.asList("conversation_key_conversation_remote_id"), Arrays.asList("ASC")));
        final TableInfo _infoConversationKey = new TableInfo("conversation_key", _columnsConversationKey, _foreignKeysConversationKey, _indicesConversationKey);
        final TableInfo _existingConversationKey = TableInfo.read(db, "conversation_key");
        if (!_infoConversationKey.equals(_existingConversationKey)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_key(com.torrotra.modules.domain.ConversationKey).\n"
                  + " Expected:\n" + _infoConversationKey + "\n"
                  + " Found:\n" + _existingConversationKey);
        }
        // Entitlement table expectations: the remote id is the key, and the type is nullable.
        final HashMap<String, TableInfo.Column> _columnsConversationMeetingEntitlement = new HashMap<String, TableInfo.Column>(3);
        _columnsConversationMeetingEntitlement.put("conversation_meeting_entitlement_conversation_remote_id", new TableInfo.Column("conversation_meeting_entitlement_conversation_remote_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMeetingEntitlement.put("conversation_meeting_entitlement_last_update_datetime", new TableInfo.Column("conversation_meeting_entitlement_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMeetingEntitlement.put("conversation_meeting_entitlement_type", new TableInfo.Column("conversation_meeting_entitlement_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationMeetingEntitlement = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey(referenced table, on delete, on update, child columns, parent columns): it
        // expects a cascade on delete and no action on update, pointing at
        // conversation.conversation_remote_id.
        _foreignKeysConversationMeetingEntitlement.add(new TableInfo.ForeignKey("conversation", "CASCADE", "NO ACTION", Arrays.asList("conversation_meeting_entitlement_conversation_remote_id"), Arrays.asList("conversation_remote_id")));
        final HashSet<TableInfo.Index> _indicesConversationMeetingEntitlement = new HashSet<TableInfo.Index>(1);
        // The entitlement index is expected to be unique, unlike the alias indexes.
        _indicesConversationMeetingEntitlement.add(new TableInfo.Index("index_conversation_meeting_entitlement_conversation_meeting_entitlement_conversation_remote_id", true, Arrays.asList("conversation_meeting_entitlement_conversation_remote_id"), Arrays.asList("ASC")));
        final TableInfo _infoConversationMeetingEntitlement = new TableInfo("conversation_meeting_entitlement", _columnsConversationMeetingEntitlement, _foreignKeysConversationMeetingEntitlement, _indicesConversationMeetingEntitlement);
        final TableInfo _existingConversationMeetingEntitlement = TableInfo.read(db, "conversation_meeting_entitlement");
        if (!_infoConversationMeetingEntitlement.equals(_existingConversationMeetingEntitlement)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_meeting_entitlement(com.torrotra.modules.domain.ConversationMeetingEntitlement).\n"
                  + " Expected:\n" + _infoConversationMeetingEntitlement + "\n"
                  + " Found:\n" + _existingConversationMeetingEntitlement);
        }
        // The member table has four required columns, with a two-column key.
        final HashMap<String, TableInfo.Column> _columnsConversationMember = new HashMap<String, TableInfo.Column>(4);
        _columnsConversationMember.put("conversation_member_conversation_id", new TableInfo.Column("conversation_member_conversation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMember.put("conversation_member_user_id", new TableInfo.Column("conversation_member_user_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMember.put("conversation_member_last_update_datetime", new TableInfo.Column("conversation_member_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationMember.put("conversation_member_is_owner", new TableInfo.Column("conversation_member_is_owner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationMember = new HashSet<TableInfo.ForeignKey>(2);
        // Cascade from conversation by local id.
        _foreignKeysConversationMember.add(new TableInfo.ForeignKey("conversation", "CASCADE", "NO ACTION", Arrays.asList("conversation_member_conversation_id"), Arrays.asList("conversation_id")));
        // Cascade from user by local id; both foreign keys must be present for the set comparison
        // to pass.
        _foreignKeysConversationMember.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("conversation_member_user_id"), Arrays.asList("user_id")));
        final HashSet<TableInfo.Index> _indicesConversationMember = new HashSet<TableInfo.Index>(2);
        // Expected child index on the conversation id.
        _indicesConversationMember.add(new TableInfo.Index("index_conversation_member_conversation_member_conversation_id", false, Arrays.asList("conversation_member_conversation_id"), Arrays.asList("ASC")));
        // Expected child index on the user id.
        _indicesConversationMember.add(new TableInfo.Index("index_conversation_member_conversation_member_user_id", false, Arrays.asList("conversation_member_user_id"), Arrays.asList("ASC")));
        final TableInfo _infoConversationMember = new TableInfo("conversation_member", _columnsConversationMember, _foreignKeysConversationMember, _indicesConversationMember);
        final TableInfo _existingConversationMember = TableInfo.read(db, "conversation_member");
        if (!_infoConversationMember.equals(_existingConversationMember)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_member(com.torrotra.modules.domain.ConversationMember).\n"
                  + " Expected:\n" + _infoConversationMember + "\n"
                  + " Found:\n" + _existingConversationMember);
        }
        // Secure alias expectations mirror the plain alias table.
        final HashMap<String, TableInfo.Column> _columnsConversationSecureAlias = new HashMap<String, TableInfo.Column>(3);
        _columnsConversationSecureAlias.put("conversation_secure_alias_conversation_remote_id", new TableInfo.Column("conversation_secure_alias_conversation_remote_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationSecureAlias.put("conversation_secure_alias_last_update_datetime", new TableInfo.Column("conversation_secure_alias_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationSecureAlias.put("conversation_secure_alias_value", new TableInfo.Column("conversation_secure_alias_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationSecureAlias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationSecureAlias = new HashSet<TableInfo.Index>(1);
        _indicesConversationSecureAlias.add(new TableInfo.Index("index_conversation_secure_alias_conversation_secure_alias_conversation_remote_id", false, Arrays.asList("conversation_secure_alias_conversation_remote_id"), Arrays.asList("ASC")));
        final TableInfo _infoConversationSecureAlias = new TableInfo("conversation_secure_alias", _columnsConversationSecureAlias, _foreignKeysConversationSecureAlias, _indicesConversationSecureAlias);
        final TableInfo _existingConversationSecureAlias = TableInfo.read(db, "conversation_secure_alias");
        if (!_infoConversationSecureAlias.equals(_existingConversationSecureAlias)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_secure_alias(com.torrotra.modules.domain.ConversationSecureAlias).\n"
                  + " Expected:\n" + _infoConversationSecureAlias + "\n"
                  + " Found:\n" + _existingConversationSecureAlias);
        }
        // Counter table: four required columns, with no foreign keys and no indexes expected.
        final HashMap<String, TableInfo.Column> _columnsConversationUnreadMessageCount = new HashMap<String, TableInfo.Column>(4);
        _columnsConversationUnreadMessageCount.put("conversation_unread_message_count_conversation_remote_id", new TableInfo.Column("conversation_unread_message_count_conversation_remote_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationUnreadMessageCount.put("conversation_unread_message_count_last_update_datetime", new TableInfo.Column("conversation_unread_message_count_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationUnreadMessageCount.put("conversation_unread_message_count_count", new TableInfo.Column("conversation_unread_message_count_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversationUnreadMessageCount.put("conversation_unread_message_count_has_mention", new TableInfo.Column("conversation_unread_message_count_has_mention", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversationUnreadMessageCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConversationUnreadMessageCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConversationUnreadMessageCount = new TableInfo("conversation_unread_message_count", _columnsConversationUnreadMessageCount, _foreignKeysConversationUnreadMessageCount, _indicesConversationUnreadMessageCount);
        final TableInfo _existingConversationUnreadMessageCount = TableInfo.read(db, "conversation_unread_message_count");
        if (!_infoConversationUnreadMessageCount.equals(_existingConversationUnreadMessageCount)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_unread_message_count(com.torrotra.modules.domain.ConversationUnreadMessageCount).\n"
                  + " Expected:\n" + _infoConversationUnreadMessageCount + "\n"
                  + " Found:\n" + _existingConversationUnreadMessageCount);
        }
        // Entity key expects id as the key and a nullable key column.
        final HashMap<String, TableInfo.Column> _columnsEntityKey = new HashMap<String, TableInfo.Column>(3);
        _columnsEntityKey.put("entity_key_last_update_datetime", new TableInfo.Column("entity_key_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityKey.put("entity_key_key", new TableInfo.Column("entity_key_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntityKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntityKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntityKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntityKey = new TableInfo("entity_key", _columnsEntityKey, _foreignKeysEntityKey, _indicesEntityKey);
        final TableInfo _existingEntityKey = TableInfo.read(db, "entity_key");
        if (!_infoEntityKey.equals(_existingEntityKey)) {
          return new RoomOpenHelper.ValidationResult(false, "entity_key(com.torrotra.modules.domain.EntityKey).\n"
                  + " Expected:\n" + _infoEntityKey + "\n"
                  + " Found:\n" + _existingEntityKey);
        }
        // Hashtag expectations mirror cashtag.
        final HashMap<String, TableInfo.Column> _columnsHashtag = new HashMap<String, TableInfo.Column>(1);
        _columnsHashtag.put("hashtag_text", new TableInfo.Column("hashtag_text", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHashtag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHashtag = new HashSet<TableInfo.Index>(1);
        _indicesHashtag.add(new TableInfo.Index("index_hashtag_hashtag_text", true, Arrays.asList("hashtag_text"), Arrays.asList("ASC")));
        final TableInfo _infoHashtag = new TableInfo("hashtag", _columnsHashtag, _foreignKeysHashtag, _indicesHashtag);
        final TableInfo _existingHashtag = TableInfo.read(db, "hashtag");
        if (!_infoHashtag.equals(_existingHashtag)) {
          return new RoomOpenHelper.ValidationResult(false, "hashtag(com.torrotra.modules.domain.Hashtag).\n"
                  + " Expected:\n" + _infoHashtag + "\n"
                  + " Found:\n" + _existingHashtag);
        }
        // Meeting expects all six columns NOT NULL, keyed by conversation remote id.
        final HashMap<String, TableInfo.Column> _columnsMeeting = new HashMap<String, TableInfo.Column>(6);
        _columnsMeeting.put("meeting_conversation_remote_id", new TableInfo.Column("meeting_conversation_remote_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("meeting_last_update_datetime", new TableInfo.Column("meeting_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("meeting_initiator_remote_id", new TableInfo.Column("meeting_initiator_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("meeting_is_joined", new TableInfo.Column("meeting_is_joined", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("meeting_number_joined_participants", new TableInfo.Column("meeting_number_joined_participants", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeeting.put("meeting_start_datetime", new TableInfo.Column("meeting_start_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeeting = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMeeting = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMeeting = new TableInfo("meeting", _columnsMeeting, _foreignKeysMeeting, _indicesMeeting);
        final TableInfo _existingMeeting = TableInfo.read(db, "meeting");
        if (!_infoMeeting.equals(_existingMeeting)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting(com.torrotra.modules.domain.Meeting).\n"
                  + " Expected:\n" + _infoMeeting + "\n"
                  + " Found:\n" + _existingMeeting);
        }
        // Message expects 16 columns. Only remote id, last update, conversation id, ingestion
        // time, is_inflated and the key are required.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(16);
        _columnsMessage.put("message_id", new TableInfo.Column("message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_remote_id", new TableInfo.Column("message_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_last_update_datetime", new TableInfo.Column("message_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_conversation_id", new TableInfo.Column("message_conversation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_ingestion_datetime", new TableInfo.Column("message_ingestion_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_type", new TableInfo.Column("message_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_updated_remote_id", new TableInfo.Column("message_updated_remote_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_updated_ingestion_datetime", new TableInfo.Column("message_updated_ingestion_datetime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_is_inflated", new TableInfo.Column("message_is_inflated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_is_suppressed", new TableInfo.Column("message_is_suppressed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_is_chime", new TableInfo.Column("message_is_chime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_sender_id", new TableInfo.Column("message_sender_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_sender_remote_id", new TableInfo.Column("message_sender_remote_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_sender_pretty_name", new TableInfo.Column("message_sender_pretty_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_quote_message_id", new TableInfo.Column("message_quote_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_quote_type", new TableInfo.Column("message_quote_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Three foreign keys are expected, including the self-reference through
        // message_quote_message_id.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysMessage.add(new TableInfo.ForeignKey("conversation", "CASCADE", "NO ACTION", Arrays.asList("message_conversation_id"), Arrays.asList("conversation_id")));
        _foreignKeysMessage.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("message_sender_id"), Arrays.asList("user_id")));
        // The self-referencing cascade is listed like any other foreign key, with "message" as
        // both child and parent table.
        _foreignKeysMessage.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION", Arrays.asList("message_quote_message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(4);
        // Only the remote id index is unique; the three foreign key indexes that follow are not.
        _indicesMessage.add(new TableInfo.Index("index_message_message_remote_id", true, Arrays.asList("message_remote_id"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_message_conversation_id", false, Arrays.asList("message_conversation_id"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_message_sender_id", false, Arrays.asList("message_sender_id"), Arrays.asList("ASC")));
        _indicesMessage.add(new TableInfo.Index("index_message_message_quote_message_id", false, Arrays.asList("message_quote_message_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(db, "message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.torrotra.modules.domain.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Attachment expects ten columns and a cascade to message.
        final HashMap<String, TableInfo.Column> _columnsMessageAttachment = new HashMap<String, TableInfo.Column>(10);
        _columnsMessageAttachment.put("message_attachment_id", new TableInfo.Column("message_attachment_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("message_attachment_remote_id", new TableInfo.Column("message_attachment_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("message_attachment_message_id", new TableInfo.Column("message_attachment_message_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("message_attachment_last_update_datetime", new TableInfo.Column("message_attachment_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("message_attachment_name", new TableInfo.Column("message_attachment_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("message_attachment_content_type", new TableInfo.Column("message_attachment_content_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("message_attachment_image_url", new TableInfo.Column("message_attachment_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("message_attachment_width", new TableInfo.Column("message_attachment_width", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("message_attachment_height", new TableInfo.Column("message_attachment_height", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageAttachment.put("message_attachment_size_in_bytes", new TableInfo.Column("message_attachment_size_in_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageAttachment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageAttachment.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION", Arrays.asList("message_attachment_message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesMessageAttachment = new HashSet<TableInfo.Index>(2);
        // Unique index on the attachment remote id.
        _indicesMessageAttachment.add(new TableInfo.Index("index_message_attachment_message_attachment_remote_id", true, Arrays.asList("message_attachment_remote_id"), Arrays.asList("ASC")));
        _indicesMessageAttachment.add(new TableInfo.Index("index_message_attachment_message_attachment_message_id", false, Arrays.asList("message_attachment_message_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessageAttachment = new TableInfo("message_attachment", _columnsMessageAttachment, _foreignKeysMessageAttachment, _indicesMessageAttachment);
        final TableInfo _existingMessageAttachment = TableInfo.read(db, "message_attachment");
        if (!_infoMessageAttachment.equals(_existingMessageAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "message_attachment(com.torrotra.modules.domain.MessageAttachment).\n"
                  + " Expected:\n" + _infoMessageAttachment + "\n"
                  + " Found:\n" + _existingMessageAttachment);
        }
        // Body expects the message id as key and a nullable decrypted body.
        final HashMap<String, TableInfo.Column> _columnsMessageBody = new HashMap<String, TableInfo.Column>(3);
        _columnsMessageBody.put("message_body_message_id", new TableInfo.Column("message_body_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBody.put("message_body_last_update_datetime", new TableInfo.Column("message_body_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageBody.put("message_body_decrypted_body", new TableInfo.Column("message_body_decrypted_body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageBody = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageBody.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION", Arrays.asList("message_body_message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesMessageBody = new HashSet<TableInfo.Index>(1);
        _indicesMessageBody.add(new TableInfo.Index("index_message_body_message_body_message_id", false, Arrays.asList("message_body_message_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessageBody = new TableInfo("message_body", _columnsMessageBody, _foreignKeysMessageBody, _indicesMessageBody);
        final TableInfo _existingMessageBody = TableInfo.read(db, "message_body");
        if (!_infoMessageBody.equals(_existingMessageBody)) {
          return new RoomOpenHelper.ValidationResult(false, "message_body(com.torrotra.modules.domain.MessageBody).\n"
                  + " Expected:\n" + _infoMessageBody + "\n"
                  + " Found:\n" + _existingMessageBody);
        }
        // Custom entity expects a three-part key: message id at position 1, range start at 2,
        // range end at 3.
        final HashMap<String, TableInfo.Column> _columnsMessageCustomEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsMessageCustomEntity.put("message_custom_entity_message_id", new TableInfo.Column("message_custom_entity_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageCustomEntity.put("message_custom_entity_last_update_datetime", new TableInfo.Column("message_custom_entity_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageCustomEntity.put("message_custom_entity_text", new TableInfo.Column("message_custom_entity_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Metadata is required while text and type may be NULL; these flags must match the DDL
        // exactly.
        _columnsMessageCustomEntity.put("message_custom_entity_metadata", new TableInfo.Column("message_custom_entity_metadata", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageCustomEntity.put("message_custom_entity_type", new TableInfo.Column("message_custom_entity_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageCustomEntity.put("message_custom_entity_range_start", new TableInfo.Column("message_custom_entity_range_start", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageCustomEntity.put("message_custom_entity_range_end", new TableInfo.Column("message_custom_entity_range_end", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageCustomEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageCustomEntity.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION", Arrays.asList("message_custom_entity_message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesMessageCustomEntity = new HashSet<TableInfo.Index>(1);
        _indicesMessageCustomEntity.add(new TableInfo.Index("index_message_custom_entity_message_custom_entity_message_id", false, Arrays.asList("message_custom_entity_message_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessageCustomEntity = new TableInfo("message_custom_entity", _columnsMessageCustomEntity, _foreignKeysMessageCustomEntity, _indicesMessageCustomEntity);
        final TableInfo _existingMessageCustomEntity = TableInfo.read(db, "message_custom_entity");
        if (!_infoMessageCustomEntity.equals(_existingMessageCustomEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "message_custom_entity(com.torrotra.modules.domain.MessageCustomEntity).\n"
                  + " Expected:\n" + _infoMessageCustomEntity + "\n"
                  + " Found:\n" + _existingMessageCustomEntity);
        }
        // Mention expects seven required columns and the same three-part key.
        final HashMap<String, TableInfo.Column> _columnsMessageEntityMention = new HashMap<String, TableInfo.Column>(7);
        _columnsMessageEntityMention.put("message_entity_mention_message_id", new TableInfo.Column("message_entity_mention_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityMention.put("message_entity_mention_last_update_datetime", new TableInfo.Column("message_entity_mention_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityMention.put("message_entity_mention_range_start", new TableInfo.Column("message_entity_mention_range_start", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityMention.put("message_entity_mention_range_end", new TableInfo.Column("message_entity_mention_range_end", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityMention.put("message_entity_mention_user_id", new TableInfo.Column("message_entity_mention_user_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityMention.put("message_entity_mention_user_remote_id", new TableInfo.Column("message_entity_mention_user_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityMention.put("message_entity_mention_user_pretty_name", new TableInfo.Column("message_entity_mention_user_pretty_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageEntityMention = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysMessageEntityMention.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION", Arrays.asList("message_entity_mention_message_id"), Arrays.asList("message_id")));
        // The second foreign key, to user, must be present here just as in the DDL.
        _foreignKeysMessageEntityMention.add(new TableInfo.ForeignKey("user", "CASCADE", "NO ACTION", Arrays.asList("message_entity_mention_user_id"), Arrays.asList("user_id")));
        final HashSet<TableInfo.Index> _indicesMessageEntityMention = new HashSet<TableInfo.Index>(2);
        _indicesMessageEntityMention.add(new TableInfo.Index("index_message_entity_mention_message_entity_mention_message_id", false, Arrays.asList("message_entity_mention_message_id"), Arrays.asList("ASC")));
        _indicesMessageEntityMention.add(new TableInfo.Index("index_message_entity_mention_message_entity_mention_user_id", false, Arrays.asList("message_entity_mention_user_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessageEntityMention = new TableInfo("message_entity_mention", _columnsMessageEntityMention, _foreignKeysMessageEntityMention, _indicesMessageEntityMention);
        final TableInfo _existingMessageEntityMention = TableInfo.read(db, "message_entity_mention");
        if (!_infoMessageEntityMention.equals(_existingMessageEntityMention)) {
          return new RoomOpenHelper.ValidationResult(false, "message_entity_mention(com.torrotra.modules.domain.MessageEntityMention).\n"
                  + " Expected:\n" + _infoMessageEntityMention + "\n"
                  + " Found:\n" + _existingMessageEntityMention);
        }
        // Tag expects five required columns with the range key.
        final HashMap<String, TableInfo.Column> _columnsMessageEntityTag = new HashMap<String, TableInfo.Column>(5);
        _columnsMessageEntityTag.put("message_entity_tag_message_id", new TableInfo.Column("message_entity_tag_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityTag.put("message_entity_tag_last_update_datetime", new TableInfo.Column("message_entity_tag_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityTag.put("message_entity_tag_text", new TableInfo.Column("message_entity_tag_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityTag.put("message_entity_tag_range_start", new TableInfo.Column("message_entity_tag_range_start", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityTag.put("message_entity_tag_range_end", new TableInfo.Column("message_entity_tag_range_end", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageEntityTag = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageEntityTag.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION", Arrays.asList("message_entity_tag_message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesMessageEntityTag = new HashSet<TableInfo.Index>(1);
        _indicesMessageEntityTag.add(new TableInfo.Index("index_message_entity_tag_message_entity_tag_message_id", false, Arrays.asList("message_entity_tag_message_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessageEntityTag = new TableInfo("message_entity_tag", _columnsMessageEntityTag, _foreignKeysMessageEntityTag, _indicesMessageEntityTag);
        final TableInfo _existingMessageEntityTag = TableInfo.read(db, "message_entity_tag");
        if (!_infoMessageEntityTag.equals(_existingMessageEntityTag)) {
          return new RoomOpenHelper.ValidationResult(false, "message_entity_tag(com.torrotra.modules.domain.MessageEntityTag).\n"
                  + " Expected:\n" + _infoMessageEntityTag + "\n"
                  + " Found:\n" + _existingMessageEntityTag);
        }
        // URL entity expects six required columns.
        final HashMap<String, TableInfo.Column> _columnsMessageEntityUrl = new HashMap<String, TableInfo.Column>(6);
        _columnsMessageEntityUrl.put("message_entity_url_message_id", new TableInfo.Column("message_entity_url_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityUrl.put("message_entity_url_last_update_datetime", new TableInfo.Column("message_entity_url_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityUrl.put("message_entity_url_text", new TableInfo.Column("message_entity_url_text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The mixed-case column name has to match the DDL exactly for the column lookup to pass.
        _columnsMessageEntityUrl.put("message_entity_url_expandedUrl", new TableInfo.Column("message_entity_url_expandedUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityUrl.put("message_entity_url_range_start", new TableInfo.Column("message_entity_url_range_start", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageEntityUrl.put("message_entity_url_range_end", new TableInfo.Column("message_entity_url_range_end", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageEntityUrl = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageEntityUrl.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION", Arrays.asList("message_entity_url_message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesMessageEntityUrl = new HashSet<TableInfo.Index>(1);
        _indicesMessageEntityUrl.add(new TableInfo.Index("index_message_entity_url_message_entity_url_message_id", false, Arrays.asList("message_entity_url_message_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessageEntityUrl = new TableInfo("message_entity_url", _columnsMessageEntityUrl, _foreignKeysMessageEntityUrl, _indicesMessageEntityUrl);
        final TableInfo _existingMessageEntityUrl = TableInfo.read(db, "message_entity_url");
        if (!_infoMessageEntityUrl.equals(_existingMessageEntityUrl)) {
          return new RoomOpenHelper.ValidationResult(false, "message_entity_url(com.torrotra.modules.domain.MessageEntityUrl).\n"
                  + " Expected:\n" + _infoMessageEntityUrl + "\n"
                  + " Found:\n" + _existingMessageEntityUrl);
        }
        // State expects the message id key and a nullable state.
        final HashMap<String, TableInfo.Column> _columnsMessageState = new HashMap<String, TableInfo.Column>(3);
        _columnsMessageState.put("message_state_message_id", new TableInfo.Column("message_state_message_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageState.put("message_state_last_update_datetime", new TableInfo.Column("message_state_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageState.put("message_state_state", new TableInfo.Column("message_state_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageState = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMessageState.add(new TableInfo.ForeignKey("message", "CASCADE", "NO ACTION", Arrays.asList("message_state_message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesMessageState = new HashSet<TableInfo.Index>(1);
        _indicesMessageState.add(new TableInfo.Index("index_message_state_message_state_message_id", false, Arrays.asList("message_state_message_id"), Arrays.asList("ASC")));
        final TableInfo _infoMessageState = new TableInfo("message_state", _columnsMessageState, _foreignKeysMessageState, _indicesMessageState);
        final TableInfo _existingMessageState = TableInfo.read(db, "message_state");
        if (!_infoMessageState.equals(_existingMessageState)) {
          return new RoomOpenHelper.ValidationResult(false, "message_state(com.torrotra.modules.domain.MessageState).\n"
                  + " Expected:\n" + _infoMessageState + "\n"
                  + " Found:\n" + _existingMessageState);
        }
        // Public content key expects the same shape as account_key.
        final HashMap<String, TableInfo.Column> _columnsPublicContentKey = new HashMap<String, TableInfo.Column>(3);
        _columnsPublicContentKey.put("public_content_key_rotation_id", new TableInfo.Column("public_content_key_rotation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicContentKey.put("public_content_key_last_update_datetime", new TableInfo.Column("public_content_key_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPublicContentKey.put("public_content_key_key", new TableInfo.Column("public_content_key_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPublicContentKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPublicContentKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPublicContentKey = new TableInfo("public_content_key", _columnsPublicContentKey, _foreignKeysPublicContentKey, _indicesPublicContentKey);
        final TableInfo _existingPublicContentKey = TableInfo.read(db, "public_content_key");
        if (!_infoPublicContentKey.equals(_existingPublicContentKey)) {
          return new RoomOpenHelper.ValidationResult(false, "public_content_key(com.torrotra.modules.domain.PublicContentKey).\n"
                  + " Expected:\n" + _infoPublicContentKey + "\n"
                  + " Found:\n" + _existingPublicContentKey);
        }
        // Key pair table expects three required text columns and the id key at position 1.
        final HashMap<String, TableInfo.Column> _columnsRsaKey = new HashMap<String, TableInfo.Column>(4);
        _columnsRsaKey.put("rsa_key_private_key", new TableInfo.Column("rsa_key_private_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRsaKey.put("rsa_key_public_key", new TableInfo.Column("rsa_key_public_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRsaKey.put("rsa_key_last_update_datetime", new TableInfo.Column("rsa_key_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRsaKey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRsaKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRsaKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRsaKey = new TableInfo("rsa_key", _columnsRsaKey, _foreignKeysRsaKey, _indicesRsaKey);
        final TableInfo _existingRsaKey = TableInfo.read(db, "rsa_key");
        if (!_infoRsaKey.equals(_existingRsaKey)) {
          return new RoomOpenHelper.ValidationResult(false, "rsa_key(com.torrotra.modules.domain.RsaKey).\n"
                  + " Expected:\n" + _infoRsaKey + "\n"
                  + " Found:\n" + _existingRsaKey);
        }
        // User expects 23 columns, and only user_id, remote id and last update are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(23);
        _columnsUser.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_remote_id", new TableInfo.Column("user_remote_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_last_update_datetime", new TableInfo.Column("user_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_first_name", new TableInfo.Column("user_properties_first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_last_name", new TableInfo.Column("user_properties_last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_pretty_name", new TableInfo.Column("user_properties_pretty_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_username", new TableInfo.Column("user_properties_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_email", new TableInfo.Column("user_properties_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_company_name", new TableInfo.Column("user_properties_company_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_connection_status", new TableInfo.Column("user_properties_connection_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_department_name", new TableInfo.Column("user_properties_department_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_location", new TableInfo.Column("user_properties_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_title", new TableInfo.Column("user_properties_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_mobile_phone_number", new TableInfo.Column("user_properties_mobile_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_work_phone_number", new TableInfo.Column("user_properties_work_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_is_active", new TableInfo.Column("user_properties_is_active", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_is_cross_pod", new TableInfo.Column("user_properties_is_cross_pod", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_is_bot", new TableInfo.Column("user_properties_is_bot", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_avatar_default_url", new TableInfo.Column("user_properties_avatar_default_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_avatar_thumbnail_url", new TableInfo.Column("user_properties_avatar_thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Entitlement flags are flattened into the user row as nullable INTEGER columns.
        _columnsUser.put("user_properties_entitlements_fix_room_nulling_embedded", new TableInfo.Column("user_properties_entitlements_fix_room_nulling_embedded", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_entitlements_is_external_im_enabled", new TableInfo.Column("user_properties_entitlements_is_external_im_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_properties_entitlements_is_external_room_enabled", new TableInfo.Column("user_properties_entitlements_is_external_room_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(1);
        // Unique remote id index, which meeting_and_all_detail's join relies on to match at most
        // one user.
        _indicesUser.add(new TableInfo.Index("index_user_user_remote_id", true, Arrays.asList("user_remote_id"), Arrays.asList("ASC")));
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.torrotra.modules.domain.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // User alias expectations mirror the conversation alias table.
        final HashMap<String, TableInfo.Column> _columnsUserAlias = new HashMap<String, TableInfo.Column>(3);
        _columnsUserAlias.put("user_alias_user_remote_id", new TableInfo.Column("user_alias_user_remote_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlias.put("user_alias_last_update_datetime", new TableInfo.Column("user_alias_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAlias.put("user_alias_value", new TableInfo.Column("user_alias_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAlias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAlias = new HashSet<TableInfo.Index>(1);
        _indicesUserAlias.add(new TableInfo.Index("index_user_alias_user_alias_user_remote_id", false, Arrays.asList("user_alias_user_remote_id"), Arrays.asList("ASC")));
        final TableInfo _infoUserAlias = new TableInfo("user_alias", _columnsUserAlias, _foreignKeysUserAlias, _indicesUserAlias);
        final TableInfo _existingUserAlias = TableInfo.read(db, "user_alias");
        if (!_infoUserAlias.equals(_existingUserAlias)) {
          return new RoomOpenHelper.ValidationResult(false, "user_alias(com.torrotra.modules.domain.UserAlias).\n"
                  + " Expected:\n" + _infoUserAlias + "\n"
                  + " Found:\n" + _existingUserAlias);
        }
        // User level key expects the rotation-id shape.
        final HashMap<String, TableInfo.Column> _columnsUserLevelKey = new HashMap<String, TableInfo.Column>(3);
        _columnsUserLevelKey.put("user_level_key_rotation_id", new TableInfo.Column("user_level_key_rotation_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLevelKey.put("user_level_key_last_update_datetime", new TableInfo.Column("user_level_key_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserLevelKey.put("user_level_key_key", new TableInfo.Column("user_level_key_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserLevelKey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserLevelKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserLevelKey = new TableInfo("user_level_key", _columnsUserLevelKey, _foreignKeysUserLevelKey, _indicesUserLevelKey);
        final TableInfo _existingUserLevelKey = TableInfo.read(db, "user_level_key");
        if (!_infoUserLevelKey.equals(_existingUserLevelKey)) {
          return new RoomOpenHelper.ValidationResult(false, "user_level_key(com.torrotra.modules.domain.UserLevelKey).\n"
                  + " Expected:\n" + _infoUserLevelKey + "\n"
                  + " Found:\n" + _existingUserLevelKey);
        }
        // User secure alias expectations; this is the last plain table checked.
        final HashMap<String, TableInfo.Column> _columnsUserSecureAlias = new HashMap<String, TableInfo.Column>(3);
        _columnsUserSecureAlias.put("user_secure_alias_user_remote_id", new TableInfo.Column("user_secure_alias_user_remote_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSecureAlias.put("user_secure_alias_last_update_datetime", new TableInfo.Column("user_secure_alias_last_update_datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSecureAlias.put("user_secure_alias_value", new TableInfo.Column("user_secure_alias_value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSecureAlias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSecureAlias = new HashSet<TableInfo.Index>(1);
        _indicesUserSecureAlias.add(new TableInfo.Index("index_user_secure_alias_user_secure_alias_user_remote_id", false, Arrays.asList("user_secure_alias_user_remote_id"), Arrays.asList("ASC")));
        final TableInfo _infoUserSecureAlias = new TableInfo("user_secure_alias", _columnsUserSecureAlias, _foreignKeysUserSecureAlias, _indicesUserSecureAlias);
        final TableInfo _existingUserSecureAlias = TableInfo.read(db, "user_secure_alias");
        if (!_infoUserSecureAlias.equals(_existingUserSecureAlias)) {
          return new RoomOpenHelper.ValidationResult(false, "user_secure_alias(com.torrotra.modules.domain.UserSecureAlias).\n"
                  + " Expected:\n" + _infoUserSecureAlias + "\n"
                  + " Found:\n" + _existingUserSecureAlias);
        }
        // FTS checks compare the set of indexed column names and the options parsed from the
        // CREATE VIRTUAL TABLE text, such as content=`cashtag`. The string given here has to match
        // the one in createAllTables.
        final HashSet<String> _columnsCashtagFullTextSearch = new HashSet<String>(1);
        _columnsCashtagFullTextSearch.add("cashtag_text");
        final FtsTableInfo _infoCashtagFullTextSearch = new FtsTableInfo("cashtag_full_text_search", _columnsCashtagFullTextSearch, "CREATE VIRTUAL TABLE IF NOT EXISTS `cashtag_full_text_search` USING FTS4(`cashtag_text` TEXT NOT NULL, content=`cashtag`)");
        // Reads the live FTS definition from the database schema for comparison.
        final FtsTableInfo _existingCashtagFullTextSearch = FtsTableInfo.read(db, "cashtag_full_text_search");
        if (!_infoCashtagFullTextSearch.equals(_existingCashtagFullTextSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "cashtag_full_text_search(com.torrotra.modules.domain.CashtagFullTextSearch).\n"
                  + " Expected:\n" + _infoCashtagFullTextSearch + "\n"
                  + " Found:\n" + _existingCashtagFullTextSearch);
        }
        // Two indexed columns are expected for the conversation alias index.
        final HashSet<String> _columnsConversationAliasFullTextSearch = new HashSet<String>(2);
        _columnsConversationAliasFullTextSearch.add("conversation_alias_conversation_remote_id");
        _columnsConversationAliasFullTextSearch.add("conversation_alias_value");
        final FtsTableInfo _infoConversationAliasFullTextSearch = new FtsTableInfo("conversation_alias_full_text_search", _columnsConversationAliasFullTextSearch, "CREATE VIRTUAL TABLE IF NOT EXISTS `conversation_alias_full_text_search` USING FTS4(`conversation_alias_conversation_remote_id` TEXT NOT NULL, `conversation_alias_value` TEXT, content=`conversation_alias`)");
        final FtsTableInfo _existingConversationAliasFullTextSearch = FtsTableInfo.read(db, "conversation_alias_full_text_search");
        if (!_infoConversationAliasFullTextSearch.equals(_existingConversationAliasFullTextSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_alias_full_text_search(com.torrotra.modules.domain.ConversationAliasFullTextSearch).\n"
                  + " Expected:\n" + _infoConversationAliasFullTextSearch + "\n"
                  + " Found:\n" + _existingConversationAliasFullTextSearch);
        }
        // Only the title is expected in the conversation index.
        final HashSet<String> _columnsConversationFullTextSearch = new HashSet<String>(1);
        _columnsConversationFullTextSearch.add("conversation_title");
        final FtsTableInfo _infoConversationFullTextSearch = new FtsTableInfo("conversation_full_text_search", _columnsConversationFullTextSearch, "CREATE VIRTUAL TABLE IF NOT EXISTS `conversation_full_text_search` USING FTS4(`conversation_title` TEXT, content=`conversation`)");
        final FtsTableInfo _existingConversationFullTextSearch = FtsTableInfo.read(db, "conversation_full_text_search");
        if (!_infoConversationFullTextSearch.equals(_existingConversationFullTextSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_full_text_search(com.torrotra.modules.domain.ConversationFullTextSearch).\n"
                  + " Expected:\n" + _infoConversationFullTextSearch + "\n"
                  + " Found:\n" + _existingConversationFullTextSearch);
        }
        // Two indexed columns are expected for the conversation secure alias index.
        final HashSet<String> _columnsConversationSecureAliasFullTextSearch = new HashSet<String>(2);
        _columnsConversationSecureAliasFullTextSearch.add("conversation_secure_alias_conversation_remote_id");
        _columnsConversationSecureAliasFullTextSearch.add("conversation_secure_alias_value");
        final FtsTableInfo _infoConversationSecureAliasFullTextSearch = new FtsTableInfo("conversation_secure_alias_full_text_search", _columnsConversationSecureAliasFullTextSearch, "CREATE VIRTUAL TABLE IF NOT EXISTS `conversation_secure_alias_full_text_search` USING FTS4(`conversation_secure_alias_conversation_remote_id` TEXT NOT NULL, `conversation_secure_alias_value` TEXT, content=`conversation_secure_alias`)");
        final FtsTableInfo _existingConversationSecureAliasFullTextSearch = FtsTableInfo.read(db, "conversation_secure_alias_full_text_search");
        if (!_infoConversationSecureAliasFullTextSearch.equals(_existingConversationSecureAliasFullTextSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_secure_alias_full_text_search(com.torrotra.modules.domain.ConversationSecureAliasFullTextSearch).\n"
                  + " Expected:\n" + _infoConversationSecureAliasFullTextSearch + "\n"
                  + " Found:\n" + _existingConversationSecureAliasFullTextSearch);
        }
        // The hashtag index expects its single text column.
        final HashSet<String> _columnsHashtagFullTextSearch = new HashSet<String>(1);
        _columnsHashtagFullTextSearch.add("hashtag_text");
        final FtsTableInfo _infoHashtagFullTextSearch = new FtsTableInfo("hashtag_full_text_search", _columnsHashtagFullTextSearch, "CREATE VIRTUAL TABLE IF NOT EXISTS `hashtag_full_text_search` USING FTS4(`hashtag_text` TEXT NOT NULL, content=`hashtag`)");
        final FtsTableInfo _existingHashtagFullTextSearch = FtsTableInfo.read(db, "hashtag_full_text_search");
        if (!_infoHashtagFullTextSearch.equals(_existingHashtagFullTextSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "hashtag_full_text_search(com.torrotra.modules.domain.HashtagFullTextSearch).\n"
                  + " Expected:\n" + _infoHashtagFullTextSearch + "\n"
                  + " Found:\n" + _existingHashtagFullTextSearch);
        }
        // Two indexed columns are expected for the user alias index.
        final HashSet<String> _columnsUserAliasFullTextSearch = new HashSet<String>(2);
        _columnsUserAliasFullTextSearch.add("user_alias_user_remote_id");
        _columnsUserAliasFullTextSearch.add("user_alias_value");
        final FtsTableInfo _infoUserAliasFullTextSearch = new FtsTableInfo("user_alias_full_text_search", _columnsUserAliasFullTextSearch, "CREATE VIRTUAL TABLE IF NOT EXISTS `user_alias_full_text_search` USING FTS4(`user_alias_user_remote_id` TEXT NOT NULL, `user_alias_value` TEXT, content=`user_alias`)");
        final FtsTableInfo _existingUserAliasFullTextSearch = FtsTableInfo.read(db, "user_alias_full_text_search");
        if (!_infoUserAliasFullTextSearch.equals(_existingUserAliasFullTextSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "user_alias_full_text_search(com.torrotra.modules.domain.UserAliasFullTextSearch).\n"
                  + " Expected:\n" + _infoUserAliasFullTextSearch + "\n"
                  + " Found:\n" + _existingUserAliasFullTextSearch);
        }
        // The user index expects exactly the four name and email columns; adding a fifth requires
        // changing the CREATE statement and its triggers in both trigger groups.
        final HashSet<String> _columnsUserFullTextSearch = new HashSet<String>(4);
        _columnsUserFullTextSearch.add("user_properties_pretty_name");
        _columnsUserFullTextSearch.add("user_properties_first_name");
        _columnsUserFullTextSearch.add("user_properties_last_name");
        _columnsUserFullTextSearch.add("user_properties_email");
        final FtsTableInfo _infoUserFullTextSearch = new FtsTableInfo("user_full_text_search", _columnsUserFullTextSearch, "CREATE VIRTUAL TABLE IF NOT EXISTS `user_full_text_search` USING FTS4(`user_properties_pretty_name` TEXT, `user_properties_first_name` TEXT, `user_properties_last_name` TEXT, `user_properties_email` TEXT, content=`user`)");
        final FtsTableInfo _existingUserFullTextSearch = FtsTableInfo.read(db, "user_full_text_search");
        if (!_infoUserFullTextSearch.equals(_existingUserFullTextSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "user_full_text_search(com.torrotra.modules.domain.UserFullTextSearch).\n"
                  + " Expected:\n" + _infoUserFullTextSearch + "\n"
                  + " Found:\n" + _existingUserFullTextSearch);
        }
        // Two indexed columns are expected for the user secure alias index; this is the last FTS
        // check.
        final HashSet<String> _columnsUserSecureAliasFullTextSearch = new HashSet<String>(2);
        _columnsUserSecureAliasFullTextSearch.add("user_secure_alias_user_remote_id");
        _columnsUserSecureAliasFullTextSearch.add("user_secure_alias_value");
        final FtsTableInfo _infoUserSecureAliasFullTextSearch = new FtsTableInfo("user_secure_alias_full_text_search", _columnsUserSecureAliasFullTextSearch, "CREATE VIRTUAL TABLE IF NOT EXISTS `user_secure_alias_full_text_search` USING FTS4(`user_secure_alias_user_remote_id` TEXT NOT NULL, `user_secure_alias_value` TEXT, content=`user_secure_alias`)");
        final FtsTableInfo _existingUserSecureAliasFullTextSearch = FtsTableInfo.read(db, "user_secure_alias_full_text_search");
        if (!_infoUserSecureAliasFullTextSearch.equals(_existingUserSecureAliasFullTextSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "user_secure_alias_full_text_search(com.torrotra.modules.domain.UserSecureAliasFullTextSearch).\n"
                  + " Expected:\n" + _infoUserSecureAliasFullTextSearch + "\n"
                  + " Found:\n" + _existingUserSecureAliasFullTextSearch);
        }
        // A ViewInfo compares the stored CREATE VIEW text, so the SQL here must equal the
        // createAllTables string character for character, including the newlines and indentation
        // inside it.
        final ViewInfo _infoConversationInflatedFully = new ViewInfo("conversation_inflated_fully", "CREATE VIEW `conversation_inflated_fully` AS SELECT *\n        FROM conversation\n        WHERE conversation_inflation_type = 2");
        // Reads the SQL that SQLite stored for the view.
        final ViewInfo _existingConversationInflatedFully = ViewInfo.read(db, "conversation_inflated_fully");
        if (!_infoConversationInflatedFully.equals(_existingConversationInflatedFully)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_inflated_fully(com.torrotra.modules.domain.ConversationInflatedFully).\n"
                  + " Expected:\n" + _infoConversationInflatedFully + "\n"
                  + " Found:\n" + _existingConversationInflatedFully);
        }
        // Partially inflated view check; the two OR branches must match in the same order.
        final ViewInfo _infoConversationInflatedPartially = new ViewInfo("conversation_inflated_partially", "CREATE VIEW `conversation_inflated_partially` AS SELECT *\n        FROM conversation\n        WHERE\n            conversation_inflation_type = 2\n            OR conversation_inflation_type = 1");
        final ViewInfo _existingConversationInflatedPartially = ViewInfo.read(db, "conversation_inflated_partially");
        if (!_infoConversationInflatedPartially.equals(_existingConversationInflatedPartially)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_inflated_partially(com.torrotra.modules.domain.ConversationInflatedPartially).\n"
                  + " Expected:\n" + _infoConversationInflatedPartially + "\n"
                  + " Found:\n" + _existingConversationInflatedPartially);
        }
        // Message pass-through view check.
        final ViewInfo _infoMessageAndAllDetail = new ViewInfo("message_and_all_detail", "CREATE VIEW `message_and_all_detail` AS SELECT * FROM message");
        final ViewInfo _existingMessageAndAllDetail = ViewInfo.read(db, "message_and_all_detail");
        if (!_infoMessageAndAllDetail.equals(_existingMessageAndAllDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "message_and_all_detail(com.torrotra.modules.domain.MessageAndAllDetail).\n"
                  + " Expected:\n" + _infoMessageAndAllDetail + "\n"
                  + " Found:\n" + _existingMessageAndAllDetail);
        }
        // Mention pass-through view check.
        final ViewInfo _infoMessageEntityMentionAndAllDetailViewName = new ViewInfo("message_entity_mention_and_all_detail_view_name", "CREATE VIEW `message_entity_mention_and_all_detail_view_name` AS SELECT * FROM message_entity_mention");
        final ViewInfo _existingMessageEntityMentionAndAllDetailViewName = ViewInfo.read(db, "message_entity_mention_and_all_detail_view_name");
        if (!_infoMessageEntityMentionAndAllDetailViewName.equals(_existingMessageEntityMentionAndAllDetailViewName)) {
          return new RoomOpenHelper.ValidationResult(false, "message_entity_mention_and_all_detail_view_name(com.torrotra.modules.domain.MessageEntityMentionAndAllDetail).\n"
                  + " Expected:\n" + _infoMessageEntityMentionAndAllDetailViewName + "\n"
                  + " Found:\n" + _existingMessageEntityMentionAndAllDetailViewName);
        }
        // User inflated view check.
        final ViewInfo _infoUserInflated = new ViewInfo("user_inflated", "CREATE VIEW `user_inflated` AS SELECT *\n        FROM user\n        WHERE user_properties_pretty_name IS NOT NULL");
        final ViewInfo _existingUserInflated = ViewInfo.read(db, "user_inflated");
        if (!_infoUserInflated.equals(_existingUserInflated)) {
          return new RoomOpenHelper.ValidationResult(false, "user_inflated(com.torrotra.modules.domain.UserInflated).\n"
                  + " Expected:\n" + _infoUserInflated + "\n"
                  + " Found:\n" + _existingUserInflated);
        }
        // Meeting detail view check, including its inner join and ordering.
        final ViewInfo _infoMeetingAndAllDetail = new ViewInfo("meeting_and_all_detail", "CREATE VIEW `meeting_and_all_detail` AS SELECT *\n        FROM meeting\n        INNER JOIN user_inflated\n            ON meeting.meeting_initiator_remote_id = user_inflated.user_remote_id\n        ORDER BY datetime(meeting_start_datetime) DESC");
        final ViewInfo _existingMeetingAndAllDetail = ViewInfo.read(db, "meeting_and_all_detail");
        if (!_infoMeetingAndAllDetail.equals(_existingMeetingAndAllDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "meeting_and_all_detail(com.torrotra.modules.domain.MeetingAndAllDetail).\n"
                  + " Expected:\n" + _infoMeetingAndAllDetail + "\n"
                  + " Found:\n" + _existingMeetingAndAllDetail);
        }
        // Message and quote view check.
        final ViewInfo _infoMessageAndQuote = new ViewInfo("message_and_quote", "CREATE VIEW `message_and_quote` AS SELECT *\n        FROM message_and_all_detail\n        WHERE message_is_inflated = 1");
        final ViewInfo _existingMessageAndQuote = ViewInfo.read(db, "message_and_quote");
        if (!_infoMessageAndQuote.equals(_existingMessageAndQuote)) {
          return new RoomOpenHelper.ValidationResult(false, "message_and_quote(com.torrotra.modules.domain.MessageAndQuote).\n"
                  + " Expected:\n" + _infoMessageAndQuote + "\n"
                  + " Found:\n" + _existingMessageAndQuote);
        }
        // Last message view check; the alias inner_message_and_quote and its whitespace are part
        // of the compared text.
        final ViewInfo _infoConversationLastMessageAndQuote = new ViewInfo("conversation_last_message_and_quote", "CREATE VIEW `conversation_last_message_and_quote` AS SELECT *\n        FROM message_and_quote\n        WHERE message_ingestion_datetime = (\n            SELECT MAX(message_ingestion_datetime)\n            FROM message_and_quote AS inner_message_and_quote\n            WHERE inner_message_and_quote.message_conversation_id = message_and_quote.message_conversation_id\n        )\n        GROUP BY message_and_quote.message_conversation_id");
        final ViewInfo _existingConversationLastMessageAndQuote = ViewInfo.read(db, "conversation_last_message_and_quote");
        if (!_infoConversationLastMessageAndQuote.equals(_existingConversationLastMessageAndQuote)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_last_message_and_quote(com.torrotra.modules.domain.ConversationLastMessageAndQuote).\n"
                  + " Expected:\n" + _infoConversationLastMessageAndQuote + "\n"
                  + " Found:\n" + _existingConversationLastMessageAndQuote);
        }
        // Conversation detail view check; its failure message names ConversationAndAllDetailAll as
        // the class.
        final ViewInfo _infoConversationAndAllDetail = new ViewInfo("conversation_and_all_detail", "CREATE VIEW `conversation_and_all_detail` AS SELECT *\n        FROM conversation_inflated_fully\n        LEFT JOIN conversation_last_message_and_quote\n            ON conversation_id = conversation_last_message_and_quote.message_conversation_id\n        LEFT JOIN meeting_and_all_detail\n            ON conversation_remote_id = meeting_and_all_detail.meeting_conversation_remote_id\n        LEFT JOIN conversation_unread_message_count\n            ON conversation_remote_id = conversation_unread_message_count.conversation_unread_message_count_conversation_remote_id\n        WHERE\n            conversation_subtype IS NULL\n            OR conversation_subtype != 'EMAIL'");
        final ViewInfo _existingConversationAndAllDetail = ViewInfo.read(db, "conversation_and_all_detail");
        if (!_infoConversationAndAllDetail.equals(_existingConversationAndAllDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_and_all_detail(com.torrotra.modules.domain.ConversationAndAllDetailAll).\n"
                  + " Expected:\n" + _infoConversationAndAllDetail + "\n"
                  + " Found:\n" + _existingConversationAndAllDetail);
        }
        // Partially inflated detail view check.
        final ViewInfo _infoConversationAndAllDetailInflatedPartially = new ViewInfo("conversation_and_all_detail_inflated_partially", "CREATE VIEW `conversation_and_all_detail_inflated_partially` AS SELECT *\n        FROM conversation_inflated_partially\n        LEFT JOIN conversation_last_message_and_quote\n            ON conversation_id = conversation_last_message_and_quote.message_conversation_id\n        LEFT JOIN meeting_and_all_detail\n            ON conversation_remote_id = meeting_and_all_detail.meeting_conversation_remote_id\n        LEFT JOIN conversation_unread_message_count\n            ON conversation_remote_id = conversation_unread_message_count.conversation_unread_message_count_conversation_remote_id\n        WHERE\n            conversation_subtype IS NULL\n            OR conversation_subtype != 'EMAIL'");
        final ViewInfo _existingConversationAndAllDetailInflatedPartially = ViewInfo.read(db, "conversation_and_all_detail_inflated_partially");
        if (!_infoConversationAndAllDetailInflatedPartially.equals(_existingConversationAndAllDetailInflatedPartially)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_and_all_detail_inflated_partially(com.torrotra.modules.domain.ConversationAndAllDetailAllInflatedPartially).\n"
                  + " Expected:\n" + _infoConversationAndAllDetailInflatedPartially + "\n"
                  + " Found:\n" + _existingConversationAndAllDetailInflatedPartially);
        }
        // Filtered and sorted view check; the literals UNREAD_MESSAGE and UNREAD_MENTION are part
        // of the compared text.
        final ViewInfo _infoConversationAndAllDetailFilteredSorted = new ViewInfo("conversation_and_all_detail_filtered_sorted", "CREATE VIEW `conversation_and_all_detail_filtered_sorted` AS SELECT * FROM conversation_and_all_detail\n        LEFT OUTER JOIN conversation_filter\n        WHERE\n            (conversation_is_hidden = 0 OR meeting_start_datetime IS NOT NULL)\n            AND\n                CASE\n                    WHEN conversation_filter_type = 'UNREAD_MESSAGE' THEN conversation_unread_message_count_count > 0\n                    WHEN conversation_filter_type = 'UNREAD_MENTION' THEN conversation_unread_message_count_has_mention = 1\n                    ELSE 1\n                END\n        ORDER BY\n            CASE WHEN meeting_is_joined THEN datetime('now') END DESC,\n            CASE WHEN meeting_start_datetime IS NOT NULL THEN datetime(meeting_start_datetime) END DESC,\n            CASE WHEN message_ingestion_datetime IS NULL THEN datetime(conversation_creation_datetime)\n                ELSE datetime(message_ingestion_datetime) END DESC");
        final ViewInfo _existingConversationAndAllDetailFilteredSorted = ViewInfo.read(db, "conversation_and_all_detail_filtered_sorted");
        if (!_infoConversationAndAllDetailFilteredSorted.equals(_existingConversationAndAllDetailFilteredSorted)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_and_all_detail_filtered_sorted(com.torrotra.modules.domain.ConversationAndAllDetailFilteredSorted).\n"
                  + " Expected:\n" + _infoConversationAndAllDetailFilteredSorted + "\n"
                  + " Found:\n" + _existingConversationAndAllDetailFilteredSorted);
        }
        // Sorted view check, the last object validated.
        final ViewInfo _infoConversationAndAllDetailSorted = new ViewInfo("conversation_and_all_detail_sorted", "CREATE VIEW `conversation_and_all_detail_sorted` AS SELECT * FROM conversation_and_all_detail\n        WHERE\n            (conversation_is_hidden = 0 OR meeting_start_datetime IS NOT NULL)\n        ORDER BY\n            CASE WHEN meeting_is_joined THEN datetime('now') END DESC,\n            CASE WHEN meeting_start_datetime IS NOT NULL THEN datetime(meeting_start_datetime) END DESC,\n            CASE WHEN message_ingestion_datetime IS NULL THEN datetime(conversation_creation_datetime)\n                ELSE datetime(message_ingestion_datetime) END DESC");
        final ViewInfo _existingConversationAndAllDetailSorted = ViewInfo.read(db, "conversation_and_all_detail_sorted");
        if (!_infoConversationAndAllDetailSorted.equals(_existingConversationAndAllDetailSorted)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_and_all_detail_sorted(com.torrotra.modules.domain.ConversationAndAllDetailSorted).\n"
                  + " Expected:\n" + _infoConversationAndAllDetailSorted + "\n"
                  + " Found:\n" + _existingConversationAndAllDetailSorted);
        }
        // Reached only when every table, FTS table and view matched; the helper then continues
        // opening the database.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eb582c8e3ddfb8a4918981c0d329f623", "e08a3dd2c73f39380f6be979a6af2292");
    // Combines the app context, the database name and the callback above. A null name from the
    // configuration gives an in-memory database rather than a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the caller controls which SQLite
    // implementation opens the file.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Builds the tracker that records which tables change, so Room's observable queries can re-run.
   * Only tables can be tracked directly, so the two maps translate FTS tables and views into the
   * tables they depend on.
   */
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Maps each FTS table to its content table, so an observer of an FTS table is notified when
    // the content table changes; writes to the content table are what fire the sync triggers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<>(8);
    _shadowTablesMap.put("cashtag_full_text_search", "cashtag");
    _shadowTablesMap.put("conversation_alias_full_text_search", "conversation_alias");
    _shadowTablesMap.put("conversation_full_text_search", "conversation");
    _shadowTablesMap.put("conversation_secure_alias_full_text_search", "conversation_secure_alias");
    _shadowTablesMap.put("hashtag_full_text_search", "hashtag");
    _shadowTablesMap.put("user_alias_full_text_search", "user_alias");
    _shadowTablesMap.put("user_full_text_search", "user");
    _shadowTablesMap.put("user_secure_alias_full_text_search", "user_secure_alias");
    // Maps each view to every base table it reads, directly or through nested views. An observer
    // of a view is notified when any of those tables changes.
    final HashMap<String, Set<String>> _viewTables = new HashMap<>(12);
    // Each view gets its own set; the sets are not shared between entries.
    HashSet<String> _tables = new HashSet<String>(1);
    _tables.add("conversation");
    _viewTables.put("conversation_inflated_fully", _tables);
    HashSet<String> _tables_1 = new HashSet<String>(1);
    _tables_1.add("conversation");
    _viewTables.put("conversation_inflated_partially", _tables_1);
    // message_and_all_detail depends only on message.
    HashSet<String> _tables_2 = new HashSet<String>(1);
    _tables_2.add("message");
    _viewTables.put("message_and_all_detail", _tables_2);
    HashSet<String> _tables_3 = new HashSet<String>(1);
    _tables_3.add("message_entity_mention");
    _viewTables.put("message_entity_mention_and_all_detail_view_name", _tables_3);
    // user_inflated depends only on user.
    HashSet<String> _tables_4 = new HashSet<String>(1);
    _tables_4.add("user");
    _viewTables.put("user_inflated", _tables_4);
    // meeting_and_all_detail lists user because it joins user_inflated, so a pretty name change
    // refreshes observers of the meeting view.
    HashSet<String> _tables_5 = new HashSet<String>(2);
    _tables_5.add("meeting");
    _tables_5.add("user");
    _viewTables.put("meeting_and_all_detail", _tables_5);
    // message_and_quote depends on message through message_and_all_detail.
    HashSet<String> _tables_6 = new HashSet<String>(1);
    _tables_6.add("message");
    _viewTables.put("message_and_quote", _tables_6);
    // The last message view reads only message, through two nested views.
    HashSet<String> _tables_7 = new HashSet<String>(1);
    _tables_7.add("message");
    _viewTables.put("conversation_last_message_and_quote", _tables_7);
    // conversation_and_all_detail lists five tables: conversation, the counter table, message,
    // meeting, and user (reached through meeting_and_all_detail). If the view starts reading
    // another table, that table must be added here or its observers will miss changes.
    HashSet<String> _tables_8 = new HashSet<String>(5);
    _tables_8.add("conversation_unread_message_count");
    _tables_8.add("conversation");
    _tables_8.add("meeting");
    _tables_8.add("user");
    _tables_8.add("message");
    _viewTables.put("conversation_and_all_detail", _tables_8);
    // The partially inflated detail view reads the same five tables.
    HashSet<String> _tables_9 = new HashSet<String>(5);
    _tables_9.add("conversation_unread_message_count");
    _tables_9.add("conversation");
    _tables_9.add("meeting");
    _tables_9.add("user");
    _tables_9.add("message");
    _viewTables.put("conversation_and_all_detail_inflated_partially", _tables_9);
    // The filtered view adds conversation_filter, so changing the filter row refreshes observers
    // of the filtered list.
    HashSet<String> _tables_10 = new HashSet<String>(6);
    _tables_10.add("conversation_filter");
    _tables_10.add("conversation_unread_message_count");
    _tables_10.add("conversation");
    _tables_10.add("meeting");
    _tables_10.add("user");
    _tables_10.add("message");
    _viewTables.put("conversation_and_all_detail_filtered_sorted", _tables_10);
    // The sorted view reads the same five tables as its source view.
    HashSet<String> _tables_11 = new HashSet<String>(5);
    _tables_11.add("conversation_unread_message_count");
    _tables_11.add("conversation");
    _tables_11.add("meeting");
    _tables_11.add("user");
    _tables_11.add("message");
    _viewTables.put("conversation_and_all_detail_sorted", _tables_11);
    // Lists all 35 tracked tables, the 27 plain tables plus the 8 FTS tables. Views are not
    // listed; the tracker resolves them through the view map. Each name has to match the SQL name
    // exactly.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "account_key","cashtag","conversation","conversation_alias","conversation_filter","conversation_key","conversation_meeting_entitlement","conversation_member","conversation_secure_alias","conversation_unread_message_count","entity_key","hashtag","meeting","message","message_attachment","message_body","message_custom_entity","message_entity_mention","message_entity_tag","message_entity_url","message_state","public_content_key","rsa_key","user","user_alias","user_level_key","user_secure_alias","cashtag_full_text_search","conversation_alias_full_text_search","conversation_full_text_search","conversation_secure_alias_full_text_search","hashtag_full_text_search","user_alias_full_text_search","user_full_text_search","user_secure_alias_full_text_search");
  }

  /**
   * Deletes every row from every table while keeping the schema. It runs in one transaction, then
   * checkpoints the write-ahead log and, when possible, vacuums the file. It must not run on the
   * main thread.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and the VACUUM below can take a long time.
    super.assertNotMainThread();
    // Gets the writable connection; all statements below run on this one connection.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the database's own transaction method rather than the raw connection's, so the
      // invalidation tracker takes part in the transaction.
      super.beginTransaction();
      // Postpones foreign key checks until commit. Tables are emptied in name order, so parents
      // such as conversation are deleted before children such as message; without deferral a check
      // could fail in the middle. By commit every table is empty, so no violation remains.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `account_key`");
      _db.execSQL("DELETE FROM `cashtag`");
      // With foreign keys on, this delete also cascades into message, conversation_member and
      // conversation_meeting_entitlement. Their own DELETE statements below then remove whatever
      // is left.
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
      // Cascades from message remove attachments, bodies, states, entities and quoting messages
      // before their own deletes run.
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
      // Deleting users cascades to memberships, sent messages and mentions; the fire of FTS BEFORE
      // DELETE triggers also empties most of user_full_text_search.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `user_alias`");
      _db.execSQL("DELETE FROM `user_level_key`");
      _db.execSQL("DELETE FROM `user_secure_alias`");
      // Clears each FTS table explicitly after its content table, which also removes any index
      // entries that no content row backs.
      _db.execSQL("DELETE FROM `cashtag_full_text_search`");
      _db.execSQL("DELETE FROM `conversation_alias_full_text_search`");
      _db.execSQL("DELETE FROM `conversation_full_text_search`");
      _db.execSQL("DELETE FROM `conversation_secure_alias_full_text_search`");
      _db.execSQL("DELETE FROM `hashtag_full_text_search`");
      _db.execSQL("DELETE FROM `user_alias_full_text_search`");
      _db.execSQL("DELETE FROM `user_full_text_search`");
      _db.execSQL("DELETE FROM `user_secure_alias_full_text_search`");
      // Marks success only after every DELETE ran. If any statement throws, this is skipped and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back, before the maintenance steps run.
      super.endTransaction();
      // Forces a full checkpoint of the write-ahead log into the main file. The returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller called this method within an outer
      // transaction, the connection is still in one and the vacuum is skipped.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the space freed by the deletes is returned.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation needs. Room uses this to
   * check that every required converter was supplied to the database builder. The map covers all
   * 29 DAOs.
   */
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    // Each entry asks the DAO implementation for its own list, so this map and the DAO
    // implementations stay consistent without being listed twice.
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

  /**
   * Returns an empty set: none of this database's auto migrations needs a spec class.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Lists the auto migrations Room may apply during upgrades. The spec map is not read because no
   * migration here takes a spec.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // The only auto migration supplied; Room uses it together with any migrations given to the
    // builder when it plans an upgrade path.
    _autoMigrations.add(new SymphonyDatabase_AutoMigration_82_83_Impl());
    return _autoMigrations;
  }

  /**
   * Returns the single AccountKeyDao for this database and creates it on first use. Every other
   * getter below follows the same double-checked pattern with its own field.
   */
  @Override
  public AccountKeyDao accountKeyDao() {
    // Fast path with no lock: once the field is set, every later call returns it at the cost of a
    // single volatile read.
    if (_accountKeyDao != null) {
      return _accountKeyDao;
    } else {
      // All getters lock the same monitor, this database. Two threads creating different DAOs for
      // the first time briefly wait on each other, but each DAO is still built only once.
      synchronized(this) {
        // Checks again under the lock, because another thread may have created the DAO between the
        // unlocked read and acquiring the lock.
        if(_accountKeyDao == null) {
          // The DAO receives this database, so its queries go through this instance's helper,
          // transactions and invalidation tracker.
          _accountKeyDao = new AccountKeyDao_Impl(this);
        }
        // Returns inside the lock, so the caller gets the instance just created or the one another
        // thread published.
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

  @Override
  public ConversationDao conversationDao() {
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDao_Impl(this);
        }
        return _conversationDao;
      }
    }
  }

  @Override
  public ConversationMeetingEntitlementDao conversationMeetingEntitlementDao() {
    if (_conversationMeetingEntitlementDao != null) {
      return _conversationMeetingEntitlementDao;
    } else {
      synchronized(this) {
        if(_conversationMeetingEntitlementDao == null) {
          _conversationMeetingEntitlementDao = new ConversationMeetingEntitlementDao_Impl(this);
        }
        return _conversationMeetingEntitlementDao;
      }
    }
  }

  @Override
  public ConversationFilterDao conversationFilterDao() {
    if (_conversationFilterDao != null) {
      return _conversationFilterDao;
    } else {
      synchronized(this) {
        if(_conversationFilterDao == null) {
          _conversationFilterDao = new ConversationFilterDao_Impl(this);
        }
        return _conversationFilterDao;
      }
    }
  }

  /**
   * Returns the DAO whose interface is ConversationAndAllDetailDao. Its converters are looked up
   * through the same map as the others, and it is built lazily like them.
   */
  @Override
  public ConversationAndAllDetailDao conversationAndAllDetailDao() {
    if (_conversationAndAllDetailDao != null) {
      return _conversationAndAllDetailDao;
    } else {
      synchronized(this) {
        if(_conversationAndAllDetailDao == null) {
          _conversationAndAllDetailDao = new ConversationAndAllDetailDao_Impl(this);
        }
        return _conversationAndAllDetailDao;
      }
    }
  }

  @Override
  public ConversationKeyDao conversationKeyDao() {
    if (_conversationKeyDao != null) {
      return _conversationKeyDao;
    } else {
      synchronized(this) {
        if(_conversationKeyDao == null) {
          _conversationKeyDao = new ConversationKeyDao_Impl(this);
        }
        return _conversationKeyDao;
      }
    }
  }

  @Override
  public ConversationMemberDao conversationMemberDao() {
    if (_conversationMemberDao != null) {
      return _conversationMemberDao;
    } else {
      synchronized(this) {
        if(_conversationMemberDao == null) {
          _conversationMemberDao = new ConversationMemberDao_Impl(this);
        }
        return _conversationMemberDao;
      }
    }
  }

  @Override
  public ConversationSecureAliasDao conversationSecureAliasDao() {
    if (_conversationSecureAliasDao != null) {
      return _conversationSecureAliasDao;
    } else {
      synchronized(this) {
        if(_conversationSecureAliasDao == null) {
          _conversationSecureAliasDao = new ConversationSecureAliasDao_Impl(this);
        }
        return _conversationSecureAliasDao;
      }
    }
  }

  @Override
  public ConversationUnreadMessageCountDao conversationUnreadMessageCountDao() {
    if (_conversationUnreadMessageCountDao != null) {
      return _conversationUnreadMessageCountDao;
    } else {
      synchronized(this) {
        if(_conversationUnreadMessageCountDao == null) {
          _conversationUnreadMessageCountDao = new ConversationUnreadMessageCountDao_Impl(this);
        }
        return _conversationUnreadMessageCountDao;
      }
    }
  }

  @Override
  public EntityKeyDao entityKeyDao() {
    if (_entityKeyDao != null) {
      return _entityKeyDao;
    } else {
      synchronized(this) {
        if(_entityKeyDao == null) {
          _entityKeyDao = new EntityKeyDao_Impl(this);
        }
        return _entityKeyDao;
      }
    }
  }

  @Override
  public HashtagDao hashtagDao() {
    if (_hashtagDao != null) {
      return _hashtagDao;
    } else {
      synchronized(this) {
        if(_hashtagDao == null) {
          _hashtagDao = new HashtagDao_Impl(this);
        }
        return _hashtagDao;
      }
    }
  }

  @Override
  public MeetingDao meetingDao() {
    if (_meetingDao != null) {
      return _meetingDao;
    } else {
      synchronized(this) {
        if(_meetingDao == null) {
          _meetingDao = new MeetingDao_Impl(this);
        }
        return _meetingDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public MessageAttachmentDao messageAttachmentDao() {
    if (_messageAttachmentDao != null) {
      return _messageAttachmentDao;
    } else {
      synchronized(this) {
        if(_messageAttachmentDao == null) {
          _messageAttachmentDao = new MessageAttachmentDao_Impl(this);
        }
        return _messageAttachmentDao;
      }
    }
  }

  @Override
  public MessageBodyDao messageBodyDao() {
    if (_messageBodyDao != null) {
      return _messageBodyDao;
    } else {
      synchronized(this) {
        if(_messageBodyDao == null) {
          _messageBodyDao = new MessageBodyDao_Impl(this);
        }
        return _messageBodyDao;
      }
    }
  }

  @Override
  public MessageCustomEntityDao messageCustomEntityDao() {
    if (_messageCustomEntityDao != null) {
      return _messageCustomEntityDao;
    } else {
      synchronized(this) {
        if(_messageCustomEntityDao == null) {
          _messageCustomEntityDao = new MessageCustomEntityDao_Impl(this);
        }
        return _messageCustomEntityDao;
      }
    }
  }

  @Override
  public MessageEntityMentionDao messageEntityMentionDao() {
    if (_messageEntityMentionDao != null) {
      return _messageEntityMentionDao;
    } else {
      synchronized(this) {
        if(_messageEntityMentionDao == null) {
          _messageEntityMentionDao = new MessageEntityMentionDao_Impl(this);
        }
        return _messageEntityMentionDao;
      }
    }
  }

  @Override
  public MessageEntityTagDao messageEntityTagDao() {
    if (_messageEntityTagDao != null) {
      return _messageEntityTagDao;
    } else {
      synchronized(this) {
        if(_messageEntityTagDao == null) {
          _messageEntityTagDao = new MessageEntityTagDao_Impl(this);
        }
        return _messageEntityTagDao;
      }
    }
  }

  @Override
  public MessageEntityUrlDao messageEntityUrlDao() {
    if (_messageEntityUrlDao != null) {
      return _messageEntityUrlDao;
    } else {
      synchronized(this) {
        if(_messageEntityUrlDao == null) {
          _messageEntityUrlDao = new MessageEntityUrlDao_Impl(this);
        }
        return _messageEntityUrlDao;
      }
    }
  }

  @Override
  public MessageStateDao messageStateDao() {
    if (_messageStateDao != null) {
      return _messageStateDao;
    } else {
      synchronized(this) {
        if(_messageStateDao == null) {
          _messageStateDao = new MessageStateDao_Impl(this);
        }
        return _messageStateDao;
      }
    }
  }

  @Override
  public PublicContentKeyDao publicContentKeyDao() {
    if (_publicContentKeyDao != null) {
      return _publicContentKeyDao;
    } else {
      synchronized(this) {
        if(_publicContentKeyDao == null) {
          _publicContentKeyDao = new PublicContentKeyDao_Impl(this);
        }
        return _publicContentKeyDao;
      }
    }
  }

  @Override
  public RsaKeyDao rsaKeyDao() {
    if (_rsaKeyDao != null) {
      return _rsaKeyDao;
    } else {
      synchronized(this) {
        if(_rsaKeyDao == null) {
          _rsaKeyDao = new RsaKeyDao_Impl(this);
        }
        return _rsaKeyDao;
      }
    }
  }

  /**
   * Returns the SymphonyUtilDao instance, built with this database like every other DAO, so any
   * query it issues shares the same connection setup and change tracking.
   */
  @Override
  public SymphonyUtilDao symphonyUtilDao() {
    if (_symphonyUtilDao != null) {
      return _symphonyUtilDao;
    } else {
      synchronized(this) {
        if(_symphonyUtilDao == null) {
          _symphonyUtilDao = new SymphonyUtilDao_Impl(this);
        }
        return _symphonyUtilDao;
      }
    }
  }

  @Override
  public UserAliasDao userAliasDao() {
    if (_userAliasDao != null) {
      return _userAliasDao;
    } else {
      synchronized(this) {
        if(_userAliasDao == null) {
          _userAliasDao = new UserAliasDao_Impl(this);
        }
        return _userAliasDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public UserLevelKeyDao userLevelKeyDao() {
    if (_userLevelKeyDao != null) {
      return _userLevelKeyDao;
    } else {
      synchronized(this) {
        if(_userLevelKeyDao == null) {
          _userLevelKeyDao = new UserLevelKeyDao_Impl(this);
        }
        return _userLevelKeyDao;
      }
    }
  }

  /**
   * Last lazy getter; a new DAO field needs its own volatile field, a getter in this pattern and
   * an entry in getRequiredTypeConverters.
   */
  @Override
  public UserSecureAliasDao userSecureAliasDao() {
    if (_userSecureAliasDao != null) {
      return _userSecureAliasDao;
    } else {
      synchronized(this) {
        if(_userSecureAliasDao == null) {
          _userSecureAliasDao = new UserSecureAliasDao_Impl(this);
        }
        return _userSecureAliasDao;
      }
    }
  }
}
