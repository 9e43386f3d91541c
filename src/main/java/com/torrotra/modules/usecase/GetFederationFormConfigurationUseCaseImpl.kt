/*
 * Implements the form configuration use case as a pass-through to
 * FederationRepository.getFormConfiguration. Its Tried list or FederationError comes back as is,
 * with no filtering.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.FederationError
import com.torrotra.modules.domain.FederationFormConfiguration
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.repository.FederationRepository

class GetFederationFormConfigurationUseCaseImpl(
  private val federationRepository: FederationRepository
) : GetFederationFormConfigurationUseCase {

  override suspend operator fun invoke(): Tried<List<FederationFormConfiguration>, FederationError> {
    return federationRepository.getFormConfiguration()
  }

}
