/*
 * Builds one SecureAliasManagerImpl around the given WorkManager on first request and hands back
 * that same instance afterwards.
 */
package com.torrotra.modules.secure.alias.manager.di

import androidx.work.WorkManager

import com.torrotra.modules.secure.alias.manager.SecureAliasManager
import com.torrotra.modules.secure.alias.manager.SecureAliasManagerImpl

/**
 * Concrete implementation of [SecureAliasManagerDependencies]
 */
internal class SecureAliasManagerDependenciesImpl(
    private val workManager: WorkManager
) : SecureAliasManagerDependencies {

    /**
     * The JVM getter name is changed because the default getter would clash with the public
     * getSecureAliasManager method.
     */
    @get:JvmName("lazySecureAliasManager")
    private val secureAliasManager: SecureAliasManager by lazy {
        SecureAliasManagerImpl(workManager = workManager)
    }

    override fun getSecureAliasManager(): SecureAliasManager = secureAliasManager
}
