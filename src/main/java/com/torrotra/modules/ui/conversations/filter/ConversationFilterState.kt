/*
 * Holds whether the filter is open and which type is selected, as a Parcelable so it can be saved
 * and restored.
 */
package com.torrotra.modules.ui.conversations.filter

import android.os.Parcelable
import com.torrotra.modules.domain.ConversationFilter
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConversationFilterState(
    var isConversationFilterOpen: Boolean,
    var conversationFilterType: ConversationFilter.Type
) : Parcelable
