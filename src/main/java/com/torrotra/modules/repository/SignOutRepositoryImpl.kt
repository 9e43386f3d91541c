/*
 * Signs a user out. The two remote calls hand their URL, session key and anti-CSRF token straight
 * to the remote data source. localSignOut wipes local state in a fixed order: it invalidates the
 * entitlement and session managers, clears three databases, deletes legacy storage, and finally
 * drops the dependency container's references.
 */
package com.torrotra.modules.repository

import android.content.Context
import com.torrotra.modules.database.core.BaseDatabase
import com.torrotra.modules.database.di.DatabaseDependencies
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependencies
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependencies
import com.torrotra.modules.manager.core.SingleInstanceEntitiesManager
import com.torrotra.modules.repository.remote.SignOutRemoteDataSource
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependencies
import com.torrotra.modules.session.manager.di.SessionManagerDependencies

/**
 * Legacy-storage deletion and container invalidation arrive as suspend lambdas, so this class runs
 * them without knowing how they work.
 */
class SignOutRepositoryImpl(
    private val context: Context,
    private val entitlementManagerDependencies: EntitlementManagerDependencies,
    private val sessionManagerDependencies: SessionManagerDependencies,
    private val databaseDependencies: DatabaseDependencies,
    private val entitlementLocalDataSourceDependencies: EntitlementLocalDataSourceDependencies,
    private val sessionLocalDataSourceDependencies: SessionLocalDataSourceDependencies,
    private val signOutRemoteDataSource: SignOutRemoteDataSource,
    private val invalidateDependencyContainer: suspend () -> Unit,
    private val deleteLegacyStorage: suspend (Boolean) -> Unit
) : SignOutRepository {
    override suspend fun podSignOut(
        podBaseUrl: String,
        podSessionKey: String,
        podAntiCsrfToken: String
    ): Unit = signOutRemoteDataSource.podSignOut(
        podBaseUrl,
        podSessionKey,
        podAntiCsrfToken
    )

    override suspend fun keyManagerSignOut(
        keyManagerBaseUrl: String,
        keyManagerSessionKey: String,
        keyManagerAntiCsrfToken: String
    ): Unit = signOutRemoteDataSource.keyManagerSignOut(
        keyManagerBaseUrl,
        keyManagerSessionKey,
        keyManagerAntiCsrfToken
    )

    /**
     * Each database is fetched from its dependency holder just before it is cleared. The container
     * is invalidated only after every step that reads those holders has run.
     * clearBiometricAuthentication is only passed on to deleteLegacyStorage.
     */
    override suspend fun localSignOut(clearBiometricAuthentication: Boolean) {
        with(SingleInstanceEntitiesManager) {
            // invalidateSafely and clearSafely are extensions scoped to
            // SingleInstanceEntitiesManager and BaseDatabase, which is why each call sits inside a
            // with block. The string passed to invalidateSafely labels which manager is being
            // invalidated.
            entitlementManagerDependencies.entitlementManager.invalidateSafely("entitlement")
            sessionManagerDependencies.sessionManager.invalidateSafely("session")
        }

        // Clear databases
        with(BaseDatabase) {
            val symphonyDatabase = databaseDependencies.getSymphonyDatabase()
            // Clearing needs the Android context. The entitlement and session databases below go
            // through the same call.
            symphonyDatabase.clearSafely(context)
        }

        with(BaseDatabase) {
            val entitlementDatabase =
                entitlementLocalDataSourceDependencies.entitlementDatabaseDependencies.getEntitlementDatabase()
            entitlementDatabase.clearSafely(context)
        }

        with(BaseDatabase) {
            val sessionDatabase =
                sessionLocalDataSourceDependencies.sessionDatabaseDependencies.getSessionDatabase()
            sessionDatabase.clearSafely(context)
        }

        // Delete legacy storages
        deleteLegacyStorage(clearBiometricAuthentication)

        // Remove references to data dependencies kept into the dependency container.
        invalidateDependencyContainer()
    }
}
