package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.network.domain.Attachment
import com.torrotra.modules.network.domain.MessageCustomEntity
import com.torrotra.modules.network.domain.MessageEntities

/**
 * A wrapper around [MessageCustomEntity], used to identify the attached conversation's remote ID
 * along with the entity's data and text.
 */
data class NetworkMessageCustomEntityWrapper(
    private val messageCustomEntity: MessageCustomEntity,
    private val conversationRemoteId: String
) {

    /**
     * Each read goes through to the wrapped entity. Equality and hashCode still cover both private
     * constructor values.
     */
    val type: String get() = messageCustomEntity.type
    val start: Int get() = messageCustomEntity.start
    val end: Int get() = messageCustomEntity.end
    /**
     * Builds a new DataWrapper on every access, pairing the entity data with the conversation
     * remote ID.
     */
    val data: DataWrapper get() = DataWrapper(messageCustomEntity.data, conversationRemoteId)

    /**
     * Data fields on a custom entity, which includes the custom entity's corresponding conversation
     * remote ID.
     */
    data class DataWrapper(
        private val data: MessageCustomEntity.Data,
        val conversationRemoteId: String
    ) {
        // Each field is forwarded as is and may be null.
        val messageId: String? get() = data.messageId
        val text: String? get() = data.text
        val metadata: String? get() = data.metadata
        val ingestionTimestamp: Long? get() = data.ingestionTimestamp
        val entities: MessageEntities? get() = data.entities
        val attachments: List<Attachment>? get() = data.attachments
    }
}
