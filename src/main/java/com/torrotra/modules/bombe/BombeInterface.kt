/*
 * Declares the suspend member extensions that Bombe forwards to and that an implementation held by
 * the dependency container provides. Because they are member extensions, they can only be called
 * with an implementation in scope as a receiver, which is why Bombe wraps every call in
 * with(get()).
 */
package com.torrotra.modules.bombe

import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.domain.UserLevelKey
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.accountkey.WrappedAccountKey
import com.torrotra.modules.network.domain.contentkey.WrappedContentKey
import com.torrotra.modules.network.domain.contentkey.WrappedPublicContentKey
import com.torrotra.modules.network.domain.contentkey.WrappedUserLevelKey
import com.torrotra.modules.network.domain.entitykey.WrappedEntityKey

interface BombeInterface {
    /**
     * Callers of each String? function here must handle null. The key-getter parameters are
     * suspend lambdas, so implementations may call suspending lookups through them.
     */
    suspend fun WrappedAccountKey.decryptWrappedAccountKey(rsaKey: RsaKey): String?
    suspend fun WrappedContentKey.decryptWrappedContentKey(accountKeyGetter: suspend (Long) -> AccountKey?): String?
    suspend fun WrappedEntityKey.decryptWrappedEntityKey(accountKeyGetter: suspend (Long) -> AccountKey?): String?
    suspend fun WrappedPublicContentKey.decryptWrappedPublicContentKey(accountKeyGetter: suspend (Long) -> AccountKey?): String?
    suspend fun WrappedUserLevelKey.decryptWrappedUserLevelKey(accountKeyGetter: suspend (Long) -> AccountKey?): String?
    suspend fun String.decryptWithConversationKey(conversationKeyGetter: suspend (Long) -> ConversationKey?): String?
    suspend fun String.decryptWithUserLevelKey(userLevelKeyGetter: suspend (Long) -> UserLevelKey?): String?
    suspend fun String.getEncryptionRotationIdDefaulted(): Long
    /**
     * Unlike the functions above, encryptSafely and decryptSafely take the key directly as bytes
     * instead of through a getter.
     */
    suspend fun String.encryptSafely(key: ByteArray): String?
    suspend fun String.decryptSafely(key: ByteArray): String?
    suspend fun String.tokenizeTagQuerySafely(entityKeyGetter: suspend () -> Tried<EntityKey, Error>?): Tried<String, Error>?
    suspend fun String.decryptTagSafely(entityKeyGetter: suspend () -> Tried<EntityKey, Error>?): Tried<String, Error>?
}
