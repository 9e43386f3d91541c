/*
 * Builds an EntityKey repository on SingleIdRepositoryImpl, passing both data sources to that base
 * class. Its only logic of its own converts fetched WrappedEntityKey values into EntityKey, using
 * the injected clock and account key lookups.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.network.domain.converter.toEntityKey
import com.torrotra.modules.network.domain.entitykey.WrappedEntityKey
import com.torrotra.modules.repository.local.EntityKeyLocalDataSource
import com.torrotra.modules.repository.remote.EntityKeyRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock

/**
 * Implementation of [EntityKeyRepository].
 * @param clock the clock to use.
 * */
class EntityKeyRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    entityKeyLocalDataSource: EntityKeyLocalDataSource,
    entityKeyRemoteDataSource: EntityKeyRemoteDataSource,
    private val accountKeyRepository: AccountKeyRepository
) : EntityKeyRepository, SingleIdRepositoryImpl<EntityKey, WrappedEntityKey>(
    localDataSource = entityKeyLocalDataSource,
    remoteDataSource = entityKeyRemoteDataSource
) {
    /**
     * Converts each wrapped key in order with the same clock. It hands the converter a lambda that
     * resolves an entity id through accountKeyRepository.get. An empty list gives an empty list.
     */
    override suspend fun List<WrappedEntityKey>.toLocalValues(): List<EntityKey> =
        map { value ->
            value.toEntityKey(clock) { entityId -> accountKeyRepository.get(entityId) }
        }
}
