package com.torrotra.modules.network.di

import com.squareup.moshi.Moshi
import com.torrotra.modules.coroutine.lazy.LazyCoroutine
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
 * Network dependencies: the lazily created Moshi instance and the JSON converters
 * for the network domain types.
 */
internal object NetworkDependenciesImpl : NetworkDependencies {

  /**
   * The Unit type argument means building this value takes no input. The builder registers no
   * adapters or factories here, so the instance holds only Moshi's defaults.
   */
  private val moshi: LazyCoroutine<Unit, Moshi> = LazyCoroutine { Moshi.Builder().build() }
  /**
   * Every converter below is built eagerly, in declaration order, the first time this object is
   * touched. Kotlin runs that once under class initialization, so all callers share one instance
   * of each. V1 and V2 key formats are separate types with separate converters and are never read
   * through one another.
   */
  private val wrappedContentKeysV1JsonConverter: JsonConverter<WrappedContentKeysV1> =
    JsonConverter.from<WrappedContentKeysV1>()
  private val wrappedContentKeysV2JsonConverter: JsonConverter<WrappedContentKeysV2> =
    JsonConverter.from<WrappedContentKeysV2>()
  private val wrappedEntityKeyV2JsonConverter: JsonConverter<WrappedEntityKeyV2> =
    JsonConverter.from<WrappedEntityKeyV2>()
  private val conversationsJsonConverter: JsonConverter<Conversations> = JsonConverter.from<Conversations>()
  /**
   * JvmSuppressWildcards keeps the JVM generic signature as List<ConversationMember> instead of
   * List<? extends ConversationMember>. Removing it changes the type that reflective or Java-side
   * lookups see. The same holds for every list converter below.
   */
  private val conversationMembersJsonConverter: JsonConverter<@JvmSuppressWildcards List<ConversationMember>> =
    JsonConverter.fromList<ConversationMember>()
  /**
   * Despite the singular name, this converts a list of User, not a single User.
   */
  private val userJsonConverter: JsonConverter<@JvmSuppressWildcards List<User>> = JsonConverter.fromList<User>()
  private val messagesJsonConverter: JsonConverter<Messages> = JsonConverter.from<Messages>()
  private val messageCustomEntitiesJsonConverter: JsonConverter<@JvmSuppressWildcards List<MessageCustomEntity>> =
    JsonConverter.fromList<MessageCustomEntity>()
  private val messageEntitiesJsonConverter: JsonConverter<MessageEntities> = JsonConverter.from<MessageEntities>()
  private val dlpResponsePayloadJsonConverter: JsonConverter<DLPResponsePayload> =
    JsonConverter.from<DLPResponsePayload>()
  /**
   * This handles the nested Detail type on its own, so a Detail can be read or written without its
   * enclosing DLPResponsePayload.
   */
  private val dlpDetailJsonConverter: JsonConverter<DLPResponsePayload.RuleResult.Detail> =
    JsonConverter.from<DLPResponsePayload.RuleResult.Detail>()
  private val entitlementsJsonConverter: JsonConverter<Entitlements> = JsonConverter.from<Entitlements>()
  private val tokenJsonConverter: JsonConverter<Token> = JsonConverter.from<Token>()
  private val rsaKeyJsonConverter: JsonConverter<RsaKey> = JsonConverter.from<RsaKey>()
  private val saltJsonConverter: JsonConverter<Salt> = JsonConverter.from<Salt>()
  private val authenticationJsonConverter: JsonConverter<Authentication> = JsonConverter.from<Authentication>()
  private val podInformationJsonConverter: JsonConverter<PodInformation> = JsonConverter.from<PodInformation>()
  private val podVersionJsonConverter: JsonConverter<PodVersion> = JsonConverter.from<PodVersion>()
  private val jsonWebTokenAuthenticationJsonConverter: JsonConverter<JsonWebTokenAuthentication> =
    JsonConverter.from<JsonWebTokenAuthentication>()
  private val aliasesJsonConverter: JsonConverter<Aliases> = JsonConverter.from<Aliases>()
  private val conversationSuggestionJsonConverter: JsonConverter<ConversationSuggestion> =
    JsonConverter.from<ConversationSuggestion>()
  private val userSuggestionJsonConverter: JsonConverter<UserSuggestion> = JsonConverter.from<UserSuggestion>()
  private val tagSuggestionJsonConverter: JsonConverter<TagSuggestion> = JsonConverter.from<TagSuggestion>()
  private val suppressMessageJsonConverter: JsonConverter<SuppressMessage> = JsonConverter.from<SuppressMessage>()
  private val meetingsJsonConverter: JsonConverter<Meetings> = JsonConverter.from<Meetings>()
  private val suppressMessageRequestBodyJsonConverter: JsonConverter<SuppressMessageRequestBody> =
    JsonConverter.from<SuppressMessageRequestBody>()
  private val wrappedContentKeysMultipleRequestBodyJsonConverter:
    JsonConverter<WrappedContentKeysMultipleRequestBody> = JsonConverter.from<WrappedContentKeysMultipleRequestBody>()
  private val wrappedContentKeysRequestBodyJsonConverter: JsonConverter<WrappedContentKeysRequestBody> =
    JsonConverter.from<WrappedContentKeysRequestBody>()
  private val changePasswordJsonConverter: JsonConverter<ChangePassword> = JsonConverter.from<ChangePassword>()
  private val pubNubEventJsonConverter: JsonConverter<PubNubEvent> = JsonConverter.from<PubNubEvent>()
  /**
   * This handles the Data type nested in PubNubEvent on its own, separate from the full-event
   * converter above.
   */
  private val pubNubEventDataJsonConverter: JsonConverter<PubNubEvent.Data> = JsonConverter.from<PubNubEvent.Data>()
  private val secureAliasesJsonConverter: JsonConverter<SecureAliases> = JsonConverter.from<SecureAliases>()
  /**
   * This has the same element type and construction as messageCustomEntitiesJsonConverter, but it
   * is a separate instance. The two share no state beyond what JsonConverter itself shares.
   */
  private val realTimeNotificationCustomEntityJsonConverter: JsonConverter<@JvmSuppressWildcards List<MessageCustomEntity>> =
    JsonConverter.fromList<MessageCustomEntity>()
  /**
   * This handles only the nested Data part of RealTimeNotification; no converter for the enclosing
   * type is kept here.
   */
  private val realTimeNotificationDataJsonConverter: JsonConverter<RealTimeNotification.Data> =
    JsonConverter.from<RealTimeNotification.Data>()
  private val meetingSettingJsonConverter: JsonConverter<MeetingSetting> = JsonConverter.from<MeetingSetting>()
  private val wrappedAccountKeysV2JsonConverter: JsonConverter<WrappedAccountKeysV2> =
    JsonConverter.from<WrappedAccountKeysV2>()
  private val wrappedAccountKeysV1JsonConverter: JsonConverter<WrappedAccountKeysV1> =
    JsonConverter.from<WrappedAccountKeysV1>()
  /**
   * Both keys and values are declared as String, so this treats the payload as a flat
   * string-to-string map with no domain type behind it.
   */
  private val businessIntelligenceJsonConverter: JsonConverter<Map<String, String>> =
    JsonConverter.fromMap<String, String>()
  private val meetingTraitJsonConverter: JsonConverter<MeetingTrait> = JsonConverter.from<MeetingTrait>()
  private val pubNubChannelJsonConverter: JsonConverter<PubNubChannel> = JsonConverter.from<PubNubChannel>()
  private val muteConversationRequestBodyJsonConverter: JsonConverter<MuteConversationRequestBody> =
    JsonConverter.from<MuteConversationRequestBody>()
  private val conversationInfoJsonConverter: JsonConverter<ConversationInfo> = JsonConverter.from<ConversationInfo>()
  private val wrappedUserLevelKeyV1JsonConverter: JsonConverter<WrappedUserLevelKeyV1> =
    JsonConverter.from<WrappedUserLevelKeyV1>()
  private val resetPasswordJsonConverter: JsonConverter<ResetPassword> = JsonConverter.from<ResetPassword>()
  private val changePasswordRequestBodyJsonConverter: JsonConverter<ChangePasswordRequestBody> =
    JsonConverter.from<ChangePasswordRequestBody>()
  private val unreadMessageCountJsonConverter: JsonConverter<UnreadMessageCount> =
    JsonConverter.from<UnreadMessageCount>()
  /**
   * This is named without the Json infix, unlike its neighbours, but it is built the same way
   * through JsonConverter.from.
   */
  private val messageContextualSearchResultConverter: JsonConverter<MessageContextualSearchResult> =
    JsonConverter.from<MessageContextualSearchResult>()
  private val federationCompaniesJsonConverter: JsonConverter<FederationCompanies> =
    JsonConverter.from<FederationCompanies>()
  private val federationContactsJsonConverter: JsonConverter<FederationContacts> =
    JsonConverter.from<FederationContacts>()
  private val federationContactJsonConverter: JsonConverter<FederationContact> =
    JsonConverter.from<FederationContact>()
  private val federationRoomJsonConverter: JsonConverter<FederationRoom> = JsonConverter.from<FederationRoom>()
  /**
   * This converts a list of FederationFormConfiguration, not a single configuration.
   */
  private val federationFormConfigurationsJsonConverter:
    JsonConverter<@JvmSuppressWildcards List<FederationFormConfiguration>> =
    JsonConverter.fromList<FederationFormConfiguration>()
  private val federationErrorJsonConverter: JsonConverter<FederationError> = JsonConverter.from<FederationError>()
  /**
   * The request body and the response of get-or-create are distinct types, each with its own
   * converter.
   */
  private val federationGetOrCreateRoomRequestBodyJsonConverter: JsonConverter<FederationGetOrCreateRoomRequestBody> =
    JsonConverter.from<FederationGetOrCreateRoomRequestBody>()
  private val federationGetOrCreateRoomResponseJsonConverter : JsonConverter<FederationGetOrCreateRoomResponse> =
    JsonConverter.from<FederationGetOrCreateRoomResponse>()
  private val federationAddRoomMemberRequestBodyJsonConverter: JsonConverter<FederationAddRoomMemberRequestBody> =
    JsonConverter.from<FederationAddRoomMemberRequestBody>()
  private val federationRoomMemberJsonConverter: JsonConverter<FederationRoomMember> =
    JsonConverter.from<FederationRoomMember>()
  private val federationCreateContactRequestBodyJsonConverter: JsonConverter<FederationCreateContactRequestBody> =
    JsonConverter.from<FederationCreateContactRequestBody>()
  private val federationEditContactRequestBodyJsonConverter: JsonConverter<FederationEditContactRequestBody> =
    JsonConverter.from<FederationEditContactRequestBody>()
  private val federationCreateRoomRequestBodyJsonConverter: JsonConverter<FederationCreateRoomRequestBody> =
    JsonConverter.from<FederationCreateRoomRequestBody>()
  /**
   * Only V1 of the entity key is a plain EntityKey; V2 is the wrapped form handled by
   * wrappedEntityKeyV2JsonConverter.
   */
  private val entityKeyV1JsonConverter: JsonConverter<EntityKeyV1> = JsonConverter.from<EntityKeyV1>()
}
