/*
 * Fetches the alias document once from the remote source, then replaces the stored conversation
 * aliases and user aliases from it in two concurrent branches, converting each with the injected
 * clock. The branches are independent: a null or empty section leaves its own store untouched. A
 * failure in either branch cancels the other inside the coroutine scope.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainConversationAliases
import com.torrotra.modules.network.domain.converter.toDomainUserAliases
import com.torrotra.modules.repository.local.ConversationAliasLocalDataSource
import com.torrotra.modules.repository.local.UserAliasLocalDataSource
import com.torrotra.modules.repository.remote.AliasRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK

import java.time.Clock

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * The alias repository default implementation
 */
class AliasRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val conversationAliasLocalDataSource: ConversationAliasLocalDataSource,
    private val userAliasLocalDataSource: UserAliasLocalDataSource,
    private val aliasRemoteDataSource: AliasRemoteDataSource
) : AliasRepository {
    override suspend fun refreshAliases() {
        Log.i("Refresh aliases")
        // This is the only network call; if it throws, neither local store is changed.
        val result = aliasRemoteDataSource.getAliases()
        coroutineScope {
            awaitAll(
                async {
                    // A missing document, a missing streams list or an empty one all skip the
                    // replace, so the old conversation aliases are kept rather than cleared.
                    if (!result.document?.streams.isNullOrEmpty()) {
                        val domainConversationAliases = result.toDomainConversationAliases(clock)
                        conversationAliasLocalDataSource.replace(domainConversationAliases)
                    }
                },
                async {
                    if (!result.document?.users.isNullOrEmpty()) {
                        val userAliases = result.toDomainUserAliases(clock)
                        userAliasLocalDataSource.replace(userAliases)
                    }
                }
            )
        }
    }
}
