/*
 * Declares the Room database that holds users, conversations, messages, meetings, keys and tags,
 * together with search tables and read-only views over them. Room supplies the implementation of
 * the abstract class and of every DAO getter. The listed type converters map custom field types to
 * and from columns. Callers get an instance by invoking the companion with a Context and an SQLite
 * open-helper factory. These go through a private lazy holder to DatabaseBuilder.buildDatabase,
 * along with the file name, the shared DATABASE_VERSION and the hand-written migrations. Entities,
 * the version and the migrations must change together, or Room will not open an existing database
 * at a new schema.
 */
package com.torrotra.modules.database

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.torrotra.modules.coroutine.lazy.LazyCoroutine
import com.torrotra.modules.coroutine.lazy.lazyCoroutine
import com.torrotra.modules.database.converter.ConversationFilterTypeConverter
import com.torrotra.modules.database.converter.ErrorCodeConverter
import com.torrotra.modules.database.converter.FederatedChannelTypeConverter
import com.torrotra.modules.database.converter.InflationTypeTypeConverter
import com.torrotra.modules.database.converter.MessageQuoteTypeConverter
import com.torrotra.modules.database.converter.MessageStateConverter
import com.torrotra.modules.database.converter.MessageTypeConverter
import com.torrotra.modules.database.core.BaseDatabase
import com.torrotra.modules.database.core.DatabaseBuilder
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter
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
import com.torrotra.modules.database.migration.MigrationFrom60To61
import com.torrotra.modules.database.migration.MigrationFrom61To62
import com.torrotra.modules.database.migration.MigrationFrom62To63
import com.torrotra.modules.database.migration.MigrationFrom63To64
import com.torrotra.modules.database.migration.MigrationFrom64To65
import com.torrotra.modules.database.migration.MigrationFrom65To66
import com.torrotra.modules.database.migration.MigrationFrom66To67
import com.torrotra.modules.database.migration.MigrationFrom67To68
import com.torrotra.modules.database.migration.MigrationFrom68To69
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.domain.CashtagFullTextSearch
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationAlias
import com.torrotra.modules.domain.ConversationAliasFullTextSearch
import com.torrotra.modules.domain.ConversationAndAllDetailAll
import com.torrotra.modules.domain.ConversationAndAllDetailAllInflatedPartially
import com.torrotra.modules.domain.ConversationAndAllDetailFilteredSorted
import com.torrotra.modules.domain.ConversationAndAllDetailSorted
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.domain.ConversationFullTextSearch
import com.torrotra.modules.domain.ConversationInflatedFully
import com.torrotra.modules.domain.ConversationInflatedPartially
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.ConversationLastMessageAndQuote
import com.torrotra.modules.domain.ConversationMeetingEntitlement
import com.torrotra.modules.domain.ConversationMember
import com.torrotra.modules.domain.ConversationSecureAlias
import com.torrotra.modules.domain.ConversationSecureAliasFullTextSearch
import com.torrotra.modules.domain.ConversationUnreadMessageCount
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.domain.HashtagFullTextSearch
import com.torrotra.modules.domain.Meeting
import com.torrotra.modules.domain.MeetingAndAllDetail
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.MessageAndQuote
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityMentionAndAllDetail
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.domain.PublicContentKey
import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserAlias
import com.torrotra.modules.domain.UserAliasFullTextSearch
import com.torrotra.modules.domain.UserFullTextSearch
import com.torrotra.modules.domain.UserInflated
import com.torrotra.modules.domain.UserLevelKey
import com.torrotra.modules.domain.UserSecureAlias
import com.torrotra.modules.domain.UserSecureAliasFullTextSearch

@Database(
    entities = [
        AccountKey::class,
        Cashtag::class,
        Conversation::class,
        ConversationAlias::class,
        ConversationFilter::class,
        ConversationKey::class,
        ConversationMeetingEntitlement::class,
        ConversationMember::class,
        ConversationSecureAlias::class,
        ConversationUnreadMessageCount::class,
        EntityKey::class,
        Hashtag::class,
        Meeting::class,
        Message::class,
        MessageAttachment::class,
        MessageBody::class,
        MessageCustomEntity::class,
        MessageEntityMention::class,
        MessageEntityTag::class,
        MessageEntityUrl::class,
        MessageState::class,
        PublicContentKey::class,
        RsaKey::class,
        User::class,
        UserAlias::class,
        UserLevelKey::class,
        UserSecureAlias::class,
        CashtagFullTextSearch::class,
        ConversationAliasFullTextSearch::class,
        ConversationFullTextSearch::class,
        ConversationSecureAliasFullTextSearch::class,
        HashtagFullTextSearch::class,
        UserAliasFullTextSearch::class,
        UserFullTextSearch::class,
        UserSecureAliasFullTextSearch::class
    ],
    views = [
        ConversationAndAllDetailAll::class,
        ConversationAndAllDetailAllInflatedPartially::class,
        ConversationAndAllDetailFilteredSorted::class,
        ConversationAndAllDetailSorted::class,
        ConversationInflatedFully::class,
        ConversationInflatedPartially::class,
        ConversationLastMessageAndQuote::class,
        MeetingAndAllDetail::class,
        MessageAndAllDetail::class,
        MessageAndQuote::class,
        MessageEntityMentionAndAllDetail::class,
        UserInflated::class
    ],
    version = DATABASE_VERSION,
    exportSchema = true,
    autoMigrations = [AutoMigration(from = 82, to = 83)]
)
/**
 * Converters declared on the database apply to every entity, view and DAO in it. Room picks a
 * converter method by matching the field's type to a parameter or return type, so each custom
 * column type needs a pair here.
 */
@TypeConverters(
    ConversationFilterTypeConverter::class,
    ErrorCodeConverter::class,
    FederatedChannelTypeConverter::class,
    InflationTypeTypeConverter::class,
    MessageQuoteTypeConverter::class,
    MessageStateConverter::class,
    MessageTypeConverter::class,
    OffsetDateTimeConverter::class
)
/**
 * BaseDatabase receives DATABASE_NAME, the same value the companion gives the builder, so both
 * refer to one file name.
 */
abstract class SymphonyDatabase : BaseDatabase(DATABASE_NAME) {

    // Each getter returns a DAO bound to this database instance. A new DAO needs only a getter
    // here, but any entity it touches must also be listed in @Database.
    abstract fun accountKeyDao(): AccountKeyDao

    abstract fun cashtagDao(): CashtagDao

    abstract fun conversationAliasDao(): ConversationAliasDao

    abstract fun conversationAndAllDetailDao(): ConversationAndAllDetailDao

    abstract fun conversationDao(): ConversationDao

    abstract fun conversationFilterDao(): ConversationFilterDao

    abstract fun conversationKeyDao(): ConversationKeyDao

    abstract fun conversationMeetingEntitlementDao(): ConversationMeetingEntitlementDao

    abstract fun conversationMemberDao(): ConversationMemberDao

    abstract fun conversationSecureAliasDao(): ConversationSecureAliasDao

    abstract fun conversationUnreadMessageCountDao(): ConversationUnreadMessageCountDao

    abstract fun entityKeyDao(): EntityKeyDao

    abstract fun hashtagDao(): HashtagDao

    abstract fun meetingDao(): MeetingDao

    abstract fun messageAttachmentDao(): MessageAttachmentDao

    abstract fun messageBodyDao(): MessageBodyDao

    abstract fun messageCustomEntityDao(): MessageCustomEntityDao

    abstract fun messageDao(): MessageDao

    abstract fun messageEntityMentionDao(): MessageEntityMentionDao

    abstract fun messageEntityTagDao(): MessageEntityTagDao

    abstract fun messageEntityUrlDao(): MessageEntityUrlDao

    abstract fun messageStateDao(): MessageStateDao

    abstract fun publicContentKeyDao(): PublicContentKeyDao

    abstract fun rsaKeyDao(): RsaKeyDao

    abstract fun symphonyUtilDao(): SymphonyUtilDao

    abstract fun userAliasDao(): UserAliasDao

    abstract fun userDao(): UserDao

    abstract fun userLevelKeyDao(): UserLevelKeyDao

    abstract fun userSecureAliasDao(): UserSecureAliasDao

    companion object {

        /**
         * The file name is shared by the BaseDatabase constructor argument and the buildDatabase
         * call below.
         */
        const val DATABASE_NAME = "symphony_database.db"

        /**
         * Each Migration carries its own start and end versions, and Room chains them by those
         * values rather than by array position, walking an older database up one step at a time.
         * It is internal so other code in the module can pass the same list to a builder.
         */
        internal val migrations: Array<Migration> = arrayOf(
            MigrationFrom60To61(),
            MigrationFrom61To62(),
            MigrationFrom62To63(),
            MigrationFrom63To64(),
            MigrationFrom64To65(),
            MigrationFrom65To66(),
            MigrationFrom66To67(),
            MigrationFrom67To68(),
            MigrationFrom68To69()
        )

        /**
         * The single Pair argument is destructured into context and factory. These are passed with
         * the class, name, version and migrations to DatabaseBuilder.buildDatabase, whose result
         * is the database. Being private, it is reached only through invoke.
         */
        private val DATABASE: LazyCoroutine<Pair<Context, SupportSQLiteOpenHelper.Factory>, SymphonyDatabase> =
            lazyCoroutine { (context, factory) ->
                DatabaseBuilder.buildDatabase(
                    context,
                    factory,
                    SymphonyDatabase::class,
                    DATABASE_NAME,
                    DATABASE_VERSION,
                    migrations
                )
            }

        /**
         * As an operator, invoke lets callers write SymphonyDatabase(context, factory) like a
         * constructor call. It suspends because DATABASE is called as a suspend function, and it
         * packs both arguments into one Pair because the lazy holder takes a single argument.
         */
        suspend operator fun invoke(context: Context, factory: SupportSQLiteOpenHelper.Factory): SymphonyDatabase = DATABASE(context to factory)
    }
}
