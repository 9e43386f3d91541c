/*
 * Turns the network Aliases document into domain conversation and user alias sets. A missing
 * document or map yields an empty set, entries with a blank key or a blank or null value are
 * dropped, and each remaining entry is stamped with the current time from the given clock.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.ConversationAlias
import com.torrotra.modules.domain.UserAlias
import com.torrotra.modules.network.domain.Aliases
import com.torrotra.modules.time.now
import java.time.Clock

fun Aliases.toDomainConversationAliases(clock: Clock): Set<ConversationAlias> =
  (document?.streams ?: emptyMap()).toValidAliases().toConversationAliases(clock)

fun Aliases.toDomainUserAliases(clock: Clock): Set<UserAlias> =
  (document?.users ?: emptyMap()).toValidAliases().toUserAliases(clock)

private fun Map<String, Aliases.Alias>.toValidAliases(): Map<String, String> =
  toList()
    .mapNotNull { (key, alias) ->
      val value = alias.value
      // For example, entries "a" with a null value, "" with "x", and "b" with "y" leave only "b"
      // to "y".
      if (key.isBlank() || value.isNullOrBlank()) null else key to value
    }
    .toMap()

private fun Map<String, String>.toConversationAliases(clock: Clock): Set<ConversationAlias> =
  mapTo(mutableSetOf()) { (alias, value) ->
    ConversationAlias(alias, now(clock), value)
  }

private fun Map<String, String>.toUserAliases(clock: Clock): Set<UserAlias> =
  mapTo(mutableSetOf()) { (alias, value) ->
    UserAlias(alias, now(clock), value)
  }
