package com.torrotra.modules.migration.standard

import com.torrotra.modules.logging.Log
import com.torrotra.modules.migration.InvalidApplicationVersionException
import com.torrotra.modules.migration.SingleMigration
import com.torrotra.modules.semantic.versioning.SemanticVersion

/**
 * Performs all registered and necessary migrations based on the deducted version interval.
 *
 * @param fromVersion the version from which to migrate.
 * @param toVersion the version to which to migrate.
 */
suspend fun Map<SemanticVersion, SingleMigration>.migrate(
    fromVersion: SemanticVersion,
    toVersion: SemanticVersion
) {
    getRelevantMigrations(fromVersion, toVersion).migrateInternal()
}

/**
 * Extracts the sorted sub-map of versions and migrations, corresponding to the half-open interval
 * (fromVersion, toVersion].
 *
 * @param fromVersion the version from which to migrate.
 * @param toVersion the version to which to migrate.
 */
fun Map<SemanticVersion, SingleMigration>.getRelevantMigrations(
    fromVersion: SemanticVersion,
    toVersion: SemanticVersion
): Map<SemanticVersion, SingleMigration> {
    // Equal versions pass this check and yield an empty map, so nothing runs.
    if (fromVersion > toVersion) {
        throw InvalidApplicationVersionException(fromVersion, toVersion)
    }

    // Sorting makes the migrations run in ascending version order whatever the map's own order.
    // For example, with keys 59, 60 and 61, migrating from 59 to 61 keeps 60 and 61.
    return toSortedMap().entries
        .dropWhile { (version, _) -> version <= fromVersion }
        .dropLastWhile { (version, _) -> version > toVersion }
        .associate { (version, migration) -> version to migration }
}

/**
 * Asynchronously performs the provided migrations.
 */
suspend fun Map<SemanticVersion, SingleMigration>.migrateInternal() {
    val entries = this.entries.toMutableList()
    // Each migration is awaited before the next starts. An exception stops the loop, so the later
    // migrations do not run.
    while (entries.isNotEmpty()) {
        val (version, migration) = entries.removeFirst()
        Log.i("Starting migration to version <${version}>.")
        migration.invoke()
        Log.i("Finished migration to version <${version}>.")
    }
}
