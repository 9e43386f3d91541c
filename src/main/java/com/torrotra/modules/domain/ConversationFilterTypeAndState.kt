/*
 * Defines a Room database view that yields one row: the current conversation filter type and
 * whether the filtered, sorted conversation list is empty.
 */
package com.torrotra.modules.domain

import androidx.room.ColumnInfo
import androidx.room.DatabaseView

private const val CONVERSATION_FILTER_TYPE_AND_STATE_VIEW_NAME = "conversation_filter_type_and_state"

/**
 * Each column is a scalar subquery, which gives its first row or NULL when there is none, so a
 * missing conversation_filter row gives a null type; COUNT(...) < 1 gives 1 only when no
 * conversations remain.
 */
@DatabaseView(
    viewName = CONVERSATION_FILTER_TYPE_AND_STATE_VIEW_NAME,
    value = """
            SELECT
                 (SELECT conversation_filter_type FROM conversation_filter) AS conversation_filter_type_and_state_conversation_filter_type,
                 (SELECT COUNT(conversation_id) < 1 FROM conversation_and_all_detail_filtered_sorted) AS conversation_filter_type_and_state_is_empty
            LIMIT 1
            """
)
/**
 * isEmpty receives SQLite's 0/1 comparison result as a Boolean.
 */
data class ConversationFilterTypeAndState(
    @ColumnInfo(name = "conversation_filter_type_and_state_conversation_filter_type")
    val type: ConversationFilter.Type?,
    @ColumnInfo(name = "conversation_filter_type_and_state_is_empty")
    val isEmpty: Boolean
)
