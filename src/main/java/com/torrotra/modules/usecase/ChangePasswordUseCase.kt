/*
 * Contract for changing the password, giving either a ChangePasswordResult or an Error wrapped in
 * Tried.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

interface ChangePasswordUseCase {
    suspend operator fun invoke(oldPassword: String, newPassword: String): Tried<ChangePasswordResult, Error>
}
