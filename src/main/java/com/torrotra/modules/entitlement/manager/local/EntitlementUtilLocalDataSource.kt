/*
 * Declares one suspending call that returns a map of string keys to integers.
 */
package com.torrotra.modules.entitlement.manager.local

interface EntitlementUtilLocalDataSource {
    suspend fun getAllTableSizes(): Map<String, Int>
}
