/*
 * Builds the remote data sources that the repository layer uses to talk to the server. Each one is
 * created on first read and then kept for the life of this object. Every data source receives the
 * one shared NetworkRequestExecutor and the JSON converters it needs, read from
 * NetworkDependencies; a few also get the UserInformationProvider. The executor is lazy too and is
 * built from the interceptor strategy factory, so the first data source that is read also creates
 * the executor. No call order is needed, because each lazy initializer pulls in what it depends on
 * when it runs.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.network.di.NetworkDependencies
import com.torrotra.modules.repository.remote.AccountKeyRemoteDataSource
import com.torrotra.modules.repository.remote.AccountKeyRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.AliasRemoteDataSource
import com.torrotra.modules.repository.remote.AliasRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.AuthenticationRemoteDataSource
import com.torrotra.modules.repository.remote.AuthenticationRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.ConversationKeyRemoteDataSource
import com.torrotra.modules.repository.remote.ConversationKeyRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.ConversationMemberRemoteDataSource
import com.torrotra.modules.repository.remote.ConversationMemberRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.ConversationRemoteDataSource
import com.torrotra.modules.repository.remote.ConversationRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.EntitlementRemoteDataSource
import com.torrotra.modules.repository.remote.EntitlementRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.EntityKeyRemoteDataSource
import com.torrotra.modules.repository.remote.EntityKeyRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.FederationRemoteDataSource
import com.torrotra.modules.repository.remote.FederationRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.JsonWebTokenAuthenticationRemoteDataSource
import com.torrotra.modules.repository.remote.JsonWebTokenAuthenticationRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.MeetingRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.MeetingSettingRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingSettingRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.MeetingTraitRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingTraitRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.MessageRemoteDataSource
import com.torrotra.modules.repository.remote.MessageRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.NetworkRequestExecutor
import com.torrotra.modules.repository.remote.NetworkRequestExecutorImpl
import com.torrotra.modules.repository.remote.PodVersionRemoteDataSource
import com.torrotra.modules.repository.remote.PodVersionRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.PubNubRemoteDataSource
import com.torrotra.modules.repository.remote.PubNubRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.PublicContentKeyRemoteDataSource
import com.torrotra.modules.repository.remote.PublicContentKeyRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.RsaKeyRemoteDataSource
import com.torrotra.modules.repository.remote.RsaKeyRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.SecureAliasRemoteDataSource
import com.torrotra.modules.repository.remote.SecureAliasRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.SignOutRemoteDataSource
import com.torrotra.modules.repository.remote.SignOutRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.TagRemoteDataSource
import com.torrotra.modules.repository.remote.TagRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.TokenRemoteDataSource
import com.torrotra.modules.repository.remote.TokenRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.UnreadMessageRemoteDataSource
import com.torrotra.modules.repository.remote.UnreadMessageRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.UserLevelKeyRemoteDataSource
import com.torrotra.modules.repository.remote.UserLevelKeyRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.UserPasswordRemoteDataSource
import com.torrotra.modules.repository.remote.UserPasswordRemoteDataSourceImpl
import com.torrotra.modules.repository.remote.UserRemoteDataSource
import com.torrotra.modules.repository.remote.UserRemoteDataSourceImpl
import com.torrotra.modules.session.provider.UserInformationProvider

/**
 * Holds the three upstream dependency sets and exposes each remote data source through
 * RemoteDataSourceDependencies. Constructing it does no network or converter work. Kotlin's
 * default lazy is synchronized, so concurrent first reads of one property still build a single
 * instance. If a constructor throws, the exception reaches the caller, nothing is cached, and the
 * next read tries again.
 */
class RemoteDataSourceDependenciesImpl(
    private val interceptorDependencies: InterceptorDependencies,
    private val networkDependencies: NetworkDependencies,
    private val userInformationProvider: UserInformationProvider,
) : RemoteDataSourceDependencies {

    /**
     * Receives both the V1 and the V2 wrapped account key converters, so one data source can
     * handle either format, plus the user information provider. The source properties are named
     * wrappedAccountKeys (plural) while the constructor parameters are singular, so search for
     * both spellings when tracing them.
     */
    override val accountKeyRemoteDataSource: AccountKeyRemoteDataSource by lazy {
        AccountKeyRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            userInformationProvider = userInformationProvider,
            wrappedAccountKeyV1JsonConverter = networkDependencies.wrappedAccountKeysV1JsonConverter,
            wrappedAccountKeyV2JsonConverter = networkDependencies.wrappedAccountKeysV2JsonConverter,
        )
    }

    /**
     * Needs only the executor and the alias list converter.
     */
    override val aliasRemoteDataSource: AliasRemoteDataSource by lazy {
        AliasRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            aliasesJsonConverter = networkDependencies.aliasesJsonConverter,
        )
    }

    /**
     * Gets the authentication converter; it does not receive the token or JSON Web Token
     * converters, which go to their own data sources below.
     */
    override val authenticationRemoteDataSource: AuthenticationRemoteDataSource by lazy {
        AuthenticationRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            authenticationJsonConverter = networkDependencies.authenticationJsonConverter,
        )
    }

    /**
     * Takes four converters: conversation list, suggestion, conversation info, and one for the
     * mute request body.
     */
    override val conversationRemoteDataSource: ConversationRemoteDataSource by lazy {
        ConversationRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            conversationsJsonConverter = networkDependencies.conversationsJsonConverter,
            conversationSuggestionJsonConverter = networkDependencies.conversationSuggestionJsonConverter,
            muteConversationRequestBodyJsonConverter = networkDependencies.muteConversationRequestBodyJsonConverter,
            conversationInfoJsonConverter = networkDependencies.conversationInfoJsonConverter
        )
    }

    /**
     * Reads the same wrappedContentKeysV1 and V2 properties as publicContentKeyRemoteDataSource,
     * and V2 is also read by userLevelKeyRemoteDataSource. Whether these share one converter
     * object depends on how NetworkDependencies exposes them. Unlike the public variant, this one
     * also gets converters for single and multiple request bodies.
     */
    override val conversationKeyRemoteDataSource: ConversationKeyRemoteDataSource by lazy {
        ConversationKeyRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            wrappedContentKeysV1JsonConverter = networkDependencies.wrappedContentKeysV1JsonConverter,
            wrappedContentKeysV2JsonConverter = networkDependencies.wrappedContentKeysV2JsonConverter,
            wrappedContentKeysMultipleRequestBodyJsonConverter = networkDependencies.wrappedContentKeysMultipleRequestBodyJsonConverter,
            wrappedContentKeysRequestBodyJsonConverter = networkDependencies.wrappedContentKeysRequestBodyJsonConverter,
        )
    }

    /**
     * The parameter is named conversationMemberJsonConverter but is fed from
     * conversationMembersJsonConverter (plural).
     */
    override val conversationMemberRemoteDataSource: ConversationMemberRemoteDataSource by lazy {
        ConversationMemberRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            conversationMemberJsonConverter = networkDependencies.conversationMembersJsonConverter,
        )
    }

    /**
     * Needs only the executor and the entitlements converter.
     */
    override val entitlementRemoteDataSource: EntitlementRemoteDataSource by lazy {
        EntitlementRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            entitlementsJsonConverter = networkDependencies.entitlementsJsonConverter
        )
    }

    /**
     * Receives only a V1 entity key converter, unlike the other key data sources here, which get
     * both a V1 and a V2 converter.
     */
    override val entityKeyRemoteDataSource: EntityKeyRemoteDataSource by lazy {
        EntityKeyRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            entityKeyV1JsonConverter = networkDependencies.entityKeyV1JsonConverter,
        )
    }

    /**
     * Has the widest converter set in this class: request body converters for adding room members
     * and for creating and editing contacts, response converters for companies, contacts, rooms
     * and form configurations, and a separate error converter.
     */
    override val federationRemoteDataSource: FederationRemoteDataSource by lazy {
        FederationRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            federationAddRoomMemberRequestBodyJsonConverter = networkDependencies.federationAddRoomMemberRequestBodyJsonConverter,
            federationCreateContactRequestBodyJsonConverter = networkDependencies.federationCreateContactRequestBodyJsonConverter,
            federationEditContactRequestBodyJsonConverter = networkDependencies.federationEditContactRequestBodyJsonConverter,
            federationCompaniesJsonConverter = networkDependencies.federationCompaniesJsonConverter,
            federationContactJsonConverter = networkDependencies.federationContactJsonConverter,
            federationContactsJsonConverter = networkDependencies.federationContactsJsonConverter,
            federationErrorJsonConverter = networkDependencies.federationErrorJsonConverter,
            federationRoomJsonConverter = networkDependencies.federationRoomJsonConverter,
            federationFormConfigurationsJsonConverter = networkDependencies.federationFormConfigurationsJsonConverter,
        )
    }

    /**
     * The constructor takes a generic jsonConverter parameter, so only this line decides which
     * converter is used; passing a different NetworkDependencies property here would still compile
     * only if its type matches.
     */
    override val jsonWebTokenAuthenticationRemoteDataSource: JsonWebTokenAuthenticationRemoteDataSource by lazy {
        JsonWebTokenAuthenticationRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            jsonConverter = networkDependencies.jsonWebTokenAuthenticationJsonConverter,
        )
    }

    /**
     * One of three data sources that receive the user information provider, together with
     * accountKeyRemoteDataSource and userPasswordRemoteDataSource.
     */
    override val meetingRemoteDataSource: MeetingRemoteDataSource by lazy {
        MeetingRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            meetingsJsonConverter = networkDependencies.meetingsJsonConverter,
            userInformationProvider = userInformationProvider
        )
    }

    /**
     * Like the JSON Web Token data source, it takes a generic jsonConverter parameter, filled here
     * with the meeting setting converter.
     */
    override val meetingSettingRemoteDataSource: MeetingSettingRemoteDataSource by lazy {
        MeetingSettingRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            jsonConverter = networkDependencies.meetingSettingJsonConverter,
        )
    }

    /**
     * Also takes a generic jsonConverter, filled with the meeting trait converter.
     */
    override val meetingTraitRemoteDataSource: MeetingTraitRemoteDataSource by lazy {
        MeetingTraitRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            jsonConverter = networkDependencies.meetingTraitJsonConverter,
        )
    }


    /**
     * The contextual search parameter is fed from messageContextualSearchResultConverter, whose
     * name lacks the Json part used by the other properties. The suppress message converter and
     * the suppress request body converter are passed as two separate values.
     */
    override val messageRemoteDataSource: MessageRemoteDataSource by lazy {
        MessageRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            messagesJsonConverter = networkDependencies.messagesJsonConverter,
            suppressMessageJsonConverter = networkDependencies.suppressMessageJsonConverter,
            suppressMessageRequestBodyJsonConverter = networkDependencies.suppressMessageRequestBodyJsonConverter,
            messageContextualSearchResultJsonConverter = networkDependencies.messageContextualSearchResultConverter,
        )
    }

    /**
     * Declared after most of its users. This works only because each of them reads it inside a
     * lazy initializer that runs after construction. Turning any of those properties into a plain
     * initializer would read this delegate before it is assigned and fail with a null reference.
     * Being a single lazy property, it is one executor shared by every data source in this class
     * and also exposed through the interface. It is built from the interceptor strategy factory
     * alone.
     */
    override val networkRequestExecutor: NetworkRequestExecutor by lazy {
        NetworkRequestExecutorImpl(interceptorDependencies.interceptorsStrategyFactory)
    }

    /**
     * Needs only the executor and the pod version converter.
     */
    override val podVersionRemoteDataSource: PodVersionRemoteDataSource by lazy {
        PodVersionRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            podVersionJsonConverter = networkDependencies.podVersionJsonConverter,
        )
    }

    /**
     * Gets only the V1 and V2 wrapped content key converters, without the request body converters
     * that conversationKeyRemoteDataSource receives.
     */
    override val publicContentKeyRemoteDataSource: PublicContentKeyRemoteDataSource by lazy {
        PublicContentKeyRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            wrappedContentKeysV1JsonConverter = networkDependencies.wrappedContentKeysV1JsonConverter,
            wrappedContentKeysV2JsonConverter = networkDependencies.wrappedContentKeysV2JsonConverter,
        )
    }

    /**
     * Needs only the executor and the channel converter.
     */
    override val pubNubRemoteDataSource: PubNubRemoteDataSource by lazy {
        PubNubRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            pubNubChannelJsonConverter = networkDependencies.pubNubChannelJsonConverter,
        )
    }

    /**
     * Needs only the executor and the RSA key converter.
     */
    override val rsaKeyRemoteDataSource: RsaKeyRemoteDataSource by lazy {
        RsaKeyRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            rsaKeyJsonConverter = networkDependencies.rsaKeyJsonConverter,
        )
    }

    /**
     * Uses its own secure aliases converter, separate from the one given to aliasRemoteDataSource.
     */
    override val secureAliasRemoteDataSource: SecureAliasRemoteDataSource by lazy {
        SecureAliasRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            secureAliasesJsonConverter = networkDependencies.secureAliasesJsonConverter,
        )
    }

    /**
     * Receives only the executor and no converter from NetworkDependencies.
     */
    override val signOutRemoteDataSource: SignOutRemoteDataSource by lazy {
        SignOutRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
        )
    }

    /**
     * Needs only the executor and the token converter.
     */
    override val tokenRemoteDataSource: TokenRemoteDataSource by lazy {
        TokenRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            tokenJsonConverter = networkDependencies.tokenJsonConverter,
        )
    }

    /**
     * Needs only the executor and the tag suggestion converter.
     */
    override val tagRemoteDataSource: TagRemoteDataSource by lazy {
        TagRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            tagSuggestionJsonConverter = networkDependencies.tagSuggestionJsonConverter,
        )
    }

    /**
     * Needs only the executor and the unread message count converter.
     */
    override val unreadMessageRemoteDataSource: UnreadMessageRemoteDataSource by lazy {
        UnreadMessageRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            unreadMessageCountJsonConverter = networkDependencies.unreadMessageCountJsonConverter,
        )
    }

    /**
     * Combines a V1 converter specific to user level keys with the general wrappedContentKeysV2
     * converter, the same V2 property that the content key data sources read.
     */
    override val userLevelKeyRemoteDataSource: UserLevelKeyRemoteDataSource by lazy {
        UserLevelKeyRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            wrappedUserLevelKeyV1JsonConverter = networkDependencies.wrappedUserLevelKeyV1JsonConverter,
            wrappedContentKeysV2JsonConverter = networkDependencies.wrappedContentKeysV2JsonConverter,
        )
    }

    /**
     * Gets the change password and reset password converters, a separate request body converter
     * for change password, a salt converter, and the user information provider.
     */
    override val userPasswordRemoteDataSource: UserPasswordRemoteDataSource by lazy {
        UserPasswordRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            changePasswordJsonConverter = networkDependencies.changePasswordJsonConverter,
            changePasswordRequestBodyJsonConverter = networkDependencies.changePasswordRequestBodyJsonConverter,
            resetPasswordJsonConverter = networkDependencies.resetPasswordJsonConverter,
            saltJsonConverter = networkDependencies.saltJsonConverter,
            userInformationProvider = userInformationProvider,
        )
    }

    /**
     * Last data source in the class; it gets a user converter and a user suggestion converter
     * alongside the shared executor.
     */
    override val userRemoteDataSource: UserRemoteDataSource by lazy {
        UserRemoteDataSourceImpl(
            networkRequestExecutor = networkRequestExecutor,
            userJsonConverter = networkDependencies.userJsonConverter,
            userSuggestionJsonConverter = networkDependencies.userSuggestionJsonConverter,
        )
    }
}
