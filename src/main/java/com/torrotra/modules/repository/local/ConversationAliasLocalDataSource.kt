/*
 * Fixes the generic alias contract to conversation aliases and adds no members of its own.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationAlias

interface ConversationAliasLocalDataSource : BaseAliasLocalDataSource<ConversationAlias>
