/*
 * Fetches password salts from the remote service and sends password change and reset calls to it.
 * Each method builds a request object from its arguments and the matching JSON converter. It
 * passes that object to the shared NetworkRequestExecutor and returns the parsed body or one field
 * of it. The two salt lookups can run alone or together. changePassword also reads the current
 * user id from UserInformationProvider.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.domain.PasswordSaltAndHash
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ChangePasswordRequestBody
import com.torrotra.modules.network.domain.ResetPassword
import com.torrotra.modules.network.domain.Salt
import com.torrotra.modules.network.json.converter.JsonConverter
import com.torrotra.modules.network.request.ChangePasswordRequest
import com.torrotra.modules.network.request.KeyManagerSaltRequest
import com.torrotra.modules.network.request.PodSaltRequest
import com.torrotra.modules.network.request.ResetPasswordRequest
import com.torrotra.modules.session.provider.UserInformationProvider

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class UserPasswordRemoteDataSourceImpl(
        private val networkRequestExecutor: NetworkRequestExecutor,
        private val changePasswordJsonConverter: JsonConverter<ChangePassword>,
        private val changePasswordRequestBodyJsonConverter: JsonConverter<ChangePasswordRequestBody>,
        private val resetPasswordJsonConverter: JsonConverter<ResetPassword>,
        private val saltJsonConverter: JsonConverter<Salt>,
        private val userInformationProvider: UserInformationProvider
) : UserPasswordRemoteDataSource {

    /**
     * Both salt lookups use saltJsonConverter and differ only in the request type they build. Each
     * returns the salt field of the parsed body as it is.
     */
    override suspend fun getPodSalt(username: String): String? {
        val podSaltRequest = PodSaltRequest(saltJsonConverter, username)
        return networkRequestExecutor.execute(podSaltRequest).body.salt
    }

    override suspend fun getKeyManagerSalt(username: String): String? {
        val keyManagerSaltRequest = KeyManagerSaltRequest(saltJsonConverter, username)
        return networkRequestExecutor.execute(keyManagerSaltRequest).body.salt
    }

    /**
     * Runs both lookups at the same time as children of coroutineScope, so a failure in either
     * cancels the other and is rethrown here. The pair holds the pod salt first and the key
     * manager salt second.
     */
    override suspend fun getPodAndKeyManagerAndSalts(username: String): Pair<String?, String?> {
        return coroutineScope {
            val podSaltDeferred = async {
                getPodSalt(username)
            }
            val keyManagerSaltDeferred = async {
                getKeyManagerSalt(username)
            }
            podSaltDeferred.await() to keyManagerSaltDeferred.await()
        }
    }

    override suspend fun changePassword(oldPasswordHash: String,
                                        podPasswordSaltAndHash: PasswordSaltAndHash,
                                        keyManagerPasswordSaltAndHash: PasswordSaltAndHash
    ): ChangePassword {
        // The user id is read from the provider each time this method is called, and an empty
        // string is passed when the provider returns null.
        val changePasswordRequest = ChangePasswordRequest(
                changePasswordJsonConverter,
                changePasswordRequestBodyJsonConverter,
                userInformationProvider.getCurrentUserId() ?: "",
                oldPasswordHash,
                podPasswordSaltAndHash,
                keyManagerPasswordSaltAndHash
        )
        return networkRequestExecutor.execute(changePasswordRequest).body
    }

    override suspend fun resetPassword(podUrl: String,
                                       userRemoteId: String,
                                       plid: String,
                                       podPasswordSaltAndHash: PasswordSaltAndHash,
                                       keyManagerPasswordSaltAndHash: PasswordSaltAndHash
    ): ResetPassword {
        // Unlike changePassword, this takes the pod URL and user id from the caller and needs only
        // the response converter, with no request-body converter.
        val resetPasswordRequest = ResetPasswordRequest(
                resetPasswordJsonConverter,
                podUrl,
                userRemoteId,
                plid,
                podPasswordSaltAndHash,
                keyManagerPasswordSaltAndHash
        )
        return networkRequestExecutor.execute(resetPasswordRequest).body
    }
}
