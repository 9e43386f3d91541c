/*
 * Contract for loading federation form configurations without parameters, yielding either the list
 * or a FederationError.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.FederationError
import com.torrotra.modules.domain.FederationFormConfiguration
import com.torrotra.modules.domain.core.Tried

interface GetFederationFormConfigurationUseCase {
  suspend operator fun invoke(): Tried<List<FederationFormConfiguration>, FederationError>
}
