/*
 * Defines the conversation contracts in layers: the base interface adds inflationType to identity
 * and last-update fields, InflatedFieldsPartial carries the common details, and
 * InflatedFieldsComplementary carries the rest. The view classes stack these layers by delegating
 * to a Conversation and its nested field objects.
 */
package com.torrotra.modules.domain

import com.torrotra.modules.domain.core.IdAndRemoteIdEntity
import com.torrotra.modules.domain.core.InflationType
import com.torrotra.modules.domain.core.LastUpdate

import java.time.OffsetDateTime

interface ConversationInterface : IdAndRemoteIdEntity, LastUpdate {

    /**
     * The views filter on the conversation_inflation_type column to decide which field layers a
     * row exposes.
     */
    val inflationType: InflationType

    interface InflatedFieldsPartial {
        /**
         * Nullable link to the complementary layer; ConversationInflatedFully requires it to be
         * non-null.
         */
        val complementary: Conversation.InflatedFieldsPartial.InflatedFieldsComplementary?
        val creationDateTime: OffsetDateTime
        val description: String?
        val federatedChannels: List<Conversation.FederatedChannel>?
        val memberCount: Int?
        val pinnedMessageId: String?
        val title: String?
        val type: Conversation.Type
        val isActive: Boolean
        val isCrossPod: Boolean
        val isPublicRoom: Boolean
    }

    interface InflatedFieldsComplementary {
        val creator: String?
        val rotationId: Long
        val subtype: String?
        val isAccessRequested: Boolean
        val isCopyDisabled: Boolean
        val isDiscoverable: Boolean
        val isGroup: Boolean
        val isHidden: Boolean
        val isMemberCanAddOtherMember: Boolean
        val isMuted: Boolean
        val isReadOnly: Boolean
        val isScheduledMeeting: Boolean
        val isUserOwner: Boolean
    }
}
