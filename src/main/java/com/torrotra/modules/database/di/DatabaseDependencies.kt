/*
 * Declares the contract through which other modules obtain the Room database and each of its DAOs.
 * Every accessor is a suspend function. Callers must therefore run in a coroutine, and an
 * implementation may suspend, for instance while building the database, before it hands a DAO
 * back. The DAOs hold the queries, and this interface only hands them out. User search, for
 * example, goes through the UserDao returned here.
 */
package com.torrotra.modules.database.di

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
 * Each getter returns exactly one DAO type and takes no arguments, so callers cannot choose among
 * several databases through this interface.
 */
interface DatabaseDependencies {
    suspend fun getAccountKeyDao(): AccountKeyDao
    suspend fun getConversationDao(): ConversationDao
    suspend fun getConversationAliasDao(): ConversationAliasDao
    suspend fun getConversationMemberDao(): ConversationMemberDao
    suspend fun getConversationKeyDao(): ConversationKeyDao
    suspend fun getConversationAndAllDetailDao(): ConversationAndAllDetailDao
    suspend fun getConversationSecureAliasDao(): ConversationSecureAliasDao
    suspend fun getConversationFilterDao(): ConversationFilterDao
    suspend fun getConversationUnreadMessageCountDao(): ConversationUnreadMessageCountDao
    suspend fun getEntityKeyDao(): EntityKeyDao
    suspend fun getHashtagDao(): HashtagDao
    suspend fun getMessageAttachmentDao(): MessageAttachmentDao
    suspend fun getCashtagDao(): CashtagDao
    suspend fun getMessageBodyDao(): MessageBodyDao
    suspend fun getMessageEntityUrlDao(): MessageEntityUrlDao
    suspend fun getMessageEntityTagDao(): MessageEntityTagDao
    suspend fun getMessageEntityMentionDao(): MessageEntityMentionDao
    suspend fun getMessageCustomEntityDao(): MessageCustomEntityDao
    suspend fun getMessageDao(): MessageDao
    suspend fun getMessageStateDao(): MessageStateDao
    suspend fun getRsaKeyDao(): RsaKeyDao
    suspend fun getPublicContentKeyDao(): PublicContentKeyDao
    /**
     * Supplies the DAO that looks up user-level keys by rotation id.
     */
    suspend fun getUserLevelKeyDao(): UserLevelKeyDao
    suspend fun getSymphonyUtilDao(): SymphonyUtilDao
    /**
     * Returns the DAO whose queries filter and rank users for search and conversation member
     * lists.
     */
    suspend fun getUserDao(): UserDao
    /**
     * Supplies the secure-alias DAO, whose rows take first place when UserDao picks a display
     * name.
     */
    suspend fun getUserSecureAliasDao(): UserSecureAliasDao
    suspend fun getUserAliasDao(): UserAliasDao
    suspend fun getMeetingDao(): MeetingDao
    suspend fun getConversationMeetingEntitlementDao(): ConversationMeetingEntitlementDao

    /**
     * Exposes the database object itself for work beyond a single DAO, for example Room's
     * transaction helpers spanning calls to several DAOs.
     */
    suspend fun getSymphonyDatabase(): SymphonyDatabase
}
