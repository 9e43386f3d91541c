/*
 * Builds the app's object graph by hand: each DependenciesContainer holds one lazily built entry
 * per service, dependency bundle, database factory, migration table and work manager setting. Each
 * entry is a ContainerNonNull.LazyLoader whose load() assembles its object from baseApp and from
 * other entries, mostly through this class's public getters. Asking for one object, such as
 * viewModelFactory, therefore pulls in the chain beneath it: use cases, repository, data sources,
 * session and entitlement providers, and network. Every public getter is @Synchronized on the
 * container instance, and invalidateDependenciesContainer() takes the same lock to call
 * invalidate() on every entry. Several loads pass loader objects that wrap this container instead
 * of resolved values.
 */
package com.torrotra.android

import android.app.NotificationManager

import androidx.work.Configuration
import androidx.work.WorkManager

import com.torrotra.android.attachments.AttachmentsDownloader
import com.torrotra.android.core.api.DataServer
import com.torrotra.android.core.api.LocalDataManager
import com.torrotra.android.core.api.RemoteDataManager
import com.torrotra.android.core.viewmodel.ViewModelFactory
import com.torrotra.android.entitlement.EntitlementManagerBridge
import com.torrotra.android.entitlement.EntitlementManagerBridgeImpl
import com.torrotra.android.network.UserAgentInterceptor
import com.torrotra.android.pubnub.handler.ConnectionRequestPayloadHandler
import com.torrotra.android.pubnub.handler.MessageBookmarkPayloadHandler
import com.torrotra.android.pubnub.handler.MessageDeliveryPayloadHandler
import com.torrotra.android.pubnub.handler.MessagePayloadHandler
import com.torrotra.android.pubnub.handler.StreamPayloadHandler
import com.torrotra.android.search.ContactSearchManager
import com.torrotra.android.session.AcceptLanguageProviderImpl
import com.torrotra.android.session.SessionManagerBridge
import com.torrotra.android.session.SessionManagerBridgeImpl
import com.torrotra.android.session.UserAgentProviderImpl
import com.torrotra.android.utils.ContainerNonNull
import com.torrotra.android.utils.image.AvatarManager
import com.torrotra.android.utils.image.ImageLoader
import com.torrotra.modules.alias.manager.di.AliasManagerDependencies
import com.torrotra.modules.alias.manager.di.AliasManagerDependenciesImpl
import com.torrotra.modules.authentication.manager.di.AuthenticationManagerDependencies
import com.torrotra.modules.authentication.manager.di.AuthenticationManagerDependenciesImpl
import com.torrotra.modules.database.di.DatabaseDependencies
import com.torrotra.modules.database.di.DatabaseDependenciesImpl
import com.torrotra.modules.database.encrypted.SupportSQLiteOpenHelperFactory
import com.torrotra.modules.domain.symphony.frontend.di.SymphonyFrontEndDependencies
import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependencies
import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependenciesImpl
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependencies
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependenciesImpl
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependencies
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependenciesImpl
import com.torrotra.modules.entitlement.provider.di.EntitlementProviderDependencies
import com.torrotra.modules.entitlement.provider.di.EntitlementProviderDependenciesImpl
import com.torrotra.modules.logging.log.rotation.LogRotation
import com.torrotra.modules.logging.log.rotation.LogRotationImpl
import com.torrotra.modules.migration.SingleMigration
import com.torrotra.modules.migration.standard.migrations.V_59_0_0_0
import com.torrotra.modules.migration.standard.migrations.V_60_0_0_0
import com.torrotra.modules.migration.standard.migrations.V_61_0_0_0
import com.torrotra.modules.migration.standard.migrations.V_62_0_0_0
import com.torrotra.modules.migration.standard.migrations.V_62_0_0_2478
import com.torrotra.modules.migration.standard.migrations.V_63_0_0_2592
import com.torrotra.modules.migration.standard.migrations.V_63_0_0_2631
import com.torrotra.modules.network.di.NetworkDependencies
import com.torrotra.modules.pod.version.manager.di.PodVersionManagerDependencies
import com.torrotra.modules.pod.version.manager.di.PodVersionManagerDependenciesImpl
import com.torrotra.modules.pubnub.LegacyPubNubPayloadHandler
import com.torrotra.modules.pubnub.di.PubNubHandlerDependencies
import com.torrotra.modules.pubnub.di.PubNubHandlerDependenciesImpl
import com.torrotra.modules.pubnub.di.PubNubManagerDependencies
import com.torrotra.modules.pubnub.di.PubNubManagerDependenciesImpl
import com.torrotra.modules.repository.di.InterceptorDependencies
import com.torrotra.modules.repository.di.InterceptorDependenciesImpl
import com.torrotra.modules.repository.di.LocalDataSourceDependencies
import com.torrotra.modules.repository.di.LocalDataSourceDependenciesImpl
import com.torrotra.modules.repository.di.RemoteDataSourceDependencies
import com.torrotra.modules.repository.di.RemoteDataSourceDependenciesImpl
import com.torrotra.modules.repository.di.RepositoryDependencies
import com.torrotra.modules.repository.di.RepositoryDependenciesImpl
import com.torrotra.modules.secure.alias.manager.di.SecureAliasManagerDependencies
import com.torrotra.modules.secure.alias.manager.di.SecureAliasManagerDependenciesImpl
import com.torrotra.modules.semantic.versioning.SemanticVersion
import com.torrotra.modules.session.database.di.SessionDatabaseDependencies
import com.torrotra.modules.session.database.di.SessionDatabaseDependenciesImpl
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependencies
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependenciesImpl
import com.torrotra.modules.session.manager.di.SessionManagerDependencies
import com.torrotra.modules.session.manager.di.SessionManagerDependenciesImpl
import com.torrotra.modules.session.provider.AcceptLanguageProvider
import com.torrotra.modules.session.provider.UserAgentProvider
import com.torrotra.modules.session.provider.di.SessionProviderDependencies
import com.torrotra.modules.session.provider.di.SessionProviderDependenciesImpl
import com.torrotra.modules.sign.out.manager.di.SignOutManagerDependencies
import com.torrotra.modules.sign.out.manager.di.SignOutManagerDependenciesImpl
import com.torrotra.modules.ui.conversations.ConversationListViewModelDependencies
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModelDependencies
import com.torrotra.modules.usecase.di.UseCaseDependencies
import com.torrotra.modules.usecase.di.UseCaseDependenciesImpl
import com.torrotra.modules.work.manager.CustomWorkManager
import com.torrotra.modules.work.manager.CustomWorkerFactory

/**
 * baseApp supplies the context for the database helpers, providers, migrations, notification
 * service and work manager, and the core component factory comes from it. It is internal, so other
 * classes in the module can reach the application through the container.
 */
class DependenciesContainer(internal val baseApp: BaseApp) {

    private val acceptLanguageProviderContainer = object :
        ContainerNonNull.LazyLoader<AcceptLanguageProvider>() {
        override fun load(): AcceptLanguageProvider = AcceptLanguageProviderImpl(baseApp)
    }

    /**
     * The alias, authentication, pod version, secure alias and log rotation entries each take only
     * the work manager. Resolving any of them therefore also creates the WorkManager entry through
     * the workManager getter.
     */
    private val aliasManagerDependenciesContainer =
        object : ContainerNonNull.LazyLoader<AliasManagerDependencies>() {
            override fun load(): AliasManagerDependencies = AliasManagerDependenciesImpl(workManager)
        }

    private val authenticationManagerDependenciesContainer =
        object : ContainerNonNull.LazyLoader<AuthenticationManagerDependencies>() {
            override fun load(): AuthenticationManagerDependencies =
                AuthenticationManagerDependenciesImpl(workManager)
        }

    /**
     * AttachmentsDownloaderLoader, ContactSearchManagerLoader, NetworkDependenciesLoader and
     * SymphonyFrontEndDependenciesLoader are constructed with no arguments. None of them receives
     * this container or baseApp through its constructor, yet each is still invalidated with the
     * other entries.
     */
    private val attachmentsDownloaderContainer = AttachmentsDownloaderLoader()

    /**
     * AvatarManager takes no constructor arguments, so this entry depends on no other entry.
     */
    private val avatarManagerContainer = object : ContainerNonNull.LazyLoader<AvatarManager>() {
        override fun load(): AvatarManager = AvatarManager()
    }

    private val contactSearchManagerContainer = ContactSearchManagerLoader()

    private val conversationListViewModelDependenciesContainer =
        object : ContainerNonNull.LazyLoader<ConversationListViewModelDependencies>() {
            override fun load(): ConversationListViewModelDependencies =
                ConversationListViewModelDependencies(
                    getConversationByDateUseCase = useCaseDependencies.getConversationByDateUseCase,
                    getConversationFilterTypeUseCase = useCaseDependencies.getConversationFilterTypeUseCase,
                    getCurrentUserUseCase = useCaseDependencies.getCurrentUserUseCase,
                    hideConversationUseCase = useCaseDependencies.hideConversationUseCase,
                    muteConversationUseCase = useCaseDependencies.muteConversationUseCase,
                    refreshAllConversationUseCase = useCaseDependencies.refreshAllConversationUseCase,
                    refreshConversationUnreadMessageCountUseCase = useCaseDependencies.refreshConversationUnreadMessageCountUseCase,
                    refreshMeetingUseCase = useCaseDependencies.refreshMeetingUseCase,
                    refreshTopConversationUseCase = useCaseDependencies.refreshTopConversationUseCase,
                    setConversationFilterTypeUseCase = useCaseDependencies.setConversationFilterTypeUseCase,
                    unhideConversationUseCase = useCaseDependencies.unhideConversationUseCase,
                    unmuteConversationUseCase = useCaseDependencies.unmuteConversationUseCase,
                    userInformationProvider = sessionProviderDependencies.userInformationProvider
                )
        }

    /**
     * Calls baseApp.createCoreComponentFactory() when the entry loads. The repository bundle reads
     * applicationId from the result, and the view model factory receives the whole factory.
     */
    private val coreComponentFactoryContainer =
        object : ContainerNonNull.LazyLoader<BaseApp.CoreComponentFactory>() {
            override fun load(): BaseApp.CoreComponentFactory = baseApp.createCoreComponentFactory()
        }

    /**
     * The main, entitlement and session databases each create their own
     * SupportSQLiteOpenHelperFactory from a separate companion constant. The three databases
     * therefore share no factory instance, and changing one constant affects only the database
     * built from it.
     */
    private val databaseDependenciesContainer =
        object : ContainerNonNull.LazyLoader<DatabaseDependencies>() {
            override fun load(): DatabaseDependencies {
                val openHelperFactory = SupportSQLiteOpenHelperFactory(DATABASE_KEY)
                return DatabaseDependenciesImpl(baseApp, openHelperFactory)
            }
        }

    /**
     * The container is internal, so code elsewhere in the module can reach it directly, and a
     * direct get() skips the lock taken by the dataServer getter. The qualified
     * this@DependenciesContainer reads the outer class's getters, not members of the LazyLoader
     * object. Loading this entry resolves both data managers, three key use cases, two session
     * providers and the session manager bridge.
     */
    internal val dataServerContainer = object : ContainerNonNull.LazyLoader<DataServer>() {
        override fun load(): DataServer = DataServer(
            this@DependenciesContainer.remoteDataManager,
            this@DependenciesContainer.localDataManager,
            useCaseDependencies.getConversationKeysUseCase,
            useCaseDependencies.getEntityKeyUseCase,
            useCaseDependencies.getPublicContentKeysUseCase,
            sessionProviderDependencies.podInformationProvider,
            sessionProviderDependencies.userInformationProvider,
            sessionManagerBridge,
        )
    }

    /**
     * Within this class, only the entitlement local data source reads this entry, through the
     * entitlementDatabaseDependencies getter.
     */
    private val entitlementDatabaseDependenciesContainer =
        object : ContainerNonNull.LazyLoader<EntitlementDatabaseDependencies>() {
            override fun load(): EntitlementDatabaseDependencies {
                val openHelperFactory = SupportSQLiteOpenHelperFactory(ENTITLEMENT_DATABASE_KEY)
                return EntitlementDatabaseDependenciesImpl(baseApp, openHelperFactory)
            }
        }

    /**
     * Has no public getter. The entitlement manager and repository entries read the container
     * directly with get().
     */
    private val entitlementLocalDataSourceDependenciesContainer =
        object : ContainerNonNull.LazyLoader<EntitlementLocalDataSourceDependencies>() {
            override fun load(): EntitlementLocalDataSourceDependencies =
                EntitlementLocalDataSourceDependenciesImpl(entitlementDatabaseDependencies)
        }

    /**
     * On first use the manager bundle needs the local data source, which in turn needs the
     * entitlement database, so the first call resolves all three in that order.
     */
    private val entitlementManagerDependenciesContainer =
        object : ContainerNonNull.LazyLoader<EntitlementManagerDependencies>() {
            override fun load(): EntitlementManagerDependencies =
                EntitlementManagerDependenciesImpl(entitlementLocalDataSourceDependenciesContainer.get())
        }

    /**
     * Wraps only entitlementManager from the manager bundle. Nothing else in this class reads the
     * bridge; it is exposed through the entitlementManagerBridge getter.
     */
    private val entitlementManagerBridgeContainer =
        object : ContainerNonNull.LazyLoader<EntitlementManagerBridge>() {
            override fun load(): EntitlementManagerBridge =
                EntitlementManagerBridgeImpl(entitlementManagerDependencies.entitlementManager)
        }

    /**
     * Wraps the whole manager bundle. The migration table and the rich text editor bundle take
     * podEntitlementProvider from it, and the view model factory takes the bundle itself.
     */
    private val entitlementProviderDependenciesContainer =
        object : ContainerNonNull.LazyLoader<EntitlementProviderDependencies>() {
            override fun load(): EntitlementProviderDependencies =
                EntitlementProviderDependenciesImpl(entitlementManagerDependencies)
        }

    /**
     * The image loader's UserAgentInterceptor gets the user agent provider through the
     * userAgentProvider getter. This is the same entry the interceptor bundle reads directly.
     */
    private val imageLoaderContainer = object : ContainerNonNull.LazyLoader<ImageLoader>() {
        override fun load(): ImageLoader {
            return ImageLoader(UserAgentInterceptor(userAgentProvider))
        }
    }

    /**
     * Feeds the remote data source bundle. The key manager and JSON web token authentication
     * arguments are loaders built around this container, not objects fetched from it. The accept
     * language and user agent providers come straight from their containers. The analytics, key
     * manager, pod authentication and pod information providers come from the session provider
     * bundle.
     */
    private val interceptorDependenciesContainer =
        object : ContainerNonNull.LazyLoader<InterceptorDependencies>() {
            override fun load(): InterceptorDependencies = InterceptorDependenciesImpl(
                acceptLanguageProvider = acceptLanguageProviderContainer.get(),
                analyticsInformationProvider = sessionProviderDependencies.analyticsInformationProvider,
                getKeyManagerAuthentication = InterceptorKeyManagerAuthenticationLoader(this@DependenciesContainer),
                keyManagerInformationProvider = sessionProviderDependencies.keyManagerInformationProvider,
                getJsonWebTokenAuthentication = InterceptorJsonWebTokenAuthenticationLoader(this@DependenciesContainer),
                podAuthenticationProvider = sessionProviderDependencies.podAuthenticationProvider,
                podInformationProvider = sessionProviderDependencies.podInformationProvider,
                userAgentProvider = userAgentProviderContainer.get()
            )
        }

    /**
     * Needs only the user information provider. The data server and the view model factory both
     * receive it through the localDataManager getter.
     */
    private val localDataManagerContainer = object : ContainerNonNull.LazyLoader<LocalDataManager>() {
        override fun load(): LocalDataManager = LocalDataManager(
            sessionProviderDependencies.userInformationProvider
        )
    }

    /**
     * Has no getter, and only the repository bundle reads it. The main database entry is therefore
     * resolved when the repository bundle loads, both here and through the repository's own
     * databaseDependencies argument.
     */
    private val localDataSourceDependenciesContainer =
        object : ContainerNonNull.LazyLoader<LocalDataSourceDependencies>() {
            override fun load(): LocalDataSourceDependencies =
                LocalDataSourceDependenciesImpl(databaseDependencies)
        }

    /**
     * LogRotationImpl receives whatever WorkManager the workManager getter returns at the moment
     * this entry loads.
     */
    private val logRotationContainer = object : ContainerNonNull.LazyLoader<LogRotation>() {
        override fun load(): LogRotation = LogRotationImpl(workManager)
    }

    private val podVersionManagerDependenciesContainer =
        object : ContainerNonNull.LazyLoader<PodVersionManagerDependencies>() {
            override fun load(): PodVersionManagerDependencies =
                PodVersionManagerDependenciesImpl(workManager)
        }

    /**
     * Combines six use cases with the pod entitlement provider and the user information provider,
     * so loading it touches both the use case chain and the entitlement chain.
     */
    private val richTextEditorViewModelDependenciesContainer =
        object : ContainerNonNull.LazyLoader<RichTextEditorViewModelDependencies>() {
            override fun load(): RichTextEditorViewModelDependencies =
                RichTextEditorViewModelDependencies(
                    createCashtagUseCase = useCaseDependencies.createCashtagUseCase,
                    createHashtagUseCase = useCaseDependencies.createHashtagUseCase,
                    getCashtagSuggestionUseCase = useCaseDependencies.getCashtagSuggestionUseCase,
                    getHashtagSuggestionUseCase = useCaseDependencies.getHashtagSuggestionUseCase,
                    getConversationAndAllDetailFlowUseCase = useCaseDependencies.getConversationAndAllDetailFlowUseCase,
                    getUserSuggestionForConversationUseCase = useCaseDependencies.getUserSuggestionForConversationUseCase,
                    podEntitlementProvider = entitlementProviderDependencies.podEntitlementProvider,
                    userInformationProvider = sessionProviderDependencies.userInformationProvider
                )
        }

    private val secureAliasManagerDependenciesContainer =
        object : ContainerNonNull.LazyLoader<SecureAliasManagerDependencies>() {
            override fun load(): SecureAliasManagerDependencies =
                SecureAliasManagerDependenciesImpl(workManager)
        }

    /**
     * Sign-out needs five session providers, the local sign-out use case and the work manager. The
     * first read of signOutManagerDependencies therefore builds the session, use case and work
     * manager graphs.
     */
    private val signOutManagerDependenciesContainer =
        object : ContainerNonNull.LazyLoader<SignOutManagerDependencies>() {
            override fun load(): SignOutManagerDependencies =
                SignOutManagerDependenciesImpl(
                    podInformationProvider = sessionProviderDependencies.podInformationProvider,
                    keyManagerInformationProvider = sessionProviderDependencies.keyManagerInformationProvider,
                    podAuthenticationProvider = sessionProviderDependencies.podAuthenticationProvider,
                    keyManagerAuthenticationProvider = sessionProviderDependencies.keyManagerAuthenticationProvider,
                    firebaseAuthenticationProvider = sessionProviderDependencies.firebaseAuthenticationProvider,
                    localSignOutUseCase = useCaseDependencies.localSignOutUseCase,
                    workManager = workManager
                )
        }

    private val migrationsDependenciesContainer =
        object : ContainerNonNull.LazyLoader<Map<SemanticVersion, SingleMigration>>() {
            // Building the map constructs all seven migration objects at once. It resolves
            // everything they take: the entitlement provider and manager bundles, the work manager
            // (read directly from its container), the notification manager, and the use case graph
            // for the refresh step. The sign-out and user id arguments are passed as loader
            // objects instead. MigrationsSignOutLoader wraps this container, while
            // MigrationsUserIdLoader takes no arguments.
            override fun load(): Map<SemanticVersion, SingleMigration> = mapOf(
                SemanticVersion(
                    major = 59,
                    minor = 0,
                    patch = 0,
                    build = 0
                ) to V_59_0_0_0(
                    context = baseApp,
                    initiateSignOut = MigrationsSignOutLoader(this@DependenciesContainer)
                ),
                SemanticVersion(
                    major = 60,
                    minor = 0,
                    patch = 0,
                    build = 0
                ) to V_60_0_0_0(
                    context = baseApp,
                    podEntitlementProvider = entitlementProviderDependencies.podEntitlementProvider,
                    userId = MigrationsUserIdLoader(),
                    workManager = workManagerContainer.get()
                ),
                SemanticVersion(
                    major = 61,
                    minor = 0,
                    patch = 0,
                    build = 0
                ) to V_61_0_0_0(
                    workManager = workManagerContainer.get(),
                ),
                SemanticVersion(
                    major = 62,
                    minor = 0,
                    patch = 0,
                    build = 0
                ) to V_62_0_0_0(
                    context = baseApp,
                    podEntitlementManager = entitlementManagerDependencies.podEntitlementManager
                ),
                SemanticVersion(
                    major = 62,
                    minor = 0,
                    patch = 0,
                    build = 2478
                ) to V_62_0_0_2478(notificationManager = notificationManagerContainer.get()),
                SemanticVersion(
                    major = 63,
                    minor = 0,
                    patch = 0,
                    build = 2592
                ) to V_63_0_0_2592(context = baseApp),
                SemanticVersion(
                    major = 63,
                    minor = 0,
                    patch = 0,
                    build = 2631
                ) to V_63_0_0_2631(refreshEntitlementUseCase = useCaseDependencies.refreshEntitlementUseCase),
            )
        }

    private val networkDependenciesContainer = NetworkDependenciesLoader()

    /**
     * Has no getter; within this class, the migration table is its only reader.
     */
    private val notificationManagerContainer =
        object : ContainerNonNull.LazyLoader<NotificationManager>() {
            // "notification" is the Android system service name for NotificationManager. The as
            // cast throws if getSystemService returns null or another type, so such a failure
            // surfaces when the migration table loads.
            override fun load(): NotificationManager = baseApp.getSystemService("notification") as NotificationManager
        }

    /**
     * Hands the whole use case bundle to the handler bundle. The PubNub manager bundle then takes
     * this entry through its getter.
     */
    private val pubNubHandlerDependenciesContainer =
        object : ContainerNonNull.LazyLoader<PubNubHandlerDependencies>() {
            override fun load(): PubNubHandlerDependencies =
                PubNubHandlerDependenciesImpl(useCaseDependencies)
        }

    private val pubNubManagerDependenciesContainer =
        object : ContainerNonNull.LazyLoader<PubNubManagerDependencies>() {
            // Each load creates new instances of the five legacy payload handlers and passes them
            // in the order listed. PubNubMessageToMapLoader is passed as an object reference, not
            // a constructed instance. The network, handler and session provider bundles come
            // through their getters, so resolving this entry resolves all three.
            override fun load(): PubNubManagerDependencies =
                PubNubManagerDependenciesImpl(
                    legacyPNMessageResultConverter = PubNubMessageToMapLoader,
                    legacyPubNubHandlers = listOf<LegacyPubNubPayloadHandler>(
                        MessagePayloadHandler(),
                        ConnectionRequestPayloadHandler(),
                        StreamPayloadHandler(),
                        MessageDeliveryPayloadHandler(),
                        MessageBookmarkPayloadHandler()
                    ),
                    networkDependencies = networkDependencies,
                    pubNubHandlerDependencies = pubNubHandlerDependencies,
                    sessionProviderDependencies = sessionProviderDependencies
                )
        }

    /**
     * Takes the network request executor from the remote data source bundle, placing the remote
     * data manager above the interceptor and network chain. The data server reads it through the
     * remoteDataManager getter.
     */
    private val remoteDataManagerContainer = object : ContainerNonNull.LazyLoader<RemoteDataManager>() {
        override fun load(): RemoteDataManager = RemoteDataManager(
            sessionProviderDependencies.podAuthenticationProvider,
            sessionProviderDependencies.podInformationProvider,
            remoteDataSourceDependencies.networkRequestExecutor
        )
    }

    /**
     * Combines the interceptor bundle (read straight from its container, since it has no getter),
     * the network bundle and the user information provider.
     */
    private val remoteDataSourceDependenciesContainer =
        object : ContainerNonNull.LazyLoader<RemoteDataSourceDependencies>() {
            override fun load(): RemoteDataSourceDependencies = RemoteDataSourceDependenciesImpl(
                interceptorDependenciesContainer.get(),
                networkDependencies,
                sessionProviderDependencies.userInformationProvider
            )
        }

    /**
     * The widest entry. It reads the database, entitlement, session, remote data source and
     * network bundles, plus applicationId from the core component factory, so resolving it builds
     * most of the graph. Of the last three arguments, two are loaders wrapping this container and
     * the third, RepositoryLegacyStorageLoader, takes no arguments.
     */
    private val repositoryDependenciesContainer =
        object : ContainerNonNull.LazyLoader<RepositoryDependencies>() {
            override fun load(): RepositoryDependencies = RepositoryDependenciesImpl(
                context = baseApp,
                applicationPackageName = coreComponentFactory.applicationId,
                entitlementManagerDependencies = entitlementManagerDependencies,
                entitlementLocalDataSourceDependencies = entitlementLocalDataSourceDependenciesContainer.get(),
                localDataSourceDependencies = localDataSourceDependenciesContainer.get(),
                remoteDataSourceDependencies = remoteDataSourceDependencies,
                databaseDependencies = databaseDependencies,
                networkDependencies = networkDependencies,
                sessionManagerDependencies = sessionManagerDependencies,
                sessionProviderDependencies = sessionProviderDependencies,
                sessionLocalDataSourceDependencies = sessionLocalDataSourceDependenciesContainer.get(),
                invalidateDependencyContainer = RepositoryInvalidateLoader(this@DependenciesContainer),
                deleteLegacyStorage = RepositoryLegacyStorageLoader(),
                sizesOfLegacyStorage = RepositoryTableSizesLoader(this@DependenciesContainer)
            )
        }

    /**
     * Read only by the session local data source, through the sessionDatabaseDependencies getter.
     */
    private val sessionDatabaseDependenciesContainer =
        object : ContainerNonNull.LazyLoader<SessionDatabaseDependencies>() {
            override fun load(): SessionDatabaseDependencies {
                val openHelperFactory = SupportSQLiteOpenHelperFactory(SESSION_DATABASE_KEY)
                return SessionDatabaseDependenciesImpl(baseApp, openHelperFactory)
            }
        }

    /**
     * The session manager and repository bundles read this container directly with get(). The
     * public getter, by contrast, takes the instance lock.
     */
    private val sessionLocalDataSourceDependenciesContainer =
        object : ContainerNonNull.LazyLoader<SessionLocalDataSourceDependencies>() {
            override fun load(): SessionLocalDataSourceDependencies =
                SessionLocalDataSourceDependenciesImpl(sessionDatabaseDependencies)
        }

    /**
     * Needs the key manager authentication use case, so the bridge depends on the use case graph.
     * The data server in turn depends on the bridge.
     */
    private val sessionManagerBridgeContainer =
        object : ContainerNonNull.LazyLoader<SessionManagerBridge>() {
            override fun load(): SessionManagerBridge = SessionManagerBridgeImpl(
                baseApp,
                sessionManagerDependencies,
                useCaseDependencies.getKeyManagerAuthenticationUseCase
            )
        }

    /**
     * Root of the session chain: the session manager bundle sits over the session local data
     * source, which sits over the session database. The session providers, session bridge,
     * repository and sign-out entries all build on it.
     */
    private val sessionManagerDependenciesContainer =
        object : ContainerNonNull.LazyLoader<SessionManagerDependencies>() {
            override fun load(): SessionManagerDependencies =
                SessionManagerDependenciesImpl(sessionLocalDataSourceDependenciesContainer.get())
        }

    /**
     * Many loads take their providers from this bundle: user information, pod information and
     * authentication, key manager, analytics and firebase. It is therefore resolved early by most
     * chains.
     */
    private val sessionProviderDependenciesContainer =
        object : ContainerNonNull.LazyLoader<SessionProviderDependencies>() {
            override fun load(): SessionProviderDependencies =
                SessionProviderDependenciesImpl(sessionManagerDependencies)
        }

    private val symphonyFrontEndDependenciesContainer = SymphonyFrontEndDependenciesLoader()

    /**
     * Internal, like dataServerContainer and workManagerContainer, so a direct get() bypasses the
     * lock that the useCaseDependencies getter takes. The use cases sit on the repository bundle.
     * Sign-out is passed as a loader wrapping this container, because the sign-out manager bundle
     * itself needs localSignOutUseCase from this entry.
     */
    internal val useCaseDependenciesContainer = object : ContainerNonNull.LazyLoader<UseCaseDependencies>() {
        override fun load(): UseCaseDependencies {
            return UseCaseDependenciesImpl(
                repositoryDependencies,
                UseCaseSignOutLoader(this@DependenciesContainer)
            )
        }
    }

    /**
     * The interceptor bundle reads this entry directly, and the image loader reads it through the
     * userAgentProvider getter.
     */
    private val userAgentProviderContainer = object : ContainerNonNull.LazyLoader<UserAgentProvider>() {
        override fun load(): UserAgentProvider = UserAgentProviderImpl(baseApp)
    }

    /**
     * Kotlin evaluates the arguments left to right. The first read of viewModelFactory therefore
     * resolves the core component factory, data server, local data manager, contact search,
     * entitlement, session, sign-out and use case entries, then both view model bundles, in that
     * order.
     */
    private val viewModelFactoryContainer = object : ContainerNonNull.LazyLoader<ViewModelFactory>() {
        // All arguments are positional (the constructor is Java) and must stay in its order.
        override fun load(): ViewModelFactory = ViewModelFactory(
            baseApp,
            coreComponentFactory,
            dataServer,
            localDataManager,
            contactSearchManager,
            entitlementProviderDependencies,
            sessionProviderDependencies,
            signOutManagerDependencies,
            useCaseDependencies,
            conversationListViewModelDependencies,
            richTextEditorViewModelDependencies
        )
    }

    /**
     * CustomWorkManager.getInstance(baseApp) supplies the instance. The migration table reads this
     * container directly with get(); the other entries that need a work manager use the
     * workManager getter.
     */
    internal val workManagerContainer = object : ContainerNonNull.LazyLoader<WorkManager>() {
        override fun load(): WorkManager = CustomWorkManager.getInstance(baseApp)
    }
    private val workManagerConfigurationContainer = object : ContainerNonNull.LazyLoader<Configuration>() {
        // The worker factory gets loaders holding this container, so workers reach the work
        // manager and the use cases through this class rather than objects captured at
        // configuration time.
        override fun load(): Configuration = Configuration.Builder()
            .setWorkerFactory(
                CustomWorkerFactory(
                    workManager = WorkManagerLoader(this@DependenciesContainer),
                    useCaseDependencies = UseCaseDependenciesLoader(this@DependenciesContainer)
                )
            )
            .build()
    }

    val acceptLanguageProvider: AcceptLanguageProvider
        @Synchronized
        get() = acceptLanguageProviderContainer.get()

    val aliasManagerDependencies: AliasManagerDependencies
        @Synchronized
        get() = aliasManagerDependenciesContainer.get()

    val authenticationManagerDependencies: AuthenticationManagerDependencies
        @Synchronized
        get() = authenticationManagerDependenciesContainer.get()

    val attachmentsDownloader: AttachmentsDownloader
        @Synchronized
        get() = attachmentsDownloaderContainer.get()

    val avatarManager: AvatarManager
        @Synchronized
        get() = avatarManagerContainer.get()

    val contactSearchManager: ContactSearchManager
        @Synchronized
        get() = contactSearchManagerContainer.get()

    val conversationListViewModelDependencies: ConversationListViewModelDependencies
        @Synchronized
        get() = conversationListViewModelDependenciesContainer.get()

    /**
     * Besides external callers, the repository bundle reads applicationId through this getter and
     * the view model factory receives the whole object.
     */
    val coreComponentFactory: BaseApp.CoreComponentFactory
        @Synchronized
        get() = coreComponentFactoryContainer.get()

    val databaseDependencies: DatabaseDependencies
        @Synchronized
        get() = databaseDependenciesContainer.get()

    val dataServer: DataServer
        @Synchronized
        get() = dataServerContainer.get()

    val entitlementDatabaseDependencies: EntitlementDatabaseDependencies
        @Synchronized get() = entitlementDatabaseDependenciesContainer.get()

    val entitlementManagerDependencies: EntitlementManagerDependencies
        @Synchronized get() = entitlementManagerDependenciesContainer.get()

    val entitlementManagerBridge: EntitlementManagerBridge
        @Synchronized get() = entitlementManagerBridgeContainer.get()

    val entitlementProviderDependencies: EntitlementProviderDependencies
        @Synchronized get() = entitlementProviderDependenciesContainer.get()

    val imageLoader: ImageLoader
        @Synchronized get() = imageLoaderContainer.get()

    val localDataManager: LocalDataManager
        @Synchronized get() = localDataManagerContainer.get()

    val logRotation: LogRotation
        @Synchronized get() = logRotationContainer.get()

    val podVersionManagerDependencies: PodVersionManagerDependencies
        @Synchronized get() = podVersionManagerDependenciesContainer.get()

    val richTextEditorViewModelDependencies: RichTextEditorViewModelDependencies
        @Synchronized get() = richTextEditorViewModelDependenciesContainer.get()

    val secureAliasManagerDependencies: SecureAliasManagerDependencies
        @Synchronized get() = secureAliasManagerDependenciesContainer.get()

    val signOutManagerDependencies: SignOutManagerDependencies
        @Synchronized get() = signOutManagerDependenciesContainer.get()

    val migrations: Map<SemanticVersion, SingleMigration>
        @Synchronized
        get() = migrationsDependenciesContainer.get()

    val networkDependencies: NetworkDependencies
        @Synchronized get() = networkDependenciesContainer.get()

    val pubNubHandlerDependencies: PubNubHandlerDependencies
        @Synchronized get() = pubNubHandlerDependenciesContainer.get()

    val pubNubManagerDependencies: PubNubManagerDependencies
        @Synchronized get() = pubNubManagerDependenciesContainer.get()

    val remoteDataManager: RemoteDataManager
        @Synchronized get() = remoteDataManagerContainer.get()

    val remoteDataSourceDependencies: RemoteDataSourceDependencies
        @Synchronized get() = remoteDataSourceDependenciesContainer.get()

    val repositoryDependencies: RepositoryDependencies
        @Synchronized
        get() = repositoryDependenciesContainer.get()

    val sessionDatabaseDependencies: SessionDatabaseDependencies
        @Synchronized
        get() = sessionDatabaseDependenciesContainer.get()

    val sessionLocalDataSourceDependencies: SessionLocalDataSourceDependencies
        @Synchronized
        get() = sessionLocalDataSourceDependenciesContainer.get()

    val sessionManagerBridge: SessionManagerBridge
        @Synchronized
        get() = sessionManagerBridgeContainer.get()

    val sessionManagerDependencies: SessionManagerDependencies
        @Synchronized
        get() = sessionManagerDependenciesContainer.get()

    val sessionProviderDependencies: SessionProviderDependencies
        @Synchronized
        get() = sessionProviderDependenciesContainer.get()

    val symphonyFrontEndDependencies: SymphonyFrontEndDependencies
        @Synchronized
        get() = symphonyFrontEndDependenciesContainer.get()

    val useCaseDependencies: UseCaseDependencies
        @Synchronized
        get() = useCaseDependenciesContainer.get()

    val userAgentProvider: UserAgentProvider
        @Synchronized get() = userAgentProviderContainer.get()

    val viewModelFactory: ViewModelFactory
        @Synchronized get() = viewModelFactoryContainer.get()

    /**
     * The alias, authentication, log rotation, pod version, secure alias and sign-out entries
     * obtain their work manager through this getter.
     */
    val workManager: WorkManager
        @Synchronized get() = workManagerContainer.get()

    /**
     * The Configuration carries the CustomWorkerFactory. Its loaders hold this container object,
     * so they stay bound to the same instance after invalidateDependenciesContainer() runs.
     */
    val workManagerConfiguration: Configuration
        @Synchronized get() = workManagerConfigurationContainer.get()

    /**
     * Runs under the same lock as the getters, so no getter on this instance interleaves with the
     * invalidation. All 43 containers declared above are listed, including the work manager, its
     * configuration and the core component factory. A container missing from this list is not
     * invalidated by this call and keeps whatever it held before, even after the objects it was
     * built from have been invalidated.
     */
    @Synchronized
    fun invalidateDependenciesContainer() {
        acceptLanguageProviderContainer.invalidate()
        aliasManagerDependenciesContainer.invalidate()
        attachmentsDownloaderContainer.invalidate()
        avatarManagerContainer.invalidate()
        authenticationManagerDependenciesContainer.invalidate()
        contactSearchManagerContainer.invalidate()
        conversationListViewModelDependenciesContainer.invalidate()
        coreComponentFactoryContainer.invalidate()
        databaseDependenciesContainer.invalidate()
        dataServerContainer.invalidate()
        entitlementDatabaseDependenciesContainer.invalidate()
        entitlementLocalDataSourceDependenciesContainer.invalidate()
        entitlementManagerBridgeContainer.invalidate()
        entitlementManagerDependenciesContainer.invalidate()
        entitlementProviderDependenciesContainer.invalidate()
        imageLoaderContainer.invalidate()
        interceptorDependenciesContainer.invalidate()
        localDataManagerContainer.invalidate()
        localDataSourceDependenciesContainer.invalidate()
        logRotationContainer.invalidate()
        migrationsDependenciesContainer.invalidate()
        networkDependenciesContainer.invalidate()
        notificationManagerContainer.invalidate()
        podVersionManagerDependenciesContainer.invalidate()
        pubNubHandlerDependenciesContainer.invalidate()
        pubNubManagerDependenciesContainer.invalidate()
        remoteDataManagerContainer.invalidate()
        remoteDataSourceDependenciesContainer.invalidate()
        repositoryDependenciesContainer.invalidate()
        richTextEditorViewModelDependenciesContainer.invalidate()
        secureAliasManagerDependenciesContainer.invalidate()
        sessionDatabaseDependenciesContainer.invalidate()
        sessionLocalDataSourceDependenciesContainer.invalidate()
        sessionManagerBridgeContainer.invalidate()
        sessionManagerDependenciesContainer.invalidate()
        sessionProviderDependenciesContainer.invalidate()
        signOutManagerDependenciesContainer.invalidate()
        symphonyFrontEndDependenciesContainer.invalidate()
        useCaseDependenciesContainer.invalidate()
        userAgentProviderContainer.invalidate()
        viewModelFactoryContainer.invalidate()
        // The work manager configuration and the work manager are invalidated last, after every
        // entry that reads the work manager.
        workManagerConfigurationContainer.invalidate()
        workManagerContainer.invalidate()
    }

    /**
     * Each constant is passed to one SupportSQLiteOpenHelperFactory: the main, entitlement and
     * session databases. Being public const values, they can be referenced by name from other
     * code.
     */
    companion object {
        const val DATABASE_KEY = "DATABASE_KEY"
        const val ENTITLEMENT_DATABASE_KEY = "ENTITLEMENT_DATABASE_KEY"
        const val SESSION_DATABASE_KEY = "SESSION_DATABASE_KEY"
    }
}
