/*
 * Declares a suspending lookup of the current user id, which can be null.
 */
package com.torrotra.modules.repository

interface UserInformationRepository {
    suspend fun getCurrentUserId(): String?
}
