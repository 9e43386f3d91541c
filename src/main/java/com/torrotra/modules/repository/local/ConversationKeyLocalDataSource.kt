/*
 * Local conversation-key store, keyed by a string and long pair.
 */
package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.repository.MutableDataSource

interface ConversationKeyLocalDataSource : MutableDataSource<Pair<String, Long>, ConversationKey>
