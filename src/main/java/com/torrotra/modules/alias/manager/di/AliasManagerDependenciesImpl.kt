/*
 * Builds the alias manager from the WorkManager it is given.
 */
package com.torrotra.modules.alias.manager.di

import androidx.work.WorkManager

import com.torrotra.modules.alias.manager.AliasManager
import com.torrotra.modules.alias.manager.AliasManagerImpl

class AliasManagerDependenciesImpl(
    private val workManager: WorkManager
) : AliasManagerDependencies {
    /**
     * Lazy, so one AliasManagerImpl is created on first access and then reused on every later
     * read.
     */
    override val aliasManager: AliasManager by lazy {
        AliasManagerImpl(workManager)
    }
}
