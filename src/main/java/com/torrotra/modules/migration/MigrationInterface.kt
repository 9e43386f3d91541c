package com.torrotra.modules.migration

import com.torrotra.modules.semantic.versioning.SemanticVersion

/**
 * Interface for the migrating the application based on the current information
 * found on preference storage.
 */
interface MigrationInterface {

    /**
     * Each version key maps to the migration tied to that version.
     */
    suspend fun migrate(migrations: Map<SemanticVersion, SingleMigration>)
}
