/*
 * Declares the repositories the module exposes, as read-only, non-null properties that a
 * dependency container implements and consumers read from. Several concerns are split across
 * distinct repository types rather than one. Messages, their state and their attributes are
 * separate, and so are conversations, their members, filters, suggestions and unread counts, so
 * each must be wired on its own. The interface fixes only types and names. How each repository is
 * built, and which remote or local sources it draws on, is up to the implementation.
 */
package com.torrotra.modules.repository.di

import com.torrotra.modules.repository.AliasRepository
import com.torrotra.modules.repository.AuthenticationRepository
import com.torrotra.modules.repository.CashtagSuggestionRepository
import com.torrotra.modules.repository.ConversationFilterRepository
import com.torrotra.modules.repository.ConversationKeyRepository
import com.torrotra.modules.repository.ConversationMeetingEntitlementRepository
import com.torrotra.modules.repository.ConversationMemberRepository
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.repository.ConversationSuggestionRepository
import com.torrotra.modules.repository.ConversationUnreadMessageCountRepository
import com.torrotra.modules.repository.EntitlementRepository
import com.torrotra.modules.repository.EntityKeyRepository
import com.torrotra.modules.repository.FederationRepository
import com.torrotra.modules.repository.HashtagSuggestionRepository
import com.torrotra.modules.repository.JsonWebTokenAuthenticationRepository
import com.torrotra.modules.repository.KeyManagerAuthenticationRepository
import com.torrotra.modules.repository.LogRotationRepository
import com.torrotra.modules.repository.MeetingRepository
import com.torrotra.modules.repository.MeetingSettingAndEntitlementRuleRepository
import com.torrotra.modules.repository.MeetingTraitRepository
import com.torrotra.modules.repository.MessageAttributeRepository
import com.torrotra.modules.repository.MessageRepository
import com.torrotra.modules.repository.MessageStateRepository
import com.torrotra.modules.repository.PodVersionRepository
import com.torrotra.modules.repository.PubNubChannelRepository
import com.torrotra.modules.repository.PublicContentKeyRepository
import com.torrotra.modules.repository.RsaKeyRepository
import com.torrotra.modules.repository.SecureAliasRepository
import com.torrotra.modules.repository.SignOutRepository
import com.torrotra.modules.repository.TokenRepository
import com.torrotra.modules.repository.UserInformationRepository
import com.torrotra.modules.repository.UserLevelKeyRepository
import com.torrotra.modules.repository.UserPasswordRepository
import com.torrotra.modules.repository.UserRepository
import com.torrotra.modules.repository.UserSuggestionRepository

/**
 * Adding a property here requires every implementing class to supply it, and removing or renaming
 * one breaks every caller that reads it by name.
 */
interface RepositoryDependencies {
    /**
     * Three authentication-related repositories appear as separate types: this one, the JSON Web
     * Token one below, and the key manager one further down. They are not interchangeable at the
     * type level.
     */
    val authenticationRepository: AuthenticationRepository
    val jsonWebTokenAuthenticationRepository: JsonWebTokenAuthenticationRepository
    val podVersionRepository: PodVersionRepository
    val rsaKeyRepository: RsaKeyRepository
    val pubNubChannelRepository: PubNubChannelRepository
    val aliasRepository: AliasRepository
    val secureAliasRepository: SecureAliasRepository
    val userLevelKeyRepository: UserLevelKeyRepository
    val entityKeyRepository: EntityKeyRepository
    val conversationKeyRepository: ConversationKeyRepository
    val userPasswordRepository: UserPasswordRepository
    val tokenRepository: TokenRepository
    val userRepository: UserRepository
    val publicContentKeyRepository: PublicContentKeyRepository
    val conversationRepository: ConversationRepository
    val conversationMemberRepository: ConversationMemberRepository
    val userInformationRepository: UserInformationRepository
    val messageRepository: MessageRepository
    val messageStateRepository: MessageStateRepository
    /**
     * Suggestions are split by kind into user, hashtag, cashtag and conversation repositories,
     * each a separate type that an implementation must provide.
     */
    val userSuggestionRepository: UserSuggestionRepository
    val hashtagSuggestionRepository: HashtagSuggestionRepository
    val cashtagSuggestionRepository: CashtagSuggestionRepository
    val conversationSuggestionRepository: ConversationSuggestionRepository
    val conversationFilterRepository: ConversationFilterRepository
    val signOutRepository: SignOutRepository
    val logRotationRepository: LogRotationRepository
    val conversationUnreadMessageCountRepository: ConversationUnreadMessageCountRepository
    val keyManagerAuthenticationRepository: KeyManagerAuthenticationRepository
    val messageAttributeRepository: MessageAttributeRepository
    val federationRepository: FederationRepository
    val meetingRepository: MeetingRepository
    val meetingTraitRepository: MeetingTraitRepository
    /**
     * Meeting settings and entitlement rules share this one repository type. General entitlements
     * and conversation meeting entitlements each have their own member below.
     */
    val meetingSettingAndEntitlementRuleRepository: MeetingSettingAndEntitlementRuleRepository
    val entitlementRepository: EntitlementRepository
    val conversationMeetingEntitlementRepository: ConversationMeetingEntitlementRepository
}
