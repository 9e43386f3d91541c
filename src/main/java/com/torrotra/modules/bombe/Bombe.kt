/*
 * Exposes the BombeInterface operations through one global object, so callers need not hold an
 * implementation. Each override fetches the implementation with get() and enters it with `with`,
 * which puts the implementation's member extensions in scope. It then calls the same-named
 * function on the original receiver with the same arguments. Results, including null and Tried
 * values, are returned unchanged, and Bombe declares no fields of its own.
 */
package com.torrotra.modules.bombe

import com.torrotra.modules.dependency.injection.DependencyContainer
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

// Every call is forwarded to the implementation held by the dependency container.
object Bombe : DependencyContainer.Single<BombeInterface>(), BombeInterface {

    /**
     * Inside with(get()) the innermost implicit receiver is the implementation, so the call
     * resolves to its member extension rather than to this override on Bombe, which would
     * otherwise call itself again. Plain this now means the implementation, so
     * this@decryptWrappedAccountKey is needed to pass the outer receiver.
     */
    override suspend fun WrappedAccountKey.decryptWrappedAccountKey(rsaKey: RsaKey): String? = with(get()) { this@decryptWrappedAccountKey.decryptWrappedAccountKey(rsaKey) }

    /**
     * The getter is handed over as-is; Bombe never invokes it, so when and how often it runs is up
     * to the implementation.
     */
    override suspend fun WrappedContentKey.decryptWrappedContentKey(accountKeyGetter: suspend (Long) -> AccountKey?): String? = with(get()) { this@decryptWrappedContentKey.decryptWrappedContentKey(accountKeyGetter) }

    override suspend fun WrappedEntityKey.decryptWrappedEntityKey(accountKeyGetter: suspend (Long) -> AccountKey?): String? = with(get()) { this@decryptWrappedEntityKey.decryptWrappedEntityKey(accountKeyGetter) }

    override suspend fun WrappedPublicContentKey.decryptWrappedPublicContentKey(accountKeyGetter: suspend (Long) -> AccountKey?): String? = with(get()) { this@decryptWrappedPublicContentKey.decryptWrappedPublicContentKey(accountKeyGetter) }

    override suspend fun WrappedUserLevelKey.decryptWrappedUserLevelKey(accountKeyGetter: suspend (Long) -> AccountKey?): String? = with(get()) { this@decryptWrappedUserLevelKey.decryptWrappedUserLevelKey(accountKeyGetter) }

    override suspend fun String.decryptWithConversationKey(conversationKeyGetter: suspend (Long) -> ConversationKey?): String? = with(get()) { this@decryptWithConversationKey.decryptWithConversationKey(conversationKeyGetter) }

    override suspend fun String.decryptWithUserLevelKey(userLevelKeyGetter: suspend (Long) -> UserLevelKey?): String? = with(get()) { this@decryptWithUserLevelKey.decryptWithUserLevelKey(userLevelKeyGetter) }

    /**
     * Unlike the other forwards, this returns a non-null Long, passed straight through.
     */
    override suspend fun String.getEncryptionRotationIdDefaulted(): Long = with(get()) { this@getEncryptionRotationIdDefaulted.getEncryptionRotationIdDefaulted() }

    override suspend fun String.encryptSafely(key: ByteArray): String? = with(get()) { this@encryptSafely.encryptSafely(key) }

    override suspend fun String.decryptSafely(key: ByteArray): String? = with(get()) { this@decryptSafely.decryptSafely(key) }

    /**
     * Both the outer null and the inner Tried outcome come from the implementation untouched.
     */
    override suspend fun String.tokenizeTagQuerySafely(entityKeyGetter: suspend () -> Tried<EntityKey, Error>?): Tried<String, Error>? = with(get()) { this@tokenizeTagQuerySafely.tokenizeTagQuerySafely(entityKeyGetter) }

    override suspend fun String.decryptTagSafely(entityKeyGetter: suspend () -> Tried<EntityKey, Error>?): Tried<String, Error>? = with(get()) { this@decryptTagSafely.decryptTagSafely(entityKeyGetter) }

}
