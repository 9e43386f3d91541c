/*
 * Defines changing a password by supplying the old one, and resetting a password from a pod URL,
 * user remote id and plid.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried

interface UserPasswordRepository {
    suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Tried<ChangePasswordResult, Error>

    /**
     * Unlike changePassword, this takes no old password.
     */
    suspend fun resetPassword(
        podUrl: String,
        userRemoteId: String,
        plid: String,
        newPassword: String
    ): Tried<ResetPasswordResult, Error>
}
