/*
 * Decides whether the stored entitlements need refreshing and, if so, fetches them for the current
 * user from the remote data source and writes the pod, user and federation parts into their local
 * stores. Freshness is judged only from the pod entitlement manager's last-update time, compared
 * against a five-minute window on the injected clock. All three parts therefore refresh together
 * or not at all. The getters and flows only read what the managers and the federation local data
 * source hold, and never start a refresh themselves.
 */
package com.torrotra.modules.repository

import com.torrotra.modules.domain.RefreshEntitlementResult
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.domain.UserEntitlement
import com.torrotra.modules.entitlement.manager.PodEntitlementManager
import com.torrotra.modules.entitlement.manager.UserEntitlementManager
import com.torrotra.modules.entitlement.manager.local.FederationEntitlementLocalDataSource
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Entitlements
import com.torrotra.modules.network.domain.converter.toDomainFederationEntitlements
import com.torrotra.modules.network.domain.converter.toDomainPodEntitlement
import com.torrotra.modules.network.domain.converter.toDomainUserEntitlement
import com.torrotra.modules.repository.remote.EntitlementRemoteDataSource
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now

import java.time.Clock

import kotlinx.coroutines.flow.Flow

internal class EntitlementRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val entitlementRemoteDataSource: EntitlementRemoteDataSource,
    private val federationEntitlementLocalDataSource: FederationEntitlementLocalDataSource,
    private val podEntitlementManager: PodEntitlementManager,
    private val userEntitlementManager: UserEntitlementManager,
    private val userInformationProvider: UserInformationProvider
) : EntitlementRepository {

    /**
     * A forced refresh skips the expiry check entirely. The result is REFRESHED, FAILURE when
     * there is no current user, or REFRESH_NOT_NEEDED.
     */
    override suspend fun refreshEntitlements(forceRefresh: Boolean): RefreshEntitlementResult {
        Log.i("Refresh entitlements")
        return when {
            forceRefresh -> {
                Log.i("Entitlements should be force refreshed")
                refreshEntitlementsInternal()
            }
            shouldRefreshEntitlements() -> {
                Log.i("Entitlements are expired and should be refreshed")
                refreshEntitlementsInternal()
            }
            else -> {
                Log.i("Entitlements are not expired and should not be refreshed")
                RefreshEntitlementResult.REFRESH_NOT_NEEDED
            }
        }
    }

    private suspend fun shouldRefreshEntitlements(): Boolean {
        // Entitlements are expired when the last update is older than the refresh period, or unknown.
        val refreshPeriodMinutes = 5
        Log.i("Refresh entitlements period is $refreshPeriodMinutes minutes")
        val lastEntitlementsUpdateDateTime = podEntitlementManager.getLastUpdateDateTime()
        return if (lastEntitlementsUpdateDateTime != null) {
            val now = now(clock)
            Log.i("Last entitlements update date time is $lastEntitlementsUpdateDateTime, current date time is $now")
            val cutOff = now.minusMinutes(refreshPeriodMinutes.toLong())
            // Example: if now is 12:10, the cut-off is 12:05. A last update at 12:04 returns true,
            // so a refresh runs. A last update at exactly 12:05 returns false, so an age of
            // exactly five minutes still counts as fresh.
            cutOff.isAfter(lastEntitlementsUpdateDateTime)
        } else {
            // With no recorded update time, as before any refresh has run, a refresh is always
            // needed.
            true
        }
    }

    private suspend fun refreshEntitlementsInternal() : RefreshEntitlementResult =
        // Fetch the entitlements of the current user and store them locally.
        userInformationProvider.getCurrentUserId()?.let {
            // The one remote response feeds all three inserts, which run in the order pod, user,
            // federation.
            val remote = entitlementRemoteDataSource.getEntitlements(it)
            insertPodEntitlements(remote)
            insertUserEntitlements(remote)
            insertFederationEntitlements(remote)
            RefreshEntitlementResult.REFRESHED
        } ?: run {
            Log.e(NullPointerException("Current user ID is null"))
            RefreshEntitlementResult.FAILURE
        }

    private suspend fun insertPodEntitlements(entitlements: Entitlements) {
        val podEntitlement = entitlements.toDomainPodEntitlement(clock)
        podEntitlementManager.set(podEntitlement)
        Log.i("Inserted pod entitlements: $podEntitlement")
    }

    private suspend fun insertUserEntitlements(entitlements: Entitlements) {
        val userEntitlement = entitlements.toDomainUserEntitlement(clock)
        userEntitlementManager.set(userEntitlement)
        Log.i("Inserted user entitlements: $userEntitlement")
    }

    private suspend fun insertFederationEntitlements(entitlements: Entitlements) {
        // A non-empty federation error skips only the federation update, so the previously stored
        // federation entitlements stay in place. Pod and user entitlements from the same response
        // have already been stored. A null federation part or a null or empty error falls through
        // to the update.
        if (
            entitlements.federationEntitlements?.error?.isNotEmpty() == true
        ) {
            Log.e("Error with federation entitlements: ${entitlements.federationEntitlements?.error}")
            return
        }
        // A null conversion result is passed to the local data source as an empty list rather than
        // skipping the update.
        val federationEntitlements = entitlements.toDomainFederationEntitlements() ?: emptyList()
        federationEntitlementLocalDataSource.update(federationEntitlements)
        Log.i("Inserted federation entitlements: $federationEntitlements")
    }

    override suspend fun getFederationEntitlements() = federationEntitlementLocalDataSource.get()

    override suspend fun getFederationEntitlementsFlow() = federationEntitlementLocalDataSource.getFlow()

    /**
     * Unlike the other getters this is not suspending, because it only hands back the manager's
     * flow.
     */
    override fun getUserEntitlementFlow(): Flow<UserEntitlement> {
        return userEntitlementManager.getUserEntitlementFlow()
    }

    override suspend fun getUserEntitlement(): UserEntitlement {
        return userEntitlementManager.getUserEntitlement()
    }

    override suspend fun getPodEntitlement(): PodEntitlement {
        return podEntitlementManager.getPodEntitlement()
    }
}
