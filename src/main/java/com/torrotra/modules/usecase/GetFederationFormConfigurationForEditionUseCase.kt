/*
 * Contract for loading the federation form configurations for editing, keyed by user id, returning
 * either the list or a FederationError.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.FederationError
import com.torrotra.modules.domain.FederationFormConfiguration
import com.torrotra.modules.domain.core.Tried

interface GetFederationFormConfigurationForEditionUseCase {
  suspend operator fun invoke(userId: String): Tried<List<FederationFormConfiguration>, FederationError>
}
