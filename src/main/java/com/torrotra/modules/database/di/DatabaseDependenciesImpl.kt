/*
 * Supplies the Symphony database and its data access objects through the DatabaseDependencies
 * interface. Every DAO getter first calls getSymphonyDatabase, which calls SymphonyDatabase with
 * the context and SQLite open-helper factory given at construction. It then asks that result for
 * one DAO through the matching accessor. The class keeps no state beyond those two constructor
 * values, so each call goes through SymphonyDatabase(context, factory) again. All methods are
 * suspend functions, so callers must invoke them from a coroutine or another suspend function.
 */
package com.torrotra.modules.database.di

import android.content.Context

import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.database.dao.AccountKeyDao
import com.torrotra.modules.database.dao.CashtagDao
import com.torrotra.modules.database.dao.ConversationAliasDao
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao
import com.torrotra.modules.database.dao.ConversationDao
import com.torrotra.modules.database.dao.ConversationFilterDao
import com.torrotra.modules.database.dao.ConversationKeyDao
import com.torrotra.modules.database.dao.ConversationMeetingEntitlementDao
import com.torrotra.modules.database.dao.ConversationMemberDao
import com.torrotra.modules.database.dao.ConversationSecureAliasDao
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao
import com.torrotra.modules.database.dao.EntityKeyDao
import com.torrotra.modules.database.dao.HashtagDao
import com.torrotra.modules.database.dao.MeetingDao
import com.torrotra.modules.database.dao.MessageAttachmentDao
import com.torrotra.modules.database.dao.MessageBodyDao
import com.torrotra.modules.database.dao.MessageCustomEntityDao
import com.torrotra.modules.database.dao.MessageDao
import com.torrotra.modules.database.dao.MessageEntityMentionDao
import com.torrotra.modules.database.dao.MessageEntityTagDao
import com.torrotra.modules.database.dao.MessageEntityUrlDao
import com.torrotra.modules.database.dao.MessageStateDao
import com.torrotra.modules.database.dao.PublicContentKeyDao
import com.torrotra.modules.database.dao.RsaKeyDao
import com.torrotra.modules.database.dao.SymphonyUtilDao
import com.torrotra.modules.database.dao.UserAliasDao
import com.torrotra.modules.database.dao.UserDao
import com.torrotra.modules.database.dao.UserLevelKeyDao
import com.torrotra.modules.database.dao.UserSecureAliasDao

/**
 * Holds only the Android context and the SupportSQLiteOpenHelper.Factory. Both are passed
 * unchanged to SymphonyDatabase on every getSymphonyDatabase call, so the factory given here is
 * the one used behind every DAO getter below.
 */
class DatabaseDependenciesImpl(
        private val context: Context,
        private val factory: SupportSQLiteOpenHelper.Factory
) : DatabaseDependencies {

    /**
     * Evaluates SymphonyDatabase(context, factory) on each call instead of storing the result in a
     * field. Whether that yields a shared or a separate database object is decided by
     * SymphonyDatabase, not by this class.
     */
    override suspend fun getSymphonyDatabase(): SymphonyDatabase = SymphonyDatabase(context, factory)

    /**
     * Like every getter that follows, this makes one getSymphonyDatabase call and then one
     * accessor call on its result. It has to be suspend because getSymphonyDatabase is suspend,
     * and a suspend function can only be called from a coroutine or another suspend function.
     */
    override suspend fun getAccountKeyDao(): AccountKeyDao = getSymphonyDatabase().accountKeyDao()

    override suspend fun getCashtagDao(): CashtagDao = getSymphonyDatabase().cashtagDao()

    override suspend fun getConversationAliasDao(): ConversationAliasDao = getSymphonyDatabase().conversationAliasDao()

    override suspend fun getConversationDao(): ConversationDao = getSymphonyDatabase().conversationDao()

    override suspend fun getConversationAndAllDetailDao(): ConversationAndAllDetailDao = getSymphonyDatabase().conversationAndAllDetailDao()

    override suspend fun getConversationMeetingEntitlementDao(): ConversationMeetingEntitlementDao = getSymphonyDatabase().conversationMeetingEntitlementDao()

    override suspend fun getConversationFilterDao(): ConversationFilterDao = getSymphonyDatabase().conversationFilterDao()

    override suspend fun getConversationKeyDao(): ConversationKeyDao = getSymphonyDatabase().conversationKeyDao()

    override suspend fun getConversationMemberDao(): ConversationMemberDao = getSymphonyDatabase().conversationMemberDao()

    override suspend fun getConversationSecureAliasDao(): ConversationSecureAliasDao = getSymphonyDatabase().conversationSecureAliasDao()

    override suspend fun getConversationUnreadMessageCountDao(): ConversationUnreadMessageCountDao = getSymphonyDatabase().conversationUnreadMessageCountDao()

    override suspend fun getEntityKeyDao(): EntityKeyDao = getSymphonyDatabase().entityKeyDao()

    override suspend fun getHashtagDao(): HashtagDao = getSymphonyDatabase().hashtagDao()

    override suspend fun getMeetingDao(): MeetingDao = getSymphonyDatabase().meetingDao()

    /**
     * The message getters from here through getMessageStateDao follow the same two-step pattern.
     * Each one is an override, so it compiles only while DatabaseDependencies declares a member
     * with the same name and return type.
     */
    override suspend fun getMessageDao(): MessageDao = getSymphonyDatabase().messageDao()

    override suspend fun getMessageAttachmentDao(): MessageAttachmentDao = getSymphonyDatabase().messageAttachmentDao()

    override suspend fun getMessageBodyDao(): MessageBodyDao = getSymphonyDatabase().messageBodyDao()

    override suspend fun getMessageCustomEntityDao(): MessageCustomEntityDao = getSymphonyDatabase().messageCustomEntityDao()

    override suspend fun getMessageEntityMentionDao(): MessageEntityMentionDao = getSymphonyDatabase().messageEntityMentionDao()

    override suspend fun getMessageEntityTagDao(): MessageEntityTagDao = getSymphonyDatabase().messageEntityTagDao()

    override suspend fun getMessageEntityUrlDao(): MessageEntityUrlDao = getSymphonyDatabase().messageEntityUrlDao()

    override suspend fun getMessageStateDao(): MessageStateDao = getSymphonyDatabase().messageStateDao()

    override suspend fun getPublicContentKeyDao(): PublicContentKeyDao = getSymphonyDatabase().publicContentKeyDao()

    override suspend fun getRsaKeyDao(): RsaKeyDao = getSymphonyDatabase().rsaKeyDao()

    override suspend fun getSymphonyUtilDao(): SymphonyUtilDao = getSymphonyDatabase().symphonyUtilDao()

    override suspend fun getUserAliasDao(): UserAliasDao = getSymphonyDatabase().userAliasDao()

    override suspend fun getUserDao(): UserDao = getSymphonyDatabase().userDao()

    override suspend fun getUserLevelKeyDao(): UserLevelKeyDao = getSymphonyDatabase().userLevelKeyDao()

    /**
     * This is the last getter. Each getter maps one to one onto an accessor call on the
     * SymphonyDatabase result, so adding a DAO needs its accessor on SymphonyDatabase, a
     * declaration in DatabaseDependencies and an override here.
     */
    override suspend fun getUserSecureAliasDao(): UserSecureAliasDao = getSymphonyDatabase().userSecureAliasDao()
}
