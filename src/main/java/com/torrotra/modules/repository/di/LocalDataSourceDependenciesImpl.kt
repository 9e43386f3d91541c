/*
 * Builds the repository's local data sources from one DatabaseDependencies holder, creating each
 * one only when its property is first read. Every property of LocalDataSourceDependencies is
 * backed by Kotlin's lazy. The initialiser runs once per holder, and later reads return the same
 * instance. Lazy's default synchronised mode makes concurrent first reads also produce one
 * instance. Instead of a DAO, each data source receives something to call later: the bound invoke
 * of a small object built with this holder, a trailing lambda naming a DAO getter, or a lookup
 * value. No property must be read before another.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.database.di.DatabaseDependencies
import com.torrotra.modules.repository.local.AccountKeyLocalDataSource
import com.torrotra.modules.repository.local.AccountKeyLocalDataSourceImpl
import com.torrotra.modules.repository.local.CashtagLocalDataSource
import com.torrotra.modules.repository.local.CashtagLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationAliasLocalDataSource
import com.torrotra.modules.repository.local.ConversationAliasLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationAndAllDetailLocalDataSource
import com.torrotra.modules.repository.local.ConversationAndAllDetailLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationFilterLocalDataSource
import com.torrotra.modules.repository.local.ConversationFilterLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationKeyLocalDataSource
import com.torrotra.modules.repository.local.ConversationKeyLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationLocalDataSource
import com.torrotra.modules.repository.local.ConversationLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationMeetingEntitlementLocalDataSource
import com.torrotra.modules.repository.local.ConversationMeetingEntitlementLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationMemberLocalDataSource
import com.torrotra.modules.repository.local.ConversationMemberLocalDataSourceImpl
import com.torrotra.modules.repository.local.ConversationSecureAliasLocalDataSource
import com.torrotra.modules.repository.local.ConversationSecureAliasLocalDataSourceImpl
import com.torrotra.modules.repository.local.EntityKeyLocalDataSource
import com.torrotra.modules.repository.local.EntityKeyLocalDataSourceImpl
import com.torrotra.modules.repository.local.HashtagLocalDataSource
import com.torrotra.modules.repository.local.HashtagLocalDataSourceImpl
import com.torrotra.modules.repository.local.MeetingLocalDataSource
import com.torrotra.modules.repository.local.MeetingLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageAttachmentLocalDataSource
import com.torrotra.modules.repository.local.MessageAttachmentLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageBodyLocalDataSource
import com.torrotra.modules.repository.local.MessageBodyLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageCustomEntityLocalDataSource
import com.torrotra.modules.repository.local.MessageCustomEntityLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageEntityMentionLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityMentionLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageEntityTagLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityTagLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageEntityUrlLocalDataSource
import com.torrotra.modules.repository.local.MessageEntityUrlLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageLocalDataSource
import com.torrotra.modules.repository.local.MessageLocalDataSourceImpl
import com.torrotra.modules.repository.local.MessageStateLocalDataSource
import com.torrotra.modules.repository.local.MessageStateLocalDataSourceImpl
import com.torrotra.modules.repository.local.PublicContentKeyLocalDataSource
import com.torrotra.modules.repository.local.PublicContentKeyLocalDataSourceImpl
import com.torrotra.modules.repository.local.RsaKeyLocalDataSource
import com.torrotra.modules.repository.local.RsaKeyLocalDataSourceImpl
import com.torrotra.modules.repository.local.SymphonyUtilLocalDataSource
import com.torrotra.modules.repository.local.SymphonyUtilLocalDataSourceImpl
import com.torrotra.modules.repository.local.UnreadMessageLocalDataSource
import com.torrotra.modules.repository.local.UnreadMessageLocalDataSourceImpl
import com.torrotra.modules.repository.local.UserAliasLocalDataSource
import com.torrotra.modules.repository.local.UserAliasLocalDataSourceImpl
import com.torrotra.modules.repository.local.UserLevelKeyLocalDataSource
import com.torrotra.modules.repository.local.UserLevelKeyLocalDataSourceImpl
import com.torrotra.modules.repository.local.UserLocalDataSource
import com.torrotra.modules.repository.local.UserLocalDataSourceImpl
import com.torrotra.modules.repository.local.UserSecureAliasLocalDataSource
import com.torrotra.modules.repository.local.UserSecureAliasLocalDataSourceImpl

// Each data source is created on first use and receives a suspending provider of the database.
class LocalDataSourceDependenciesImpl(
    internal val databaseDependencies: DatabaseDependencies
) : LocalDataSourceDependencies {

    /**
     * `this` here is the holder, not the lazy delegate, because the lazy initialiser is a plain
     * lambda without a receiver. The supplier object therefore reaches the same internal
     * databaseDependencies that every other property uses.
     */
    override val accountKeyLocalDataSource: AccountKeyLocalDataSource by lazy {
        // A lambda is passed here, not a database, so constructing the data source never calls
        // databaseDependencies. The DAO getter runs each time the data source invokes the lambda.
        // Whether every call returns the same database is up to DatabaseDependencies, not this
        // class. If this constructor throws, lazy stores no value, and the next read of the
        // property runs the initialiser again.
        AccountKeyLocalDataSourceImpl(AccountKeyLocalDataSourceLambda(this)::invoke)
    }

    override val cashtagLocalDataSource: CashtagLocalDataSource by lazy {
        // The supplier object is created inside the initialiser, and its invoke is bound as a
        // method reference. So the function handed to CashtagLocalDataSourceImpl is tied to that
        // single supplier instance for as long as the data source keeps it.
        CashtagLocalDataSourceImpl(CashtagLocalDataSourceLambda(this)::invoke)
    }

    override val conversationAliasLocalDataSource: ConversationAliasLocalDataSource by lazy {
        // This takes the same shape as the cashtag source. Only the supplier type differs, so the
        // data source's constructor accepts a function, not a DAO.
        ConversationAliasLocalDataSourceImpl(ConversationAliasLocalDataSourceLambda(this)::invoke)
    }

    override val conversationAndAllDetailLocalDataSource: ConversationAndAllDetailLocalDataSource by lazy {
        // If two threads read this property for the first time at once, lazy's synchronised
        // default lets one run the initialiser while the other waits. Both get the same
        // ConversationAndAllDetailLocalDataSourceImpl.
        ConversationAndAllDetailLocalDataSourceImpl(ConversationAndAllDetailLocalDataSourceLambda(this)::invoke)
    }

    override val conversationFilterLocalDataSource: ConversationFilterLocalDataSource by lazy {
        ConversationFilterLocalDataSourceImpl(ConversationFilterLocalDataSourceLambda(this)::invoke)
    }

    override val conversationKeyLocalDataSource: ConversationKeyLocalDataSource by lazy {
        // Each holder builds its own supplier. Two holders created from different
        // DatabaseDependencies give data sources that never share a provider.
        ConversationKeyLocalDataSourceImpl(ConversationKeyLocalDataSourceLambda(this)::invoke)
    }

    override val conversationLocalDataSource: ConversationLocalDataSource by lazy {
        // Reading this property repeatedly returns one ConversationLocalDataSourceImpl, so any
        // state that object keeps is shared by every caller of this holder.
        ConversationLocalDataSourceImpl(ConversationLocalDataSourceLambda(this)::invoke)
    }

    override val conversationMeetingEntitlementLocalDataSource: ConversationMeetingEntitlementLocalDataSource by lazy {
        ConversationMeetingEntitlementLocalDataSourceImpl(ConversationMeetingEntitlementLocalDataSourceLambda(this)::invoke)
    }

    override val conversationSecureAliasLocalDataSource: ConversationSecureAliasLocalDataSource by lazy {
        // This differs from the supplier-object form above because it passes a trailing lambda.
        // The DAO getter in its body runs only when the lambda is invoked, not when it is created
        // here.
        ConversationSecureAliasLocalDataSourceImpl { conversationSecureAliasDao() }
    }

    override val entityKeyLocalDataSource: EntityKeyLocalDataSource by lazy {
        // The lambda is created once, inside the lazy initialiser. Every later read of
        // entityKeyLocalDataSource returns the data source that already holds that lambda and does
        // not build another.
        EntityKeyLocalDataSourceImpl { entityKeyDao() }
    }

    /**
     * Like the rest, this data source is built only when first read. A caller that never touches
     * it never constructs it, and never causes its DAO getter to run on its behalf.
     */
    override val conversationMemberLocalDataSource: ConversationMemberLocalDataSource by lazy {
        ConversationMemberLocalDataSourceImpl(ConversationMemberLocalDataSourceLambda(this)::invoke)
    }

    override val hashtagLocalDataSource: HashtagLocalDataSource by lazy {
        // A new data source can follow either form, a trailing lambda or a supplier object with a
        // bound invoke. Both defer the DAO getter until the function is called.
        HashtagLocalDataSourceImpl { hashtagDao() }
    }

    override val meetingLocalDataSource: MeetingLocalDataSource by lazy {
        MeetingLocalDataSourceImpl { meetingDao() }
    }

    override val messageLocalDataSource: MessageLocalDataSource by lazy {
        // This class is named as a supplier rather than a lambda but is used the same way: it is
        // constructed with the holder and passed as a bound invoke reference.
        MessageLocalDataSourceImpl(MessageDaoSupplier(this)::invoke)
    }

    override val messageAttachmentLocalDataSource: MessageAttachmentLocalDataSource by lazy {
        MessageAttachmentLocalDataSourceImpl { messageAttachmentDao() }
    }

    override val messageStateLocalDataSource: MessageStateLocalDataSource by lazy {
        // Message state gets its own supplier, separate from the message supplier above. The two
        // data sources do not share a provider object, even when both are built from this holder.
        MessageStateLocalDataSourceImpl(MessageStateDaoSupplier(this)::invoke)
    }

    override val messageBodyLocalDataSource: MessageBodyLocalDataSource by lazy {
        MessageBodyLocalDataSourceImpl { messageBodyDao() }
    }

    override val messageCustomEntityLocalDataSource: MessageCustomEntityLocalDataSource by lazy {
        // The lambda form covers the custom entity source here; the URL entity source below uses a
        // supplier object instead. Both pass a function and defer the DAO getter, so either form
        // keeps construction free of database work.
        MessageCustomEntityLocalDataSourceImpl { messageCustomEntityDao() }
    }

    override val messageEntityMentionLocalDataSource: MessageEntityMentionLocalDataSource by lazy {
        MessageEntityMentionLocalDataSourceImpl { messageEntityMentionDao() }
    }

    override val messageEntityTagLocalDataSource: MessageEntityTagLocalDataSource by lazy {
        MessageEntityTagLocalDataSourceImpl { messageEntityTagDao() }
    }

    override val messageEntityUrlLocalDataSource: MessageEntityUrlLocalDataSource by lazy {
        MessageEntityUrlLocalDataSourceImpl(MessageEntityUrlDaoSupplier(this)::invoke)
    }

    override val publicContentKeyLocalDataSource: PublicContentKeyLocalDataSource by lazy {
        // As with every property here, nothing is built until first read. A holder whose callers
        // never read this one never creates a PublicContentKeyDaoSupplier.
        PublicContentKeyLocalDataSourceImpl(PublicContentKeyDaoSupplier(this)::invoke)
    }

    override val rsaKeyLocalDataSource: RsaKeyLocalDataSource by lazy {
        RsaKeyLocalDataSourceImpl(RsaKeyDaoSupplier(this)::invoke)
    }

    override val symphonyUtilLocalDataSource: SymphonyUtilLocalDataSource by lazy {
        // The supplier receives `this`, the holder, not databaseDependencies directly. It
        // therefore depends on the holder's internal property staying reachable within the module.
        SymphonyUtilLocalDataSourceImpl(SymphonyUtilDaoSupplier(this)::invoke)
    }

    override val unreadMessageLocalDataSource: UnreadMessageLocalDataSource by lazy {
        // The supplier's name refers to unread counts, while the data source it feeds is the
        // unread message source. Both are still paired one to one, like the others.
        UnreadMessageLocalDataSourceImpl(UnreadMessageCountDaoSupplier(this)::invoke)
    }

    override val userAliasLocalDataSource: UserAliasLocalDataSource by lazy {
        UserAliasLocalDataSourceImpl(UserAliasDaoSupplier(this)::invoke)
    }

    override val userLocalDataSource: UserLocalDataSource by lazy {
        // userDaoLookup is passed as it stands, not built inside the initialiser. Whatever it
        // refers to at the moment this property is first read is what the data source receives.
        UserLocalDataSourceImpl(userDaoLookup)
    }

    override val userLevelKeyLocalDataSource: UserLevelKeyLocalDataSource by lazy {
        UserLevelKeyLocalDataSourceImpl(UserLevelKeyDaoSupplier(this)::invoke)
    }

    /**
     * A new data source added here should keep the same shape, a lazy property wrapping a provider
     * lambda. That keeps its construction independent of the DAO getter and keeps one shared
     * instance per holder.
     */
    override val userSecureAliasLocalDataSource: UserSecureAliasLocalDataSource by lazy {
        // userSecureAliasDaoLookup is read once, at first access, like userDaoLookup above.
        // Assigning a different value to it later would not reach the already built data source,
        // which keeps the reference it was given.
        UserSecureAliasLocalDataSourceImpl(userSecureAliasDaoLookup)
    }
}
