/*
 * Turns a network SecureAliases payload into domain user and conversation aliases, and also
 * gathers rotation IDs from its encrypted strings. The public converters take the users or streams
 * map, decrypt each key and value with Bombe using the supplied user-level key lookup, and drop
 * entries that are missing or decrypt to blank. They then keep one value per decrypted key and
 * stamp every alias with the same clock's current time.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.ConversationSecureAlias
import com.torrotra.modules.domain.UserLevelKey
import com.torrotra.modules.domain.UserSecureAlias
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.SecureAliases
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * Keys and non-null values of both maps go into one set before conversion, so repeated strings are
 * converted once. A null document yields an empty set.
 */
internal suspend fun SecureAliases.toRotationIds() =
    mutableSetOf<String>().apply {
        document?.users?.let { this += it.keys }
        document?.users?.values?.let { this += it.mapNotNull { alias -> alias.value } }
        document?.streams?.let { this += it.keys }
        document?.streams?.values?.let { this += it.mapNotNull { alias -> alias.value } }
    }.map { it.toRotationId() }.toSet()

/**
 * The result is empty when the document or its streams map is null.
 */
suspend fun SecureAliases.toDomainConversationSecureAliases(
    clock: Clock,
    userLevelKeyGetter: suspend (Long) -> UserLevelKey?
): Set<ConversationSecureAlias> =
    toDecryptedConversations(userLevelKeyGetter).toConversationSecureAliases(clock)

/**
 * The result is empty when the document or its users map is null.
 */
suspend fun SecureAliases.toDomainUserSecureAliases(
    clock: Clock,
    userLevelKeyGetter: suspend (Long) -> UserLevelKey?
): Set<UserSecureAlias> =
    toDecryptedUsers(userLevelKeyGetter).toUserSecureAliases(clock)


private suspend fun SecureAliases.toDecryptedConversations(userLevelKeyGetter: suspend (Long) -> UserLevelKey?): Map<String, String> {
    val streams = document?.streams ?: return mapOf()
    return streams.toDecrypted(userLevelKeyGetter)
}

private suspend fun SecureAliases.toDecryptedUsers(userLevelKeyGetter: suspend (Long) -> UserLevelKey?): Map<String, String> {
    val users = document?.users ?: return mapOf()
    return users.toDecrypted(userLevelKeyGetter)
}

// The rotation ID is taken from the still encrypted key.
private suspend fun Map<String, SecureAliases.SecureAlias>.toDecrypted(userLevelKeyGetter: suspend (Long) -> UserLevelKey?): Map<String, String> =
    mapNotNull { (key, alias) ->
        val value = alias.value ?: return@mapNotNull null
        // The value is decrypted before the key, so an entry with a null value never triggers a
        // key lookup.
        val decryptedValue = with(Bombe) { value.decryptWithUserLevelKey(userLevelKeyGetter) }
        if (decryptedValue.isNullOrBlank()) return@mapNotNull null
        val decryptedKey = with(Bombe) { key.decryptWithUserLevelKey(userLevelKeyGetter) }
        if (decryptedKey.isNullOrBlank()) return@mapNotNull null
        // The rotation ID is read from the encrypted key, not from the decrypted one.
        Decrypted(with(Bombe) { key.getEncryptionRotationIdDefaulted() }, decryptedKey, decryptedValue)
    }.removeRotationIdDuplicates()

/**
 * Keeps, for each decrypted key, the value with the highest rotation ID. On a tie the earlier
 * entry stays and a log is written. Example: (1,a,x), (3,a,y), (3,a,z) gives a→y, and the third
 * entry logs an error because y differs from z.
 */
private fun List<Decrypted>.removeRotationIdDuplicates(): Map<String, String> {
    val aliases = mutableMapOf<String, Pair<Long, String>>()
    forEach { decrypted ->
        val (rotationId, key, value) = decrypted
        val alias = aliases[key]
        if (alias == null || rotationId > alias.first) {
            aliases[key] = rotationId to value
        }
        if (alias != null && rotationId == alias.first) {
            if (alias.second != value) {
                Log.e(IllegalArgumentException("Secure alias has non equal duplicate values for the same rotation ID."))
            } else {
                Log.w(IllegalArgumentException("Secure alias has equal duplicate values for the same rotation ID."))
            }
        }
    }
    return aliases.mapValues { (_, pair) -> pair.second }
}

private fun Map<String, String>.toRemoteIds() = keys

/**
 * The decrypted value becomes the third constructor argument. Each alias calls clock.now() on its
 * own.
 */
private fun Map<String, String>.toConversationSecureAliases(clock: Clock) =
    map { (remoteId, encryptedKey) ->
        ConversationSecureAlias(remoteId, clock.now(), encryptedKey)
    }.toSet()

private fun Map<String, String>.toUserSecureAliases(clock: Clock) =
    map { (remoteId, encryptedKey) ->
        UserSecureAlias(remoteId, clock.now(), encryptedKey)
    }.toSet()
