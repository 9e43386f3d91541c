/*
 * Declares suspending remote operations for resetting and changing a password and for looking up
 * salts by username, so callers must invoke them from a coroutine, and each salt lookup may return
 * null.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.domain.PasswordSaltAndHash
import com.torrotra.modules.network.domain.ChangePassword
import com.torrotra.modules.network.domain.ResetPassword

interface UserPasswordRemoteDataSource {

    suspend fun resetPassword(
        podUrl: String,
        userRemoteId: String,
        plid: String,
        podPasswordSaltAndHash: PasswordSaltAndHash,
        keyManagerPasswordSaltAndHash: PasswordSaltAndHash
    ): ResetPassword

    /**
     * Either component of the returned pair may be null on its own, so callers must check each one
     * separately.
     */
    suspend fun getPodAndKeyManagerAndSalts(username: String): Pair<String?, String?>

    suspend fun getPodSalt(username: String): String?

    suspend fun getKeyManagerSalt(username: String): String?

    suspend fun changePassword(
        oldPasswordHash: String,
        podPasswordSaltAndHash: PasswordSaltAndHash,
        keyManagerPasswordSaltAndHash: PasswordSaltAndHash
    ): ChangePassword
}
