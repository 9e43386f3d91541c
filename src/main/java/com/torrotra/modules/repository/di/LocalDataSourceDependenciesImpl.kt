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
    private val databaseDependencies: DatabaseDependencies
) : LocalDataSourceDependencies {

    /**
     * With the default lazy mode, initialisation is synchronised. If several threads read this
     * property for the first time at once, exactly one instance is built, and every later read
     * returns that same object for as long as this holder lives. A second
     * LocalDataSourceDependenciesImpl builds its own separate set of data sources.
     */
    override val accountKeyLocalDataSource: AccountKeyLocalDataSource by lazy {
        // A lambda is passed here, not a database, so constructing the data source never calls
        // databaseDependencies. getDatabase() runs each time the data source invokes the lambda.
        // Whether every call returns the same database is up to DatabaseDependencies, not this
        // class. If this constructor throws, lazy stores no value, and the next read of the
        // property runs the initialiser again.
        AccountKeyLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val cashtagLocalDataSource: CashtagLocalDataSource by lazy {
        CashtagLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val conversationAliasLocalDataSource: ConversationAliasLocalDataSource by lazy {
        ConversationAliasLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val conversationAndAllDetailLocalDataSource: ConversationAndAllDetailLocalDataSource by lazy {
        ConversationAndAllDetailLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val conversationFilterLocalDataSource: ConversationFilterLocalDataSource by lazy {
        ConversationFilterLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val conversationKeyLocalDataSource: ConversationKeyLocalDataSource by lazy {
        ConversationKeyLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val conversationLocalDataSource: ConversationLocalDataSource by lazy {
        ConversationLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val conversationMeetingEntitlementLocalDataSource: ConversationMeetingEntitlementLocalDataSource by lazy {
        ConversationMeetingEntitlementLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val conversationSecureAliasLocalDataSource: ConversationSecureAliasLocalDataSource by lazy {
        ConversationSecureAliasLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    /**
     * Declaration order has no effect. Every property is lazy and none reads another, so moving,
     * adding or removing one does not change when any other data source is built.
     */
    override val entityKeyLocalDataSource: EntityKeyLocalDataSource by lazy {
        EntityKeyLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    /**
     * Like the rest, this data source is built only when first read. A caller that never touches
     * it never constructs it, and never causes getDatabase() to run on its behalf.
     */
    override val conversationMemberLocalDataSource: ConversationMemberLocalDataSource by lazy {
        ConversationMemberLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val hashtagLocalDataSource: HashtagLocalDataSource by lazy {
        HashtagLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val meetingLocalDataSource: MeetingLocalDataSource by lazy {
        MeetingLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val messageLocalDataSource: MessageLocalDataSource by lazy {
        MessageLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val messageAttachmentLocalDataSource: MessageAttachmentLocalDataSource by lazy {
        MessageAttachmentLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val messageStateLocalDataSource: MessageStateLocalDataSource by lazy {
        MessageStateLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val messageBodyLocalDataSource: MessageBodyLocalDataSource by lazy {
        MessageBodyLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val messageCustomEntityLocalDataSource: MessageCustomEntityLocalDataSource by lazy {
        MessageCustomEntityLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val messageEntityMentionLocalDataSource: MessageEntityMentionLocalDataSource by lazy {
        MessageEntityMentionLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val messageEntityTagLocalDataSource: MessageEntityTagLocalDataSource by lazy {
        MessageEntityTagLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val messageEntityUrlLocalDataSource: MessageEntityUrlLocalDataSource by lazy {
        MessageEntityUrlLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val publicContentKeyLocalDataSource: PublicContentKeyLocalDataSource by lazy {
        PublicContentKeyLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val rsaKeyLocalDataSource: RsaKeyLocalDataSource by lazy {
        RsaKeyLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val symphonyUtilLocalDataSource: SymphonyUtilLocalDataSource by lazy {
        SymphonyUtilLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val unreadMessageLocalDataSource: UnreadMessageLocalDataSource by lazy {
        UnreadMessageLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val userAliasLocalDataSource: UserAliasLocalDataSource by lazy {
        UserAliasLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val userLocalDataSource: UserLocalDataSource by lazy {
        UserLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    override val userLevelKeyLocalDataSource: UserLevelKeyLocalDataSource by lazy {
        UserLevelKeyLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }

    /**
     * A new data source added here should keep the same shape, a lazy property wrapping a provider
     * lambda. That keeps its construction independent of getDatabase() and keeps one shared
     * instance per holder.
     */
    override val userSecureAliasLocalDataSource: UserSecureAliasLocalDataSource by lazy {
        UserSecureAliasLocalDataSourceImpl { databaseDependencies.getDatabase() }
    }
}
