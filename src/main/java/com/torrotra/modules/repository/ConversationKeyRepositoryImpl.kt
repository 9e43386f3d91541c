/*
 * Turns wrapped content keys from the remote source into conversation keys, attaching the account
 * keys they reference by rotation id. It also gives the base repository the key each value is
 * stored under. The range query reads only the remote source and indexes the result by that same
 * key.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.network.domain.contentkey.WrappedContentKey
import com.torrotra.modules.network.domain.converter.toConversationKey
import com.torrotra.modules.repository.local.ConversationKeyLocalDataSource
import com.torrotra.modules.repository.remote.ConversationKeyRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import java.time.Clock

internal class ConversationKeyRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,

    conversationKeyLocalDataSource: ConversationKeyLocalDataSource,
    private val conversationKeyRemoteDataSource: ConversationKeyRemoteDataSource,
    private val accountKeyRepository: AccountKeyRepository,
) : SimplifiedBaseRepositoryImpl<Pair<String, Long>, ConversationKey, WrappedContentKey>(
    conversationKeyLocalDataSource,
    conversationKeyRemoteDataSource
), ConversationKeyRepository {

    /**
     * The key is a Pair<String, Long>, matching the base repository's first type argument.
     */
    override suspend fun ConversationKey.id() = id

    override suspend fun List<WrappedContentKey>.toLocalValues(): List<ConversationKey> {
        // Resolve all account keys referenced by the wrapped content keys in a single lookup
        val rotationIds = mapNotNull { it.wrappedContentKey?.rotationId }.toSet()
        val accountKeys = accountKeyRepository.get(rotationIds)
        // The lambda yields null for a rotation id missing from accountKeys, and the converter
        // decides what that means.
        return map { it.toConversationKey(clock) { rotationId -> accountKeys[rotationId] } }
    }

    override suspend fun get(rotationIdRange: ClosedRange<Long>): Map<Pair<String, Long>, ConversationKey> {
        // If two converted keys share an id, associateBy keeps the last one.
        return conversationKeyRemoteDataSource
            .get(rotationIdRange)
            .toLocalValues()
            .associateBy { it.id() }
    }

}
