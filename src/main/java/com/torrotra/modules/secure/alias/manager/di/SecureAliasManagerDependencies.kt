package com.torrotra.modules.secure.alias.manager.di

import com.torrotra.modules.secure.alias.manager.SecureAliasManager

/**
 * Dependencies for module
 */
interface SecureAliasManagerDependencies {

    /**
     * Get instance of secure alias manager
     */
    fun getSecureAliasManager(): SecureAliasManager
}
