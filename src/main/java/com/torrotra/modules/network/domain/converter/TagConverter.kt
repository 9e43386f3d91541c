package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.bombe.Bombe
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.TagSuggestion

/**
 * Convert a remote tag suggestion into a set of [Cashtag] if decryption is possible
 *
 * @param entityKeyGetter callback that provides the entity key used for decryption
 */
public suspend fun TagSuggestion.toDomainCashtags(entityKeyGetter: suspend () -> Tried<EntityKey, Error>): Set<Cashtag> =
    encryptedTags.mapNotNull { encryptedTag -> encryptedTag.toNetworkTagDecrypted(entityKeyGetter)?.toDomainCashtag() }
        .toSet()

/**
 * Convert a remote tag suggestion into a set of [Hashtag] if decryption is possible
 *
 * @param entityKeyGetter callback that provides the entity key used for decryption
 */
public suspend fun TagSuggestion.toDomainHashtags(entityKeyGetter: suspend () -> Tried<EntityKey, Error>): Set<Hashtag> =
    encryptedTags.mapNotNull { encryptedTag -> encryptedTag.toNetworkTagDecrypted(entityKeyGetter)?.toDomainHashtag() }
        .toSet()

/**
 * Yields null when decryption gives no value, so the callers drop that one tag through mapNotNull
 * instead of failing the whole suggestion.
 */
private suspend fun String.toNetworkTagDecrypted(entityKeyGetter: suspend () -> Tried<EntityKey, Error>): String? =
    with(Bombe) { decryptTagSafely(entityKeyGetter) }?.optionalValue

/**
 * removePrefix strips at most one leading "$" and leaves other text unchanged, e.g. "$ABC" becomes
 * "ABC".
 */
private fun String.toDomainCashtag(): Cashtag = Cashtag(removePrefix("$"))
/**
 * Same rule with "#", e.g. "#news" becomes "news".
 */
private fun String.toDomainHashtag(): Hashtag = Hashtag(removePrefix("#"))
