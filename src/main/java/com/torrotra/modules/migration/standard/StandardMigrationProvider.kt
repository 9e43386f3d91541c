package com.torrotra.modules.migration.standard

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.migration.Migration
import com.torrotra.modules.migration.MigrationInterface

/** Supplies the StandardMigration built by StandardMigrationProviderFactory to Migration. */
class StandardMigrationProvider :
    DependencyProvider<MigrationInterface>(StandardMigrationProviderFactory, Migration)
