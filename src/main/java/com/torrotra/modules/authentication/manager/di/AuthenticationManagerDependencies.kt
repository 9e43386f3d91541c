package com.torrotra.modules.authentication.manager.di

import com.torrotra.modules.authentication.manager.AuthenticationManager

/**
 * Authentication manager dependencies containing all DI elements.
 */
interface AuthenticationManagerDependencies {

    /**
     * @see AuthenticationManager
     */
    val authenticationManager: AuthenticationManager
}
