/*
 * Exposes the alias manager to other modules through a dependency holder.
 */
package com.torrotra.modules.alias.manager.di

import com.torrotra.modules.alias.manager.AliasManager

interface AliasManagerDependencies {
    val aliasManager: AliasManager
}
