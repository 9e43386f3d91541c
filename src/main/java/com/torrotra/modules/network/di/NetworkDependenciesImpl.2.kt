package com.torrotra.modules.network.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.torrotra.modules.coroutine.lazy.LazyCoroutine
import com.torrotra.modules.coroutine.lazy.invoke
import com.torrotra.modules.coroutine.lazy.lazyCoroutine
import com.torrotra.modules.network.domain.Aliases
import com.torrotra.modules.network.domain.AliasesJsonAdapter
import com.torrotra.modules.network.domain.Authentication
import com.torrotra.modules.network.domain.AuthenticationJsonAdapter
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ChangePasswordJsonAdapter
import com.torrotra.modules.network.domain.ChangePasswordRequestBody
import com.torrotra.modules.network.domain.ChangePasswordRequestBodyJsonAdapter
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
import com.torrotra.modules.network.domain.Message_EntitiesJsonAdapter
import com.torrotra.modules.network.domain.MessageContextualSearchResult
import com.torrotra.modules.network.domain.MessageContextualSearchResultJsonAdapter
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.domain.MessageEntities
import com.torrotra.modules.network.domain.MessageEntitiesJsonAdapter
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
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.json.converter.LazyJsonConverter
import com.torrotra.modules.network.json.converter.MoshiJsonConverter

/**
 * Single instance holding one shared Moshi and one JsonConverter per wire type. Each converter is
 * built from the shared Moshi, so adapters registered once in the builder apply to every converter
 * here.
 */
object NetworkDependenciesImpl : NetworkDependencies {
    /**
     * Every converter in this object reaches Moshi through moshi(), the imported invoke on a
     * LazyCoroutine with Unit input. A change to this builder therefore affects all of them. The
     * builder runs inside the lazyCoroutine lambda, not when the object is initialized.
     */
    private val moshi: LazyCoroutine<Unit, Moshi> = lazyCoroutine {
        // Factories are asked in the order they are added, ahead of Moshi's built-in adapters, and
        // the first one that returns an adapter for a type wins. Reordering these lines can
        // therefore change which adapter handles a type. The conversation and message entity
        // factories are consulted before everything else. The Message.Entities factory receives
        // the Moshi instance doing the lookup and builds Message_EntitiesJsonAdapter against it.
        // The last factory is keyed to the parameterized List<String>. Any adapter built from this
        // instance that needs a List<String>, including property adapters inside generated
        // adapters, is offered to it before the standard collection adapter.
        Moshi.Builder()
            .add(createConversationJsonAdapterFactory())
            .add(createMessageEntityJsonAdapterFactory())
            .add(FlexibleValueJsonAdapter())
            .add(Base64PackagedCiphertextJsonAdapter())
            .add(PackagedCiphertextJsonAdapter())
            .add(FromStringAdapter.Factory(Message.Entities::class.java) { moshi -> Message_EntitiesJsonAdapter(moshi) })
            .add(FromStringAdapter.Factory(
                Types.newParameterizedType(List::class.java, String::class.java)
            ))
            .build()
    }

    /**
     * Pattern used by the generated-adapter converters: the XJsonAdapter constructor is called
     * directly instead of going through moshi().adapter(X::class.java). The factories above are
     * never asked about the top-level type itself. They still apply to property types, which the
     * generated adapter resolves from the Moshi passed in. The adapter is built inside the lambda
     * handed to LazyJsonConverter, so moshi() is only invoked when that lambda runs.
     */
    private val rsaKeyJsonConverter: JsonConverter<RsaKey> = LazyJsonConverter {
        MoshiJsonConverter(RsaKeyJsonAdapter(moshi()))
    }

    private val aliasesJsonConverter: JsonConverter<Aliases> = LazyJsonConverter {
        MoshiJsonConverter(AliasesJsonAdapter(moshi()))
    }

    private val authenticationJsonConverter: JsonConverter<Authentication> = LazyJsonConverter {
        MoshiJsonConverter(AuthenticationJsonAdapter(moshi()))
    }

    /**
     * Maps have no generated adapter, so this one is looked up by parameterized type. Map<String,
     * String> corresponds to a JSON object whose keys and values are all strings. Moshi's map
     * adapter only supports string keys.
     */
    private val businessIntelligenceJsonConverter: JsonConverter<Map<String, String>> = LazyJsonConverter {
        MoshiJsonConverter(
            moshi().adapter(
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
            )
        )
    }

    private val conversationInfoJsonConverter: JsonConverter<ConversationInfo> = LazyJsonConverter {
        MoshiJsonConverter(ConversationInfoJsonAdapter(moshi()))
    }

    private val podInformationJsonConverter: JsonConverter<PodInformation> = LazyJsonConverter {
        MoshiJsonConverter(PodInformationJsonAdapter(moshi()))
    }

    private val changePasswordJsonConverter: JsonConverter<ChangePassword> = LazyJsonConverter {
        MoshiJsonConverter(ChangePasswordJsonAdapter(moshi()))
    }

    /**
     * The property type spans two lines, so LazyJsonConverter starts on the next line. The
     * construction is the same as the single-line converters.
     */
    private val changePasswordRequestBodyJsonConverter: JsonConverter<ChangePasswordRequestBody> =
        LazyJsonConverter {
            MoshiJsonConverter(ChangePasswordRequestBodyJsonAdapter(moshi()))
        }

    private val conversationsJsonConverter: JsonConverter<Conversations> = LazyJsonConverter {
        MoshiJsonConverter(ConversationsJsonAdapter(moshi()))
    }

    private val conversationSuggestionJsonConverter: JsonConverter<ConversationSuggestion> =
        LazyJsonConverter {
            MoshiJsonConverter(ConversationSuggestionJsonAdapter(moshi()))
        }

    /**
     * Lists have no generated adapter either, so this is looked up by parameterized type. The
     * ConversationMember element adapter comes from the same Moshi instance, so the factories
     * registered in the builder are asked first.
     */
    private val conversationMembersJsonConverter: JsonConverter<List<ConversationMember>> =
        LazyJsonConverter {
            MoshiJsonConverter(
                moshi().adapter(
                    Types.newParameterizedType(
                        List::class.java,
                        ConversationMember::class.java
                    )
                )
            )
        }

    /**
     * The underscore in the adapter name marks the generated adapter for the nested class
     * DLPResponsePayload.RuleResult.Detail. This converter handles a Detail on its own,
     * independent of dlpResponsePayloadJsonConverter.
     */
    private val dlpDetailJsonConverter: JsonConverter<DLPResponsePayload.RuleResult.Detail> = LazyJsonConverter {
        MoshiJsonConverter(DLPResponsePayload_RuleResult_DetailJsonAdapter(moshi()))
    }

    private val dlpResponsePayloadJsonConverter: JsonConverter<DLPResponsePayload> = LazyJsonConverter {
        MoshiJsonConverter(DLPResponsePayloadJsonAdapter(moshi()))
    }

    private val entitlementsJsonConverter: JsonConverter<Entitlements> = LazyJsonConverter {
        MoshiJsonConverter(EntitlementsJsonAdapter(moshi()))
    }

    /**
     * Versioned key types, here and in the wrapped account, content and entity key converters,
     * each get their own converter. A V1 and a V2 payload are never handled by the same adapter.
     */
    private val entityKeyV1JsonConverter: JsonConverter<EntityKeyV1> = LazyJsonConverter {
        MoshiJsonConverter(EntityKeyV1JsonAdapter(moshi()))
    }

    private val federationAddRoomMemberRequestBodyJsonConverter: JsonConverter<FederationAddRoomMemberRequestBody> =
        LazyJsonConverter {
            MoshiJsonConverter(FederationAddRoomMemberRequestBodyJsonAdapter(moshi()))
        }

    private val federationCompaniesJsonConverter: JsonConverter<FederationCompanies> = LazyJsonConverter {
        MoshiJsonConverter(FederationCompaniesJsonAdapter(moshi()))
    }

    private val federationContactJsonConverter: JsonConverter<FederationContact> = LazyJsonConverter {
        MoshiJsonConverter(FederationContactJsonAdapter(moshi()))
    }

    private val federationContactsJsonConverter: JsonConverter<FederationContacts> = LazyJsonConverter {
        MoshiJsonConverter(FederationContactsJsonAdapter(moshi()))
    }

    private val federationCreateContactRequestBodyJsonConverter: JsonConverter<FederationCreateContactRequestBody> =
        LazyJsonConverter {
            MoshiJsonConverter(FederationCreateContactRequestBodyJsonAdapter(moshi()))
        }

    private val federationCreateRoomRequestBodyJsonConverter: JsonConverter<FederationCreateRoomRequestBody> =
        LazyJsonConverter {
            MoshiJsonConverter(FederationCreateRoomRequestBodyJsonAdapter(moshi()))
        }

    private val federationEditContactRequestBodyJsonConverter: JsonConverter<FederationEditContactRequestBody> =
        LazyJsonConverter {
            MoshiJsonConverter(FederationEditContactRequestBodyJsonAdapter(moshi()))
        }

    private val federationErrorJsonConverter: JsonConverter<FederationError> = LazyJsonConverter {
        MoshiJsonConverter(FederationErrorJsonAdapter(moshi()))
    }

    /**
     * Same list lookup as conversationMembersJsonConverter. FederationFormConfiguration has no
     * imported generated adapter here, so its element adapter is resolved entirely through
     * moshi().
     */
    private val federationFormConfigurationsJsonConverter: JsonConverter<List<FederationFormConfiguration>> =
        LazyJsonConverter {
            MoshiJsonConverter(
                moshi().adapter(
                    Types.newParameterizedType(
                        List::class.java,
                        FederationFormConfiguration::class.java
                    )
                )
            )
        }

    private val federationGetOrCreateRoomResponseJsonConverter: JsonConverter<FederationGetOrCreateRoomResponse> =
        LazyJsonConverter {
            MoshiJsonConverter(FederationGetOrCreateRoomResponseJsonAdapter(moshi()))
        }

    private val federationGetOrCreateRoomRequestBodyJsonConverter: JsonConverter<FederationGetOrCreateRoomRequestBody> =
        LazyJsonConverter {
            MoshiJsonConverter(FederationGetOrCreateRoomRequestBodyJsonAdapter(moshi()))
        }

    private val federationRoomJsonConverter: JsonConverter<FederationRoom> = LazyJsonConverter {
        MoshiJsonConverter(FederationRoomJsonAdapter(moshi()))
    }

    private val federationRoomMemberJsonConverter: JsonConverter<FederationRoomMember> = LazyJsonConverter {
        MoshiJsonConverter(FederationRoomMemberJsonAdapter(moshi()))
    }

    private val jsonWebTokenAuthenticationJsonConverter: JsonConverter<JsonWebTokenAuthentication> =
        LazyJsonConverter {
            MoshiJsonConverter(JsonWebTokenAuthenticationJsonAdapter(moshi()))
        }

    private val meetingsJsonConverter: JsonConverter<Meetings> = LazyJsonConverter {
        MoshiJsonConverter(MeetingsJsonAdapter(moshi()))
    }

    private val meetingSettingJsonConverter: JsonConverter<MeetingSetting> = LazyJsonConverter {
        MoshiJsonConverter(MeetingSettingJsonAdapter(moshi()))
    }

    private val meetingTraitJsonConverter: JsonConverter<MeetingTrait> = LazyJsonConverter {
        MoshiJsonConverter(MeetingTraitJsonAdapter(moshi()))
    }

    private val messageContextualSearchResultConverter: JsonConverter<MessageContextualSearchResult> =
        LazyJsonConverter {
            MoshiJsonConverter(MessageContextualSearchResultJsonAdapter(moshi()))
        }

    /**
     * List lookup by parameterized type. MessageCustomEntity elements are resolved through
     * moshi(), so the factories registered in the builder are offered the type first.
     */
    private val messageCustomEntitiesJsonConverter: JsonConverter<List<MessageCustomEntity>> =
        LazyJsonConverter {
            MoshiJsonConverter(
                moshi().adapter(
                    Types.newParameterizedType(
                        List::class.java,
                        MessageCustomEntity::class.java
                    )
                )
            )
        }

    private val messageEntitiesJsonConverter: JsonConverter<MessageEntities> = LazyJsonConverter {
        MoshiJsonConverter(MessageEntitiesJsonAdapter(moshi()))
    }

    private val messagesJsonConverter: JsonConverter<Messages> = LazyJsonConverter {
        MoshiJsonConverter(MessagesJsonAdapter(moshi()))
    }

    private val muteConversationRequestBodyJsonConverter: JsonConverter<MuteConversationRequestBody> =
        LazyJsonConverter {
            MoshiJsonConverter(MuteConversationRequestBodyJsonAdapter(moshi()))
        }

    private val podVersionJsonConverter: JsonConverter<PodVersion> = LazyJsonConverter {
        MoshiJsonConverter(PodVersionJsonAdapter(moshi()))
    }

    private val pubNubChannelJsonConverter: JsonConverter<PubNubChannel> = LazyJsonConverter {
        MoshiJsonConverter(PubNubChannelJsonAdapter(moshi()))
    }

    private val pubNubEventJsonConverter: JsonConverter<PubNubEvent> = LazyJsonConverter {
        MoshiJsonConverter(PubNubEventJsonAdapter(moshi()))
    }

    /**
     * Nested-class adapter for PubNubEvent.Data, separate from pubNubEventJsonConverter. It
     * handles the Data part without the enclosing event.
     */
    private val pubNubEventDataJsonConverter: JsonConverter<PubNubEvent.Data> = LazyJsonConverter {
        MoshiJsonConverter(PubNubEvent_DataJsonAdapter(moshi()))
    }

    /**
     * Same element type and the same construction as messageCustomEntitiesJsonConverter. The two
     * are separate LazyJsonConverter instances with separate lambdas. Changing how one is built
     * does not change the other.
     */
    private val realTimeNotificationCustomEntityJsonConverter: JsonConverter<List<MessageCustomEntity>> =
        LazyJsonConverter {
            MoshiJsonConverter(
                moshi().adapter(
                    Types.newParameterizedType(
                        List::class.java,
                        MessageCustomEntity::class.java
                    )
                )
            )
        }

    /**
     * Nested-class adapter for RealTimeNotification.Data. No converter in this object handles the
     * enclosing RealTimeNotification itself.
     */
    private val realTimeNotificationDataJsonConverter: JsonConverter<RealTimeNotification.Data> =
        LazyJsonConverter {
            MoshiJsonConverter(RealTimeNotification_DataJsonAdapter(moshi()))
        }

    private val resetPasswordJsonConverter: JsonConverter<ResetPassword> = LazyJsonConverter {
        MoshiJsonConverter(ResetPasswordJsonAdapter(moshi()))
    }

    private val saltJsonConverter: JsonConverter<Salt> = LazyJsonConverter {
        MoshiJsonConverter(SaltJsonAdapter(moshi()))
    }

    private val secureAliasesJsonConverter: JsonConverter<SecureAliases> = LazyJsonConverter {
        MoshiJsonConverter(SecureAliasesJsonAdapter(moshi()))
    }

    private val suppressMessageJsonConverter: JsonConverter<SuppressMessage> = LazyJsonConverter {
        MoshiJsonConverter(SuppressMessageJsonAdapter(moshi()))
    }

    private val suppressMessageRequestBodyJsonConverter: JsonConverter<SuppressMessageRequestBody> =
        LazyJsonConverter {
            MoshiJsonConverter(SuppressMessageRequestBodyJsonAdapter(moshi()))
        }

    private val tagSuggestionJsonConverter: JsonConverter<TagSuggestion> = LazyJsonConverter {
        MoshiJsonConverter(TagSuggestionJsonAdapter(moshi()))
    }

    private val tokenJsonConverter: JsonConverter<Token> = LazyJsonConverter {
        MoshiJsonConverter(TokenJsonAdapter(moshi()))
    }

    private val unreadMessageCountJsonConverter: JsonConverter<UnreadMessageCount> = LazyJsonConverter {
        MoshiJsonConverter(UnreadMessageCountJsonAdapter(moshi()))
    }

    /**
     * Despite the singular name, this converter's type is List<User>, so it works on a JSON array
     * of users, not a single object.
     */
    private val userJsonConverter: JsonConverter<List<User>> = LazyJsonConverter {
        MoshiJsonConverter(moshi().adapter(Types.newParameterizedType(List::class.java, User::class.java)))
    }

    private val userSuggestionJsonConverter: JsonConverter<UserSuggestion> = LazyJsonConverter {
        MoshiJsonConverter(UserSuggestionJsonAdapter(moshi()))
    }

    private val wrappedAccountKeysV1JsonConverter: JsonConverter<WrappedAccountKeysV1> = LazyJsonConverter {
        MoshiJsonConverter(WrappedAccountKeysV1JsonAdapter(moshi()))
    }

    private val wrappedAccountKeysV2JsonConverter: JsonConverter<WrappedAccountKeysV2> = LazyJsonConverter {
        MoshiJsonConverter(WrappedAccountKeysV2JsonAdapter(moshi()))
    }

    private val wrappedContentKeysMultipleRequestBodyJsonConverter: JsonConverter<WrappedContentKeysMultipleRequestBody> =
        LazyJsonConverter {
            MoshiJsonConverter(WrappedContentKeysMultipleRequestBodyJsonAdapter(moshi()))
        }

    private val wrappedContentKeysRequestBodyJsonConverter: JsonConverter<WrappedContentKeysRequestBody> =
        LazyJsonConverter {
            MoshiJsonConverter(WrappedContentKeysRequestBodyJsonAdapter(moshi()))
        }

    private val wrappedContentKeysV1JsonConverter: JsonConverter<WrappedContentKeysV1> = LazyJsonConverter {
        MoshiJsonConverter(WrappedContentKeysV1JsonAdapter(moshi()))
    }

    private val wrappedContentKeysV2JsonConverter: JsonConverter<WrappedContentKeysV2> = LazyJsonConverter {
        MoshiJsonConverter(WrappedContentKeysV2JsonAdapter(moshi()))
    }

    private val wrappedEntityKeyV2JsonConverter: JsonConverter<WrappedEntityKeyV2> = LazyJsonConverter {
        MoshiJsonConverter(WrappedEntityKeyV2JsonAdapter(moshi()))
    }

    private val wrappedUserLevelKeyV1JsonConverter: JsonConverter<WrappedUserLevelKeyV1> = LazyJsonConverter {
        MoshiJsonConverter(WrappedUserLevelKeyV1JsonAdapter(moshi()))
    }
}
