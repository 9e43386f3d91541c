/*
 * Provides conversation secure alias storage by passing the DAO provider to the generic alias base
 * class; this class adds no members of its own.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.database.dao.ConversationSecureAliasDao
import com.torrotra.modules.domain.ConversationSecureAlias

class ConversationSecureAliasLocalDataSourceImpl (
    conversationSecureAliasDao: suspend () -> ConversationSecureAliasDao)
    : BaseAliasLocalDataSourceImpl<ConversationSecureAlias>(conversationSecureAliasDao),
        ConversationSecureAliasLocalDataSource
