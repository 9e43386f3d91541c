/*
 * Mirrors the given conversation into the view model's conversation state, and clears it to null
 * when no detail is passed.
 */
package com.torrotra.modules.ui.federation

import com.torrotra.modules.domain.ConversationAndAllDetail
import kotlinx.coroutines.flow.update

fun FederationViewModel.updateConversationState(conversationAndAllDetail: ConversationAndAllDetail?) {
    mutableConversation.update { conversationAndAllDetail?.conversation }
}
