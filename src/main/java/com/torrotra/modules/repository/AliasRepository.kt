package com.torrotra.modules.repository

/**
 * The alias repository
 */
interface AliasRepository {
    /**
     * Refresh aliases from the backend and store them locally
     */
    suspend fun refreshAliases()
}
