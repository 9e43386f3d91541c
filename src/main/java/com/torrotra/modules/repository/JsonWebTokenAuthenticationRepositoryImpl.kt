/*
 * Returns a JSON web token authentication, reusing the one held by the manager unless it is
 * missing or within the refresh offset of expiry. In that case it fetches a token from the remote
 * data source, converts it using the clock and stores the result in the manager. A mutex held by
 * the companion object lets only one caller at a time run this check and refresh, across all
 * instances. Each call logs the resulting token's last update and expiration times.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainJsonWebTokenAuthentication
import com.torrotra.modules.repository.remote.JsonWebTokenAuthenticationRemoteDataSource
import com.torrotra.modules.session.domain.JsonWebTokenAuthentication
import com.torrotra.modules.session.manager.JsonWebTokenAuthenticationManager
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class JsonWebTokenAuthenticationRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val jsonWebTokenAuthenticationRemoteDataSource: JsonWebTokenAuthenticationRemoteDataSource,
    private val jsonWebTokenAuthenticationManager: JsonWebTokenAuthenticationManager,
) : JsonWebTokenAuthenticationRepository {
    private companion object {
        /**
         * Created lazily on first use and shared by every instance, because it lives in the
         * companion object.
         */
        private val mutex by lazy { Mutex() }

        /**
         * [currentToken] should be refreshed shortly before it expires.
         * We will be using a minute prior to the expiration as a fallback
         */
        private fun shouldRefreshCommonToken(
            currentToken: JsonWebTokenAuthentication,
            clock: Clock
        ): Boolean {
            // Example: a token expiring at 12:00 gives a threshold of 11:59, so at 11:59:30 this
            // returns true. Because isAfter is strict, exactly 11:59 still returns false.
            return clock.now().isAfter(currentToken.expirationDateTime.minusMinutes(JsonWebTokenAuthenticationRepository.DEFAULT_REFRESH_OFFSET_IN_MINUTES))
        }
    }

    override suspend fun getJsonWebTokenAuthentication(): JsonWebTokenAuthentication? =
        mutex.withLock {
            // If conversion yields null, the cached token is returned unchanged, even if it is
            // stale or missing. The manager is only updated with a non-null token.
            val jsonWebTokenAuthentication =
                jsonWebTokenAuthenticationManager.get().let { commonJsonWebToken ->
                    if (commonJsonWebToken == null || shouldRefreshCommonToken(
                            commonJsonWebToken,
                            clock
                        )
                    ) {
                        // keep the cached token when the refreshed one cannot be converted
                        jsonWebTokenAuthenticationRemoteDataSource.getJsonWebTokenAuthentication()
                            .run { toDomainJsonWebTokenAuthentication(clock) }
                            ?.also { jsonWebTokenAuthenticationManager.set(it) }
                            ?: commonJsonWebToken
                    } else {
                        commonJsonWebToken
                    }
                }

            // Both values are null when no token could be obtained, and the log line still runs.
            val jsonWebTokenLastUpdateDateTime =
                jsonWebTokenAuthentication?.lastUpdateDateTime
            val jsonWebTokenExpirationDateTime =
                jsonWebTokenAuthentication?.expirationDateTime
            Log.i(
                "Last JSON web token authentication update date time is " +
                    "$jsonWebTokenLastUpdateDateTime, " +
                    "expires $jsonWebTokenExpirationDateTime"
            )
            jsonWebTokenAuthentication
        }
}
