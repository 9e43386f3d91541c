/*
 * Records delivery states for messages that are known by their remote id. Each of the four public
 * mark calls passes a fixed state to one private upsert. That upsert logs the request and opens a
 * Room transaction. Inside it, the upsert looks up the local message id and writes a MessageState
 * stamped with the injected clock's current time.
 */
package com.torrotra.modules.repository

import androidx.room.withTransaction
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.logging.Log
import com.torrotra.modules.repository.local.MessageLocalDataSource
import com.torrotra.modules.repository.local.MessageStateLocalDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * The clock supplies lastUpdateDateTime. The database is reached through a suspend provider that
 * is invoked again on every update.
 */
class MessageStateRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val messageLocalDataSource: MessageLocalDataSource,
    private val messageStateLocalDataSource: MessageStateLocalDataSource,
    private val symphonyDatabase: suspend () -> SymphonyDatabase
) : MessageStateRepository {
    override suspend fun markMessageAsSent(messageRemoteId: String) {
        upsertMessageState(messageRemoteId, MessageState.State.SENT)
    }

    override suspend fun markMessageAsDelivered(messageRemoteId: String) {
        upsertMessageState(messageRemoteId, MessageState.State.DELIVERED)
    }

    override suspend fun markMessageAsRejected(messageRemoteId: String) {
        upsertMessageState(messageRemoteId, MessageState.State.REJECTED)
    }

    override suspend fun markMessageAsSendFailed(messageRemoteId: String) {
        upsertMessageState(messageRemoteId, MessageState.State.SEND_FAILED)
    }

    private suspend fun upsertMessageState(
        messageRemoteId: String,
        state: MessageState.State
    ) {
        Log.i("Mark message with ID: '$messageRemoteId' as state: '$state'")

        // The id lookup and the state upsert share one Room transaction, so the state row is
        // written against the id found in that same transaction.
        symphonyDatabase().withTransaction {
            val messageId = messageLocalDataSource.getMessageId(messageRemoteId)

            // An unknown remote id is only logged as a warning. The call returns normally with
            // nothing written, so callers cannot tell that the update was skipped.
            if (messageId == null) {
                Log.w("Message with ID: '$messageRemoteId' cannot be found for marking as state: '$state'")
            } else {
                with(messageStateLocalDataSource) {
                    upsertMessageState(
                        MessageState(
                            messageId = messageId,
                            lastUpdateDateTime = now(clock),
                            state = state
                        )
                    )
                }
            }
        }
    }
}
