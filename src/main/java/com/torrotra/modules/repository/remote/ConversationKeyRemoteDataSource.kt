/*
 * Declares remote fetching of wrapped conversation content keys, either by String and Long pairs
 * or by a range of rotation ids.
 */
package com.torrotra.modules.repository.remote

import com.torrotra.modules.network.domain.contentkey.WrappedContentKey
import com.torrotra.modules.repository.DataSource

interface ConversationKeyRemoteDataSource : DataSource<Pair<String, Long>, WrappedContentKey> {
    suspend fun get(rotationIdRange: ClosedRange<Long>): List<WrappedContentKey>
}
