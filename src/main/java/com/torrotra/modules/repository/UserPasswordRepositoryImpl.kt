/*
 * Hashes passwords before they reach the remote data source, sending two salt and hash pairs per
 * request: one for the pod and one for the key manager. Changing a password looks up the current
 * user's username, asks the remote source for the pod and key manager salts, hashes the old
 * password with the pod salt and the new one with both salts, then sends all three hashes.
 * Resetting instead generates two random salts, so it needs no old password and no stored salts.
 * Either path returns a logged Tried.Failure when a lookup or hash yields nothing, and otherwise
 * maps the remote response onto a result enum inside Tried.Success.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.crypto.helper.CryptoHelper
import com.torrotra.modules.domain.ChangePasswordResult
import com.torrotra.modules.domain.PasswordSaltAndHash
import com.torrotra.modules.domain.ResetPasswordResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ResetPassword
import com.torrotra.modules.repository.local.UserLocalDataSource
import com.torrotra.modules.repository.remote.UserPasswordRemoteDataSource
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.domain.core.Error.Companion.logError

class UserPasswordRepositoryImpl(
    private val userInformationProvider: UserInformationProvider,
    private val userLocalDataSource: UserLocalDataSource,
    private val userPasswordRemoteDataSource: UserPasswordRemoteDataSource
) : UserPasswordRepository {

    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Tried<ChangePasswordResult, Error> {
        Log.i("Change password")

        // A null current user id skips the lookup and leaves userName null, so the failure below
        // reports the id as 'null'.
        val userId = userInformationProvider.getCurrentUserId()
        val userName = userId?.let { userLocalDataSource.getUserInflatedByRemoteId(it) }
            ?.properties
            ?.username

        // An empty username is treated the same as a missing one.
        if (userName.isNullOrEmpty()) {
            return (
                Tried.Failure(Error("Username not found for user with ID: '$userId'", ErrorCode.RETRIEVAL_ERROR_USERNAME))
            ).logError()
        }

        // The salts come from the remote source for this username, so the new pod hash reuses the
        // returned pod salt rather than a fresh one.
        val (podSalt, keyManagerSalt) = userPasswordRemoteDataSource.getPodAndKeyManagerAndSalts(userName)

        // A missing or empty salt stops the change before any hashing is done.
        if (podSalt.isNullOrEmpty()) {
            return (
                Tried.Failure(Error("Error generating pod salt", ErrorCode.POD_SALT_GENERATION_FAILED))
            ).logError()
        }

        if (keyManagerSalt.isNullOrEmpty()) {
            return (
                Tried.Failure(Error("Error generating key manager salt", ErrorCode.KEY_MANAGER_SALT_GENERATION_FAILED))
            ).logError()
        }

        // Each hash is attempted only if the previous one succeeded, so the first null skips the
        // rest and the check below catches any of them.
        val oldPasswordHash = CryptoHelper.generatePBKDF2(oldPassword, podSalt)
        val newPasswordPodHash = oldPasswordHash?.let {
            CryptoHelper.generatePBKDF2(newPassword, podSalt)
        }
        val newPasswordKeyManagerHash = newPasswordPodHash?.let {
            CryptoHelper.generatePBKDF2(newPassword, keyManagerSalt)
        }

        if (oldPasswordHash == null || newPasswordPodHash == null || newPasswordKeyManagerHash == null) {
            return (
                Tried.Failure(Error("Error generating PBKDF2 to hash password", ErrorCode.PBKDF2_GENERATION_FAILED))
            ).logError()
        }

        // Builds the pod pair and the key manager pair, then sends both with the old-password hash
        // in a single remote call; the response is logged and mapped by toChangePasswordResult.
        return PasswordSaltAndHash(
                salt = podSalt.orEmpty(),
                hash = newPasswordPodHash
            )
            .let { podModification ->
                PasswordSaltAndHash(
                        salt = keyManagerSalt.orEmpty(),
                        hash = newPasswordKeyManagerHash
                    )
                    .let { keyManagerModification ->
                        userPasswordRemoteDataSource.changePassword(
                            oldPasswordHash = oldPasswordHash,
                            podPasswordSaltAndHash = podModification,
                            keyManagerPasswordSaltAndHash = keyManagerModification
                        )
                    }
            }
            .also {
                Log.i("Changed password")
            }
            .toChangePasswordResult()
            .let { Tried.Success(it) }
    }

    override suspend fun resetPassword(
        podUrl: String,
        userRemoteId: String,
        plid: String,
        newPassword: String
    ): Tried<ResetPasswordResult, Error> {
        Log.i("Reset password for user ID: '$userRemoteId'")

        // A fresh random salt is generated for the pod hash; reset does not consult any stored
        // salt.
        val salt = CryptoHelper.generateRandomString(SALT_LENGTH)
        val hash = CryptoHelper.generatePBKDF2(newPassword, salt)

        if (hash == null) {
            return (
                Tried.Failure(
                    Error(
                        message = "Error generating PBKDF2 to hash password",
                        code = ErrorCode.PBKDF2_GENERATION_FAILED
                    )
                )
            ).logError()
        }

        // The key manager pair is salted separately from the pod pair.
        val keyManagerSalt = CryptoHelper.generateRandomString(SALT_LENGTH)
        val keyManagerHash = CryptoHelper.generatePBKDF2(newPassword, keyManagerSalt)

        if (keyManagerHash == null) {
            return (
                Tried.Failure(
                    Error(
                        message = "Error generating PBKDF2 to hash password",
                        code = ErrorCode.PBKDF2_GENERATION_FAILED
                    )
                )
            ).logError()
        }

        return PasswordSaltAndHash(
                salt = salt,
                hash = hash
            )
            .let { podModification ->
                PasswordSaltAndHash(
                        salt = keyManagerSalt,
                        hash = keyManagerHash
                    )
                    .let { keyManagerModification ->
                        userPasswordRemoteDataSource.resetPassword(
                            podUrl = podUrl,
                            userRemoteId = userRemoteId,
                            plid = plid,
                            podPasswordSaltAndHash = podModification,
                            keyManagerPasswordSaltAndHash = keyManagerModification
                        )
                    }
            }
            .also {
                // Only the status of the response is logged, and it alone decides the result.
                Log.i("Reset password for user ID: '$userRemoteId' returned status: '${it.status}'")
            }
            .toResetPasswordResult()
            .let { Tried.Success(it) }
    }

    companion object {
        /**
         * Length passed to generateRandomString for both reset salts.
         */
        private const val SALT_LENGTH = 16
        private const val STATUS_OK: String = "OK"

        /**
         * Success needs both errors and message to be null or empty; for example, errors holding
         * an entry with message "invalid" and field "oldHPassword" yields INVALID_OLD_PASSWORD,
         * while any other non-empty errors, or no errors with a non-empty message, yield FAILURE.
         */
        private fun ChangePassword.toChangePasswordResult(): ChangePasswordResult =
            when {
                errors.isNullOrEmpty() && message.isNullOrEmpty() ->
                    ChangePasswordResult.SUCCESS
                !errors.isNullOrEmpty() && errors.orEmpty().any { it.message == "invalid" && it.field == "oldHPassword" } ->
                    ChangePasswordResult.INVALID_OLD_PASSWORD
                !errors.isNullOrEmpty() ->
                    ChangePasswordResult.FAILURE
                else ->
                    ChangePasswordResult.FAILURE
            }

        /**
         * Only an exact, case-sensitive match with STATUS_OK counts as success; any other value,
         * such as "ok", maps to FAILURE.
         */
        private fun ResetPassword.toResetPasswordResult(): ResetPasswordResult =
            if (status == STATUS_OK) {
                ResetPasswordResult.SUCCESS
            } else {
                ResetPasswordResult.FAILURE
            }
    }
}
