/*
 * Builds a domain delivery state only for messages sent by the current user. The pair's second
 * value is the raw state string. A sender id equal to currentUserId, including both being null,
 * yields a state; any other sender yields null.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.MessageState as DomainMessageState
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.Message
import com.torrotra.modules.time.now

import java.time.Clock

import kotlin.Pair

fun Pair<Message, String?>.toDomainMessageState(
    clock: Clock,
    currentUserId: String?,
    messageId: Long
): DomainMessageState? = if (first.sender?.id == currentUserId) {
    DomainMessageState(
        messageId,
        now(clock),
        second.toDomainMessageStateEnum()
    )
} else {
    null
}

/**
 * A missing state counts as SENT. An unrecognised string is logged and mapped to null, so the
 * domain state then carries no enum value.
 */
private fun String?.toDomainMessageStateEnum() = when (this) {
    null -> DomainMessageState.State.SENT
    MessageState.SENT -> DomainMessageState.State.SENT
    MessageState.DELIVERED_TO_ALL -> DomainMessageState.State.DELIVERED
    MessageState.READ_BY_ALL -> DomainMessageState.State.READ
    else -> {
        Log.e("Unknown message state: $this")
        null
    }
}
