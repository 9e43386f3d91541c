/*
 * Builds the migration provider for a given context by fetching the use-case set from UseCases and
 * passing its sign-out use case into StandardMigration.
 */
package com.torrotra.modules.migration.standard

import android.content.Context

import com.torrotra.modules.migration.MigrationInterface
import com.torrotra.modules.usecase.di.UseCases

internal object StandardMigrationProviderFactory : (Context) -> MigrationInterface {

    override fun invoke(context: Context): MigrationInterface {
        val useCases = UseCases.invoke()

        return StandardMigration(
            useCases.initiateSignOutUseCase
        )
    }
}
