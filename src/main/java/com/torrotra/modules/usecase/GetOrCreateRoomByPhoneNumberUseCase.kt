package com.torrotra.modules.usecase

import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.FederationError
import com.torrotra.modules.network.domain.FederationGetOrCreateRoomResponse

/**
 * This use case performs the get room and create room functionality
 */
interface GetOrCreateRoomByPhoneNumberUseCase {
    /**
     * Errors come back as a Tried.Failure carrying a FederationError, not as a null result.
     */
    suspend operator fun invoke(
        phoneNumber: String
    ): Tried<FederationGetOrCreateRoomResponse, FederationError>
}
