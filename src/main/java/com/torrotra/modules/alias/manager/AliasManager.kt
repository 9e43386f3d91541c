/*
 * Contract for starting and stopping the background alias refresh work.
 */
package com.torrotra.modules.alias.manager

interface AliasManager {
    fun scheduleAliasesRefresh()
    fun cancelAliasesRefresh()
}
