/*
 * Narrows the generic alias data source to conversation secure aliases.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationSecureAlias

interface ConversationSecureAliasLocalDataSource :
        BaseAliasLocalDataSource<ConversationSecureAlias>
