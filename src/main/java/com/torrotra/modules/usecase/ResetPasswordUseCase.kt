package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

/**
 * Keyed by plid, which identifies one reset; the outcome comes back as either a
 * ResetPasswordResult or an Error.
 */
interface ResetPasswordUseCase {
    /**
     * Reset the password
     * @param podUrl URL to the pod
     * @param userRemoteId The remote id of the user whose password is reset
     * @param plid Unique identifier of the password reset
     * @param newPassword The new password
     */
    suspend operator fun invoke(
        podUrl: String,
        userRemoteId: String,
        plid: String,
        newPassword: String
    ): Tried<ResetPasswordResult, Error>
}
