/*
 * Outcome of a member refresh: either skipped, or refreshed with a count.
 */
package com.torrotra.modules.domain

sealed class RefreshConversationMemberResult {
    object RefreshNotNeeded : RefreshConversationMemberResult()
    data class Refreshed(val count: Int) : RefreshConversationMemberResult()
}
