/*
 * Hands the entitlement type lookup to the repository inside a named trace, and tags that trace
 * with the conversation remote id.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationMeetingEntitlement
import com.torrotra.modules.repository.ConversationMeetingEntitlementRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class GetConversationMeetingEntitlementTypeUseCaseImpl(private val conversationMeetingEntitlementRepository: ConversationMeetingEntitlementRepository) :
    GetConversationMeetingEntitlementTypeUseCase,
    TraceableUseCase {

    override suspend fun invoke(conversationRemoteId: String): ConversationMeetingEntitlement.Type? {
        // The first lambda adds the remote id as a trace attribute and ignores its second
        // parameter.
        return trace("get_conversation_meeting_entitlement_type_use_case", { attributable, _ ->
            attributable.putAttribute("conversation_remote_id", conversationRemoteId)
        }) {
            conversationMeetingEntitlementRepository.getConversationMeetingEntitlementType(conversationRemoteId)
        }
    }
}
