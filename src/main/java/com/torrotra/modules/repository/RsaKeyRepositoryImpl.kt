/*
 * Connects the single-id repository base to the RSA key data sources. Network RSA keys are
 * converted into domain RSA keys using the injected clock.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.network.domain.RsaKey
import com.torrotra.modules.network.domain.converter.toDomainRsaKey
import com.torrotra.modules.repository.local.RsaKeyLocalDataSource
import com.torrotra.modules.repository.remote.RsaKeyRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK

import java.time.Clock

import com.torrotra.modules.domain.RsaKey as DomainRsaKey

class RsaKeyRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    rsaKeyLocalDataSource: RsaKeyLocalDataSource,
    rsaKeyRemoteDataSource: RsaKeyRemoteDataSource,
) : SingleIdRepositoryImpl<DomainRsaKey, RsaKey>(rsaKeyLocalDataSource, rsaKeyRemoteDataSource), RsaKeyRepository {

    /**
     * Each network key is converted on its own, so the output keeps the input's order and size.
     * The clock is DEFAULT_CLOCK unless the caller passes another.
     */
    override suspend fun List<RsaKey>.toLocalValues(): List<DomainRsaKey> =
        map { it.toDomainRsaKey(clock) }
}
