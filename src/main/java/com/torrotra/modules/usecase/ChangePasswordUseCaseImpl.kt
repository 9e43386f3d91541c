/*
 * Changes the user's password by passing the old and new values unchanged to the password
 * repository and returning its Tried result as is, with no validation in this layer.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.repository.UserPasswordRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class ChangePasswordUseCaseImpl(
    private val userPasswordRepository: UserPasswordRepository
) : ChangePasswordUseCase, TraceableUseCase {
    override suspend fun invoke(oldPassword: String, newPassword: String): Tried<ChangePasswordResult, Error> {
        return userPasswordRepository.changePassword(oldPassword, newPassword)
    }
}
