/*
 * Converts each network meeting into a domain meeting, in the same order, keeping only plain
 * fields and a few derived values.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.Meeting as DomainMeeting
import com.torrotra.modules.network.domain.Meeting
import com.torrotra.modules.time.now
import com.torrotra.modules.time.toOffsetDateTime
import java.time.Clock

fun Iterable<Meeting>.toDomainMeeting(clock: Clock): List<DomainMeeting> {
    return map {
        // Each meeting gets its own clock.now() reading, and its joined users are reduced to a
        // count.
        DomainMeeting(
            it.conversationId,
            clock.now(),
            it.initiator,
            it.isJoined,
            it.joinedUsers.size,
            it.startTime.toOffsetDateTime())
    }
}
