package com.torrotra.modules.network.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.torrotra.modules.coroutine.lazy.LazyCoroutine
import com.torrotra.modules.coroutine.lazy.invoke
import com.torrotra.modules.network.domain.Aliases
import com.torrotra.modules.network.domain.Authentication
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ChangePasswordRequestBody
import com.torrotra.modules.network.domain.Conversation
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
import com.torrotra.modules.network.domain.MessageEntity
import com.torrotra.modules.network.domain.MessageEntityMention
import com.torrotra.modules.network.domain.MessageEntityTag
import com.torrotra.modules.network.domain.MessageEntityUrl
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
import com.torrotra.modules.network.json.UnknownConversationJsonAdapter
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.json.converter.MoshiJsonConverter

/**
 * A process-wide singleton. Every getter returns the converter already stored in its field rather
 * than building a new one. As a result, all callers asking for the same type share one converter
 * instance.
 */
object NetworkDependenciesImpl : NetworkDependencies {
    /**
     * The Moshi instance is held in a LazyCoroutine with a Unit input and is read through the
     * suspending invoke. Any code that needs it, such as createListJsonConverter, must therefore
     * run inside a coroutine.
     */
    private val moshi: LazyCoroutine<Unit, Moshi>
    private val aliasesJsonConverter: JsonConverter<Aliases>
    private val authenticationJsonConverter: JsonConverter<Authentication>
    /**
     * Business intelligence payloads are typed as a flat map of string keys to string values. A
     * value that is a nested object or array does not fit this type.
     */
    private val businessIntelligenceJsonConverter: JsonConverter<Map<String, String>>
    private val changePasswordJsonConverter: JsonConverter<ChangePassword>
    private val changePasswordRequestBodyJsonConverter: JsonConverter<ChangePasswordRequestBody>
    private val conversationsJsonConverter: JsonConverter<Conversations>
    private val conversationSuggestionJsonConverter: JsonConverter<ConversationSuggestion>
    /**
     * Decodes a top-level JSON array of members rather than a wrapping object.
     */
    private val conversationMembersJsonConverter: JsonConverter<List<ConversationMember>>
    /**
     * Converts the nested DLPResponsePayload.RuleResult.Detail on its own, separately from the
     * full DLPResponsePayload converter.
     */
    private val dlpDetailJsonConverter: JsonConverter<DLPResponsePayload.RuleResult.Detail>
    private val dlpResponsePayloadJsonConverter: JsonConverter<DLPResponsePayload>
    private val entitlementsJsonConverter: JsonConverter<Entitlements>
    private val entityKeyV1JsonConverter: JsonConverter<EntityKeyV1>
    private val federationAddRoomMemberRequestBodyJsonConverter: JsonConverter<FederationAddRoomMemberRequestBody>
    private val federationCompaniesJsonConverter: JsonConverter<FederationCompanies>
    private val federationContactJsonConverter: JsonConverter<FederationContact>
    private val federationContactsJsonConverter: JsonConverter<FederationContacts>
    private val federationCreateContactRequestBodyJsonConverter: JsonConverter<FederationCreateContactRequestBody>
    private val federationCreateRoomRequestBodyJsonConverter: JsonConverter<FederationCreateRoomRequestBody>
    private val federationEditContactRequestBodyJsonConverter: JsonConverter<FederationEditContactRequestBody>
    private val federationErrorJsonConverter: JsonConverter<FederationError>
    /**
     * Decodes a top-level JSON array of form configurations.
     */
    private val federationFormConfigurationsJsonConverter: JsonConverter<List<FederationFormConfiguration>>
    private val federationGetOrCreateRoomResponseJsonConverter: JsonConverter<FederationGetOrCreateRoomResponse>
    private val federationGetOrCreateRoomRequestBodyJsonConverter: JsonConverter<FederationGetOrCreateRoomRequestBody>
    private val federationRoomJsonConverter: JsonConverter<FederationRoom>
    private val federationRoomMemberJsonConverter: JsonConverter<FederationRoomMember>
    private val jsonWebTokenAuthenticationJsonConverter: JsonConverter<JsonWebTokenAuthentication>
    private val meetingsJsonConverter: JsonConverter<Meetings>
    private val meetingSettingJsonConverter: JsonConverter<MeetingSetting>
    private val meetingTraitJsonConverter: JsonConverter<MeetingTrait>
    private val messageContextualSearchResultConverter: JsonConverter<MessageContextualSearchResult>
    /**
     * Shares its declared type with realTimeNotificationCustomEntityJsonConverter, but the two are
     * separate fields exposed through separate getters.
     */
    private val messageCustomEntitiesJsonConverter: JsonConverter<List<MessageCustomEntity>>
    private val messageEntitiesJsonConverter: JsonConverter<MessageEntities>
    private val messagesJsonConverter: JsonConverter<Messages>
    private val muteConversationRequestBodyJsonConverter: JsonConverter<MuteConversationRequestBody>
    private val conversationInfoJsonConverter: JsonConverter<ConversationInfo>
    private val podInformationJsonConverter: JsonConverter<PodInformation>
    private val podVersionJsonConverter: JsonConverter<PodVersion>
    private val pubNubChannelJsonConverter: JsonConverter<PubNubChannel>
    private val pubNubEventJsonConverter: JsonConverter<PubNubEvent>
    /**
     * Converts the nested PubNubEvent.Data independently of the enclosing PubNubEvent.
     */
    private val pubNubEventDataJsonConverter: JsonConverter<PubNubEvent.Data>
    /**
     * Same List<MessageCustomEntity> type as messageCustomEntitiesJsonConverter, stored and
     * exposed on its own for real-time notification payloads.
     */
    private val realTimeNotificationCustomEntityJsonConverter: JsonConverter<List<MessageCustomEntity>>
    /**
     * Handles only the nested RealTimeNotification.Data, not a full RealTimeNotification.
     */
    private val realTimeNotificationDataJsonConverter: JsonConverter<RealTimeNotification.Data>
    private val resetPasswordJsonConverter: JsonConverter<ResetPassword>
    private val rsaKeyJsonConverter: JsonConverter<RsaKey>
    private val saltJsonConverter: JsonConverter<Salt>

    /**
     * T must be reified because List<T> is erased at runtime. Types.newParameterizedType rebuilds
     * the full List<T> type so Moshi can choose the element adapter. For example,
     * createListJsonConverter<User>() yields an adapter for List<User>. T::class.java keeps only
     * the raw class, so a generic T such as List<String> would lose its own type argument. The
     * function suspends because obtaining moshi goes through the suspending invoke.
     */
    private suspend inline fun <reified T> createListJsonConverter(): MoshiJsonConverter<List<T>> =
        MoshiJsonConverter(
            moshi().adapter(Types.newParameterizedType(List::class.java, T::class.java))
        )

    // Picks the conversation subtype from the "type" field; unknown types use the fallback adapter.
    private fun createConversationJsonAdapterFactory(): PolymorphicJsonAdapterFactory<Conversation> {
        // Subtype labels must match the JSON "type" value exactly, including case.
        // withFallbackJsonAdapter takes a JsonAdapter<Object>, so the cast is needed for
        // UnknownConversationJsonAdapter to be accepted. The fallback only covers an unrecognised
        // "type" value; an object with no "type" field at all still fails to parse.
        return PolymorphicJsonAdapterFactory.of(Conversation::class.java, "type")
            .withSubtype(Conversation.Known.Im::class.java, "im")
            .withSubtype(Conversation.Known.Room::class.java, "room")
            .withFallbackJsonAdapter(UnknownConversationJsonAdapter() as JsonAdapter<Any>)
    }

    /**
     * Maps message entities by their "type" field: "USER_FOLLOW" becomes MessageEntityMention,
     * "KEYWORD" becomes MessageEntityTag, and "URL" becomes MessageEntityUrl. Unlike the
     * conversation factory, this one has no fallback. Any other "type" value, or a missing one,
     * makes decoding fail with a JsonDataException instead of producing an unknown entity.
     */
    private fun createMessageEntityJsonAdapterFactory(): PolymorphicJsonAdapterFactory<MessageEntity> {
        return PolymorphicJsonAdapterFactory.of(MessageEntity::class.java, "type")
            .withSubtype(MessageEntityMention::class.java, "USER_FOLLOW")
            .withSubtype(MessageEntityTag::class.java, "KEYWORD")
            .withSubtype(MessageEntityUrl::class.java, "URL")
    }

    /**
     * The getters below simply expose stored fields. Adding a converter therefore takes three
     * steps: a field, its initialisation, and the matching override from NetworkDependencies.
     */
    override fun getAliasesJsonConverter(): JsonConverter<Aliases> {
        return aliasesJsonConverter
    }

    override fun getAuthenticationJsonConverter(): JsonConverter<Authentication> {
        return authenticationJsonConverter
    }

    override fun getBusinessIntelligenceJsonConverter(): JsonConverter<Map<String, String>> {
        return businessIntelligenceJsonConverter
    }

    override fun getChangePasswordJsonConverter(): JsonConverter<ChangePassword> {
        return changePasswordJsonConverter
    }

    override fun getChangePasswordRequestBodyJsonConverter(): JsonConverter<ChangePasswordRequestBody> {
        return changePasswordRequestBodyJsonConverter
    }

    override fun getConversationInfoJsonConverter(): JsonConverter<ConversationInfo> {
        return conversationInfoJsonConverter
    }

    override fun getConversationMembersJsonConverter(): JsonConverter<List<ConversationMember>> {
        return conversationMembersJsonConverter
    }

    override fun getConversationSuggestionJsonConverter(): JsonConverter<ConversationSuggestion> {
        return conversationSuggestionJsonConverter
    }

    override fun getConversationsJsonConverter(): JsonConverter<Conversations> {
        return conversationsJsonConverter
    }

    /**
     * Returns the converter for a single rule result detail, not the whole DLP response.
     */
    override fun getDlpDetailJsonConverter(): JsonConverter<DLPResponsePayload.RuleResult.Detail> {
        return dlpDetailJsonConverter
    }

    override fun getDlpResponsePayloadJsonConverter(): JsonConverter<DLPResponsePayload> {
        return dlpResponsePayloadJsonConverter
    }

    override fun getEntitlementsJsonConverter(): JsonConverter<Entitlements> {
        return entitlementsJsonConverter
    }

    override fun getEntityKeyV1JsonConverter(): JsonConverter<EntityKeyV1> {
        return entityKeyV1JsonConverter
    }

    override fun getFederationAddRoomMemberRequestBodyJsonConverter(): JsonConverter<FederationAddRoomMemberRequestBody> {
        return federationAddRoomMemberRequestBodyJsonConverter
    }

    override fun getFederationCompaniesJsonConverter(): JsonConverter<FederationCompanies> {
        return federationCompaniesJsonConverter
    }

    override fun getFederationContactJsonConverter(): JsonConverter<FederationContact> {
        return federationContactJsonConverter
    }

    override fun getFederationContactsJsonConverter(): JsonConverter<FederationContacts> {
        return federationContactsJsonConverter
    }

    override fun getFederationCreateContactRequestBodyJsonConverter(): JsonConverter<FederationCreateContactRequestBody> {
        return federationCreateContactRequestBodyJsonConverter
    }

    override fun getFederationCreateRoomRequestBodyJsonConverter(): JsonConverter<FederationCreateRoomRequestBody> {
        return federationCreateRoomRequestBodyJsonConverter
    }

    override fun getFederationEditContactRequestBodyJsonConverter(): JsonConverter<FederationEditContactRequestBody> {
        return federationEditContactRequestBodyJsonConverter
    }

    override fun getFederationErrorJsonConverter(): JsonConverter<FederationError> {
        return federationErrorJsonConverter
    }

    override fun getFederationFormConfigurationsJsonConverter(): JsonConverter<List<FederationFormConfiguration>> {
        return federationFormConfigurationsJsonConverter
    }

    override fun getFederationGetOrCreateRoomRequestBodyJsonConverter(): JsonConverter<FederationGetOrCreateRoomRequestBody> {
        return federationGetOrCreateRoomRequestBodyJsonConverter
    }

    override fun getFederationGetOrCreateRoomResponseJsonConverter(): JsonConverter<FederationGetOrCreateRoomResponse> {
        return federationGetOrCreateRoomResponseJsonConverter
    }

    override fun getFederationRoomJsonConverter(): JsonConverter<FederationRoom> {
        return federationRoomJsonConverter
    }

    override fun getFederationRoomMemberJsonConverter(): JsonConverter<FederationRoomMember> {
        return federationRoomMemberJsonConverter
    }

    override fun getJsonWebTokenAuthenticationJsonConverter(): JsonConverter<JsonWebTokenAuthentication> {
        return jsonWebTokenAuthenticationJsonConverter
    }

    override fun getMeetingSettingJsonConverter(): JsonConverter<MeetingSetting> {
        return meetingSettingJsonConverter
    }

    override fun getMeetingTraitJsonConverter(): JsonConverter<MeetingTrait> {
        return meetingTraitJsonConverter
    }

    override fun getMeetingsJsonConverter(): JsonConverter<Meetings> {
        return meetingsJsonConverter
    }

    override fun getMessageContextualSearchResultConverter(): JsonConverter<MessageContextualSearchResult> {
        return messageContextualSearchResultConverter
    }

    override fun getMessageCustomEntitiesJsonConverter(): JsonConverter<List<MessageCustomEntity>> {
        return messageCustomEntitiesJsonConverter
    }

    override fun getMessageEntitiesJsonConverter(): JsonConverter<MessageEntities> {
        return messageEntitiesJsonConverter
    }

    override fun getMessagesJsonConverter(): JsonConverter<Messages> {
        return messagesJsonConverter
    }

    override fun getMuteConversationRequestBodyJsonConverter(): JsonConverter<MuteConversationRequestBody> {
        return muteConversationRequestBodyJsonConverter
    }

    override fun getPodInformationJsonConverter(): JsonConverter<PodInformation> {
        return podInformationJsonConverter
    }

    override fun getPodVersionJsonConverter(): JsonConverter<PodVersion> {
        return podVersionJsonConverter
    }

    override fun getPubNubChannelJsonConverter(): JsonConverter<PubNubChannel> {
        return pubNubChannelJsonConverter
    }

    /**
     * Returns the converter for the nested data type. Use getPubNubEventJsonConverter for the
     * whole event.
     */
    override fun getPubNubEventDataJsonConverter(): JsonConverter<PubNubEvent.Data> {
        return pubNubEventDataJsonConverter
    }

    override fun getPubNubEventJsonConverter(): JsonConverter<PubNubEvent> {
        return pubNubEventJsonConverter
    }

    /**
     * Returns a different field from getMessageCustomEntitiesJsonConverter even though both have
     * the type List<MessageCustomEntity>.
     */
    override fun getRealTimeNotificationCustomEntityJsonConverter(): JsonConverter<List<MessageCustomEntity>> {
        return realTimeNotificationCustomEntityJsonConverter
    }

    override fun getRealTimeNotificationDataJsonConverter(): JsonConverter<RealTimeNotification.Data> {
        return realTimeNotificationDataJsonConverter
    }

    override fun getResetPasswordJsonConverter(): JsonConverter<ResetPassword> {
        return resetPasswordJsonConverter
    }

    override fun getRsaKeyJsonConverter(): JsonConverter<RsaKey> {
        return rsaKeyJsonConverter
    }

    override fun getSaltJsonConverter(): JsonConverter<Salt> {
        return saltJsonConverter
    }

    override fun getSecureAliasesJsonConverter(): JsonConverter<SecureAliases> {
        return secureAliasesJsonConverter
    }

    override fun getSuppressMessageJsonConverter(): JsonConverter<SuppressMessage> {
        return suppressMessageJsonConverter
    }

    override fun getSuppressMessageRequestBodyJsonConverter(): JsonConverter<SuppressMessageRequestBody> {
        return suppressMessageRequestBodyJsonConverter
    }

    override fun getTagSuggestionJsonConverter(): JsonConverter<TagSuggestion> {
        return tagSuggestionJsonConverter
    }

    override fun getTokenJsonConverter(): JsonConverter<Token> {
        return tokenJsonConverter
    }

    override fun getUnreadMessageCountJsonConverter(): JsonConverter<UnreadMessageCount> {
        return unreadMessageCountJsonConverter
    }

    /**
     * Despite the singular name, this converter handles a JSON array of users and returns
     * List<User>.
     */
    override fun getUserJsonConverter(): JsonConverter<List<User>> {
        return userJsonConverter
    }

    override fun getUserSuggestionJsonConverter(): JsonConverter<UserSuggestion> {
        return userSuggestionJsonConverter
    }

    override fun getWrappedAccountKeysV1JsonConverter(): JsonConverter<WrappedAccountKeysV1> {
        return wrappedAccountKeysV1JsonConverter
    }

    override fun getWrappedAccountKeysV2JsonConverter(): JsonConverter<WrappedAccountKeysV2> {
        return wrappedAccountKeysV2JsonConverter
    }

    override fun getWrappedContentKeysMultipleRequestBodyJsonConverter(): JsonConverter<WrappedContentKeysMultipleRequestBody> {
        return wrappedContentKeysMultipleRequestBodyJsonConverter
    }

    override fun getWrappedContentKeysRequestBodyJsonConverter(): JsonConverter<WrappedContentKeysRequestBody> {
        return wrappedContentKeysRequestBodyJsonConverter
    }

    override fun getWrappedContentKeysV1JsonConverter(): JsonConverter<WrappedContentKeysV1> {
        return wrappedContentKeysV1JsonConverter
    }

    override fun getWrappedContentKeysV2JsonConverter(): JsonConverter<WrappedContentKeysV2> {
        return wrappedContentKeysV2JsonConverter
    }

    override fun getWrappedEntityKeyV2JsonConverter(): JsonConverter<WrappedEntityKeyV2> {
        return wrappedEntityKeyV2JsonConverter
    }

    override fun getWrappedUserLevelKeyV1JsonConverter(): JsonConverter<WrappedUserLevelKeyV1> {
        return wrappedUserLevelKeyV1JsonConverter
    }
}
