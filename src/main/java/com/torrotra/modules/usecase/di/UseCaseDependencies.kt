/*
 * Declares the set of use cases that callers reach through UseCases(). Each one is a read-only
 * property typed by its use-case interface, so callers never see which class backs it. An
 * implementation of UseCasesInterface returns an object of this type. In this package, initializer
 * objects build concrete Impl instances, and trace can wrap a property so each read passes through
 * a function. Whether a property hands back a shared instance or a new one on each read is left to
 * the implementing class.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.usecase.CanAttachContentUseCase
import com.torrotra.modules.usecase.CanCopyUseCase
import com.torrotra.modules.usecase.CanEditContactUseCase
import com.torrotra.modules.usecase.CanEditFederationContactEmailUseCase
import com.torrotra.modules.usecase.CanOnboardFederationContactUseCase
import com.torrotra.modules.usecase.CanShareContentUseCase
import com.torrotra.modules.usecase.CanTriggerCallWithDialPadUseCase
import com.torrotra.modules.usecase.ChangePasswordUseCase
import com.torrotra.modules.usecase.CheckAuthenticationUseCase
import com.torrotra.modules.usecase.CleanConversationSearchResultsUseCase
import com.torrotra.modules.usecase.ConvertRealTimeNotificationUseCase
import com.torrotra.modules.usecase.CreateCashtagUseCase
import com.torrotra.modules.usecase.CreateHashtagUseCase
import com.torrotra.modules.usecase.DeleteConversationByIdUseCase
import com.torrotra.modules.usecase.DoesSupportDoNotDisturbConversationExclusionsUseCase
import com.torrotra.modules.usecase.EditFederationContactUseCase
import com.torrotra.modules.usecase.FetchConversationByIdUseCase
import com.torrotra.modules.usecase.FetchMissingConversationByIdUseCase
import com.torrotra.modules.usecase.FlushLogsUseCase
import com.torrotra.modules.usecase.GenerateSymphonyQrCodeUseCase
import com.torrotra.modules.usecase.GenerateWhatsAppQrCodeUseCase
import com.torrotra.modules.usecase.GetCashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetConversationAndAllDetailFlowUseCase
import com.torrotra.modules.usecase.GetConversationAndAllDetailUseCase
import com.torrotra.modules.usecase.GetConversationByDateFlowUseCase
import com.torrotra.modules.usecase.GetConversationByDateUseCase
import com.torrotra.modules.usecase.GetConversationFilterTypeUseCase
import com.torrotra.modules.usecase.GetConversationInfoUseCase
import com.torrotra.modules.usecase.GetConversationKeysUseCase
import com.torrotra.modules.usecase.GetConversationMeetingConfigurationUseCase
import com.torrotra.modules.usecase.GetConversationMeetingEntitlementTypeUseCase
import com.torrotra.modules.usecase.GetConversationSuggestionUseCase
import com.torrotra.modules.usecase.GetCurrentUserIdUseCase
import com.torrotra.modules.usecase.GetCurrentUserUseCase
import com.torrotra.modules.usecase.GetEntityKeyUseCase
import com.torrotra.modules.usecase.GetFederationCompaniesUseCase
import com.torrotra.modules.usecase.GetFederationEntitlementsFlowUseCase
import com.torrotra.modules.usecase.GetFederationEntitlementsUseCase
import com.torrotra.modules.usecase.GetFederationExternalNetworksUseCase
import com.torrotra.modules.usecase.GetFederationFormConfigurationForEditionUseCase
import com.torrotra.modules.usecase.GetFederationFormConfigurationUseCase
import com.torrotra.modules.usecase.GetFederationMeetingConfigurationUseCase
import com.torrotra.modules.usecase.GetHashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetJsonWebTokenAuthenticationUseCase
import com.torrotra.modules.usecase.GetKeyManagerAuthenticationUseCase
import com.torrotra.modules.usecase.GetLogsTextUseCase
import com.torrotra.modules.usecase.GetLogsZipUseCase
import com.torrotra.modules.usecase.GetMeetingSettingUseCase
import com.torrotra.modules.usecase.GetMessageUseCase
import com.torrotra.modules.usecase.GetOrCreateRoomByPhoneNumberUseCase
import com.torrotra.modules.usecase.GetPublicContentKeysUseCase
import com.torrotra.modules.usecase.GetSymphonyMeetingConfigurationUseCase
import com.torrotra.modules.usecase.GetUserPrettyNameUseCase
import com.torrotra.modules.usecase.GetUserSuggestionForConversationUseCase
import com.torrotra.modules.usecase.GetUserSuggestionUseCase
import com.torrotra.modules.usecase.GetUsersByRemoteIdUseCase
import com.torrotra.modules.usecase.GetVirtualPhoneNumberUseCase
import com.torrotra.modules.usecase.HideConversationUseCase
import com.torrotra.modules.usecase.IncrementConversationUnreadCountUseCase
import com.torrotra.modules.usecase.IncrementConversationUnreadMentionCountUseCase
import com.torrotra.modules.usecase.InitializeUiNameCacheUseCase
import com.torrotra.modules.usecase.InitiateSignOutUseCase
import com.torrotra.modules.usecase.IsFederationContactUseCase
import com.torrotra.modules.usecase.KeyManagerSignOutUseCase
import com.torrotra.modules.usecase.LocalSignOutUseCase
import com.torrotra.modules.usecase.MarkConversationAsHiddenUseCase
import com.torrotra.modules.usecase.MarkConversationAsReadUseCase
import com.torrotra.modules.usecase.MarkConversationAsUnhiddenUseCase
import com.torrotra.modules.usecase.MarkMessageAsDeliveredUseCase
import com.torrotra.modules.usecase.MarkMessageAsRejectedUseCase
import com.torrotra.modules.usecase.MarkMessageAsSuppressedUseCase
import com.torrotra.modules.usecase.MuteConversationUseCase
import com.torrotra.modules.usecase.OnboardFederationContactUseCase
import com.torrotra.modules.usecase.ParsePhoneNumberUseCase
import com.torrotra.modules.usecase.PinMessageUseCase
import com.torrotra.modules.usecase.PodSignOutUseCase
import com.torrotra.modules.usecase.RefreshAliasesUseCase
import com.torrotra.modules.usecase.RefreshAllConversationUseCase
import com.torrotra.modules.usecase.RefreshConversationMemberUseCase
import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCase
import com.torrotra.modules.usecase.RefreshEntitlementUseCase
import com.torrotra.modules.usecase.RefreshLastMessagesUseCase
import com.torrotra.modules.usecase.RefreshMeetingUseCase
import com.torrotra.modules.usecase.RefreshPodVersionUseCase
import com.torrotra.modules.usecase.RefreshSecureAliasesUseCase
import com.torrotra.modules.usecase.RefreshTokensUseCase
import com.torrotra.modules.usecase.RefreshTopConversationUseCase
import com.torrotra.modules.usecase.RemovePubNubChannelUseCase
import com.torrotra.modules.usecase.ResetPasswordUseCase
import com.torrotra.modules.usecase.RotateLogFilesUseCase
import com.torrotra.modules.usecase.SearchFederationContactsUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeUseCase
import com.torrotra.modules.usecase.SuppressMessageUseCase
import com.torrotra.modules.usecase.UnhideConversationUseCase
import com.torrotra.modules.usecase.UnmuteConversationUseCase
import com.torrotra.modules.usecase.UnpinMessageUseCase
import com.torrotra.modules.usecase.UpdatePubNubChannelUseCase

/**
 * These properties are abstract, so adding a member forces every implementing class to supply it.
 * Removing one breaks each caller that reads it through UseCases(). Declaration order has no
 * effect on implementations.
 */
interface UseCaseDependencies {
    // region Use cases
    val isFederationContactUseCase: IsFederationContactUseCase
    /**
     * The JSON web token and key manager authentication getters are separate types, so either can
     * be replaced without touching the other.
     */
    val getJsonWebTokenAuthenticationUseCase: GetJsonWebTokenAuthenticationUseCase
    val getKeyManagerAuthenticationUseCase: GetKeyManagerAuthenticationUseCase
    /**
     * initializeUiNameCacheUseCase and getUserPrettyNameUseCase sit side by side, but the
     * interface sets no call order between them.
     */
    val initializeUiNameCacheUseCase: InitializeUiNameCacheUseCase
    val getUserPrettyNameUseCase: GetUserPrettyNameUseCase
    val convertRealTimeNotificationUseCase: ConvertRealTimeNotificationUseCase
    val markConversationAsReadUseCase: MarkConversationAsReadUseCase
    /**
     * This pairs with markConversationAsHiddenUseCase further down. Both are typed apart from
     * hideConversationUseCase and unhideConversationUseCase, so changing one pair leaves the other
     * untouched.
     */
    val markConversationAsUnhiddenUseCase: MarkConversationAsUnhiddenUseCase
    /**
     * Cashtag suggestion is kept apart from createCashtagUseCase near the end, and likewise for
     * hashtags, so lookup and creation can change separately.
     */
    val getCashtagSuggestionUseCase: GetCashtagSuggestionUseCase
    /**
     * This is one of three meeting configuration getters that follow closely, each with its own
     * type. getConversationMeetingEntitlementTypeUseCase and getMeetingSettingUseCase come much
     * later.
     */
    val getConversationMeetingConfigurationUseCase: GetConversationMeetingConfigurationUseCase
    /**
     * getUserSuggestionForConversationUseCase and getUserSuggestionUseCase are separate types, and
     * choosing between them is left to the caller.
     */
    val getUserSuggestionForConversationUseCase: GetUserSuggestionForConversationUseCase
    val getSymphonyMeetingConfigurationUseCase: GetSymphonyMeetingConfigurationUseCase
    /**
     * Variants named with and without Flow appear as separate members here, for conversation
     * detail and for conversation by date. The interface ties neither to its twin.
     */
    val getFederationEntitlementsFlowUseCase: GetFederationEntitlementsFlowUseCase
    val getFederationMeetingConfigurationUseCase: GetFederationMeetingConfigurationUseCase
    val getFederationCompaniesUseCase: GetFederationCompaniesUseCase
    val getUserSuggestionUseCase: GetUserSuggestionUseCase
    /**
     * getVirtualPhoneNumberUseCase, parsePhoneNumberUseCase, getOrCreateRoomByPhoneNumberUseCase
     * and canTriggerCallWithDialPadUseCase all name phone numbers. They are still independent
     * members with no declared link.
     */
    val getVirtualPhoneNumberUseCase: GetVirtualPhoneNumberUseCase
    /**
     * The two QR code generators have distinct types, so either can change on its own.
     */
    val generateSymphonyQrCodeUseCase: GenerateSymphonyQrCodeUseCase
    val generateWhatsAppQrCodeUseCase: GenerateWhatsAppQrCodeUseCase
    val getConversationSuggestionUseCase: GetConversationSuggestionUseCase
    /**
     * The delivered, suppressed and rejected status markers are separate from
     * suppressMessageUseCase further down, which has its own type.
     */
    val markMessageAsDeliveredUseCase: MarkMessageAsDeliveredUseCase
    val markMessageAsSuppressedUseCase: MarkMessageAsSuppressedUseCase
    val markMessageAsRejectedUseCase: MarkMessageAsRejectedUseCase
    /**
     * ParsePhoneNumberUseCaseInitializer in this package builds a ParsePhoneNumberUseCaseImpl with
     * no arguments.
     */
    val parsePhoneNumberUseCase: ParsePhoneNumberUseCase
    /**
     * Key retrieval is spread over this member, getPublicContentKeysUseCase and
     * getConversationKeysUseCase, each typed separately.
     */
    val getEntityKeyUseCase: GetEntityKeyUseCase
    /**
     * getCurrentUserUseCase and getCurrentUserIdUseCase are distinct members, so a caller needing
     * only the id can read that member directly.
     */
    val getCurrentUserUseCase: GetCurrentUserUseCase
    /**
     * Mute and unmute are two members rather than one toggle, as are pin and unpin and hide and
     * unhide.
     */
    val muteConversationUseCase: MuteConversationUseCase
    val unmuteConversationUseCase: UnmuteConversationUseCase
    val canCopyUseCase: CanCopyUseCase
    /**
     * CanShareContentUseCaseInitializer builds a CanShareContentUseCaseImpl around Policy. The
     * other can-members each have their own type.
     */
    val canShareContentUseCase: CanShareContentUseCase
    val canAttachContentUseCase: CanAttachContentUseCase
    val canEditContactUseCase: CanEditContactUseCase
    /**
     * Refresh members are scattered through the list, covering tokens, unread counts,
     * entitlements, meetings, aliases, pod version and conversations. The interface fixes no order
     * among them.
     */
    val refreshTokensUseCase: RefreshTokensUseCase
    val refreshConversationUnreadMessageCountUseCase: RefreshConversationUnreadMessageCountUseCase
    val refreshEntitlementUseCase: RefreshEntitlementUseCase
    val refreshMeetingUseCase: RefreshMeetingUseCase
    /**
     * There are four sign-out members: pod, key manager, initiate and local. They are independent
     * properties, and the interface does not say which, if any, calls the others.
     */
    val podSignOutUseCase: PodSignOutUseCase
    val keyManagerSignOutUseCase: KeyManagerSignOutUseCase
    /**
     * Form configuration has an edition variant beside the plain one, and the two are separate
     * types.
     */
    val getFederationFormConfigurationForEditionUseCase: GetFederationFormConfigurationForEditionUseCase
    val getFederationFormConfigurationUseCase: GetFederationFormConfigurationUseCase
    val getFederationEntitlementsUseCase: GetFederationEntitlementsUseCase
    /**
     * Federation contact members appear throughout the list. They include
     * isFederationContactUseCase at the top, which IsFederationContactUseCaseInitializer builds
     * without arguments, plus edit, onboard and the two checks at the end.
     */
    val searchFederationContactsUseCase: SearchFederationContactsUseCase
    val getMessageUseCase: GetMessageUseCase
    val getCurrentUserIdUseCase: GetCurrentUserIdUseCase
    val canTriggerCallWithDialPadUseCase: CanTriggerCallWithDialPadUseCase
    val getConversationAndAllDetailFlowUseCase: GetConversationAndAllDetailFlowUseCase
    val getConversationAndAllDetailUseCase: GetConversationAndAllDetailUseCase
    val deleteConversationByIdUseCase: DeleteConversationByIdUseCase
    /**
     * changePasswordUseCase and resetPasswordUseCase are separate members, with
     * checkAuthenticationUseCase declared between them.
     */
    val changePasswordUseCase: ChangePasswordUseCase
    val checkAuthenticationUseCase: CheckAuthenticationUseCase
    val editFederationContactUseCase: EditFederationContactUseCase
    val resetPasswordUseCase: ResetPasswordUseCase
    val getConversationByDateFlowUseCase: GetConversationByDateFlowUseCase
    val getConversationByDateUseCase: GetConversationByDateUseCase
    /**
     * fetchConversationByIdUseCase and fetchMissingConversationByIdUseCase are separate types, and
     * which one a caller needs is not decided here.
     */
    val fetchConversationByIdUseCase: FetchConversationByIdUseCase
    val fetchMissingConversationByIdUseCase: FetchMissingConversationByIdUseCase
    /**
     * Unread count and unread mention count increments are separate members. The mention variant
     * sits near the end of the list.
     */
    val incrementConversationUnreadCountUseCase: IncrementConversationUnreadCountUseCase
    /**
     * removePubNubChannelUseCase and updatePubNubChannelUseCase are declared apart, with no link
     * between them in this interface.
     */
    val removePubNubChannelUseCase: RemovePubNubChannelUseCase
    val getOrCreateRoomByPhoneNumberUseCase: GetOrCreateRoomByPhoneNumberUseCase
    val getHashtagSuggestionUseCase: GetHashtagSuggestionUseCase
    val getPublicContentKeysUseCase: GetPublicContentKeysUseCase
    val getUsersByRemoteIdUseCase: GetUsersByRemoteIdUseCase

    /**
     * A blank line sets this group apart, but the grouping means nothing to the compiler.
     * refreshSecureAliasesUseCase and refreshAliasesUseCase are distinct types.
     */
    val refreshSecureAliasesUseCase: RefreshSecureAliasesUseCase
    val refreshAliasesUseCase: RefreshAliasesUseCase
    /**
     * The four log members are rotate, text, zip and flush. They are independent properties, and
     * the interface sets no order among them.
     */
    val rotateLogFilesUseCase: RotateLogFilesUseCase
    val getLogsTextUseCase: GetLogsTextUseCase
    val getLogsZipUseCase: GetLogsZipUseCase
    val flushLogsUseCase: FlushLogsUseCase
    val updatePubNubChannelUseCase: UpdatePubNubChannelUseCase
    val refreshLastMessagesUseCase: RefreshLastMessagesUseCase
    val pinMessageUseCase: PinMessageUseCase
    val unpinMessageUseCase: UnpinMessageUseCase
    val suppressMessageUseCase: SuppressMessageUseCase
    val refreshPodVersionUseCase: RefreshPodVersionUseCase
    val getConversationInfoUseCase: GetConversationInfoUseCase
    val hideConversationUseCase: HideConversationUseCase
    val unhideConversationUseCase: UnhideConversationUseCase
    val markConversationAsHiddenUseCase: MarkConversationAsHiddenUseCase
    val doesSupportDoNotDisturbConversationExclusionsUseCase: DoesSupportDoNotDisturbConversationExclusionsUseCase
    /**
     * Get and set for the conversation filter type are separate members, so a class can depend on
     * just the side it uses.
     */
    val getConversationFilterTypeUseCase: GetConversationFilterTypeUseCase
    val setConversationFilterTypeUseCase: SetConversationFilterTypeUseCase
    val cleanConversationSearchResultsUseCase: CleanConversationSearchResultsUseCase
    /**
     * The three conversation refreshers for all, member and top are separate types.
     */
    val refreshAllConversationUseCase: RefreshAllConversationUseCase
    val refreshConversationMemberUseCase: RefreshConversationMemberUseCase
    val refreshTopConversationUseCase: RefreshTopConversationUseCase

    /**
     * Hashtag and cashtag creation share no type with their suggestion getters declared earlier.
     */
    val createHashtagUseCase: CreateHashtagUseCase
    val createCashtagUseCase: CreateCashtagUseCase
    val initiateSignOutUseCase: InitiateSignOutUseCase
    val localSignOutUseCase: LocalSignOutUseCase
    val onboardFederationContactUseCase: OnboardFederationContactUseCase
    val getFederationExternalNetworksUseCase: GetFederationExternalNetworksUseCase
    val incrementConversationUnreadMentionCountUseCase: IncrementConversationUnreadMentionCountUseCase
    /**
     * These two meeting members are declared apart from the meeting configuration getters but
     * belong with them by name.
     */
    val getConversationMeetingEntitlementTypeUseCase: GetConversationMeetingEntitlementTypeUseCase
    val getMeetingSettingUseCase: GetMeetingSettingUseCase
    val getConversationKeysUseCase: GetConversationKeysUseCase


    /**
     * The two federation checks close the region. They are typed separately from
     * onboardFederationContactUseCase and editFederationContactUseCase.
     */
    val canOnboardFederationContactUseCase: CanOnboardFederationContactUseCase
    val canEditFederationContactEmailUseCase: CanEditFederationContactEmailUseCase
    // endregion
}
