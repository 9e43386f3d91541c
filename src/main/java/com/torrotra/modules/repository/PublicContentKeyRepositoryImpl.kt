/*
 * Adapts the generic local/remote repository to public content keys, which are keyed by rotation
 * id. Network entries are turned into domain keys after one batched lookup of account keys for
 * every rotation id in the batch. Each conversion receives the shared clock and resolves its
 * account key from that lookup.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.PublicContentKey
import com.torrotra.modules.network.domain.contentkey.WrappedPublicContentKey
import com.torrotra.modules.network.domain.converter.toPublicContentKey
import com.torrotra.modules.repository.local.PublicContentKeyLocalDataSource
import com.torrotra.modules.repository.remote.PublicContentKeyRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK

import java.time.Clock

class PublicContentKeyRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    publicContentKeyLocalDataSource: PublicContentKeyLocalDataSource,
    publicContentKeyRemoteDataSource: PublicContentKeyRemoteDataSource,
    private val accountKeyRepository: AccountKeyRepository,
) : SimplifiedBaseRepositoryImpl<Long, PublicContentKey, WrappedPublicContentKey>(
    publicContentKeyLocalDataSource,
    publicContentKeyRemoteDataSource,
), PublicContentKeyRepository {

    override suspend fun PublicContentKey.id(): Long = rotationId

    override suspend fun List<WrappedPublicContentKey>.toLocalValues(): List<PublicContentKey> {
        val rotationIds = map { it.rotationId }.toSet()
        // This is one lookup for the whole list instead of one per key. The set drops duplicate
        // rotation ids, so two keys that share an id cause a single request.
        val accountKeys = accountKeyRepository.get(rotationIds)
        return map { wrappedKey ->
            wrappedKey.toPublicContentKey(clock) { accountKeys[it] }
        }
    }
}
