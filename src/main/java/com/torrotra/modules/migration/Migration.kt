/*
 * A singleton entry point that forwards each migrate call to the MigrationInterface instance that
 * get() returns from the dependency container.
 */
package com.torrotra.modules.migration

import com.torrotra.modules.dependency.injection.DependencyContainer
import com.torrotra.modules.semantic.versioning.SemanticVersion

object Migration : DependencyContainer.Single<MigrationInterface>(), MigrationInterface {
    override suspend fun migrate(migrations: Map<SemanticVersion, SingleMigration>) =
        get().migrate(migrations)
}
