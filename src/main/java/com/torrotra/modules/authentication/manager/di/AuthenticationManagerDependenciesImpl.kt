/*
 * Supplies the authentication manager for dependency injection by building an
 * AuthenticationManagerImpl over the given WorkManager.
 */
package com.torrotra.modules.authentication.manager.di

import androidx.work.WorkManager

import com.torrotra.modules.authentication.manager.AuthenticationManager
import com.torrotra.modules.authentication.manager.AuthenticationManagerImpl

/**
 * Authentication manager dependencies containing all DI elements.
 */
internal class AuthenticationManagerDependenciesImpl(private val workManager: WorkManager) : AuthenticationManagerDependencies {

    /**
     * lazy creates the instance on first read and hands the same one to every later read.
     */
    override val authenticationManager: AuthenticationManager by lazy {
        AuthenticationManagerImpl(workManager)
    }
}
