/*
 * Implements the edition form use case by passing the user id straight to
 * FederationRepository.getFormConfigurationForEdition. The repository's Tried result, success list
 * or FederationError, is returned without any mapping.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.FederationError
import com.torrotra.modules.domain.FederationFormConfiguration
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.repository.FederationRepository

class GetFederationFormConfigurationForEditionUseCaseImpl(
  private val federationRepository: FederationRepository
) : GetFederationFormConfigurationForEditionUseCase {

  override suspend operator fun invoke(userId: String) : Tried<List<FederationFormConfiguration>, FederationError> {
    return federationRepository.getFormConfigurationForEdition(userId = userId)
  }
}
