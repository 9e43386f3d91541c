/*
 * Builds a single Moshi instance and exposes a typed JSON converter for each network domain model
 * through NetworkDependencies. The moshi block registers two polymorphic factories, for
 * Conversation and MessageEntity. It also registers the value and ciphertext adapters and the
 * string-wrapped readers for Message.Entities and List<String>. Most properties hand that Moshi to
 * a generated ...JsonAdapter. List-valued properties go through createListJsonConverter, and the
 * business intelligence map asks Moshi directly. Every adapter is created inside the block given
 * to LazyJsonConverter and reaches the shared Moshi only by calling moshi() there, so no property
 * builds Moshi by itself.
 */
package com.torrotra.modules.network.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.torrotra.modules.coroutine.lazy.LazyCoroutine
import com.torrotra.modules.coroutine.lazy.invoke
import com.torrotra.modules.network.domain.Aliases
import com.torrotra.modules.network.domain.AliasesJsonAdapter
import com.torrotra.modules.network.domain.Authentication
import com.torrotra.modules.network.domain.AuthenticationJsonAdapter
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ChangePasswordJsonAdapter
import com.torrotra.modules.network.domain.ChangePasswordRequestBody
import com.torrotra.modules.network.domain.ChangePasswordRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.Conversation
import com.torrotra.modules.network.domain.ConversationInfo
import com.torrotra.modules.network.domain.ConversationInfoJsonAdapter
import com.torrotra.modules.network.domain.ConversationMember
import com.torrotra.modules.network.domain.ConversationSuggestion
import com.torrotra.modules.network.domain.ConversationSuggestionJsonAdapter
import com.torrotra.modules.network.domain.Conversations
import com.torrotra.modules.network.domain.ConversationsJsonAdapter
import com.torrotra.modules.network.domain.DLPResponsePayload
import com.torrotra.modules.network.domain.DLPResponsePayloadJsonAdapter
import com.torrotra.modules.network.domain.DLPResponsePayload_RuleResult_DetailJsonAdapter
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.network.domain.EntitlementsJsonAdapter
import com.torrotra.modules.network.domain.FederationAddRoomMemberRequestBody
import com.torrotra.modules.network.domain.FederationAddRoomMemberRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.FederationCompanies
import com.torrotra.modules.network.domain.FederationCompaniesJsonAdapter
import com.torrotra.modules.network.domain.FederationContact
import com.torrotra.modules.network.domain.FederationContactJsonAdapter
import com.torrotra.modules.network.domain.FederationContacts
import com.torrotra.modules.network.domain.FederationContactsJsonAdapter
import com.torrotra.modules.network.domain.FederationCreateContactRequestBody
import com.torrotra.modules.network.domain.FederationCreateContactRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.FederationCreateRoomRequestBody
import com.torrotra.modules.network.domain.FederationCreateRoomRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.FederationEditContactRequestBody
import com.torrotra.modules.network.domain.FederationEditContactRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationErrorJsonAdapter
import com.torrotra.modules.network.domain.FederationFormConfiguration
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomRequestBody
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomResponse
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomResponseJsonAdapter
import com.torrotra.modules.network.domain.FederationRoom
import com.torrotra.modules.network.domain.FederationRoomJsonAdapter
import com.torrotra.modules.network.domain.FederationRoomMember
import com.torrotra.modules.network.domain.FederationRoomMemberJsonAdapter
import com.torrotra.modules.network.domain.FromStringAdapter
import com.torrotra.modules.network.domain.JsonWebTokenAuthentication
import com.torrotra.modules.network.domain.JsonWebTokenAuthenticationJsonAdapter
import com.torrotra.modules.network.domain.MeetingSetting
import com.torrotra.modules.network.domain.MeetingSettingJsonAdapter
import com.torrotra.modules.network.domain.MeetingTrait
import com.torrotra.modules.network.domain.MeetingTraitJsonAdapter
import com.torrotra.modules.network.domain.Meetings
import com.torrotra.modules.network.domain.MeetingsJsonAdapter
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.network.domain.MessageContextualSearchResult
import com.torrotra.modules.network.domain.MessageContextualSearchResultJsonAdapter
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.domain.MessageEntities
import com.torrotra.modules.network.domain.MessageEntitiesJsonAdapter
import com.torrotra.modules.network.domain.MessageEntity
import com.torrotra.modules.network.domain.MessageEntityMention
import com.torrotra.modules.network.domain.MessageEntityTag
import com.torrotra.modules.network.domain.MessageEntityUrl
import com.torrotra.modules.network.domain.Messages
import com.torrotra.modules.network.domain.MessagesJsonAdapter
import com.torrotra.modules.network.domain.MuteConversationRequestBody
import com.torrotra.modules.network.domain.MuteConversationRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.PodInformation
import com.torrotra.modules.network.domain.PodInformationJsonAdapter
import com.torrotra.modules.network.domain.PodVersion
import com.torrotra.modules.network.domain.PodVersionJsonAdapter
import com.torrotra.modules.network.domain.PubNubChannel
import com.torrotra.modules.network.domain.PubNubChannelJsonAdapter
import com.torrotra.modules.network.domain.PubNubEvent
import com.torrotra.modules.network.domain.PubNubEventJsonAdapter
import com.torrotra.modules.network.domain.PubNubEvent_DataJsonAdapter
import com.torrotra.modules.network.domain.RealTimeNotification
import com.torrotra.modules.network.domain.RealTimeNotification_DataJsonAdapter
import com.torrotra.modules.network.domain.ResetPassword
import com.torrotra.modules.network.domain.ResetPasswordJsonAdapter
import com.torrotra.modules.network.domain.RsaKey
import com.torrotra.modules.network.domain.RsaKeyJsonAdapter
import com.torrotra.modules.network.domain.Salt
import com.torrotra.modules.network.domain.SaltJsonAdapter
import com.torrotra.modules.network.domain.SecureAliases
import com.torrotra.modules.network.domain.SecureAliasesJsonAdapter
import com.torrotra.modules.network.domain.SuppressMessage
import com.torrotra.modules.network.domain.SuppressMessageJsonAdapter
import com.torrotra.modules.network.domain.SuppressMessageRequestBody
import com.torrotra.modules.network.domain.SuppressMessageRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.TagSuggestion
import com.torrotra.modules.network.domain.TagSuggestionJsonAdapter
import com.torrotra.modules.network.domain.Token
import com.torrotra.modules.network.domain.TokenJsonAdapter
import com.torrotra.modules.network.domain.UnreadMessageCount
import com.torrotra.modules.network.domain.UnreadMessageCountJsonAdapter
import com.torrotra.modules.network.domain.User
import com.torrotra.modules.network.domain.UserSuggestion
import com.torrotra.modules.network.domain.UserSuggestionJsonAdapter
import com.torrotra.modules.network.domain.WrappedContentKeysMultipleRequestBody
import com.torrotra.modules.network.domain.WrappedContentKeysMultipleRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.WrappedContentKeysRequestBody
import com.torrotra.modules.network.domain.WrappedContentKeysRequestBodyJsonAdapter
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKeysV1
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKeysV1JsonAdapter
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKeysV2
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKeysV2JsonAdapter
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV1
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV1JsonAdapter
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV2
import com.torrotra.modules.network.domain.contentkey.WrappedContentKeysV2JsonAdapter
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKeyV1
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKeyV1JsonAdapter
import com.torrotra.modules.network.domain.entitykey.EntityKeyV1
import com.torrotra.modules.network.domain.entitykey.EntityKeyV1JsonAdapter
import com.torrotra.modules.network.domain.entitykey.WrappedEntityKeyV2
import com.torrotra.modules.network.domain.entitykey.WrappedEntityKeyV2JsonAdapter
import com.torrotra.modules.network.json.Base64PackagedCiphertextJsonAdapter
import com.torrotra.modules.network.json.FlexibleValueJsonAdapter
import com.torrotra.modules.network.json.PackagedCiphertextJsonAdapter
import com.torrotra.modules.network.json.UnknownConversationJsonAdapter
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.json.converter.LazyJsonConverter
import com.torrotra.modules.network.json.converter.MoshiJsonConverter

/**
 * Network dependencies: the lazily created Moshi instance and the JSON converters
 * for the network domain types.
 */
internal object NetworkDependenciesImpl : NetworkDependencies {

  /**
   * The Unit type argument means building this value takes no input. The builder runs inside the
   * LazyCoroutine block, not when the object is initialized.
   */
  private val moshi: LazyCoroutine<Unit, Moshi> = LazyCoroutine {
    // Factories are asked in the order they are added, ahead of Moshi's built-in adapters, and
    // the first one that returns an adapter for a type wins. The conversation and message entity
    // factories are consulted before everything else. The last factory is keyed to the
    // parameterized List<String>.
    Moshi.Builder()
      .add(createConversationJsonAdapterFactory())
      .add(createMessageEntityJsonAdapterFactory())
      .add(FlexibleValueJsonAdapter())
      .add(Base64PackagedCiphertextJsonAdapter())
      .add(PackagedCiphertextJsonAdapter())
      .add(FromStringAdapter.Factory(Message.Entities::class.java, MessageEntitiesAdapterFactory))
      .add(FromStringAdapter.Factory(
        Types.newParameterizedType(List::class.java, String::class.java)
      ))
      .build()
  }
  /**
   * Every converter below is created the first time this object is touched, and builds its
   * generated adapter from the shared Moshi on first use. Kotlin runs that once under class
   * initialization, so all callers share one instance of each. V1 and V2 key formats are separate
   * types with separate converters and are never read through one another.
   */
  override val wrappedContentKeysV1JsonConverter: JsonConverter<WrappedContentKeysV1> =
    LazyJsonConverter { MoshiJsonConverter(WrappedContentKeysV1JsonAdapter(moshi())) }
  /**
   * Built the same way as the V1 property above. The generated adapter takes the shared Moshi as
   * its constructor argument, so each nested property type is looked up through the factory chain
   * from the moshi block. A field whose type one of the registered ciphertext or value adapters
   * accepts is therefore read by that adapter rather than by a default one.
   */
  override val wrappedContentKeysV2JsonConverter: JsonConverter<WrappedContentKeysV2> =
    LazyJsonConverter { MoshiJsonConverter(WrappedContentKeysV2JsonAdapter(moshi())) }
  /**
   * The V2 entity key has a Wrapped prefix, while its V1 counterpart near the end of this object
   * is EntityKeyV1. They are unrelated types, each with its own generated adapter.
   */
  override val wrappedEntityKeyV2JsonConverter: JsonConverter<WrappedEntityKeyV2> =
    LazyJsonConverter { MoshiJsonConverter(WrappedEntityKeyV2JsonAdapter(moshi())) }
  /**
   * If Conversations holds values typed as Conversation, Moshi resolves them through the
   * polymorphic factory. Each element is then chosen by its "type" label, and an element with no
   * "type" key fails the whole read.
   */
  override val conversationsJsonConverter: JsonConverter<Conversations> =
    LazyJsonConverter { MoshiJsonConverter(ConversationsJsonAdapter(moshi())) }
  override val conversationMembersJsonConverter: JsonConverter<@JvmSuppressWildcards List<ConversationMember>> =
    LazyJsonConverter { createListJsonConverter<ConversationMember>() }
  /**
   * The name is singular, but the converter reads and writes a List<User>, so a single bare user
   * object is rejected as not being an array.
   */
  override val userJsonConverter: JsonConverter<@JvmSuppressWildcards List<User>> =
    LazyJsonConverter { createListJsonConverter<User>() }
  /**
   * Any MessageEntity-typed data reached while reading Messages goes through the polymorphic
   * entity factory. Because that factory has no fallback, one entity with an unregistered type
   * label fails the whole Messages read.
   */
  override val messagesJsonConverter: JsonConverter<Messages> =
    LazyJsonConverter { MoshiJsonConverter(MessagesJsonAdapter(moshi())) }
  /**
   * This has the same element type and the same construction as
   * realTimeNotificationCustomEntityJsonConverter. Both produce the same JSON shape, although they
   * are two separate converter objects.
   */
  override val messageCustomEntitiesJsonConverter: JsonConverter<@JvmSuppressWildcards List<MessageCustomEntity>> =
    LazyJsonConverter { createListJsonConverter<MessageCustomEntity>() }
  /**
   * MessageEntities goes through its own generated adapter here. The Message.Entities type
   * registered with FromStringAdapter in the moshi block is a different class.
   */
  override val messageEntitiesJsonConverter: JsonConverter<MessageEntities> =
    LazyJsonConverter { MoshiJsonConverter(MessageEntitiesJsonAdapter(moshi())) }
  /**
   * The nested DLPResponsePayload.RuleResult.Detail also has its own converter, just below, so it
   * can be read without its enclosing payload.
   */
  override val dlpResponsePayloadJsonConverter: JsonConverter<DLPResponsePayload> =
    LazyJsonConverter { MoshiJsonConverter(DLPResponsePayloadJsonAdapter(moshi())) }
  /**
   * The generated adapter's name joins the enclosing class names with underscores. That is how
   * Moshi code generation names adapters for nested classes.
   */
  override val dlpDetailJsonConverter: JsonConverter<DLPResponsePayload.RuleResult.Detail> =
    LazyJsonConverter { MoshiJsonConverter(DLPResponsePayload_RuleResult_DetailJsonAdapter(moshi())) }
  override val entitlementsJsonConverter: JsonConverter<Entitlements> =
    LazyJsonConverter { MoshiJsonConverter(EntitlementsJsonAdapter(moshi())) }
  /**
   * Token, RsaKey, Salt and Authentication each get a separate converter. None shares an adapter
   * instance with another property, although every adapter is built from the same Moshi.
   */
  override val tokenJsonConverter: JsonConverter<Token> =
    LazyJsonConverter { MoshiJsonConverter(TokenJsonAdapter(moshi())) }
  override val rsaKeyJsonConverter: JsonConverter<RsaKey> =
    LazyJsonConverter { MoshiJsonConverter(RsaKeyJsonAdapter(moshi())) }
  override val saltJsonConverter: JsonConverter<Salt> =
    LazyJsonConverter { MoshiJsonConverter(SaltJsonAdapter(moshi())) }
  override val authenticationJsonConverter: JsonConverter<Authentication> =
    LazyJsonConverter { MoshiJsonConverter(AuthenticationJsonAdapter(moshi())) }
  override val podInformationJsonConverter: JsonConverter<PodInformation> =
    LazyJsonConverter { MoshiJsonConverter(PodInformationJsonAdapter(moshi())) }
  /**
   * PodVersion and PodInformation are distinct types with distinct converters, and neither is read
   * through the other.
   */
  override val podVersionJsonConverter: JsonConverter<PodVersion> =
    LazyJsonConverter { MoshiJsonConverter(PodVersionJsonAdapter(moshi())) }
  override val jsonWebTokenAuthenticationJsonConverter: JsonConverter<JsonWebTokenAuthentication> =
    LazyJsonConverter { MoshiJsonConverter(JsonWebTokenAuthenticationJsonAdapter(moshi())) }
  override val aliasesJsonConverter: JsonConverter<Aliases> =
    LazyJsonConverter { MoshiJsonConverter(AliasesJsonAdapter(moshi())) }
  /**
   * ConversationSuggestion, UserSuggestion and TagSuggestion each have their own converter. A
   * payload must be decoded with the converter of the type that matches its shape.
   */
  override val conversationSuggestionJsonConverter: JsonConverter<ConversationSuggestion> =
    LazyJsonConverter { MoshiJsonConverter(ConversationSuggestionJsonAdapter(moshi())) }
  override val userSuggestionJsonConverter: JsonConverter<UserSuggestion> =
    LazyJsonConverter { MoshiJsonConverter(UserSuggestionJsonAdapter(moshi())) }
  override val tagSuggestionJsonConverter: JsonConverter<TagSuggestion> =
    LazyJsonConverter { MoshiJsonConverter(TagSuggestionJsonAdapter(moshi())) }
  /**
   * SuppressMessage is the decoded result type. The request body, SuppressMessageRequestBody, has
   * its own converter two properties below.
   */
  override val suppressMessageJsonConverter: JsonConverter<SuppressMessage> =
    LazyJsonConverter { MoshiJsonConverter(SuppressMessageJsonAdapter(moshi())) }
  override val meetingsJsonConverter: JsonConverter<Meetings> =
    LazyJsonConverter { MoshiJsonConverter(MeetingsJsonAdapter(moshi())) }
  override val suppressMessageRequestBodyJsonConverter: JsonConverter<SuppressMessageRequestBody> =
    LazyJsonConverter { MoshiJsonConverter(SuppressMessageRequestBodyJsonAdapter(moshi())) }
  /**
   * The property type wraps onto the next line only because of its length. The construction is the
   * same as its neighbours'.
   */
  override val wrappedContentKeysMultipleRequestBodyJsonConverter:
    JsonConverter<WrappedContentKeysMultipleRequestBody> =
    LazyJsonConverter { MoshiJsonConverter(WrappedContentKeysMultipleRequestBodyJsonAdapter(moshi())) }
  override val wrappedContentKeysRequestBodyJsonConverter: JsonConverter<WrappedContentKeysRequestBody> =
    LazyJsonConverter { MoshiJsonConverter(WrappedContentKeysRequestBodyJsonAdapter(moshi())) }
  override val changePasswordJsonConverter: JsonConverter<ChangePassword> =
    LazyJsonConverter { MoshiJsonConverter(ChangePasswordJsonAdapter(moshi())) }
  /**
   * PubNubEvent.Data gets its own converter on the next property, so the data part can be decoded
   * separately from the enclosing event.
   */
  override val pubNubEventJsonConverter: JsonConverter<PubNubEvent> =
    LazyJsonConverter { MoshiJsonConverter(PubNubEventJsonAdapter(moshi())) }
  /**
   * The adapter class name follows the underscore convention for nested classes, as for the DLP
   * Detail converter above.
   */
  override val pubNubEventDataJsonConverter: JsonConverter<PubNubEvent.Data> =
    LazyJsonConverter { MoshiJsonConverter(PubNubEvent_DataJsonAdapter(moshi())) }
  override val secureAliasesJsonConverter: JsonConverter<SecureAliases> =
    LazyJsonConverter { MoshiJsonConverter(SecureAliasesJsonAdapter(moshi())) }
  /**
   * This duplicates messageCustomEntitiesJsonConverter in both element type and construction. The
   * two differ only in name.
   */
  override val realTimeNotificationCustomEntityJsonConverter: JsonConverter<@JvmSuppressWildcards List<MessageCustomEntity>> =
    LazyJsonConverter { createListJsonConverter<MessageCustomEntity>() }
  /**
   * Only the nested Data type of RealTimeNotification is given a converter. No property here
   * converts RealTimeNotification itself.
   */
  override val realTimeNotificationDataJsonConverter: JsonConverter<RealTimeNotification.Data> =
    LazyJsonConverter { MoshiJsonConverter(RealTimeNotification_DataJsonAdapter(moshi())) }
  override val meetingSettingJsonConverter: JsonConverter<MeetingSetting> =
    LazyJsonConverter { MoshiJsonConverter(MeetingSettingJsonAdapter(moshi())) }
  /**
   * V2 is declared before V1 here. Declaration order has no effect because each adapter is built
   * inside its own block.
   */
  override val wrappedAccountKeysV2JsonConverter: JsonConverter<WrappedAccountKeysV2> =
    LazyJsonConverter { MoshiJsonConverter(WrappedAccountKeysV2JsonAdapter(moshi())) }
  override val wrappedAccountKeysV1JsonConverter: JsonConverter<WrappedAccountKeysV1> =
    LazyJsonConverter { MoshiJsonConverter(WrappedAccountKeysV1JsonAdapter(moshi())) }
  /**
   * No generated adapter exists for a plain map, so the adapter is requested from Moshi by its
   * full Map<String, String> type. The first registered factory that accepts that type supplies
   * it. If none does, Moshi's built-in map adapter is used, which reads a JSON object such as
   * {"a":"1"} into mapOf("a" to "1") and rejects a key that appears twice with a
   * JsonDataException.
   */
  override val businessIntelligenceJsonConverter: JsonConverter<Map<String, String>> = LazyJsonConverter {
    // Types.newParameterizedType rebuilds the Map<String, String> type, which is erased at
    // runtime. The key and value types are passed in that order.
    MoshiJsonConverter(
      moshi().adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    )
  }
  /**
   * MeetingTrait and MeetingSetting are separate types with separate converters from Meetings.
   */
  override val meetingTraitJsonConverter: JsonConverter<MeetingTrait> =
    LazyJsonConverter { MoshiJsonConverter(MeetingTraitJsonAdapter(moshi())) }
  override val pubNubChannelJsonConverter: JsonConverter<PubNubChannel> =
    LazyJsonConverter { MoshiJsonConverter(PubNubChannelJsonAdapter(moshi())) }
  override val muteConversationRequestBodyJsonConverter: JsonConverter<MuteConversationRequestBody> =
    LazyJsonConverter { MoshiJsonConverter(MuteConversationRequestBodyJsonAdapter(moshi())) }
  /**
   * ConversationInfo is read by its own generated adapter. It does not pass through the
   * Conversation polymorphic factory, because that factory only matches requests for exactly the
   * Conversation class.
   */
  override val conversationInfoJsonConverter: JsonConverter<ConversationInfo> =
    LazyJsonConverter { MoshiJsonConverter(ConversationInfoJsonAdapter(moshi())) }
  /**
   * The user-level key V1 format lives in the contentkey package, but it has its own type and
   * converter, distinct from WrappedContentKeysV1.
   */
  override val wrappedUserLevelKeyV1JsonConverter: JsonConverter<WrappedUserLevelKeyV1> =
    LazyJsonConverter { MoshiJsonConverter(WrappedUserLevelKeyV1JsonAdapter(moshi())) }
  override val resetPasswordJsonConverter: JsonConverter<ResetPassword> =
    LazyJsonConverter { MoshiJsonConverter(ResetPasswordJsonAdapter(moshi())) }
  /**
   * ChangePasswordRequestBody is kept apart from ChangePassword, which has its own converter
   * declared earlier, and the two are never read through one another.
   */
  override val changePasswordRequestBodyJsonConverter: JsonConverter<ChangePasswordRequestBody> =
    LazyJsonConverter { MoshiJsonConverter(ChangePasswordRequestBodyJsonAdapter(moshi())) }
  /**
   * UnreadMessageCount uses the generated adapter, built from the shared Moshi like the rest.
   */
  override val unreadMessageCountJsonConverter: JsonConverter<UnreadMessageCount> =
    LazyJsonConverter { MoshiJsonConverter(UnreadMessageCountJsonAdapter(moshi())) }
  /**
   * This is named without the Json infix, unlike its neighbours, but it is built the same way.
   */
  override val messageContextualSearchResultConverter: JsonConverter<MessageContextualSearchResult> =
    LazyJsonConverter { MoshiJsonConverter(MessageContextualSearchResultJsonAdapter(moshi())) }
  /**
   * The federation converters below all follow the single-type pattern, except the form
   * configuration list, which goes through createListJsonConverter.
   */
  override val federationCompaniesJsonConverter: JsonConverter<FederationCompanies> =
    LazyJsonConverter { MoshiJsonConverter(FederationCompaniesJsonAdapter(moshi())) }
  override val federationContactsJsonConverter: JsonConverter<FederationContacts> =
    LazyJsonConverter { MoshiJsonConverter(FederationContactsJsonAdapter(moshi())) }
  override val federationContactJsonConverter: JsonConverter<FederationContact> =
    LazyJsonConverter { MoshiJsonConverter(FederationContactJsonAdapter(moshi())) }
  override val federationRoomJsonConverter: JsonConverter<FederationRoom> =
    LazyJsonConverter { MoshiJsonConverter(FederationRoomJsonAdapter(moshi())) }
  /**
   * The form configurations arrive as a JSON array, so this uses the list helper and the same
   * array rules as the other list converters.
   */
  override val federationFormConfigurationsJsonConverter:
    JsonConverter<@JvmSuppressWildcards List<FederationFormConfiguration>> =
    LazyJsonConverter { createListJsonConverter<FederationFormConfiguration>() }
  /**
   * FederationError has a converter of its own, so an error body can be decoded with it separately
   * from any success type.
   */
  override val federationErrorJsonConverter: JsonConverter<FederationError> =
    LazyJsonConverter { MoshiJsonConverter(FederationErrorJsonAdapter(moshi())) }
  /**
   * The get-or-create request body and its response are separate types, so the response is decoded
   * with the converter below, not this one.
   */
  override val federationGetOrCreateRoomRequestBodyJsonConverter: JsonConverter<FederationGetOrCreateRoomRequestBody> =
    LazyJsonConverter { MoshiJsonConverter(FederationGetOrCreateRoomRequestBodyJsonAdapter(moshi())) }
  override val federationGetOrCreateRoomResponseJsonConverter: JsonConverter<FederationGetOrCreateRoomResponse> =
    LazyJsonConverter { MoshiJsonConverter(FederationGetOrCreateRoomResponseJsonAdapter(moshi())) }
  override val federationAddRoomMemberRequestBodyJsonConverter: JsonConverter<FederationAddRoomMemberRequestBody> =
    LazyJsonConverter { MoshiJsonConverter(FederationAddRoomMemberRequestBodyJsonAdapter(moshi())) }
  /**
   * FederationRoomMember is the single-member type. The add-member request body above is a
   * different type with its own converter.
   */
  override val federationRoomMemberJsonConverter: JsonConverter<FederationRoomMember> =
    LazyJsonConverter { MoshiJsonConverter(FederationRoomMemberJsonAdapter(moshi())) }
  /**
   * Creating and editing a contact use two distinct request body types, each with its own
   * converter.
   */
  override val federationCreateContactRequestBodyJsonConverter: JsonConverter<FederationCreateContactRequestBody> =
    LazyJsonConverter { MoshiJsonConverter(FederationCreateContactRequestBodyJsonAdapter(moshi())) }
  override val federationEditContactRequestBodyJsonConverter: JsonConverter<FederationEditContactRequestBody> =
    LazyJsonConverter { MoshiJsonConverter(FederationEditContactRequestBodyJsonAdapter(moshi())) }
  override val federationCreateRoomRequestBodyJsonConverter: JsonConverter<FederationCreateRoomRequestBody> =
    LazyJsonConverter { MoshiJsonConverter(FederationCreateRoomRequestBodyJsonAdapter(moshi())) }
  /**
   * This V1 entity key pairs with wrappedEntityKeyV2JsonConverter near the top. Its type name has
   * no Wrapped prefix.
   */
  override val entityKeyV1JsonConverter: JsonConverter<EntityKeyV1> =
    LazyJsonConverter { MoshiJsonConverter(EntityKeyV1JsonAdapter(moshi())) }

  /**
   * T must be reified because List<T> is erased at runtime. Types.newParameterizedType rebuilds
   * the full List<T> type so Moshi can choose the element adapter.
   */
  private suspend inline fun <reified T> createListJsonConverter(): MoshiJsonConverter<List<T>> =
    MoshiJsonConverter(
      moshi().adapter(Types.newParameterizedType(List::class.java, T::class.java))
    )

  // Picks the conversation subtype from the "type" field; unknown types use the fallback adapter.
  private fun createConversationJsonAdapterFactory(): PolymorphicJsonAdapterFactory<Conversation> {
    // The factory only answers requests for exactly Conversation.class, and each subtype's adapter
    // is fetched from the same Moshi. On read, the "type" key may appear anywhere in the object. A
    // missing "type" key throws JsonDataException even though a fallback is set. On write, the
    // value's exact class picks the label, so a subclass of Im or Room does not match. Any value
    // whose class is not one of the registered subtypes is written through the fallback adapter,
    // with no "type" label added.
    return PolymorphicJsonAdapterFactory.of(Conversation::class.java, "type")
      .withSubtype(Conversation.Known.Im::class.java, "im")
      .withSubtype(Conversation.Known.Room::class.java, "room")
      .withFallbackJsonAdapter(UnknownConversationJsonAdapter() as JsonAdapter<Any>)
  }

  /**
   * This factory has no fallback adapter. Reading an entity whose "type" value matches no
   * registered label throws JsonDataException. Writing a value whose class is not one of the three
   * registered subtypes throws IllegalArgumentException.
   */
  private fun createMessageEntityJsonAdapterFactory(): PolymorphicJsonAdapterFactory<MessageEntity> {
    // Labels are matched exactly, including case. For example, {"type":"KEYWORD"} becomes a
    // MessageEntityTag, while "keyword" matches no subtype and fails. Moshi rejects a repeated
    // label or subtype with IllegalArgumentException as soon as withSubtype is called. Because
    // this factory is built inside the moshi block, that error would surface when the shared Moshi
    // is first built.
    return PolymorphicJsonAdapterFactory.of(MessageEntity::class.java, "type")
      .withSubtype(MessageEntityMention::class.java, "USER_FOLLOW")
      .withSubtype(MessageEntityTag::class.java, "KEYWORD")
      .withSubtype(MessageEntityUrl::class.java, "URL")
  }
}
