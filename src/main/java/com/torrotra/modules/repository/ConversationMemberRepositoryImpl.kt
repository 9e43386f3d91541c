/*
 * Decides whether a room conversation's stored member list needs reloading and, if so, replaces it
 * with the list from the remote source. refreshConversationMembers loads the conversation through
 * the conversation repository and runs it through a series of gates: missing, not inflated, not a
 * room, or over the member limit. A conversation that passes either honors the force flag or has
 * the age of its last stored update checked. A refresh fetches members by remote ID and asks the
 * user repository for the users behind them. It then converts everything with the injected clock
 * and swaps the stored rows inside a database transaction.
 */
package com.torrotra.modules.repository

import androidx.room.withTransaction
import com.torrotra.modules.database.SymphonyDatabase
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.RefreshConversationMemberResult
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.domain.ConversationMember
import com.torrotra.modules.network.domain.converter.toDomainConversationMembers
import com.torrotra.modules.repository.local.ConversationMemberLocalDataSource
import com.torrotra.modules.repository.remote.ConversationMemberRemoteDataSource
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.time.now
import java.time.Clock
import com.torrotra.modules.domain.core.Error.Companion.logError

/**
 * Repository dedicated to fetching of conversation members.
 */
internal class ConversationMemberRepositoryImpl(
    private val clock: Clock = DEFAULT_CLOCK,
    private val conversationRepository: ConversationRepository,
    private val conversationMemberLocalDataSource: ConversationMemberLocalDataSource,
    private val conversationMemberRemoteDataSource: ConversationMemberRemoteDataSource,
    private val userRepository: UserRepository,
    private val symphonyDatabase: suspend () -> SymphonyDatabase,
) : ConversationMemberRepository {
    /**
     * Returns Failure only when the conversation cannot be found; every skipped case is a Success
     * carrying RefreshNotNeeded, so callers must inspect the result value rather than treat
     * Success as changed data. forceRefresh is checked after the room and size gates, so it cannot
     * override them.
     */
    override suspend fun refreshConversationMembers(
        conversationRemoteId: String,
        forceRefresh: Boolean,
    ): Tried<RefreshConversationMemberResult, Error> {
        Log.i("Refresh conversation members for conversation with ID: '$conversationRemoteId'")
        val conversation = conversationRepository.fetchAndReturnConversation(conversationRemoteId)
        if (conversation == null) {
            return (
                Tried.Failure(
                    Error("Conversation with ID: '$conversationRemoteId' not found", ErrorCode.RETRIEVAL_ERROR_CONVERSATION),
                )
            ).logError()
        }

        if (conversation.inflatedFields == null) {
            Log.i("Conversation with ID: '$conversationRemoteId' is not inflated and should not be refreshed")
            return Tried.Success(RefreshConversationMemberResult.RefreshNotNeeded)
        }

        if (conversation.inflatedFields?.type != Conversation.Type.ROOM) {
            Log.i("Conversation with ID: '$conversationRemoteId' is not a room and should not be refreshed")
            return Tried.Success(RefreshConversationMemberResult.RefreshNotNeeded)
        }

        if (conversation.hasMoreThan100Members()) {
            Log.i("Conversation with ID: '$conversationRemoteId' has more than 100 members and should not be refreshed")
            return Tried.Success(RefreshConversationMemberResult.RefreshNotNeeded)
        }

        if (forceRefresh) {
            Log.i("Conversation members for conversation with ID: '$conversationRemoteId' should be force refreshed")
            return refreshConversationMembersInternal(conversation)
        }

        // The also block only logs the decision; the Boolean reaches the if unchanged.
        if (shouldRefreshConversationMembers(conversation).also {
                if (it) {
                    Log.i("Conversation members for conversation with ID: '$conversationRemoteId' are expired and should be refreshed")
                } else {
                    Log.i("Conversation members for conversation with ID: '$conversationRemoteId' are not expired and should not be refreshed")
                }
            }) {
            return refreshConversationMembersInternal(conversation)
        }

        return Tried.Success(RefreshConversationMemberResult.RefreshNotNeeded)
    }

    /**
     * True when nothing has been stored yet (null timestamp) or when the last update is more than
     * 24 hours old.
     */
    private suspend fun shouldRefreshConversationMembers(conversation: Conversation): Boolean {
        Log.i("Refresh conversation members period is 24 hours")
        // Looked up by the local conversation id, while the remote fetch uses remoteId.
        val lastConversationMemberUpdateDateTime = conversationMemberLocalDataSource.getLastUpdateDateTime(conversation.id)
        return if (lastConversationMemberUpdateDateTime != null) {
            val currentDateTime = clock.now()
            Log.i(
                "Conversation members for conversation with ID: '${conversation.remoteId}' last update date time is $lastConversationMemberUpdateDateTime, " +
                    "current date time is $currentDateTime",
            )
            // The comparison is strict. With a last update at 10:00 and now at 10:00 the next day,
            // now minus 24 hours equals it and isAfter is false, so there is no refresh; at 10:01
            // the next day it refreshes.
            currentDateTime.minusHours(CONVERSATION_MEMBER_CACHE_DURATION_IN_HOURS).isAfter(lastConversationMemberUpdateDateTime)
        } else {
            true
        }
    }

    private companion object {
        private const val MAX_CONVERSATION_MEMBER_COUNT = 100
        private const val CONVERSATION_MEMBER_CACHE_DURATION_IN_HOURS = 24L

        /**
         * A null member count is treated as 0 and passes; 100 members pass, while 101 are skipped.
         */
        private fun Conversation.hasMoreThan100Members(): Boolean =
            (inflatedFields?.memberCount ?: 0) > MAX_CONVERSATION_MEMBER_COUNT

        /**
         * Collapses duplicate member ids into a set before users are requested.
         */
        private fun List<ConversationMember>.toUserIds() = map { it.id }.toSet()
    }

    /**
     * Typed as Success because it builds no Failure itself; errors from the remote call or the
     * database are not turned into a Tried here.
     */
    private suspend fun refreshConversationMembersInternal(conversation: Conversation): Tried.Success<RefreshConversationMemberResult> {
        val conversationMembers = conversationMemberRemoteDataSource.getConversationMembers(conversation.remoteId)
        val userById = userRepository.fetchMissingUsers(conversationMembers.toUserIds())

        val conversationMemberEntityList =
            conversationMembers.toDomainConversationMembers(
                clock = clock,
                conversationId = conversation.id,
                userIds = userById,
            )

        // Replace the stored members of the conversation atomically
        symphonyDatabase().withTransaction {
            // Deleting before inserting drops members who are no longer in the fetched list
            // instead of leaving their old rows behind.
            conversationMemberLocalDataSource.delete(conversation.id)
            conversationMemberLocalDataSource.insert(conversationMemberEntityList)
        }

        // The reported count is the size of the fetched remote list, not a count read back from
        // storage.
        val refreshedConversationMemberCount = conversationMembers.size
        Log.i("Refreshed $refreshedConversationMemberCount conversation members for conversation with ID: '${conversation.remoteId}'")
        return Tried.Success(RefreshConversationMemberResult.Refreshed(refreshedConversationMemberCount))
    }
}
