package com.torrotra.modules.domain

/**
 * Outcome of onboarding or editing a federation contact. Successes carry the conversation to
 * open, when one is known.
 */
sealed class FederationContactOnboardingResult {

  sealed class BaseSuccess(open val conversationId: String?) : FederationContactOnboardingResult()

  data class Success(override val conversationId: String? = null) : BaseSuccess(conversationId)

  /**
   * The contact already exists under other details; those details are shown instead.
   */
  data class SuccessWithOtherContact(
    val firstName: String?,
    val lastName: String?,
    val companyName: String?,
    val email: String?,
    val phoneNumber: String?,
    val externalNetwork: String,
    val federationRoomId: String?,
  ) : BaseSuccess(federationRoomId) {
    val company: String? get() = companyName
    val externalNetworkName: String get() = externalNetwork
  }

  object ErrorContactAlreadyExists : FederationContactOnboardingResult()
  object ErrorContactAlreadyExistsEmailUsed : FederationContactOnboardingResult()
  object ErrorContactAlreadyExistsPhoneUsed : FederationContactOnboardingResult()
  object ErrorContactAlreadyOnboarded : FederationContactOnboardingResult()
  object ErrorRoomAlreadyExists : FederationContactOnboardingResult()
  object ErrorNoPermission : FederationContactOnboardingResult()
  object ErrorUnknown : FederationContactOnboardingResult()
}
