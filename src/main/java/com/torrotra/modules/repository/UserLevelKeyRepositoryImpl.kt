/*
 * Adapts a generic local/remote repository base to user level keys: each key is identified by its
 * rotation id, and wrapped keys from the remote side are converted into local keys using the
 * injected clock and an account key lookup by rotation.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.UserLevelKey
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKey
import com.torrotra.modules.network.domain.converter.toUserLevelKey
import com.torrotra.modules.repository.local.UserLevelKeyLocalDataSource
import com.torrotra.modules.repository.remote.UserLevelKeyRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock

class UserLevelKeyRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val accountKeyRepository: AccountKeyRepository,
    userLevelLocalDataSource: UserLevelKeyLocalDataSource,
    userLevelRemoteDataSource: UserLevelKeyRemoteDataSource
) : SimplifiedBaseRepositoryImpl<Long, UserLevelKey, WrappedUserLevelKey>(
    userLevelLocalDataSource,
    userLevelRemoteDataSource
), UserLevelKeyRepository {

    /**
     * Supplies the rotation id as the Long identifier for the base repository's id hook.
     */
    override suspend fun UserLevelKey.id(): Long {
        return rotationId
    }

    override suspend fun List<WrappedUserLevelKey>.toLocalValues(): List<UserLevelKey> {
        return map {
            // Each wrapped key is converted with the shared clock, and the converter receives a
            // lambda that fetches the account key for a given rotation from accountKeyRepository.
            it.toUserLevelKey(clock = clock) { rotation ->
                accountKeyRepository.get(rotation)
            }
        }
    }
}
