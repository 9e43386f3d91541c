/*
 * Builds every use case exposed through UseCaseDependencies. Each one is a lazily created, cached
 * instance wired to repositories read from RepositoryDependencies, or to other use cases held by
 * this same class. Nothing is created when the class is constructed. The first read of a property
 * runs its initializer, and that initializer may read sibling properties, so a single access can
 * build a short chain of use cases. Later reads return the cached object, so every use case that
 * takes a shared sibling, such as getCurrentUserUseCase, holds the same instance. Declaration
 * order imposes no call order, but the dependency graph between properties must stay acyclic.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.policy.Policy
import com.torrotra.modules.qrcodegenerator.QrCodeGenerator
import com.torrotra.modules.repository.di.RepositoryDependencies
import com.torrotra.modules.usecase.CanAttachContentUseCase
import com.torrotra.modules.usecase.CanAttachContentUseCaseImpl
import com.torrotra.modules.usecase.CanCopyUseCase
import com.torrotra.modules.usecase.CanCopyUseCaseImpl
import com.torrotra.modules.usecase.CanEditContactUseCase
import com.torrotra.modules.usecase.CanEditContactUseCaseImpl
import com.torrotra.modules.usecase.CanEditFederationContactEmailUseCase
import com.torrotra.modules.usecase.CanEditFederationContactEmailUseCaseImpl
import com.torrotra.modules.usecase.CanOnboardFederationContactUseCase
import com.torrotra.modules.usecase.CanOnboardFederationContactUseCaseImpl
import com.torrotra.modules.usecase.CanShareContentUseCase
import com.torrotra.modules.usecase.CanTriggerCallWithDialPadUseCase
import com.torrotra.modules.usecase.CanTriggerCallWithDialPadUseCaseImpl
import com.torrotra.modules.usecase.ChangePasswordUseCase
import com.torrotra.modules.usecase.ChangePasswordUseCaseImpl
import com.torrotra.modules.usecase.CheckAuthenticationUseCase
import com.torrotra.modules.usecase.CheckAuthenticationUseCaseImpl
import com.torrotra.modules.usecase.CleanConversationSearchResultsUseCase
import com.torrotra.modules.usecase.CleanConversationSearchResultsUseCaseImpl
import com.torrotra.modules.usecase.ConvertRealTimeNotificationUseCase
import com.torrotra.modules.usecase.ConvertRealTimeNotificationUseCaseImpl
import com.torrotra.modules.usecase.CreateCashtagUseCase
import com.torrotra.modules.usecase.CreateCashtagUseCaseImpl
import com.torrotra.modules.usecase.CreateHashtagUseCase
import com.torrotra.modules.usecase.CreateHashtagUseCaseImpl
import com.torrotra.modules.usecase.DeleteConversationByIdUseCase
import com.torrotra.modules.usecase.DeleteConversationByIdUseCaseImpl
import com.torrotra.modules.usecase.DoesSupportDoNotDisturbConversationExclusionsUseCase
import com.torrotra.modules.usecase.DoesSupportDoNotDisturbConversationExclusionsUseCaseImpl
import com.torrotra.modules.usecase.EditFederationContactUseCase
import com.torrotra.modules.usecase.EditFederationContactUseCaseImpl
import com.torrotra.modules.usecase.FetchConversationByIdUseCase
import com.torrotra.modules.usecase.FetchConversationByIdUseCaseImpl
import com.torrotra.modules.usecase.FetchMissingConversationByIdUseCase
import com.torrotra.modules.usecase.FetchMissingConversationByIdUseCaseImpl
import com.torrotra.modules.usecase.FlushLogsUseCase
import com.torrotra.modules.usecase.FlushLogsUseCaseImpl
import com.torrotra.modules.usecase.GenerateSymphonyQrCodeUseCase
import com.torrotra.modules.usecase.GenerateSymphonyQrCodeUseCaseImpl
import com.torrotra.modules.usecase.GenerateWhatsAppQrCodeUseCase
import com.torrotra.modules.usecase.GenerateWhatsAppQrCodeUseCaseImpl
import com.torrotra.modules.usecase.GetCashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetCashtagSuggestionUseCaseImpl
import com.torrotra.modules.usecase.GetConversationAndAllDetailFlowUseCase
import com.torrotra.modules.usecase.GetConversationAndAllDetailFlowUseCaseImpl
import com.torrotra.modules.usecase.GetConversationAndAllDetailUseCase
import com.torrotra.modules.usecase.GetConversationAndAllDetailUseCaseImpl
import com.torrotra.modules.usecase.GetConversationByDateFlowUseCase
import com.torrotra.modules.usecase.GetConversationByDateFlowUseCaseImpl
import com.torrotra.modules.usecase.GetConversationByDateUseCase
import com.torrotra.modules.usecase.GetConversationByDateUseCaseImpl
import com.torrotra.modules.usecase.GetConversationFilterTypeUseCase
import com.torrotra.modules.usecase.GetConversationFilterTypeUseCaseImpl
import com.torrotra.modules.usecase.GetConversationInfoUseCase
import com.torrotra.modules.usecase.GetConversationInfoUseCaseImpl
import com.torrotra.modules.usecase.GetConversationKeysUseCase
import com.torrotra.modules.usecase.GetConversationKeysUseCaseImpl
import com.torrotra.modules.usecase.GetConversationMeetingConfigurationUseCase
import com.torrotra.modules.usecase.GetConversationMeetingConfigurationUseCaseImpl
import com.torrotra.modules.usecase.GetConversationMeetingEntitlementTypeUseCase
import com.torrotra.modules.usecase.GetConversationMeetingEntitlementTypeUseCaseImpl
import com.torrotra.modules.usecase.GetConversationSuggestionUseCase
import com.torrotra.modules.usecase.GetConversationSuggestionUseCaseImpl
import com.torrotra.modules.usecase.GetCurrentUserIdUseCase
import com.torrotra.modules.usecase.GetCurrentUserIdUseCaseImpl
import com.torrotra.modules.usecase.GetCurrentUserUseCase
import com.torrotra.modules.usecase.GetCurrentUserUseCaseImpl
import com.torrotra.modules.usecase.GetEntityKeyUseCase
import com.torrotra.modules.usecase.GetEntityKeyUseCaseImpl
import com.torrotra.modules.usecase.GetFederationCompaniesUseCase
import com.torrotra.modules.usecase.GetFederationCompaniesUseCaseImpl
import com.torrotra.modules.usecase.GetFederationEntitlementsFlowUseCase
import com.torrotra.modules.usecase.GetFederationEntitlementsFlowUseCaseImpl
import com.torrotra.modules.usecase.GetFederationEntitlementsUseCase
import com.torrotra.modules.usecase.GetFederationEntitlementsUseCaseImpl
import com.torrotra.modules.usecase.GetFederationExternalNetworksUseCase
import com.torrotra.modules.usecase.GetFederationExternalNetworksUseCaseImpl
import com.torrotra.modules.usecase.GetFederationFormConfigurationForEditionUseCase
import com.torrotra.modules.usecase.GetFederationFormConfigurationForEditionUseCaseImpl
import com.torrotra.modules.usecase.GetFederationFormConfigurationUseCase
import com.torrotra.modules.usecase.GetFederationFormConfigurationUseCaseImpl
import com.torrotra.modules.usecase.GetFederationMeetingConfigurationUseCase
import com.torrotra.modules.usecase.GetFederationMeetingConfigurationUseCaseImpl
import com.torrotra.modules.usecase.GetHashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetHashtagSuggestionUseCaseImpl
import com.torrotra.modules.usecase.GetJsonWebTokenAuthenticationUseCase
import com.torrotra.modules.usecase.GetJsonWebTokenAuthenticationUseCaseImpl
import com.torrotra.modules.usecase.GetKeyManagerAuthenticationUseCase
import com.torrotra.modules.usecase.GetKeyManagerAuthenticationUseCaseImpl
import com.torrotra.modules.usecase.GetLogsTextUseCase
import com.torrotra.modules.usecase.GetLogsTextUseCaseImpl
import com.torrotra.modules.usecase.GetLogsZipUseCase
import com.torrotra.modules.usecase.GetLogsZipUseCaseImpl
import com.torrotra.modules.usecase.GetMeetingSettingUseCase
import com.torrotra.modules.usecase.GetMeetingSettingUseCaseImpl
import com.torrotra.modules.usecase.GetMessageUseCase
import com.torrotra.modules.usecase.GetMessageUseCaseImpl
import com.torrotra.modules.usecase.GetOrCreateRoomByPhoneNumberUseCase
import com.torrotra.modules.usecase.GetOrCreateRoomByPhoneNumberUseCaseImpl
import com.torrotra.modules.usecase.GetPublicContentKeysUseCase
import com.torrotra.modules.usecase.GetPublicContentKeysUseCaseImpl
import com.torrotra.modules.usecase.GetSymphonyMeetingConfigurationUseCase
import com.torrotra.modules.usecase.GetSymphonyMeetingConfigurationUseCaseImpl
import com.torrotra.modules.usecase.GetUserPrettyNameUseCase
import com.torrotra.modules.usecase.GetUserPrettyNameUseCaseImpl
import com.torrotra.modules.usecase.GetUserSuggestionForConversationUseCase
import com.torrotra.modules.usecase.GetUserSuggestionForConversationUseCaseImpl
import com.torrotra.modules.usecase.GetUserSuggestionUseCase
import com.torrotra.modules.usecase.GetUserSuggestionUseCaseImpl
import com.torrotra.modules.usecase.GetUsersByRemoteIdUseCase
import com.torrotra.modules.usecase.GetUsersByRemoteIdUseCaseImpl
import com.torrotra.modules.usecase.GetVirtualPhoneNumberUseCase
import com.torrotra.modules.usecase.GetVirtualPhoneNumberUseCaseImpl
import com.torrotra.modules.usecase.HideConversationUseCase
import com.torrotra.modules.usecase.HideConversationUseCaseImpl
import com.torrotra.modules.usecase.IncrementConversationUnreadCountUseCase
import com.torrotra.modules.usecase.IncrementConversationUnreadCountUseCaseImpl
import com.torrotra.modules.usecase.IncrementConversationUnreadMentionCountUseCase
import com.torrotra.modules.usecase.IncrementConversationUnreadMentionCountUseCaseImpl
import com.torrotra.modules.usecase.InitializeUiNameCacheUseCase
import com.torrotra.modules.usecase.InitializeUiNameCacheUseCaseImpl
import com.torrotra.modules.usecase.InitiateSignOutUseCase
import com.torrotra.modules.usecase.InitiateSignOutUseCaseImpl
import com.torrotra.modules.usecase.IsFederationContactUseCase
import com.torrotra.modules.usecase.KeyManagerSignOutUseCase
import com.torrotra.modules.usecase.KeyManagerSignOutUseCaseImpl
import com.torrotra.modules.usecase.LocalSignOutUseCase
import com.torrotra.modules.usecase.LocalSignOutUseCaseImpl
import com.torrotra.modules.usecase.MarkConversationAsHiddenUseCase
import com.torrotra.modules.usecase.MarkConversationAsHiddenUseCaseImpl
import com.torrotra.modules.usecase.MarkConversationAsReadUseCase
import com.torrotra.modules.usecase.MarkConversationAsReadUseCaseImpl
import com.torrotra.modules.usecase.MarkConversationAsUnhiddenUseCase
import com.torrotra.modules.usecase.MarkConversationAsUnhiddenUseCaseImpl
import com.torrotra.modules.usecase.MarkMessageAsDeliveredUseCase
import com.torrotra.modules.usecase.MarkMessageAsDeliveredUseCaseImpl
import com.torrotra.modules.usecase.MarkMessageAsRejectedUseCase
import com.torrotra.modules.usecase.MarkMessageAsRejectedUseCaseImpl
import com.torrotra.modules.usecase.MarkMessageAsSuppressedUseCase
import com.torrotra.modules.usecase.MarkMessageAsSuppressedUseCaseImpl
import com.torrotra.modules.usecase.MuteConversationUseCase
import com.torrotra.modules.usecase.MuteConversationUseCaseImpl
import com.torrotra.modules.usecase.OnboardFederationContactUseCase
import com.torrotra.modules.usecase.OnboardFederationContactUseCaseImpl
import com.torrotra.modules.usecase.ParsePhoneNumberUseCase
import com.torrotra.modules.usecase.PinMessageUseCase
import com.torrotra.modules.usecase.PinMessageUseCaseImpl
import com.torrotra.modules.usecase.PodSignOutUseCase
import com.torrotra.modules.usecase.PodSignOutUseCaseImpl
import com.torrotra.modules.usecase.RefreshAliasesUseCase
import com.torrotra.modules.usecase.RefreshAliasesUseCaseImpl
import com.torrotra.modules.usecase.RefreshAllConversationUseCase
import com.torrotra.modules.usecase.RefreshAllConversationUseCaseImpl
import com.torrotra.modules.usecase.RefreshConversationMemberUseCase
import com.torrotra.modules.usecase.RefreshConversationMemberUseCaseImpl
import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCase
import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCaseImpl
import com.torrotra.modules.usecase.RefreshEntitlementUseCase
import com.torrotra.modules.usecase.RefreshEntitlementUseCaseImpl
import com.torrotra.modules.usecase.RefreshLastMessagesUseCase
import com.torrotra.modules.usecase.RefreshLastMessagesUseCaseImpl
import com.torrotra.modules.usecase.RefreshMeetingUseCase
import com.torrotra.modules.usecase.RefreshMeetingUseCaseImpl
import com.torrotra.modules.usecase.RefreshPodVersionUseCase
import com.torrotra.modules.usecase.RefreshPodVersionUseCaseImpl
import com.torrotra.modules.usecase.RefreshSecureAliasesUseCase
import com.torrotra.modules.usecase.RefreshSecureAliasesUseCaseImpl
import com.torrotra.modules.usecase.RefreshTokensUseCase
import com.torrotra.modules.usecase.RefreshTokensUseCaseImpl
import com.torrotra.modules.usecase.RefreshTopConversationUseCase
import com.torrotra.modules.usecase.RefreshTopConversationUseCaseImpl
import com.torrotra.modules.usecase.RemovePubNubChannelUseCase
import com.torrotra.modules.usecase.RemovePubNubChannelUseCaseImpl
import com.torrotra.modules.usecase.ResetPasswordUseCase
import com.torrotra.modules.usecase.ResetPasswordUseCaseImpl
import com.torrotra.modules.usecase.RotateLogFilesUseCase
import com.torrotra.modules.usecase.RotateLogFilesUseCaseImpl
import com.torrotra.modules.usecase.SearchFederationContactsUseCase
import com.torrotra.modules.usecase.SearchFederationContactsUseCaseImpl
import com.torrotra.modules.usecase.SetConversationFilterTypeUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeUseCaseImpl
import com.torrotra.modules.usecase.SignOutReason
import com.torrotra.modules.usecase.SuppressMessageUseCase
import com.torrotra.modules.usecase.SuppressMessageUseCaseImpl
import com.torrotra.modules.usecase.UnhideConversationUseCase
import com.torrotra.modules.usecase.UnhideConversationUseCaseImpl
import com.torrotra.modules.usecase.UnmuteConversationUseCase
import com.torrotra.modules.usecase.UnmuteConversationUseCaseImpl
import com.torrotra.modules.usecase.UnpinMessageUseCase
import com.torrotra.modules.usecase.UnpinMessageUseCaseImpl
import com.torrotra.modules.usecase.UpdatePubNubChannelUseCase
import com.torrotra.modules.usecase.UpdatePubNubChannelUseCaseImpl

/**
 * Holds the two inputs every initializer draws from: repository access and a suspend sign-out
 * callback supplied by the caller. Kotlin's default lazy is synchronized, so if two threads read
 * the same property for the first time, its initializer runs once and both threads see one
 * instance. Every property here uses by lazy, so an initializer may read a property declared
 * further down. Turning one into a plain eager initializer that reads a later sibling would call
 * that sibling's delegate before it is assigned in declaration order, and fail with a
 * NullPointerException.
 */
internal class UseCaseDependenciesImpl(
  private val repositoryDependencies: RepositoryDependencies,
  private val initiateSignOut: suspend (SignOutReason) -> Unit,
) : UseCaseDependencies {
  /**
   * Pairs entitlementRepository with the shared Policy object. canCopyUseCase below receives the
   * same two inputs, so both decisions read entitlements through the same repository property and
   * apply the same Policy.
   */
  override val canAttachContentUseCase: CanAttachContentUseCase by lazy {
    CanAttachContentUseCaseImpl(entitlementRepository = repositoryDependencies.entitlementRepository, policy = Policy)
  }
  /**
   * Built separately from canAttachContentUseCase even though the inputs match, so reading one
   * never creates the other.
   */
  override val canCopyUseCase: CanCopyUseCase by lazy {
    CanCopyUseCaseImpl(entitlementRepository = repositoryDependencies.entitlementRepository, policy = Policy)
  }
  /**
   * First access also creates getFederationEntitlementsUseCase and isFederationContactUseCase if
   * they have not been read yet, because their getters run inside this initializer. Both arguments
   * are the cached instances, shared with canEditFederationContactEmailUseCase,
   * canOnboardFederationContactUseCase and any outside caller of those properties.
   */
  override val canEditContactUseCase: CanEditContactUseCase by lazy {
    CanEditContactUseCaseImpl(getFederationEntitlementsUseCase = getFederationEntitlementsUseCase, isFederationContactUseCase = isFederationContactUseCase)
  }
  /**
   * Takes the cached getFederationEntitlementsUseCase rather than entitlementRepository directly.
   * It therefore reads entitlements through the same object as canEditContactUseCase and
   * canOnboardFederationContactUseCase.
   */
  override val canEditFederationContactEmailUseCase: CanEditFederationContactEmailUseCase by lazy {
    CanEditFederationContactEmailUseCaseImpl(getFederationEntitlementsUseCase = getFederationEntitlementsUseCase)
  }
  /**
   * Depends on entitlements only. Unlike canEditContactUseCase, it does not pull in
   * isFederationContactUseCase.
   */
  override val canOnboardFederationContactUseCase: CanOnboardFederationContactUseCase by lazy {
    CanOnboardFederationContactUseCaseImpl(getFederationEntitlementsUseCase = getFederationEntitlementsUseCase)
  }
  /**
   * CanShareContentUseCaseInitializer takes no arguments, so this use case gets nothing from
   * repositoryDependencies or from sibling use cases. isFederationContactUseCase and
   * parsePhoneNumberUseCase are built the same way.
   */
  override val canShareContentUseCase: CanShareContentUseCase by lazy {
    CanShareContentUseCaseInitializer()
  }
  /**
   * Reads entitlementRepository directly, not through getFederationEntitlementsUseCase, so
   * creating it builds no other use case.
   */
  override val canTriggerCallWithDialPadUseCase: CanTriggerCallWithDialPadUseCase by lazy {
    CanTriggerCallWithDialPadUseCaseImpl(entitlementRepository = repositoryDependencies.entitlementRepository)
  }
  /**
   * changePasswordUseCase and resetPasswordUseCase both take userPasswordRepository. Each is built
   * on its own first read.
   */
  override val changePasswordUseCase: ChangePasswordUseCase by lazy {
    ChangePasswordUseCaseImpl(userPasswordRepository = repositoryDependencies.userPasswordRepository)
  }
  /**
   * Wraps authenticationRepository only. The key manager and JSON web token authentication use
   * cases further down use their own repositories.
   */
  override val checkAuthenticationUseCase: CheckAuthenticationUseCase by lazy {
    CheckAuthenticationUseCaseImpl(authenticationRepository = repositoryDependencies.authenticationRepository)
  }
  /**
   * One of many use cases that take conversationRepository. That property is read once per use
   * case, when the use case is first accessed, not when this class is constructed.
   */
  override val cleanConversationSearchResultsUseCase: CleanConversationSearchResultsUseCase by lazy {
    CleanConversationSearchResultsUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * The conversation repository does the conversion. Changing the repository's type affects this
   * use case as well as the conversation ones.
   */
  override val convertRealTimeNotificationUseCase: ConvertRealTimeNotificationUseCase by lazy {
    ConvertRealTimeNotificationUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * Shares cashtagSuggestionRepository with getCashtagSuggestionUseCase. createHashtagUseCase and
   * getHashtagSuggestionUseCase mirror this pairing with hashtagSuggestionRepository.
   */
  override val createCashtagUseCase: CreateCashtagUseCase by lazy {
    CreateCashtagUseCaseImpl(cashtagSuggestionRepository = repositoryDependencies.cashtagSuggestionRepository)
  }
  override val createHashtagUseCase: CreateHashtagUseCase by lazy {
    CreateHashtagUseCaseImpl(hashtagSuggestionRepository = repositoryDependencies.hashtagSuggestionRepository)
  }
  /**
   * Wraps conversationRepository alone and builds no sibling use case.
   */
  override val deleteConversationByIdUseCase: DeleteConversationByIdUseCase by lazy {
    DeleteConversationByIdUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * Shares podVersionRepository with refreshPodVersionUseCase. The two are separate objects, and
   * neither one calls the other.
   */
  override val doesSupportDoNotDisturbConversationExclusionsUseCase: DoesSupportDoNotDisturbConversationExclusionsUseCase by lazy {
    DoesSupportDoNotDisturbConversationExclusionsUseCaseImpl(podVersionRepository = repositoryDependencies.podVersionRepository)
  }
  /**
   * Takes the cached getCurrentUserUseCase, so the first read here also builds that use case,
   * which reads userInformationRepository and userRepository. getOrCreateRoomByPhoneNumberUseCase
   * and onboardFederationContactUseCase receive the same instance.
   */
  override val editFederationContactUseCase: EditFederationContactUseCase by lazy {
    EditFederationContactUseCaseImpl(federationRepository = repositoryDependencies.federationRepository, getCurrentUserUseCase = getCurrentUserUseCase)
  }
  /**
   * fetchConversationByIdUseCase and fetchMissingConversationByIdUseCase are distinct objects over
   * the same conversationRepository property.
   */
  override val fetchConversationByIdUseCase: FetchConversationByIdUseCase by lazy {
    FetchConversationByIdUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  override val fetchMissingConversationByIdUseCase: FetchMissingConversationByIdUseCase by lazy {
    FetchMissingConversationByIdUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * flushLogsUseCase, getLogsTextUseCase, getLogsZipUseCase and rotateLogFilesUseCase all take
   * logRotationRepository. None of them calls another, so any order between flushing, rotating and
   * reading logs has to be arranged by the callers.
   */
  override val flushLogsUseCase: FlushLogsUseCase by lazy {
    FlushLogsUseCaseImpl(logRotationRepository = repositoryDependencies.logRotationRepository)
  }
  /**
   * First read builds getCurrentUserIdUseCase, which reads userInformationRepository.
   * QrCodeGenerator is passed as the same shared object that generateWhatsAppQrCodeUseCase
   * receives.
   */
  override val generateSymphonyQrCodeUseCase: GenerateSymphonyQrCodeUseCase by lazy {
    GenerateSymphonyQrCodeUseCaseImpl(getCurrentUserIdUseCase = getCurrentUserIdUseCase, qrCodeGenerator = QrCodeGenerator)
  }
  /**
   * Reading this property also builds getVirtualPhoneNumberUseCase over entitlementRepository, so
   * this use case reaches entitlement data only through that sibling.
   */
  override val generateWhatsAppQrCodeUseCase: GenerateWhatsAppQrCodeUseCase by lazy {
    GenerateWhatsAppQrCodeUseCaseImpl(getVirtualPhoneNumberUseCase = getVirtualPhoneNumberUseCase, qrCodeGenerator = QrCodeGenerator)
  }
  override val getCashtagSuggestionUseCase: GetCashtagSuggestionUseCase by lazy {
    GetCashtagSuggestionUseCaseImpl(cashtagSuggestionRepository = repositoryDependencies.cashtagSuggestionRepository)
  }
  /**
   * The one-shot and Flow variants of the by-date query are separate objects over
   * conversationRepository. Building one does not build the other, and
   * getConversationAndAllDetailUseCase and its Flow variant follow the same split.
   */
  override val getConversationByDateUseCase: GetConversationByDateUseCase by lazy {
    GetConversationByDateUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  override val getConversationByDateFlowUseCase: GetConversationByDateFlowUseCase by lazy {
    GetConversationByDateFlowUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * Shares conversationFilterRepository with setConversationFilterTypeUseCase, so a filter type
   * set there is read back through the same repository property.
   */
  override val getConversationFilterTypeUseCase: GetConversationFilterTypeUseCase by lazy {
    GetConversationFilterTypeUseCaseImpl(conversationFilterRepository = repositoryDependencies.conversationFilterRepository)
  }
  /**
   * Wraps conversationKeyRepository alone. Entity keys and public content keys come from their own
   * repositories in getEntityKeyUseCase and getPublicContentKeysUseCase.
   */
  override val getConversationKeysUseCase: GetConversationKeysUseCase by lazy {
    GetConversationKeysUseCaseImpl(conversationKeyRepository = repositoryDependencies.conversationKeyRepository)
  }
  /**
   * Holds the widest chain in this class. First access builds
   * getFederationMeetingConfigurationUseCase and, through it,
   * getFederationEntitlementsFlowUseCase, then getMeetingSettingUseCase and
   * getSymphonyMeetingConfigurationUseCase. Each reads its own repositories. The argument name
   * getFederationMeetingConfigurationCase is the constructor's own parameter name, and a named
   * argument must match it exactly, so renaming either side requires changing the other.
   */
  override val getConversationMeetingConfigurationUseCase: GetConversationMeetingConfigurationUseCase by lazy {
    GetConversationMeetingConfigurationUseCaseImpl(getFederationMeetingConfigurationCase = getFederationMeetingConfigurationUseCase, getMeetingSettingUseCase = getMeetingSettingUseCase, getSymphonyMeetingConfigurationUseCase = getSymphonyMeetingConfigurationUseCase)
  }
  /**
   * Shares conversationMeetingEntitlementRepository with getSymphonyMeetingConfigurationUseCase,
   * which also takes entitlementRepository.
   */
  override val getConversationMeetingEntitlementTypeUseCase: GetConversationMeetingEntitlementTypeUseCase by lazy {
    GetConversationMeetingEntitlementTypeUseCaseImpl(conversationMeetingEntitlementRepository = repositoryDependencies.conversationMeetingEntitlementRepository)
  }
  override val getConversationAndAllDetailFlowUseCase: GetConversationAndAllDetailFlowUseCase by lazy {
    GetConversationAndAllDetailFlowUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  override val getConversationAndAllDetailUseCase: GetConversationAndAllDetailUseCase by lazy {
    GetConversationAndAllDetailUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * Another conversationRepository wrapper. It is separate from
   * getConversationAndAllDetailUseCase, and building one does not build the other.
   */
  override val getConversationInfoUseCase: GetConversationInfoUseCase by lazy {
    GetConversationInfoUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * Uses conversationSuggestionRepository, which no other use case in this class takes.
   */
  override val getConversationSuggestionUseCase: GetConversationSuggestionUseCase by lazy {
    GetConversationSuggestionUseCaseImpl(conversationSuggestionRepository = repositoryDependencies.conversationSuggestionRepository)
  }
  /**
   * Reads only userInformationRepository. getCurrentUserUseCase below also takes userRepository.
   */
  override val getCurrentUserIdUseCase: GetCurrentUserIdUseCase by lazy {
    GetCurrentUserIdUseCaseImpl(userInformationRepository = repositoryDependencies.userInformationRepository)
  }
  /**
   * Cached and shared by editFederationContactUseCase, getOrCreateRoomByPhoneNumberUseCase and
   * onboardFederationContactUseCase. All of them see one instance, and whichever is read first
   * creates it.
   */
  override val getCurrentUserUseCase: GetCurrentUserUseCase by lazy {
    GetCurrentUserUseCaseImpl(userInformationRepository = repositoryDependencies.userInformationRepository, userRepository = repositoryDependencies.userRepository)
  }
  /**
   * Wraps entityKeyRepository alone and pulls in no sibling use case.
   */
  override val getEntityKeyUseCase: GetEntityKeyUseCase by lazy {
    GetEntityKeyUseCaseImpl(entityKeyRepository = repositoryDependencies.entityKeyRepository)
  }
  /**
   * getFederationCompaniesUseCase, both federation form configuration use cases,
   * searchFederationContactsUseCase and the edit, onboard and room use cases all go through
   * federationRepository.
   */
  override val getFederationCompaniesUseCase: GetFederationCompaniesUseCase by lazy {
    GetFederationCompaniesUseCaseImpl(federationRepository = repositoryDependencies.federationRepository)
  }
  /**
   * Declared after the three use cases that read it. This works only because lazy delegates
   * resolve on access, not in declaration order.
   */
  override val getFederationEntitlementsUseCase: GetFederationEntitlementsUseCase by lazy {
    GetFederationEntitlementsUseCaseImpl(entitlementRepository = repositoryDependencies.entitlementRepository)
  }
  /**
   * Reads entitlementRepository directly rather than through getFederationEntitlementsUseCase.
   */
  override val getFederationExternalNetworksUseCase: GetFederationExternalNetworksUseCase by lazy {
    GetFederationExternalNetworksUseCaseImpl(entitlementRepository = repositoryDependencies.entitlementRepository)
  }
  /**
   * The edition and plain form configuration use cases are separate objects over
   * federationRepository.
   */
  override val getFederationFormConfigurationForEditionUseCase: GetFederationFormConfigurationForEditionUseCase by lazy {
    GetFederationFormConfigurationForEditionUseCaseImpl(federationRepository = repositoryDependencies.federationRepository)
  }
  override val getFederationFormConfigurationUseCase: GetFederationFormConfigurationUseCase by lazy {
    GetFederationFormConfigurationUseCaseImpl(federationRepository = repositoryDependencies.federationRepository)
  }
  /**
   * Flow counterpart of getFederationEntitlementsUseCase, built over the same
   * entitlementRepository property. The two instances are independent.
   */
  override val getFederationEntitlementsFlowUseCase: GetFederationEntitlementsFlowUseCase by lazy {
    GetFederationEntitlementsFlowUseCaseImpl(entitlementRepository = repositoryDependencies.entitlementRepository)
  }
  /**
   * The argument named getFederationEntitlementsUseCase receives
   * getFederationEntitlementsFlowUseCase. First access therefore builds the Flow variant, not the
   * one-shot getFederationEntitlementsUseCase.
   */
  override val getFederationMeetingConfigurationUseCase: GetFederationMeetingConfigurationUseCase by lazy {
    GetFederationMeetingConfigurationUseCaseImpl(getFederationEntitlementsUseCase = getFederationEntitlementsFlowUseCase)
  }
  override val getHashtagSuggestionUseCase: GetHashtagSuggestionUseCase by lazy {
    GetHashtagSuggestionUseCaseImpl(hashtagSuggestionRepository = repositoryDependencies.hashtagSuggestionRepository)
  }
  /**
   * Wraps keyManagerAuthenticationRepository, separate from the authentication repository used by
   * checkAuthenticationUseCase.
   */
  override val getKeyManagerAuthenticationUseCase: GetKeyManagerAuthenticationUseCase by lazy {
    GetKeyManagerAuthenticationUseCaseImpl(
      keyManagerAuthenticationRepository = repositoryDependencies.keyManagerAuthenticationRepository
    )
  }
  /**
   * Uses jsonWebTokenAuthenticationRepository alone and builds no sibling.
   */
  override val getJsonWebTokenAuthenticationUseCase: GetJsonWebTokenAuthenticationUseCase by lazy {
    GetJsonWebTokenAuthenticationUseCaseImpl(jsonWebTokenAuthenticationRepository = repositoryDependencies.jsonWebTokenAuthenticationRepository)
  }
  override val getLogsTextUseCase: GetLogsTextUseCase by lazy {
    GetLogsTextUseCaseImpl(logRotationRepository = repositoryDependencies.logRotationRepository)
  }
  override val getLogsZipUseCase: GetLogsZipUseCase by lazy {
    GetLogsZipUseCaseImpl(logRotationRepository = repositoryDependencies.logRotationRepository)
  }
  override val getMeetingSettingUseCase: GetMeetingSettingUseCase by lazy {
    // The meeting setting use case is backed by the repository that also holds entitlement rules.
    GetMeetingSettingUseCaseImpl(meetingSettingAndEntitlementRuleRepository = repositoryDependencies.meetingSettingAndEntitlementRuleRepository)
  }
  /**
   * Message lookups here go through conversationRepository, whereas suppression below uses
   * messageRepository.
   */
  override val getMessageUseCase: GetMessageUseCase by lazy {
    GetMessageUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * First read also builds getCurrentUserUseCase if it has not been read yet. The room lookup or
   * creation itself goes through federationRepository.
   */
  override val getOrCreateRoomByPhoneNumberUseCase: GetOrCreateRoomByPhoneNumberUseCase by lazy {
    GetOrCreateRoomByPhoneNumberUseCaseImpl(federationRepository = repositoryDependencies.federationRepository, getCurrentUserUseCase = getCurrentUserUseCase)
  }
  /**
   * Wraps publicContentKeyRepository alone.
   */
  override val getPublicContentKeysUseCase: GetPublicContentKeysUseCase by lazy {
    GetPublicContentKeysUseCaseImpl(publicContentKeyRepository = repositoryDependencies.publicContentKeyRepository)
  }
  /**
   * The only use case in this class built from both conversationMeetingEntitlementRepository and
   * entitlementRepository.
   */
  override val getSymphonyMeetingConfigurationUseCase: GetSymphonyMeetingConfigurationUseCase by lazy {
    GetSymphonyMeetingConfigurationUseCaseImpl(conversationMeetingEntitlementRepository = repositoryDependencies.conversationMeetingEntitlementRepository, entitlementRepository = repositoryDependencies.entitlementRepository)
  }
  /**
   * getUserPrettyNameUseCase and getUsersByRemoteIdUseCase both wrap userRepository. Each is built
   * on its own first read.
   */
  override val getUserPrettyNameUseCase: GetUserPrettyNameUseCase by lazy {
    GetUserPrettyNameUseCaseImpl(userRepository = repositoryDependencies.userRepository)
  }
  /**
   * getUserSuggestionForConversationUseCase and getUserSuggestionUseCase share
   * userSuggestionRepository but are distinct objects.
   */
  override val getUserSuggestionForConversationUseCase: GetUserSuggestionForConversationUseCase by lazy {
    GetUserSuggestionForConversationUseCaseImpl(userSuggestionRepository = repositoryDependencies.userSuggestionRepository)
  }
  override val getUserSuggestionUseCase: GetUserSuggestionUseCase by lazy {
    GetUserSuggestionUseCaseImpl(userSuggestionRepository = repositoryDependencies.userSuggestionRepository)
  }
  override val getUsersByRemoteIdUseCase: GetUsersByRemoteIdUseCase by lazy {
    GetUsersByRemoteIdUseCaseImpl(userRepository = repositoryDependencies.userRepository)
  }
  /**
   * Cached and also reached through generateWhatsAppQrCodeUseCase, which holds this same instance.
   */
  override val getVirtualPhoneNumberUseCase: GetVirtualPhoneNumberUseCase by lazy {
    GetVirtualPhoneNumberUseCaseImpl(entitlementRepository = repositoryDependencies.entitlementRepository)
  }
  /**
   * hideConversationUseCase and markConversationAsHiddenUseCase are distinct objects over
   * conversationRepository. The same split holds for unhideConversationUseCase and
   * markConversationAsUnhiddenUseCase.
   */
  override val hideConversationUseCase: HideConversationUseCase by lazy {
    HideConversationUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * The constructor parameter is named unreadMessageCountRepository but receives
   * conversationUnreadMessageCountRepository. That property is also given to
   * markConversationAsReadUseCase, incrementConversationUnreadMentionCountUseCase and
   * refreshConversationUnreadMessageCountUseCase.
   */
  override val incrementConversationUnreadCountUseCase: IncrementConversationUnreadCountUseCase by lazy {
    IncrementConversationUnreadCountUseCaseImpl(unreadMessageCountRepository = repositoryDependencies.conversationUnreadMessageCountRepository)
  }
  /**
   * Takes three repositories at once: conversationRepository, userInformationRepository and
   * userRepository. All three are read when this property is first accessed.
   */
  override val initializeUiNameCacheUseCase: InitializeUiNameCacheUseCase by lazy {
    InitializeUiNameCacheUseCaseImpl(
      conversationRepository = repositoryDependencies.conversationRepository,
      userInformationRepository = repositoryDependencies.userInformationRepository,
      userRepository = repositoryDependencies.userRepository,
    )
  }
  /**
   * Wraps the suspend callback given to this class's constructor. This class never invokes the
   * callback itself, and this is the only use case here built from it. What happens for a given
   * SignOutReason is decided by whoever constructed this class.
   */
  override val initiateSignOutUseCase: InitiateSignOutUseCase by lazy {
    InitiateSignOutUseCaseImpl(initiateSignOut = initiateSignOut)
  }
  /**
   * Built without arguments. canEditContactUseCase reads it, so the first access to
   * canEditContactUseCase creates this as a side effect.
   */
  override val isFederationContactUseCase: IsFederationContactUseCase by lazy {
    IsFederationContactUseCaseInitializer()
  }
  /**
   * keyManagerSignOutUseCase, localSignOutUseCase and podSignOutUseCase all take
   * signOutRepository. None calls the others, so the order of the sign-out steps is up to the
   * callers.
   */
  override val keyManagerSignOutUseCase: KeyManagerSignOutUseCase by lazy {
    KeyManagerSignOutUseCaseImpl(signOutRepository = repositoryDependencies.signOutRepository)
  }
  override val localSignOutUseCase: LocalSignOutUseCase by lazy {
    LocalSignOutUseCaseImpl(signOutRepository = repositoryDependencies.signOutRepository)
  }
  override val markConversationAsHiddenUseCase: MarkConversationAsHiddenUseCase by lazy {
    MarkConversationAsHiddenUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * Uses conversationUnreadMessageCountRepository under that same parameter name, unlike the two
   * increment use cases, whose parameter is named unreadMessageCountRepository.
   */
  override val markConversationAsReadUseCase: MarkConversationAsReadUseCase by lazy {
    MarkConversationAsReadUseCaseImpl(conversationUnreadMessageCountRepository = repositoryDependencies.conversationUnreadMessageCountRepository)
  }
  override val markConversationAsUnhiddenUseCase: MarkConversationAsUnhiddenUseCase by lazy {
    MarkConversationAsUnhiddenUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  override val incrementConversationUnreadMentionCountUseCase: IncrementConversationUnreadMentionCountUseCase by lazy {
    IncrementConversationUnreadMentionCountUseCaseImpl(unreadMessageCountRepository = repositoryDependencies.conversationUnreadMessageCountRepository)
  }
  /**
   * markMessageAsDeliveredUseCase and markMessageAsRejectedUseCase share messageStateRepository.
   */
  override val markMessageAsDeliveredUseCase: MarkMessageAsDeliveredUseCase by lazy {
    MarkMessageAsDeliveredUseCaseImpl(messageStateRepository = repositoryDependencies.messageStateRepository)
  }
  override val markMessageAsRejectedUseCase: MarkMessageAsRejectedUseCase by lazy {
    MarkMessageAsRejectedUseCaseImpl(messageStateRepository = repositoryDependencies.messageStateRepository)
  }
  /**
   * Uses messageRepository, the same property given to suppressMessageUseCase. The two remain
   * separate objects.
   */
  override val markMessageAsSuppressedUseCase: MarkMessageAsSuppressedUseCase by lazy {
    MarkMessageAsSuppressedUseCaseImpl(messageRepository = repositoryDependencies.messageRepository)
  }
  /**
   * muteConversationUseCase and unmuteConversationUseCase are separate objects over
   * conversationRepository.
   */
  override val muteConversationUseCase: MuteConversationUseCase by lazy {
    MuteConversationUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * Shares getCurrentUserUseCase with the edit and room use cases.
   * canOnboardFederationContactUseCase is a separate object and is not built by reading this one.
   */
  override val onboardFederationContactUseCase: OnboardFederationContactUseCase by lazy {
    OnboardFederationContactUseCaseImpl(federationRepository = repositoryDependencies.federationRepository, getCurrentUserUseCase = getCurrentUserUseCase)
  }
  /**
   * Built without arguments, so it needs no repository or sibling use case to exist.
   */
  override val parsePhoneNumberUseCase: ParsePhoneNumberUseCase by lazy {
    ParsePhoneNumberUseCaseInitializer()
  }
  override val pinMessageUseCase: PinMessageUseCase by lazy {
    // Pinning and unpinning go through the conversation repository, not through a message
    // repository.
    PinMessageUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  override val podSignOutUseCase: PodSignOutUseCase by lazy {
    PodSignOutUseCaseImpl(signOutRepository = repositoryDependencies.signOutRepository)
  }
  /**
   * Wraps aliasRepository alone. refreshSecureAliasesUseCase uses a different repository pair.
   */
  override val refreshAliasesUseCase: RefreshAliasesUseCase by lazy {
    RefreshAliasesUseCaseImpl(aliasRepository = repositoryDependencies.aliasRepository)
  }
  /**
   * The refresh use cases in this class do not call one another. Scheduling and ordering of
   * refreshes belong to their callers.
   */
  override val refreshAllConversationUseCase: RefreshAllConversationUseCase by lazy {
    RefreshAllConversationUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  override val refreshConversationMemberUseCase: RefreshConversationMemberUseCase by lazy {
    // Wraps conversationMemberRepository, which no other use case in this class takes.
    RefreshConversationMemberUseCaseImpl(conversationMemberRepository = repositoryDependencies.conversationMemberRepository)
  }
  override val refreshConversationUnreadMessageCountUseCase: RefreshConversationUnreadMessageCountUseCase by lazy {
    RefreshConversationUnreadMessageCountUseCaseImpl(conversationUnreadMessageCountRepository = repositoryDependencies.conversationUnreadMessageCountRepository)
  }
  /**
   * Writes through entitlementRepository, the property that many read-side use cases above also
   * take.
   */
  override val refreshEntitlementUseCase: RefreshEntitlementUseCase by lazy {
    RefreshEntitlementUseCaseImpl(entitlementRepository = repositoryDependencies.entitlementRepository)
  }
  override val refreshLastMessagesUseCase: RefreshLastMessagesUseCase by lazy {
    RefreshLastMessagesUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  override val refreshMeetingUseCase: RefreshMeetingUseCase by lazy {
    // Wraps meetingRepository, which no other use case in this class takes.
    RefreshMeetingUseCaseImpl(meetingRepository = repositoryDependencies.meetingRepository)
  }
  override val refreshPodVersionUseCase: RefreshPodVersionUseCase by lazy {
    RefreshPodVersionUseCaseImpl(podVersionRepository = repositoryDependencies.podVersionRepository)
  }
  override val refreshSecureAliasesUseCase: RefreshSecureAliasesUseCase by lazy {
    // Takes both secureAliasRepository and userLevelKeyRepository, and each is read at first
    // access of this property.
    RefreshSecureAliasesUseCaseImpl(
      secureAliasRepository = repositoryDependencies.secureAliasRepository,
      userLevelKeyRepository = repositoryDependencies.userLevelKeyRepository,
    )
  }
  override val refreshTokensUseCase: RefreshTokensUseCase by lazy {
    // Wraps tokenRepository alone.
    RefreshTokensUseCaseImpl(tokenRepository = repositoryDependencies.tokenRepository)
  }
  /**
   * Separate from refreshAllConversationUseCase and refreshLastMessagesUseCase, though all three
   * take conversationRepository.
   */
  override val refreshTopConversationUseCase: RefreshTopConversationUseCase by lazy {
    RefreshTopConversationUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * removePubNubChannelUseCase and updatePubNubChannelUseCase share pubNubChannelRepository.
   */
  override val removePubNubChannelUseCase: RemovePubNubChannelUseCase by lazy {
    RemovePubNubChannelUseCaseImpl(pubNubChannelRepository = repositoryDependencies.pubNubChannelRepository)
  }
  override val resetPasswordUseCase: ResetPasswordUseCase by lazy {
    ResetPasswordUseCaseImpl(userPasswordRepository = repositoryDependencies.userPasswordRepository)
  }
  override val rotateLogFilesUseCase: RotateLogFilesUseCase by lazy {
    RotateLogFilesUseCaseImpl(logRotationRepository = repositoryDependencies.logRotationRepository)
  }
  /**
   * Searches through federationRepository without the current-user use case that the edit and
   * onboard use cases take.
   */
  override val searchFederationContactsUseCase: SearchFederationContactsUseCase by lazy {
    SearchFederationContactsUseCaseImpl(federationRepository = repositoryDependencies.federationRepository)
  }
  override val setConversationFilterTypeUseCase: SetConversationFilterTypeUseCase by lazy {
    SetConversationFilterTypeUseCaseImpl(conversationFilterRepository = repositoryDependencies.conversationFilterRepository)
  }
  /**
   * Shares messageRepository with markMessageAsSuppressedUseCase, which is a different object.
   */
  override val suppressMessageUseCase: SuppressMessageUseCase by lazy {
    SuppressMessageUseCaseImpl(messageRepository = repositoryDependencies.messageRepository)
  }
  override val unhideConversationUseCase: UnhideConversationUseCase by lazy {
    UnhideConversationUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  override val unmuteConversationUseCase: UnmuteConversationUseCase by lazy {
    UnmuteConversationUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  override val unpinMessageUseCase: UnpinMessageUseCase by lazy {
    UnpinMessageUseCaseImpl(conversationRepository = repositoryDependencies.conversationRepository)
  }
  /**
   * Counterpart to removePubNubChannelUseCase over the same pubNubChannelRepository property.
   */
  override val updatePubNubChannelUseCase: UpdatePubNubChannelUseCase by lazy {
    UpdatePubNubChannelUseCaseImpl(pubNubChannelRepository = repositoryDependencies.pubNubChannelRepository)
  }
}
