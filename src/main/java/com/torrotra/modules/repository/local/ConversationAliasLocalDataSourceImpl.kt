/*
 * Specializes the base alias data source for conversation aliases, so replace deletes and then
 * reinserts through the conversation alias DAO.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationAliasDao
import com.torrotra.modules.domain.ConversationAlias

internal class ConversationAliasLocalDataSourceImpl(
        conversationAliasDao: suspend () -> ConversationAliasDao
)
    : BaseAliasLocalDataSourceImpl<ConversationAlias>(conversationAliasDao),
      ConversationAliasLocalDataSource
