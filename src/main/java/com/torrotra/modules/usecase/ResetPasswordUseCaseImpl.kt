/*
 * Resets a user's password by passing the pod URL, remote user ID, plid and new password unchanged
 * to UserPasswordRepository.resetPassword and returning whatever result that repository call
 * produces.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.repository.UserPasswordRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class ResetPasswordUseCaseImpl(
    private val userPasswordRepository: UserPasswordRepository
) : ResetPasswordUseCase, TraceableUseCase {

    override suspend operator fun invoke(
        podUrl: String,
        userRemoteId: String,
        plid: String,
        newPassword: String
    ) = userPasswordRepository.resetPassword(podUrl, userRemoteId, plid, newPassword)
}
