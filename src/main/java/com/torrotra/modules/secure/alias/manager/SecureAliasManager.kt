package com.torrotra.modules.secure.alias.manager

/**
 * To handle background workers that handle secure alias stuff.
 */
interface SecureAliasManager {

    /**
     * Invoke to start job to refresh secure aliases if needed.
     */
    fun scheduleSecureAliasesRefresh()

    /**
     * Invoke to stop job to refresh secure aliases if needed.
     */
    fun cancelSecureAliasesRefresh()
}
