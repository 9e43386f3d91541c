/*
 * Contract for reading all table sizes as a map of string keys to integers.
 */
package com.torrotra.modules.repository.local

interface SymphonyUtilLocalDataSource {

    suspend fun getAllTableSizes(): Map<String, Int>
}
