package com.torrotra.modules.authentication.manager

/**
 * Authentication manager exposing the API for managing authentication pipelines (e.g. worker) .
 */
interface AuthenticationManager {

    /**
     * Schedule the {@link AuthenticationWorker}.
     */
    fun scheduleAuthenticationTokensRefresh()

    /**
     * Cancel the scheduled {@link AuthenticationWorker}.
     */
    fun cancelAuthenticationTokensRefresh()
}
