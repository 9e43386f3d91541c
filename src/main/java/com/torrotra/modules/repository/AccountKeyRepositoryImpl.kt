/*
 * Adapts the generic local/remote repository base to account keys. It says how downloaded wrapped
 * keys become domain keys, using the injected clock and the stored RSA key, and which field
 * identifies a key.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKey
import com.torrotra.modules.network.domain.converter.toAccountKey
import com.torrotra.modules.repository.local.AccountKeyLocalDataSource
import com.torrotra.modules.repository.remote.AccountKeyRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK

import java.time.Clock

/**
 * Default implementation of the account key repository
 */
class AccountKeyRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    accountKeyLocalDataSource: AccountKeyLocalDataSource,
    accountKeyRemoteDataSource: AccountKeyRemoteDataSource,
    private val rsaKeyRepository: RsaKeyRepository
) : AccountKeyRepository,
    SimplifiedBaseRepositoryImpl<Long, AccountKey, WrappedAccountKey>(
        accountKeyLocalDataSource,
        accountKeyRemoteDataSource
    ) {
    override suspend fun List<WrappedAccountKey>.toLocalValues(): List<AccountKey> {
        // Without an RSA key, no wrapped key is converted, and the whole batch yields an empty
        // list rather than a partial one.
        val rsa = rsaKeyRepository.get() ?: return emptyList()
        return map {
            it.toAccountKey(clock, rsa)
        }
    }

    /**
     * Keys are identified by rotationId, so two keys with the same rotation id share an id.
     */
    override suspend fun AccountKey.id(): Long = rotationId
}
