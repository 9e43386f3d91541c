package com.torrotra.modules.migration

/**
 * Interface for a migration that will be applied. Migrations should never throw.
 * If a migration throws then something unexpected happened and the app is in an
 * unsupported state so the user will be required to log out.
 */
interface SingleMigration {

    /**
     * Suspending lets a migration do slow work without blocking its caller.
     */
    suspend operator fun invoke()
}
