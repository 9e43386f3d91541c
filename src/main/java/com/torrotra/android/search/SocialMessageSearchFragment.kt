/*
 * Specialises the message search screen with its own empty-query and no-results strings, its own
 * search manager and its own execution trace. It also keeps a set of thread ids that answers
 * isMemberOfRoom. On each resume it asks the room manager for the rooms of the current user id.
 */
package com.torrotra.android.search

import com.torrotra.android.R
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager

class SocialMessageSearchFragment : MessageSearchFragment() {
    override val emptyQueryTitleResId: Int = R.string.search_message_empty_query_title
    override val emptyQuerySubtitleResId: Int = R.string.search_message_empty_query_subtitle
    override val noResultTitleResId: Int = R.string.search_message_no_results_title
    override val noResultSubtitleResId: Int = R.string.search_message_no_results_subtitle

    /**
     * Holds the thread ids from the last onFindRooms call. It is empty until that call, so
     * isMemberOfRoom returns false for every id before then.
     */
    private val joinedRooms = HashSet<String>()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only at creation, so membership is requested again whenever
        // the user comes back to the screen.
        updateJoinedRooms()
    }

    private fun updateJoinedRooms() {
        roomManager.findRoomsByUserId(dependenciesContainer.dataServer.userId)
    }

    override fun onFindRooms(rooms: List<StreamData>, joinableRooms: List<StreamData>) {
        super.onFindRooms(rooms, joinableRooms)
        // The set is cleared first so it mirrors only the latest joinableRooms list; duplicate ids
        // collapse in the HashSet.
        joinedRooms.clear()
        for (room in joinableRooms) {
            joinedRooms.add(room.stream.threadId)
        }
    }

    override fun isMemberOfRoom(threadId: String): Boolean = joinedRooms.contains(threadId)

    override fun createSearchManager(): MessageSearchManager = SocialMessageSearchManager()

    override fun startTraceSearchMessage(): ExecutionTrace {
        return SymphonyExecutionTraceManager
            .startTraceSearchMessage()
    }
}
