/*
 * Builds the app's repository layer from lower-level dependency containers and exposes each
 * repository through the RepositoryDependencies interface. Every repository is a lazy property, so
 * it is constructed on first access, after any repository it takes as an argument, and the same
 * instance is returned for the life of this object. Kotlin's default lazy is synchronized, so
 * concurrent first accesses still produce one instance. Repositories feed into one another: RSA
 * keys back the account key repository, which backs the conversation, entity, public content and
 * user level key repositories, and the conversation repository draws on the message and user
 * repositories. Repositories that touch the database receive a lambda that fetches it from
 * databaseDependencies at the moment of use.
 */
package com.torrotra.modules.repository.di

import android.content.Context
import androidx.room.withTransaction
import com.torrotra.modules.database.di.DatabaseDependencies
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependencies
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependencies
import com.torrotra.modules.network.di.NetworkDependencies
import com.torrotra.modules.repository.AccountKeyRepository
import com.torrotra.modules.repository.AccountKeyRepositoryImpl
import com.torrotra.modules.repository.AliasRepository
import com.torrotra.modules.repository.AliasRepositoryImpl
import com.torrotra.modules.repository.AuthenticationRepository
import com.torrotra.modules.repository.AuthenticationRepositoryImpl
import com.torrotra.modules.repository.CashtagSuggestionRepository
import com.torrotra.modules.repository.CashtagSuggestionRepositoryImpl
import com.torrotra.modules.repository.ConversationFilterRepositoryImpl
import com.torrotra.modules.repository.ConversationKeyRepository
import com.torrotra.modules.repository.ConversationKeyRepositoryImpl
import com.torrotra.modules.repository.ConversationMeetingEntitlementRepository
import com.torrotra.modules.repository.ConversationMeetingEntitlementRepositoryImpl
import com.torrotra.modules.repository.ConversationMemberRepository
import com.torrotra.modules.repository.ConversationMemberRepositoryImpl
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.repository.ConversationRepositoryImpl
import com.torrotra.modules.repository.ConversationSuggestionRepository
import com.torrotra.modules.repository.ConversationSuggestionRepositoryImpl
import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository
import com.torrotra.modules.repository.ConversationUnreadMessageCountRepositoryImpl
import com.torrotra.modules.repository.EntitlementRepository
import com.torrotra.modules.repository.EntitlementRepositoryImpl
import com.torrotra.modules.repository.EntityKeyRepository
import com.torrotra.modules.repository.EntityKeyRepositoryImpl
import com.torrotra.modules.repository.FederationRepository
import com.torrotra.modules.repository.FederationRepositoryImpl
import com.torrotra.modules.repository.HashtagSuggestionRepository
import com.torrotra.modules.repository.HashtagSuggestionRepositoryImpl
import com.torrotra.modules.repository.JsonWebTokenAuthenticationRepository
import com.torrotra.modules.repository.JsonWebTokenAuthenticationRepositoryImpl
import com.torrotra.modules.repository.KeyManagerAuthenticationRepository
import com.torrotra.modules.repository.KeyManagerAuthenticationRepositoryImpl
import com.torrotra.modules.repository.LogRotationRepository
import com.torrotra.modules.repository.LogRotationRepositoryImpl
import com.torrotra.modules.repository.MeetingRepository
import com.torrotra.modules.repository.MeetingRepositoryImpl
import com.torrotra.modules.repository.MeetingSettingAndEntitlementRuleRepository
import com.torrotra.modules.repository.MeetingSettingAndEntitlementRuleRepositoryImpl
import com.torrotra.modules.repository.MeetingTraitRepository
import com.torrotra.modules.repository.MeetingTraitRepositoryImpl
import com.torrotra.modules.repository.MessageAttributeRepository
import com.torrotra.modules.repository.MessageAttributeRepositoryImpl
import com.torrotra.modules.repository.MessageAttributeRepositoryInternal
import com.torrotra.modules.repository.MessageRepository
import com.torrotra.modules.repository.MessageRepositoryImpl
import com.torrotra.modules.repository.MessageRepositoryInternal
import com.torrotra.modules.repository.MessageStateRepository
import com.torrotra.modules.repository.MessageStateRepositoryImpl
import com.torrotra.modules.repository.PodVersionRepository
import com.torrotra.modules.repository.PodVersionRepositoryImpl
import com.torrotra.modules.repository.PubNubChannelRepository
import com.torrotra.modules.repository.PubNubChannelRepositoryImpl
import com.torrotra.modules.repository.PublicContentKeyRepository
import com.torrotra.modules.repository.PublicContentKeyRepositoryImpl
import com.torrotra.modules.repository.RsaKeyRepository
import com.torrotra.modules.repository.RsaKeyRepositoryImpl
import com.torrotra.modules.repository.SecureAliasRepository
import com.torrotra.modules.repository.SecureAliasRepositoryImpl
import com.torrotra.modules.repository.SignOutRepository
import com.torrotra.modules.repository.SignOutRepositoryImpl
import com.torrotra.modules.repository.TokenRepository
import com.torrotra.modules.repository.TokenRepositoryImpl
import com.torrotra.modules.repository.UserInformationRepository
import com.torrotra.modules.repository.UserInformationRepositoryImpl
import com.torrotra.modules.repository.UserLevelKeyRepository
import com.torrotra.modules.repository.UserLevelKeyRepositoryImpl
import com.torrotra.modules.repository.UserPasswordRepository
import com.torrotra.modules.repository.UserPasswordRepositoryImpl
import com.torrotra.modules.repository.UserRepository
import com.torrotra.modules.repository.UserRepositoryImpl
import com.torrotra.modules.repository.UserSuggestionRepository
import com.torrotra.modules.repository.UserSuggestionRepositoryImpl
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependencies
import com.torrotra.modules.session.manager.di.SessionManagerDependencies
import com.torrotra.modules.session.provider.di.SessionProviderDependencies

/**
 * Constructor parameters are inputs only; nothing is built here. Several go to a single
 * repository: context, invalidateDependencyContainer and deleteLegacyStorage only to
 * signOutRepository, applicationPackageName only to pubNubChannelRepository, and
 * sizesOfLegacyStorage only to logRotationRepository. The three suspend lambdas are forwarded
 * uninvoked, so their work happens whenever those repositories call them. databaseDependencies is
 * internal rather than private, so other code in the module can reach it through this object.
 */
public class RepositoryDependenciesImpl(
    private val context: Context,
    private val applicationPackageName: String,
    private val entitlementManagerDependencies: EntitlementManagerDependencies,
    private val entitlementLocalDataSourceDependencies: EntitlementLocalDataSourceDependencies,
    private val localDataSourceDependencies: LocalDataSourceDependencies,
    private val remoteDataSourceDependencies: RemoteDataSourceDependencies,
    internal val databaseDependencies: DatabaseDependencies,
    private val networkDependencies: NetworkDependencies,
    private val sessionManagerDependencies: SessionManagerDependencies,
    private val sessionProviderDependencies: SessionProviderDependencies,
    private val sessionLocalDataSourceDependencies: SessionLocalDataSourceDependencies,
    private val invalidateDependencyContainer: suspend () -> Unit,
    private val deleteLegacyStorage: suspend (Boolean) -> Unit,
    private val sizesOfLegacyStorage: suspend () -> Map<String, Int>,
) : RepositoryDependencies {

    /**
     * Private, so code outside this class reaches it only through the key repositories built on
     * it. Its initializer reads rsaKeyRepository, which is declared further down. That only works
     * because both are lazy: eager properties are initialized in declaration order, and
     * rsaKeyRepository would still be unassigned here. A reference back from rsaKeyRepository to
     * this property would form a cycle that lazy initialization cannot resolve.
     */
    private val accountKeyRepository: AccountKeyRepository by lazy {
        AccountKeyRepositoryImpl(
            accountKeyLocalDataSource = localDataSourceDependencies.accountKeyLocalDataSource,
            accountKeyRemoteDataSource = remoteDataSourceDependencies.accountKeyRemoteDataSource,
            rsaKeyRepository = rsaKeyRepository,
        )
    }

    /**
     * Combines the conversation and user alias local sources with one remote source. It depends on
     * no other repository, so first access builds only this object.
     */
    override val aliasRepository: AliasRepository by lazy {
        AliasRepositoryImpl(
            conversationAliasLocalDataSource = localDataSourceDependencies.conversationAliasLocalDataSource,
            userAliasLocalDataSource = localDataSourceDependencies.userAliasLocalDataSource,
            aliasRemoteDataSource = remoteDataSourceDependencies.aliasRemoteDataSource,
        )
    }

    /**
     * Wraps only the authentication remote source; no local source or other repository is
     * involved.
     */
    override val authenticationRepository: AuthenticationRepository by lazy {
        AuthenticationRepositoryImpl(
            authenticationRemoteDataSource = remoteDataSourceDependencies.authenticationRemoteDataSource,
        )
    }

    /**
     * Reads tags through tagRemoteDataSource, the same property hashtagSuggestionRepository uses.
     * It needs entityKeyRepository, so a first access requests entityKeyRepository, then
     * accountKeyRepository, then rsaKeyRepository. They finish in reverse order: rsa, account,
     * entity, then this repository.
     */
    override val cashtagSuggestionRepository: CashtagSuggestionRepository by lazy {
        CashtagSuggestionRepositoryImpl(
            cashtagLocalDataSource = localDataSourceDependencies.cashtagLocalDataSource,
            cashtagRemoteDataSource = remoteDataSourceDependencies.tagRemoteDataSource,
            entityKeyRepository = entityKeyRepository,
        )
    }

    /**
     * The widest initializer here. Traced on first access: conversationKeyRepository is requested,
     * which builds rsaKeyRepository, then accountKeyRepository, then itself. Next,
     * messageRepositoryInternal builds messageAttributeRepositoryInternal and userRepository
     * before itself. By the time the userRepository argument is read, it is already cached and is
     * reused. Because these instances are shared, the message repository seen here is the same
     * object exposed as messageRepository.
     */
    override val conversationRepository: ConversationRepository by lazy {
        // withSymphonyDatabaseTransaction runs a suspend callback inside Room's withTransaction on
        // the database fetched at call time. The callback's writes commit together, and if it
        // throws, Room rolls them back and rethrows. Unlike the plain symphonyDatabase lambdas
        // given elsewhere, this hands over only the ability to run a transaction, not the database
        // object.
        ConversationRepositoryImpl(
            conversationAndAllDetailLocalDataSource = localDataSourceDependencies.conversationAndAllDetailLocalDataSource,
            conversationKeyRepository = conversationKeyRepository,
            conversationLocalDataSource = localDataSourceDependencies.conversationLocalDataSource,
            conversationRemoteDataSource = remoteDataSourceDependencies.conversationRemoteDataSource,
            conversationMemberLocalDataSource = localDataSourceDependencies.conversationMemberLocalDataSource,
            messageRepositoryInternal = messageRepositoryInternal,
            podEntitlementManager = entitlementManagerDependencies.podEntitlementManager,
            userInformationProvider = sessionProviderDependencies.userInformationProvider,
            userRepository = userRepository,
            withSymphonyDatabaseTransaction = { callback: suspend () -> Unit ->
                databaseDependencies.getSymphonyDatabase().withTransaction(callback)
            },
        )
    }

    /**
     * Declared with the implementation type rather than an interface. A val override may narrow
     * its type, so callers of this class see ConversationFilterRepositoryImpl members directly. It
     * uses only the conversation filter local source.
     */
    override val conversationFilterRepository: ConversationFilterRepositoryImpl by lazy {
        ConversationFilterRepositoryImpl(
            conversationFilterLocalDataSource =
            localDataSourceDependencies.conversationFilterLocalDataSource,
        )
    }

    /**
     * Built on accountKeyRepository, so its first access builds rsaKeyRepository and
     * accountKeyRepository before this object. conversationRepository and
     * messageRepositoryInternal share this one instance.
     */
    override val conversationKeyRepository: ConversationKeyRepository by lazy {
        ConversationKeyRepositoryImpl(
            conversationKeyLocalDataSource =
            localDataSourceDependencies.conversationKeyLocalDataSource,
            conversationKeyRemoteDataSource =
            remoteDataSourceDependencies.conversationKeyRemoteDataSource,
            accountKeyRepository = accountKeyRepository,
        )
    }

    /**
     * Has no data source of its own; it composes three repositories. Requesting it first builds
     * conversationRepository with its whole chain, then
     * meetingSettingAndEntitlementRuleRepository, then meetingTraitRepository, in argument order.
     */
    override val conversationMeetingEntitlementRepository: ConversationMeetingEntitlementRepository by lazy {
        ConversationMeetingEntitlementRepositoryImpl(
            conversationRepository = conversationRepository,
            meetingSettingAndEntitlementRuleRepository = meetingSettingAndEntitlementRuleRepository,
            meetingTraitRepository = meetingTraitRepository,
        )
    }

    /**
     * The database is passed as a function, not an instance. The repository sees whatever
     * `getSymphonyDatabase()` returns when it is used, not what it returned when the repository
     * was built. The same pattern is used by every repository given a `symphonyDatabase` function.
     */
    override val conversationMemberRepository: ConversationMemberRepository by lazy {
        // Receives both conversationRepository and userRepository, so building it first builds the
        // conversation chain. By the time the userRepository argument is read, that repository is
        // already cached.
        ConversationMemberRepositoryImpl(
            conversationRepository = conversationRepository,
            conversationMemberLocalDataSource =
            localDataSourceDependencies.conversationMemberLocalDataSource,
            conversationMemberRemoteDataSource =
            remoteDataSourceDependencies.conversationMemberRemoteDataSource,
            userRepository = userRepository,
            symphonyDatabase = { databaseDependencies.getSymphonyDatabase() },
        )
    }

    /**
     * Shares the conversation, detail and remote sources with conversationRepository but takes no
     * repository, so it can be built without constructing the key chain.
     */
    override val conversationSuggestionRepository: ConversationSuggestionRepository by lazy {
        ConversationSuggestionRepositoryImpl(
            conversationAndAllDetailLocalDataSource =
            localDataSourceDependencies.conversationAndAllDetailLocalDataSource,
            conversationLocalDataSource = localDataSourceDependencies.conversationLocalDataSource,
            conversationRemoteDataSource = remoteDataSourceDependencies.conversationRemoteDataSource,
        )
    }

    /**
     * Takes only the unread-count sources and the database lambda; no other repository is built on
     * its first access.
     */
    override val conversationUnreadMessageCountRepository: ConversationUnreadMessageCountRepository by lazy {
        ConversationUnreadMessageCountRepositoryImpl(
            unreadMessageLocalDataSource =
            localDataSourceDependencies.unreadMessageLocalDataSource,
            unreadMessageRemoteDataSource =
            remoteDataSourceDependencies.unreadMessageRemoteDataSource,
            symphonyDatabase = { databaseDependencies.getSymphonyDatabase() },
        )
    }

    /**
     * Takes podEntitlementManager, which conversationRepository also receives. It also takes the
     * user entitlement manager, the user information provider, the federation entitlement local
     * source and the entitlement remote source. meetingRepository depends on this repository.
     */
    override val entitlementRepository: EntitlementRepository by lazy {
        EntitlementRepositoryImpl(
            entitlementRemoteDataSource = remoteDataSourceDependencies.entitlementRemoteDataSource,
            federationEntitlementLocalDataSource =
            entitlementLocalDataSourceDependencies.federationEntitlementLocalDataSource,
            podEntitlementManager =
            entitlementManagerDependencies.podEntitlementManager,
            userEntitlementManager =
            entitlementManagerDependencies.userEntitlementManager,
            userInformationProvider =
            sessionProviderDependencies.userInformationProvider,
        )
    }

    /**
     * Another consumer of accountKeyRepository. Both tag suggestion repositories require it, so
     * whichever of those is used first builds it.
     */
    override val entityKeyRepository: EntityKeyRepository by lazy {
        EntityKeyRepositoryImpl(
            entityKeyLocalDataSource = localDataSourceDependencies.entityKeyLocalDataSource,
            entityKeyRemoteDataSource = remoteDataSourceDependencies.entityKeyRemoteDataSource,
            accountKeyRepository = accountKeyRepository,
        )
    }

    /**
     * Remote only; takes no local source or repository.
     */
    override val federationRepository: FederationRepository by lazy {
        FederationRepositoryImpl(
            federationRemoteDataSource = remoteDataSourceDependencies.federationRemoteDataSource,
        )
    }

    /**
     * Same shape as cashtagSuggestionRepository, with the hashtag local source. The two share
     * entityKeyRepository, so the second one built reuses the instance the first created.
     */
    override val hashtagSuggestionRepository: HashtagSuggestionRepository by lazy {
        HashtagSuggestionRepositoryImpl(
            hashtagLocalDataSource = localDataSourceDependencies.hashtagLocalDataSource,
            hashtagRemoteDataSource = remoteDataSourceDependencies.tagRemoteDataSource,
            entityKeyRepository = entityKeyRepository,
        )
    }

    /**
     * Receives the same three inputs as tokenRepository: the pod and key manager authentication
     * managers and tokenRemoteDataSource. The two remain separate objects.
     */
    override val keyManagerAuthenticationRepository: KeyManagerAuthenticationRepository by lazy {
        KeyManagerAuthenticationRepositoryImpl(
            podAuthenticationManager = sessionManagerDependencies.podAuthenticationManager,
            keyManagerAuthenticationManager = sessionManagerDependencies.keyManagerAuthenticationManager,
            tokenRemoteDataSource = remoteDataSourceDependencies.tokenRemoteDataSource,
        )
    }

    /**
     * Gathers util local sources from three containers: entitlement, session and the main local
     * container. It also takes the sizesOfLegacyStorage lambda, which returns a map from String to
     * Int and runs only when the repository calls it, not here.
     */
    override val logRotationRepository: LogRotationRepository by lazy {
        LogRotationRepositoryImpl(
            entitlementUtilLocalDataSource =
            entitlementLocalDataSourceDependencies.entitlementUtilLocalDataSource,
            sessionUtilLocalDataSource =
            sessionLocalDataSourceDependencies.sessionUtilLocalDataSource,
            symphonyUtilLocalDataSource =
            localDataSourceDependencies.symphonyUtilLocalDataSource,
            sizesOfLegacyStorage = sizesOfLegacyStorage,
        )
    }

    /**
     * Needs entitlementRepository, so first access builds that first. userEntitlementManager goes
     * both to that repository and directly to this one.
     */
    override val meetingRepository: MeetingRepository by lazy {
        MeetingRepositoryImpl(
            entitlementRepository = entitlementRepository,
            meetingLocalDataSource = localDataSourceDependencies.meetingLocalDataSource,
            meetingRemoteDataSource = remoteDataSourceDependencies.meetingRemoteDataSource,
            userEntitlementManager = entitlementManagerDependencies.userEntitlementManager,
            symphonyDatabase = { databaseDependencies.getSymphonyDatabase() },
        )
    }

    /**
     * Pairs the JSON Web Token remote source with the session container's manager of the same
     * kind; no other repository is involved.
     */
    override val jsonWebTokenAuthenticationRepository: JsonWebTokenAuthenticationRepository by lazy {
        JsonWebTokenAuthenticationRepositoryImpl(
            jsonWebTokenAuthenticationRemoteDataSource =
            remoteDataSourceDependencies.jsonWebTokenAuthenticationRemoteDataSource,
            jsonWebTokenAuthenticationManager =
            sessionManagerDependencies.jsonWebTokenAuthenticationManager,
        )
    }

    /**
     * Built on the first use of either itself or conversationMeetingEntitlementRepository; the two
     * share the single instance.
     */
    override val meetingSettingAndEntitlementRuleRepository: MeetingSettingAndEntitlementRuleRepository by lazy {
        MeetingSettingAndEntitlementRuleRepositoryImpl(
            meetingSettingRemoteDataSource =
            remoteDataSourceDependencies.meetingSettingRemoteDataSource,
            meetingSettingAndEntitlementRuleManager =
            entitlementManagerDependencies.meetingSettingAndEntitlementRuleManager,
        )
    }

    /**
     * Combines a remote trait source with the conversation meeting entitlement local source.
     * conversationMeetingEntitlementRepository is its other consumer.
     */
    override val meetingTraitRepository: MeetingTraitRepository by lazy {
        MeetingTraitRepositoryImpl(
            meetingTraitRemoteDataSource = remoteDataSourceDependencies.meetingTraitRemoteDataSource,
            conversationMeetingEntitlementLocalDataSource =
            localDataSourceDependencies.conversationMeetingEntitlementLocalDataSource,
        )
    }

    /**
     * Returns messageRepositoryInternal rather than constructing anything, so both properties hold
     * the same MessageRepositoryImpl, and accessing either builds it once. Messages handled
     * through conversationRepository and through this property are therefore backed by one object.
     */
    override val messageRepository: MessageRepository by lazy {
        messageRepositoryInternal
    }

    /**
     * Private and typed as MessageRepositoryInternal, a subtype of MessageRepository since it is
     * returned as one. conversationRepository receives this internal type, while outside callers
     * get only MessageRepository. It reuses conversationKeyRepository and userRepository and
     * likewise receives the internal attribute repository. Its custom entities converter is the
     * same networkDependencies property given to messageAttributeRepositoryInternal.
     */
    private val messageRepositoryInternal: MessageRepositoryInternal by lazy {
        MessageRepositoryImpl(
            conversationKeyRepository = conversationKeyRepository,
            messageLocalDataSource = localDataSourceDependencies.messageLocalDataSource,
            messageRemoteDataSource = remoteDataSourceDependencies.messageRemoteDataSource,
            messageAttributeRepositoryInternal = messageAttributeRepositoryInternal,
            userRepository = userRepository,
            messageCustomEntitiesJsonConverter =
            networkDependencies.messageCustomEntitiesJsonConverter,
            symphonyDatabase = { databaseDependencies.getSymphonyDatabase() },
        )
    }

    /**
     * Same pattern as messageRepository: it exposes the private internal instance under the public
     * interface. The attribute repository used by messages and the one seen by callers are one
     * object.
     */
    override val messageAttributeRepository: MessageAttributeRepository by lazy {
        messageAttributeRepositoryInternal
    }

    /**
     * Holds more local sources than any other repository here: attachments, bodies, custom
     * entities, mentions, tags, URLs and message state. It also takes both JSON converters and the
     * user information provider. It takes no other repository, so building it never triggers a
     * chain.
     */
    private val messageAttributeRepositoryInternal: MessageAttributeRepositoryInternal by lazy {
        MessageAttributeRepositoryImpl(
            messageAttachmentLocalDataSource =
            localDataSourceDependencies.messageAttachmentLocalDataSource,
            messageBodyLocalDataSource = localDataSourceDependencies.messageBodyLocalDataSource,
            messageCustomEntityLocalDataSource =
            localDataSourceDependencies.messageCustomEntityLocalDataSource,
            messageCustomEntitiesJsonConverter =
            networkDependencies.messageCustomEntitiesJsonConverter,
            messageEntitiesJsonConverter = networkDependencies.messageEntitiesJsonConverter,
            messageEntityMentionLocalDataSource =
            localDataSourceDependencies.messageEntityMentionLocalDataSource,
            messageEntityTagLocalDataSource =
            localDataSourceDependencies.messageEntityTagLocalDataSource,
            messageEntityUrlLocalDataSource =
            localDataSourceDependencies.messageEntityUrlLocalDataSource,
            messageStateLocalDataSource =
            localDataSourceDependencies.messageStateLocalDataSource,
            symphonyDatabase = { databaseDependencies.getSymphonyDatabase() },
            userInformationProvider = sessionProviderDependencies.userInformationProvider,
        )
    }

    /**
     * Uses messageLocalDataSource and messageStateLocalDataSource, the same properties given to
     * messageRepositoryInternal and messageAttributeRepositoryInternal respectively. It has no
     * repository dependency.
     */
    override val messageStateRepository: MessageStateRepository by lazy {
        MessageStateRepositoryImpl(
            messageLocalDataSource = localDataSourceDependencies.messageLocalDataSource,
            messageStateLocalDataSource = localDataSourceDependencies.messageStateLocalDataSource,
            symphonyDatabase = { databaseDependencies.getSymphonyDatabase() },
        )
    }

    /**
     * Pairs the pod version remote source with the session container's pod version manager.
     */
    override val podVersionRepository: PodVersionRepository by lazy {
        PodVersionRepositoryImpl(
            podVersionRemoteDataSource = remoteDataSourceDependencies.podVersionRemoteDataSource,
            podVersionManager = sessionManagerDependencies.podVersionManager,
        )
    }

    /**
     * One of four consumers of accountKeyRepository, with the conversation, entity and user level
     * key repositories; all four share its single instance.
     */
    override val publicContentKeyRepository: PublicContentKeyRepository by lazy {
        PublicContentKeyRepositoryImpl(
            publicContentKeyLocalDataSource =
            localDataSourceDependencies.publicContentKeyLocalDataSource,
            publicContentKeyRemoteDataSource =
            remoteDataSourceDependencies.publicContentKeyRemoteDataSource,
            accountKeyRepository = accountKeyRepository,
        )
    }

    /**
     * The only user of applicationPackageName. It also takes the Firebase authentication and
     * PubNub configuration managers from the session container, plus the PubNub remote source.
     */
    override val pubNubChannelRepository: PubNubChannelRepository by lazy {
        PubNubChannelRepositoryImpl(
            applicationPackageName = applicationPackageName,
            firebaseAuthenticationManager =
            sessionManagerDependencies.firebaseAuthenticationManager,
            pubNubConfigurationManager = sessionManagerDependencies.pubNubConfigurationManager,
            pubNubRemoteDataSource = remoteDataSourceDependencies.pubNubRemoteDataSource,
        )
    }

    /**
     * Base of the key chain: it takes only local and remote RSA key sources, so it is the first
     * object to finish when any key repository is requested. It is public, unlike
     * accountKeyRepository, which wraps it.
     */
    override val rsaKeyRepository: RsaKeyRepository by lazy {
        RsaKeyRepositoryImpl(
            rsaKeyLocalDataSource = localDataSourceDependencies.rsaKeyLocalDataSource,
            rsaKeyRemoteDataSource = remoteDataSourceDependencies.rsaKeyRemoteDataSource,
        )
    }

    /**
     * Same shape as aliasRepository, with secure alias local sources for conversations and users
     * and a secure alias remote source.
     */
    override val secureAliasRepository: SecureAliasRepository by lazy {
        SecureAliasRepositoryImpl(
            conversationSecureAliasLocalDataSource =
            localDataSourceDependencies.conversationSecureAliasLocalDataSource,
            userSecureAliasLocalDataSource =
            localDataSourceDependencies.userSecureAliasLocalDataSource,
            secureAliasRemoteDataSource = remoteDataSourceDependencies.secureAliasRemoteDataSource,
        )
    }

    /**
     * Receives whole dependency containers rather than selected sources, together with context and
     * the invalidateDependencyContainer and deleteLegacyStorage lambdas, which are forwarded
     * uninvoked. Nothing in this class clears its lazy properties, so every repository already
     * built stays cached for as long as this instance is used.
     */
    override val signOutRepository: SignOutRepository by lazy {
        SignOutRepositoryImpl(
            context = context,
            entitlementManagerDependencies = entitlementManagerDependencies,
            sessionManagerDependencies = sessionManagerDependencies,
            databaseDependencies = databaseDependencies,
            entitlementLocalDataSourceDependencies = entitlementLocalDataSourceDependencies,
            sessionLocalDataSourceDependencies = sessionLocalDataSourceDependencies,
            signOutRemoteDataSource = remoteDataSourceDependencies.signOutRemoteDataSource,
            invalidateDependencyContainer = invalidateDependencyContainer,
            deleteLegacyStorage = deleteLegacyStorage,
        )
    }

    /**
     * Same inputs as keyManagerAuthenticationRepository but a separate object; replacing one of
     * those sources in the containers affects both.
     */
    override val tokenRepository: TokenRepository by lazy {
        TokenRepositoryImpl(
            keyManagerAuthenticationManager = sessionManagerDependencies.keyManagerAuthenticationManager,
            podAuthenticationManager = sessionManagerDependencies.podAuthenticationManager,
            tokenRemoteDataSource = remoteDataSourceDependencies.tokenRemoteDataSource,
        )
    }

    /**
     * Built on accountKeyRepository, so first access also builds rsaKeyRepository and
     * accountKeyRepository if they are not yet cached.
     */
    override val userLevelKeyRepository: UserLevelKeyRepository by lazy {
        UserLevelKeyRepositoryImpl(
            accountKeyRepository = accountKeyRepository,
            userLevelLocalDataSource =
            localDataSourceDependencies.userLevelKeyLocalDataSource,
            userLevelRemoteDataSource =
            remoteDataSourceDependencies.userLevelKeyRemoteDataSource,
        )
    }

    /**
     * Only wraps the session provider's user information provider, which several other
     * repositories here also receive directly.
     */
    override val userInformationRepository: UserInformationRepository by lazy {
        UserInformationRepositoryImpl(
            userInformationProvider = sessionProviderDependencies.userInformationProvider,
        )
    }

    /**
     * Shared by conversationRepository, conversationMemberRepository and
     * messageRepositoryInternal, so whichever of those is built first creates it. Takes the pod
     * information provider, the user sources and the database lambda.
     */
    override val userRepository: UserRepository by lazy {
        UserRepositoryImpl(
            podInformationProvider = sessionProviderDependencies.podInformationProvider,
            symphonyDatabase = { databaseDependencies.getSymphonyDatabase() },
            userLocalDataSource = localDataSourceDependencies.userLocalDataSource,
            userRemoteDataSource = remoteDataSourceDependencies.userRemoteDataSource,
        )
    }

    /**
     * Shares userLocalDataSource with userRepository and userSuggestionRepository but is a
     * separate object from both.
     */
    override val userPasswordRepository: UserPasswordRepository by lazy {
        UserPasswordRepositoryImpl(
            userInformationProvider = sessionProviderDependencies.userInformationProvider,
            userLocalDataSource = localDataSourceDependencies.userLocalDataSource,
            userPasswordRemoteDataSource = remoteDataSourceDependencies.userPasswordRemoteDataSource,
        )
    }

    /**
     * Takes the same user local and remote sources and pod information provider as userRepository,
     * plus the user information provider, without depending on userRepository itself.
     */
    override val userSuggestionRepository: UserSuggestionRepository by lazy {
        UserSuggestionRepositoryImpl(
            podInformationProvider = sessionProviderDependencies.podInformationProvider,
            userInformationProvider = sessionProviderDependencies.userInformationProvider,
            userLocalDataSource = localDataSourceDependencies.userLocalDataSource,
            userRemoteDataSource = remoteDataSourceDependencies.userRemoteDataSource,
        )
    }
}
