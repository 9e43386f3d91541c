/*
 * Declares the set of local data sources that the repository layer gets from a single dependency
 * holder, covering accounts, conversations, messages, users, keys, aliases, tags, meetings and
 * unread messages. It declares only read-only properties. Implementations decide how each instance
 * is created and whether it is cached, and consumers reach them by plain property access with no
 * required call order.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.repository.local.AccountKeyLocalDataSource
import com.torrotra.modules.repository.local.CashtagLocalDataSource
import com.torrotra.modules.repository.local.ConversationAliasLocalDataSource
import com.torrotra.modules.repository.local.ConversationAndAllDetailLocalDataSource
import com.torrotra.modules.repository.local.ConversationFilterLocalDataSource
import com.torrotra.modules.repository.local.ConversationKeyLocalDataSource
import com.torrotra.modules.repository.local.ConversationLocalDataSource
import com.torrotra.modules.repository.local.ConversationMeetingEntitlementLocalDataSource
import com.torrotra.modules.repository.local.ConversationMemberLocalDataSource
import com.torrotra.modules.repository.local.ConversationSecureAliasLocalDataSource
import com.torrotra.modules.repository.local.EntityKeyLocalDataSource
import com.torrotra.modules.repository.local.HashtagLocalDataSource
import com.torrotra.modules.repository.local.MeetingLocalDataSource
import com.torrotra.modules.repository.local.MessageAttachmentLocalDataSource
import com.torrotra.modules.repository.local.MessageBodyLocalDataSource
import com.torrotra.modules.repository.local.MessageCustomEntityLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityMentionLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityTagLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityUrlLocalDataSource
import com.torrotra.modules.repository.local.MessageLocalDataSource
import com.torrotra.modules.repository.local.MessageStateLocalDataSource
import com.torrotra.modules.repository.local.PublicContentKeyLocalDataSource
import com.torrotra.modules.repository.local.RsaKeyLocalDataSource
import com.torrotra.modules.repository.local.SymphonyUtilLocalDataSource
import com.torrotra.modules.repository.local.UnreadMessageLocalDataSource
import com.torrotra.modules.repository.local.UserAliasLocalDataSource
import com.torrotra.modules.repository.local.UserLevelKeyLocalDataSource
import com.torrotra.modules.repository.local.UserLocalDataSource
import com.torrotra.modules.repository.local.UserSecureAliasLocalDataSource

/**
 * All 29 members are abstract vals. Kotlin lets an implementation back each one with a stored
 * field, a lazy delegate or a getter, so callers should not assume that two reads return the same
 * object.
 */
interface LocalDataSourceDependencies {
    /**
     * Members are kept in alphabetical order by property name, and adding new ones in that order
     * keeps the list easy to match against implementations.
     */
    val accountKeyLocalDataSource: AccountKeyLocalDataSource
    val cashtagLocalDataSource: CashtagLocalDataSource
    val conversationAliasLocalDataSource: ConversationAliasLocalDataSource
    val conversationAndAllDetailLocalDataSource: ConversationAndAllDetailLocalDataSource
    val conversationFilterLocalDataSource: ConversationFilterLocalDataSource
    val conversationKeyLocalDataSource: ConversationKeyLocalDataSource
    val conversationLocalDataSource: ConversationLocalDataSource
    val conversationMeetingEntitlementLocalDataSource: ConversationMeetingEntitlementLocalDataSource
    val conversationMemberLocalDataSource: ConversationMemberLocalDataSource
    /**
     * Conversation aliases have a plain source and a secure one as two distinct types, and user
     * aliases follow the same split further down.
     */
    val conversationSecureAliasLocalDataSource: ConversationSecureAliasLocalDataSource
    val entityKeyLocalDataSource: EntityKeyLocalDataSource
    val hashtagLocalDataSource: HashtagLocalDataSource
    val meetingLocalDataSource: MeetingLocalDataSource
    /**
     * Message data is split across separate sources for attachments, body, custom entities,
     * mentions, tags, URLs, state and the message itself, each a distinct type.
     */
    val messageAttachmentLocalDataSource: MessageAttachmentLocalDataSource
    val messageBodyLocalDataSource: MessageBodyLocalDataSource
    val messageCustomEntityLocalDataSource: MessageCustomEntityLocalDataSource
    val messageEntityMentionLocalDataSource: MessageEntityMentionLocalDataSource
    val messageEntityTagLocalDataSource: MessageEntityTagLocalDataSource
    val messageEntityUrlLocalDataSource: MessageEntityUrlLocalDataSource
    val messageLocalDataSource: MessageLocalDataSource
    val messageStateLocalDataSource: MessageStateLocalDataSource
    val publicContentKeyLocalDataSource: PublicContentKeyLocalDataSource
    val rsaKeyLocalDataSource: RsaKeyLocalDataSource
    val symphonyUtilLocalDataSource: SymphonyUtilLocalDataSource
    val unreadMessageLocalDataSource: UnreadMessageLocalDataSource
    val userAliasLocalDataSource: UserAliasLocalDataSource
    val userLevelKeyLocalDataSource: UserLevelKeyLocalDataSource
    val userLocalDataSource: UserLocalDataSource
    /**
     * Adding a member here forces every implementation to supply it, since interface vals without
     * a default getter are abstract.
     */
    val userSecureAliasLocalDataSource: UserSecureAliasLocalDataSource
}
