package com.torrotra.modules.session.provider

import kotlinx.coroutines.flow.Flow

/**
 * Both suspend getters may yield null: the id, or the values the Flow emits.
 */
interface UserInformationProvider {

    @Deprecated("Use coroutine method", replaceWith = ReplaceWith("getCurrentUserId()"))
    val currentUserId: String?
    suspend fun getCurrentUserId(): String?
    suspend fun getCurrentUserIdFlow(): Flow<String?>
}
