/*
 * Contract returning a paging DataSource factory of one user's date-filtered conversations.
 */
package com.torrotra.modules.usecase

import androidx.paging.DataSource
import com.torrotra.modules.domain.ConversationAndAllDetail

interface GetConversationByDateUseCase {
    suspend operator fun invoke(
        currentUserId: Long
    ): DataSource.Factory<Int, ConversationAndAllDetail>
}
