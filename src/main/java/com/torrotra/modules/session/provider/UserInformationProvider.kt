package com.torrotra.modules.session.provider

import kotlinx.coroutines.flow.Flow

/**
 * Both suspend getters may return null, so check the Flow before collecting it.
 */
interface UserInformationProvider {

    @Deprecated("Use coroutine method", replaceWith = ReplaceWith("getCurrentUserId()"))
    val currentUserId: String?
    suspend fun getCurrentUserId(): String?
    suspend fun getCurrentUserIdFlow(): Flow<String>?
}
