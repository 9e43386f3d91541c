package com.torrotra.modules.authentication.manager

import androidx.work.WorkManager

import com.torrotra.modules.authentication.manager.worker.AuthenticationWorker

/**
 * Authentication manager exposing the API for managing authentication pipelines (e.g. worker).
 */
internal class AuthenticationManagerImpl(private val workManager: WorkManager) : AuthenticationManager {

    /**
     * Replaces any pending refresh run, because enqueue uses REPLACE under one unique name.
     */
    override fun scheduleAuthenticationTokensRefresh() {
        AuthenticationWorker.enqueue(workManager)
    }

    /**
     * Cancels by unique name, which also stops the self-rescheduling chain.
     */
    override fun cancelAuthenticationTokensRefresh() {
        AuthenticationWorker.cancel(workManager)
    }
}
