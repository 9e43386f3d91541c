/*
 * Refreshes the pod session key and anti-CSRF token under one lock shared by every instance. A
 * refresh reads the stored pod authentication and first retries any pending acknowledgement.
 * Otherwise it compares the last update time with the policy period and calls the remote refresh
 * once that period has passed. If the response message asks for acknowledgement, the new pair is
 * persisted as pending, acknowledged, then saved as current. Otherwise it is saved directly, and
 * each save also clears the key manager authentication.
 */
package com.torrotra.modules.repository

import androidx.annotation.VisibleForTesting
import com.torrotra.modules.domain.RefreshTokenResult
import com.torrotra.modules.domain.Token
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.converter.toDomainToken
import com.torrotra.modules.policy.Policy
import com.torrotra.modules.repository.remote.TokenRemoteDataSource
import com.torrotra.modules.session.domain.PodAuthentication
import com.torrotra.modules.session.manager.KeyManagerAuthenticationManager
import com.torrotra.modules.session.manager.PodAuthenticationManager
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TokenRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val keyManagerAuthenticationManager: KeyManagerAuthenticationManager,
    private val podAuthenticationManager: PodAuthenticationManager,
    private val tokenRemoteDataSource: TokenRemoteDataSource,
) : TokenRepository {
    /**
     * The mutex lives in the companion object, so overlapping calls from any instances run one
     * after another.
     */
    override suspend fun refreshTokens() = mutex.withLock {
        privateRefreshTokens()
    }

    @Suppress(
        "ComplexMethod",
        "LongMethod",
        "ReturnCount",
    )
    private suspend fun privateRefreshTokens(): RefreshTokenResult {
        Log.i("Refresh pod and key manager tokens")

        // Without stored pod authentication there is nothing to refresh from, so this fails before
        // any network call.
        val currentPodAuthentication = podAuthenticationManager.get() ?: run {
            Log.i("No existing pod authentication")
            return RefreshTokenResult.FAILURE
        }

        // Pending credentials are still waiting for acknowledgement:
        // retry the acknowledgement instead of refreshing again.
        currentPodAuthentication.pendingCredentials?.let { pending ->
            acknowledge(pending.podSessionKey, pending.podAntiCsrfToken)
            return RefreshTokenResult.REFRESHED
        }

        // The age check runs only when nothing is pending, so a pending pair is acknowledged even
        // if tokens are still fresh.
        if (!shouldRefreshAuthenticationToken(currentPodAuthentication, clock)) {
            Log.i("Pod and key manager tokens are not expired and should not be refreshed")
            return RefreshTokenResult.REFRESH_NOT_NEEDED
        }

        Log.i("Pod and key manager tokens are expired and should be refreshed")

        val refreshPodTokensResponse = tokenRemoteDataSource.refreshPodTokens()

        val status = refreshPodTokensResponse.token.toDomainToken().status?.optionalValue
        Log.i("Refresh pod tokens status is $status")

        // A null status means the response carried no usable status and counts as failure. Any
        // status other than UNAUTHORIZED is treated as success and needs both credentials.
        return when (status) {
            Token.Status.UNAUTHORIZED -> RefreshTokenResult.UNAUTHORIZED
            null -> RefreshTokenResult.FAILURE
            else -> {
                val podSessionKey = refreshPodTokensResponse.podSessionKey ?: run {
                    Log.e(NullPointerException("Pod session key is null"))
                    return RefreshTokenResult.FAILURE
                }
                val podAntiCsrfToken = refreshPodTokensResponse.podAntiCsrfToken ?: run {
                    Log.e(NullPointerException("Pod anti CSRF token is null"))
                    return RefreshTokenResult.FAILURE
                }

                if (refreshPodTokensResponse.token.message == REFRESH_TOKEN_ACK) {
                    // Storing the pair as pending before the acknowledgement call means that, if
                    // that call throws, the next refresh resumes with the acknowledgement.
                    podAuthenticationManager.set(
                        blockingSetToLocalDataSource = true,
                        currentPodAuthentication.copy(
                            lastUpdateDateTime = now(clock),
                            pendingCredentials = PodAuthentication.Credentials(
                                podSessionKey = podSessionKey,
                                podAntiCsrfToken = podAntiCsrfToken,
                            ),
                        ),
                    )

                    acknowledge(podSessionKey, podAntiCsrfToken)
                } else {
                    save(
                        newPodSessionKey = podSessionKey,
                        newPodAntiCsrfToken = podAntiCsrfToken,
                    )
                }

                RefreshTokenResult.REFRESHED
            }
        }
    }

    /**
     * The remote acknowledgement comes first; if it throws, save is skipped and any stored pending
     * pair stays in place.
     */
    private suspend fun acknowledge(newPodSessionKey: String, newPodAntiCsrfToken: String) {
        tokenRemoteDataSource.acknowledgePodTokens()
        save(newPodSessionKey, newPodAntiCsrfToken)
    }

    private suspend fun save(newPodSessionKey: String, newPodAntiCsrfToken: String) {
        // Built from scratch rather than copied, so only the fields passed here and the
        // constructor defaults survive.
        val newPodAuthentication = PodAuthentication(
            lastUpdateDateTime = now(clock),
            currentCredentials = PodAuthentication.Credentials(
                podSessionKey = newPodSessionKey,
                podAntiCsrfToken = newPodAntiCsrfToken,
            ),
        )

        podAuthenticationManager.set(newPodAuthentication)
        // Every pod credential change also resets the key manager authentication to null.
        keyManagerAuthenticationManager.set(null)
    }

    companion object {
        private const val REFRESH_TOKEN_ACK = "refresh_token_ack"
        private val mutex: Mutex by lazy { Mutex() }

        @VisibleForTesting
        @Suppress("MagicNumber")
        fun shouldRefreshAuthenticationToken(
            podAuthentication: PodAuthentication,
            clock: Clock,
        ): Boolean {
            // A null, zero or negative policy period falls back to the default hours.
            val rawRefreshTokenPeriodHours: Double = Policy.refreshTokenPeriod?.takeIf { it > 0.0 } ?: TokenRepository.DEFAULT_REFRESH_TOKEN_PERIOD_IN_HOURS
            // Hours become whole minutes with truncation. For example, 0.5 h gives 30 and 1.01 h
            // gives 60.6, which becomes 60.
            val refreshTokenPeriodMinutes = (rawRefreshTokenPeriodHours * TimeUnit.HOURS.toMinutes(1)).toLong()
            Log.i("Refresh token period is $refreshTokenPeriodMinutes minutes")

            val now: OffsetDateTime = now(clock)
            Log.i("Last pod and key manager tokens update date time is ${podAuthentication.lastUpdateDateTime}, current date time is $now")

            // True only when the last update is strictly older than the period. With 30 minutes
            // and an update at 10:00, 10:31 yields 10:01, which is after 10:00, so a refresh
            // happens. At exactly 10:30 the result is false.
            return now
                .minusMinutes(refreshTokenPeriodMinutes)
                .isAfter(podAuthentication.lastUpdateDateTime)
        }
    }
}
