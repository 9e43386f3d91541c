/*
 * Pulls secure aliases from the remote source and rebuilds both local alias stores from them. The
 * flow runs in a fixed order: fetch, stop early on an empty response, resolve user level keys for
 * every rotation id in one batch, then convert and replace conversation aliases, then user
 * aliases. Both conversions share the same clock and key lookup.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.UserLevelKey
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.SecureAliases
import com.torrotra.modules.network.domain.converter.toDomainConversationSecureAliases
import com.torrotra.modules.network.domain.converter.toDomainUserSecureAliases
import com.torrotra.modules.network.domain.converter.toRotationIds
import com.torrotra.modules.repository.local.ConversationSecureAliasLocalDataSource
import com.torrotra.modules.repository.local.UserSecureAliasLocalDataSource
import com.torrotra.modules.repository.remote.SecureAliasRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK

import java.time.Clock

internal class SecureAliasRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val conversationSecureAliasLocalDataSource: ConversationSecureAliasLocalDataSource,
    private val userSecureAliasLocalDataSource: UserSecureAliasLocalDataSource,
    private val secureAliasRemoteDataSource: SecureAliasRemoteDataSource
) : SecureAliasRepository {
    private companion object {
        /**
         * True only when both streams and users are null or empty; for example, an empty streams
         * list with null users counts as empty.
         */
        private fun SecureAliases.isEmpty(): Boolean {
            return (document?.streams == null || document?.streams?.isEmpty() == true) && (document?.users == null || document?.users?.isEmpty() == true)
        }
    }

    override suspend fun refreshSecureAliases(
        userLevelKeysGetter: suspend (Set<Long>) -> Map<Long, UserLevelKey>
    ) {
        Log.i("Refresh secure aliases")
        val secureAliases = secureAliasRemoteDataSource.getSecureAliases()
        // An empty response returns before any replace, so the local stores keep their previous
        // contents.
        if (secureAliases.isEmpty()) return

        // Keys are fetched once for all rotation ids; the lookup below only reads this map, so an
        // id absent from it yields null.
        val cachedUserLevelKeys = userLevelKeysGetter(secureAliases.toRotationIds())
        val cachedUserLevelKeyGetter: suspend (Long) -> UserLevelKey? = { rotationId -> cachedUserLevelKeys[rotationId] }

        val conversationSecureAliases =
            secureAliases.toDomainConversationSecureAliases(
                clock,
                cachedUserLevelKeyGetter
            )
        conversationSecureAliasLocalDataSource.replace(conversationSecureAliases)

        val userSecureAliases =
            secureAliases.toDomainUserSecureAliases(
                clock,
                cachedUserLevelKeyGetter
            )
        // The conversation store has already been replaced here, so if the user conversion fails,
        // the two stores are left out of step.
        userSecureAliasLocalDataSource.replace(userSecureAliases)
    }
}
