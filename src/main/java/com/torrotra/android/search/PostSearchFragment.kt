/*
 * Specializes the base message search for posts by supplying post-specific empty and no-result
 * texts, a PostSearchManager as the search backend, and a post search trace that the base class
 * stops when results arrive.
 */
package com.torrotra.android.search

import com.torrotra.android.R
import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager

/**
 * Specific implementation of fragment to search post
 */
class PostSearchFragment : MessageSearchFragment() {
    override val emptyQueryTitleResId: Int
        get() = R.string.search_post_empty_query_title

    override val emptyQuerySubtitleResId: Int
        get() = R.string.search_post_empty_query_subtitle

    override val noResultTitleResId: Int
        get() = R.string.search_post_no_result_title

    override val noResultSubtitleResId: Int
        get() = R.string.search_post_no_result_subtitle

    override fun createSearchManager(): MessageSearchManager {
        return PostSearchManager()
    }

    override fun isMemberOfRoom(threadId: String): Boolean {
        // Because this is always false, any selected non-IM, non-post match makes the base class
        // call joinRoom before opening the conversation.
        return false
    }

    override fun startTraceSearchMessage(): ExecutionTrace {
        return SymphonyExecutionTraceManager.startTraceSearchPost()
    }
}
