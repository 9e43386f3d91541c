/*
 * Declares a suspend operation that stores the chosen conversation filter type.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationFilter

interface SetConversationFilterTypeUseCase {
    suspend operator fun invoke(conversationFilterType: ConversationFilter.Type)
}
