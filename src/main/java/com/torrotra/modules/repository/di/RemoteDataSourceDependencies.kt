/*
 * Declares the remote data sources, plus one request executor, that a dependency container must
 * provide to the repository module. Each member is a read-only, non-null property, so any
 * implementation has to supply an instance for every entry. Whether repeated reads return the same
 * instance is left to the implementation, because an interface val may be backed by a custom
 * getter. Consumers read these properties rather than constructing remote data sources themselves.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.repository.remote.AccountKeyRemoteDataSource
import com.torrotra.modules.repository.remote.AliasRemoteDataSource
import com.torrotra.modules.repository.remote.AuthenticationRemoteDataSource
import com.torrotra.modules.repository.remote.ConversationKeyRemoteDataSource
import com.torrotra.modules.repository.remote.ConversationMemberRemoteDataSource
import com.torrotra.modules.repository.remote.ConversationRemoteDataSource
import com.torrotra.modules.repository.remote.EntitlementRemoteDataSource
import com.torrotra.modules.repository.remote.EntityKeyRemoteDataSource
import com.torrotra.modules.repository.remote.FederationRemoteDataSource
import com.torrotra.modules.repository.remote.JsonWebTokenAuthenticationRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingSettingRemoteDataSource
import com.torrotra.modules.repository.remote.MeetingTraitRemoteDataSource
import com.torrotra.modules.repository.remote.MessageRemoteDataSource
import com.torrotra.modules.repository.remote.NetworkRequestExecutor
import com.torrotra.modules.repository.remote.PodVersionRemoteDataSource
import com.torrotra.modules.repository.remote.PubNubRemoteDataSource
import com.torrotra.modules.repository.remote.PublicContentKeyRemoteDataSource
import com.torrotra.modules.repository.remote.RsaKeyRemoteDataSource
import com.torrotra.modules.repository.remote.SecureAliasRemoteDataSource
import com.torrotra.modules.repository.remote.SignOutRemoteDataSource
import com.torrotra.modules.repository.remote.TagRemoteDataSource
import com.torrotra.modules.repository.remote.TokenRemoteDataSource
import com.torrotra.modules.repository.remote.UnreadMessageRemoteDataSource
import com.torrotra.modules.repository.remote.UserLevelKeyRemoteDataSource
import com.torrotra.modules.repository.remote.UserPasswordRemoteDataSource
import com.torrotra.modules.repository.remote.UserRemoteDataSource

/**
 * This is a contract only and sets no construction order, so an implementation that builds its
 * members lazily or eagerly satisfies it equally. Adding a member here forces every implementing
 * class to provide it, or compilation fails.
 */
interface RemoteDataSourceDependencies {
    /**
     * Authentication is split into two distinct types, this general one and the JSON Web Token one
     * below, so an implementation must supply both separately.
     */
    val authenticationRemoteDataSource: AuthenticationRemoteDataSource
    val jsonWebTokenAuthenticationRemoteDataSource: JsonWebTokenAuthenticationRemoteDataSource
    val podVersionRemoteDataSource: PodVersionRemoteDataSource
    val rsaKeyRemoteDataSource: RsaKeyRemoteDataSource
    val pubNubRemoteDataSource: PubNubRemoteDataSource
    val aliasRemoteDataSource: AliasRemoteDataSource
    val secureAliasRemoteDataSource: SecureAliasRemoteDataSource
    val userLevelKeyRemoteDataSource: UserLevelKeyRemoteDataSource
    val entityKeyRemoteDataSource: EntityKeyRemoteDataSource
    val conversationKeyRemoteDataSource: ConversationKeyRemoteDataSource
    val userPasswordRemoteDataSource: UserPasswordRemoteDataSource
    val userRemoteDataSource: UserRemoteDataSource
    val tokenRemoteDataSource: TokenRemoteDataSource
    val accountKeyRemoteDataSource: AccountKeyRemoteDataSource
    val publicContentKeyRemoteDataSource: PublicContentKeyRemoteDataSource
    val conversationRemoteDataSource: ConversationRemoteDataSource
    val conversationMemberRemoteDataSource: ConversationMemberRemoteDataSource
    val tagRemoteDataSource: TagRemoteDataSource
    val messageRemoteDataSource: MessageRemoteDataSource
    val unreadMessageRemoteDataSource: UnreadMessageRemoteDataSource
    val signOutRemoteDataSource: SignOutRemoteDataSource
    /**
     * This is the only member whose type is not a remote data source. It sits in the same contract
     * so that whatever reads these dependencies can obtain it from the same place.
     */
    val networkRequestExecutor: NetworkRequestExecutor
    val federationRemoteDataSource: FederationRemoteDataSource
    val meetingRemoteDataSource: MeetingRemoteDataSource
    val meetingTraitRemoteDataSource: MeetingTraitRemoteDataSource
    val meetingSettingRemoteDataSource: MeetingSettingRemoteDataSource
    val entitlementRemoteDataSource: EntitlementRemoteDataSource
}
