/*
 * Runs a map of version-keyed migrations by comparing the application version stored on disk with
 * the running one. A fresh install or a missing stored version skips all migrations. Otherwise,
 * any Throwable from the migrations is logged and leads to a sign-out with APP_MIGRATION_FAILED.
 * Afterwards the running version is written to disk, so the next launch compares against it.
 */
package com.torrotra.modules.migration.standard

import com.torrotra.modules.application.version.ApplicationVersion
import com.torrotra.modules.application.version.ApplicationVersionEmptyException
import com.torrotra.modules.logging.Log
import com.torrotra.modules.migration.MigrationInterface
import com.torrotra.modules.migration.SingleMigration
import com.torrotra.modules.pkg.info.PackageInfo
import com.torrotra.modules.semantic.versioning.SemanticVersion
import com.torrotra.modules.usecase.InitiateSignOutUseCase
import com.torrotra.modules.usecase.SignOutReason

class StandardMigration(
        private val initiateSignOut: InitiateSignOutUseCase
) : MigrationInterface {

    override suspend fun migrate(migrations: Map<SemanticVersion, SingleMigration>) {
        // Only ApplicationVersionEmptyException becomes null. Any other failure escapes migrate
        // before the version is saved.
        val fromVersion = try {
            ApplicationVersion.getApplicationVersionFromDisk()
        } catch (ignored: ApplicationVersionEmptyException) {
            null
        }
        val toVersion = ApplicationVersion.getApplicationVersionFromRuntime()

        when {
            // This is checked before fromVersion, so a fresh install skips migrations even if a
            // stored version is present.
            PackageInfo.isFreshInstall() -> Log.i(
                    "Bypassing application migration because this is a fresh application install.")
            fromVersion == null -> Log.i(
                    "Bypassing application migration because there's no from version in preferences.")
            else -> try {
                when {
                    migrations.isEmpty() ->
                        Log.i("No migrations to apply from version <$fromVersion> to " +
                                "version <$toVersion>.")
                    else -> {
                        Log.i("Starting migrations from version <$fromVersion> to " +
                                "version <$toVersion>.")
                        // Both bounds come from the reads above, and the migrate extension on the
                        // map receives them to decide which entries run.
                        migrations.migrate(fromVersion, toVersion)
                        Log.i("Finished migrations from version <$fromVersion> to " +
                                "version <$toVersion>.")
                    }
                }
            } catch (error: Throwable) {
                Log.e(error, "Error while performing app migration. Logging out the user.")
                // A failed migration signs the user out
                initiateSignOut.invoke(SignOutReason.APP_MIGRATION_FAILED)
            }
        }

        // The current application version is always stored, whatever the outcome above:
        ApplicationVersion.setApplicationVersionOnDisk(toVersion)
    }
}
