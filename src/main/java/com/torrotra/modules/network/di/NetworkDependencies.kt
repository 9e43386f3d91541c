/*
 * Declares the typed JsonConverter instances that the network module depends on, one read-only
 * property per domain type, request body or collection. An implementation must supply every
 * member; nothing here builds, caches or orders them. Consumers read the property whose type
 * argument matches what they convert. Several members are typed to lists, a map or nested types
 * rather than a single top-level class. Two members share exactly the same type, so the property
 * name, not the type, picks between them.
 */
package com.torrotra.modules.network.di

import com.torrotra.modules.network.domain.Aliases
import com.torrotra.modules.network.domain.Authentication
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ChangePasswordRequestBody
import com.torrotra.modules.network.domain.ConversationInfo
import com.torrotra.modules.network.domain.ConversationMember
import com.torrotra.modules.network.domain.ConversationSuggestion
import com.torrotra.modules.network.domain.Conversations
import com.torrotra.modules.network.domain.DLPResponsePayload
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.network.domain.FederationAddRoomMemberRequestBody
import com.torrotra.modules.network.domain.FederationCompanies
import com.torrotra.modules.network.domain.FederationContact
import com.torrotra.modules.network.domain.FederationContacts
import com.torrotra.modules.network.domain.FederationCreateContactRequestBody
import com.torrotra.modules.network.domain.FederationCreateRoomRequestBody
import com.torrotra.modules.network.domain.FederationEditContactRequestBody
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationFormConfiguration
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomRequestBody
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomResponse
import com.torrotra.modules.network.domain.FederationRoom
import com.torrotra.modules.network.domain.FederationRoomMember
import com.torrotra.modules.network.domain.JsonWebTokenAuthentication
import com.torrotra.modules.network.domain.MeetingSetting
import com.torrotra.modules.network.domain.MeetingTrait
import com.torrotra.modules.network.domain.Meetings
import com.torrotra.modules.network.domain.MessageContextualSearchResult
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.domain.MessageEntities
import com.torrotra.modules.network.domain.Messages
import com.torrotra.modules.network.domain.MuteConversationRequestBody
import com.torrotra.modules.network.domain.PodInformation
import com.torrotra.modules.network.domain.PodVersion
import com.torrotra.modules.network.domain.PubNubChannel
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.network.domain.RealTimeNotification
import com.torrotra.modules.network.domain.ResetPassword
import com.torrotra.modules.network.domain.RsaKey
import com.torrotra.modules.network.domain.Salt
import com.torrotra.modules.network.domain.SecureAliases
import com.torrotra.modules.network.domain.SuppressMessage
import com.torrotra.modules.network.domain.SuppressMessageRequestBody
import com.torrotra.modules.network.domain.TagSuggestion
import com.torrotra.modules.network.domain.Token
import com.torrotra.modules.network.domain.UnreadMessageCount
import com.torrotra.modules.network.domain.User
import com.torrotra.modules.network.domain.UserSuggestion
import com.torrotra.modules.network.domain.WrappedContentKeysMultipleRequestBody
import com.torrotra.modules.network.domain.WrappedContentKeysRequestBody
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKeysV1
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKeysV2
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV1
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV2
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKeyV1
import com.torrotra.modules.network.domain.entitykey.EntityKeyV1
import com.torrotra.modules.network.domain.entitykey.WrappedEntityKeyV2
import com.torrotra.modules.network.json.converter.JsonConverter

/**
 * Members are sorted alphabetically by name, and new ones belong in that order.
 */
public interface NetworkDependencies {

    public val aliasesJsonConverter: JsonConverter<Aliases>

    public val authenticationJsonConverter: JsonConverter<Authentication>

    /**
     * Typed to a plain Map of String to String rather than a domain class.
     */
    public val businessIntelligenceJsonConverter: JsonConverter<Map<String, String>>

    public val changePasswordJsonConverter: JsonConverter<ChangePassword>

    /**
     * A separate member from changePasswordJsonConverter, typed to the request body class instead.
     */
    public val changePasswordRequestBodyJsonConverter: JsonConverter<ChangePasswordRequestBody>

    public val conversationInfoJsonConverter: JsonConverter<ConversationInfo>

    /**
     * Converts a List of ConversationMember, not a single member.
     */
    public val conversationMembersJsonConverter: JsonConverter<List<ConversationMember>>

    public val conversationSuggestionJsonConverter: JsonConverter<ConversationSuggestion>

    public val conversationsJsonConverter: JsonConverter<Conversations>

    /**
     * Typed to the nested DLPResponsePayload.RuleResult.Detail, so a detail has a converter of its
     * own, apart from a whole payload.
     */
    public val dlpDetailJsonConverter: JsonConverter<DLPResponsePayload.RuleResult.Detail>

    public val dlpResponsePayloadJsonConverter: JsonConverter<DLPResponsePayload>

    public val entitlementsJsonConverter: JsonConverter<Entitlements>

    /**
     * Only V1 entity keys have an unwrapped converter here; V2 goes through
     * wrappedEntityKeyV2JsonConverter.
     */
    public val entityKeyV1JsonConverter: JsonConverter<EntityKeyV1>

    public val federationAddRoomMemberRequestBodyJsonConverter: JsonConverter<FederationAddRoomMemberRequestBody>

    /**
     * Only the plural FederationCompanies type is declared; there is no member for a single
     * company.
     */
    public val federationCompaniesJsonConverter: JsonConverter<FederationCompanies>

    public val federationContactJsonConverter: JsonConverter<FederationContact>

    /**
     * FederationContacts here and FederationContact above each get their own member, chosen by
     * name.
     */
    public val federationContactsJsonConverter: JsonConverter<FederationContacts>

    public val federationCreateContactRequestBodyJsonConverter: JsonConverter<FederationCreateContactRequestBody>

    public val federationCreateRoomRequestBodyJsonConverter: JsonConverter<FederationCreateRoomRequestBody>

    public val federationEditContactRequestBodyJsonConverter: JsonConverter<FederationEditContactRequestBody>

    public val federationErrorJsonConverter: JsonConverter<FederationError>

    /**
     * The only list-typed federation member: it converts a List of FederationFormConfiguration.
     */
    public val federationFormConfigurationsJsonConverter: JsonConverter<List<FederationFormConfiguration>>

    /**
     * Request and response types for get-or-create room are separate members, typed to different
     * classes.
     */
    public val federationGetOrCreateRoomRequestBodyJsonConverter: JsonConverter<FederationGetOrCreateRoomRequestBody>

    public val federationGetOrCreateRoomResponseJsonConverter: JsonConverter<FederationGetOrCreateRoomResponse>

    public val federationRoomJsonConverter: JsonConverter<FederationRoom>

    public val federationRoomMemberJsonConverter: JsonConverter<FederationRoomMember>

    /**
     * JsonWebTokenAuthentication has its own member, apart from authenticationJsonConverter.
     */
    public val jsonWebTokenAuthenticationJsonConverter: JsonConverter<JsonWebTokenAuthentication>

    public val meetingSettingJsonConverter: JsonConverter<MeetingSetting>

    public val meetingTraitJsonConverter: JsonConverter<MeetingTrait>

    /**
     * Typed to Meetings, while MeetingSetting and MeetingTrait have their own members above.
     */
    public val meetingsJsonConverter: JsonConverter<Meetings>

    /**
     * The only member whose name lacks the JsonConverter suffix; its type is still a
     * JsonConverter.
     */
    public val messageContextualSearchResultConverter: JsonConverter<MessageContextualSearchResult>

    /**
     * Same List of MessageCustomEntity type as realTimeNotificationCustomEntityJsonConverter, but
     * declared as a separate member, so an implementation may supply different instances.
     */
    public val messageCustomEntitiesJsonConverter: JsonConverter<List<MessageCustomEntity>>

    public val messageEntitiesJsonConverter: JsonConverter<MessageEntities>

    public val messagesJsonConverter: JsonConverter<Messages>

    public val muteConversationRequestBodyJsonConverter: JsonConverter<MuteConversationRequestBody>

    /**
     * PodInformation and PodVersion each get their own member.
     */
    public val podInformationJsonConverter: JsonConverter<PodInformation>

    public val podVersionJsonConverter: JsonConverter<PodVersion>

    public val pubNubChannelJsonConverter: JsonConverter<PubNubChannel>

    /**
     * Nested PubNubEvent.Data has its own member, separate from the whole-event converter below.
     */
    public val pubNubEventDataJsonConverter: JsonConverter<PubNubEvent.Data>

    public val pubNubEventJsonConverter: JsonConverter<PubNubEvent>

    /**
     * Typed the same as messageCustomEntitiesJsonConverter, so the type alone cannot tell the two
     * apart.
     */
    public val realTimeNotificationCustomEntityJsonConverter: JsonConverter<List<MessageCustomEntity>>

    /**
     * Only the nested RealTimeNotification.Data is declared; there is no member for the outer
     * RealTimeNotification type.
     */
    public val realTimeNotificationDataJsonConverter: JsonConverter<RealTimeNotification.Data>

    public val resetPasswordJsonConverter: JsonConverter<ResetPassword>

    public val rsaKeyJsonConverter: JsonConverter<RsaKey>

    public val saltJsonConverter: JsonConverter<Salt>

    /**
     * SecureAliases is a separate member from aliasesJsonConverter at the top.
     */
    public val secureAliasesJsonConverter: JsonConverter<SecureAliases>

    public val suppressMessageJsonConverter: JsonConverter<SuppressMessage>

    /**
     * Request body for suppressing a message, typed apart from the SuppressMessage converter
     * above.
     */
    public val suppressMessageRequestBodyJsonConverter: JsonConverter<SuppressMessageRequestBody>

    public val tagSuggestionJsonConverter: JsonConverter<TagSuggestion>

    public val tokenJsonConverter: JsonConverter<Token>

    public val unreadMessageCountJsonConverter: JsonConverter<UnreadMessageCount>

    /**
     * Despite the singular name, this converts a List of User.
     */
    public val userJsonConverter: JsonConverter<List<User>>

    public val userSuggestionJsonConverter: JsonConverter<UserSuggestion>

    /**
     * The V1 and V2 account key formats are different types, so each needs its own member.
     */
    public val wrappedAccountKeysV1JsonConverter: JsonConverter<WrappedAccountKeysV1>

    public val wrappedAccountKeysV2JsonConverter: JsonConverter<WrappedAccountKeysV2>

    /**
     * The multiple-key and single-key request bodies for wrapped content keys are separate types
     * with separate members.
     */
    public val wrappedContentKeysMultipleRequestBodyJsonConverter: JsonConverter<WrappedContentKeysMultipleRequestBody>

    public val wrappedContentKeysRequestBodyJsonConverter: JsonConverter<WrappedContentKeysRequestBody>

    /**
     * The V1 and V2 wrapped content key formats each have a member.
     */
    public val wrappedContentKeysV1JsonConverter: JsonConverter<WrappedContentKeysV1>

    public val wrappedContentKeysV2JsonConverter: JsonConverter<WrappedContentKeysV2>

    /**
     * Only the wrapped form of V2 entity keys is declared, unlike the unwrapped EntityKeyV1 above.
     */
    public val wrappedEntityKeyV2JsonConverter: JsonConverter<WrappedEntityKeyV2>

    /**
     * Its type is imported from the contentkey package, alongside the wrapped content key types.
     */
    public val wrappedUserLevelKeyV1JsonConverter: JsonConverter<WrappedUserLevelKeyV1>
}
