/*
 * Picks a meeting configuration source for a conversation and wraps that flow in a trace:
 * federated when the conversation has federated channels, otherwise Symphony. Each emitted
 * configuration is then stamped with the maximum conference size from meeting settings.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.ConversationInflatedFullyInterface
import com.torrotra.modules.domain.ConversationMeetingConfiguration
import com.torrotra.modules.usecase.di.TraceableUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetConversationMeetingConfigurationUseCaseImpl(
    private val getFederationMeetingConfigurationCase: GetFederationMeetingConfigurationUseCase,
    private val getMeetingSettingUseCase: GetMeetingSettingUseCase,
    private val getSymphonyMeetingConfigurationUseCase: GetSymphonyMeetingConfigurationUseCase
) : GetConversationMeetingConfigurationUseCase,
    TraceableUseCase {
    override suspend fun invoke(conversationRemoteId: String, conversation: ConversationInflatedFullyInterface): Flow<ConversationMeetingConfiguration> {
        return traceFlow("get_conversation_meeting_configuration_use_case") {
            // A null federatedChannels falls through the elvis to the Symphony use case; a
            // non-null list, even an empty one, is passed to the federation use case.
            conversation.federatedChannels?.let {
                getFederationMeetingConfigurationCase(it)
            } ?: getSymphonyMeetingConfigurationUseCase(conversationRemoteId, conversation)
        }.map {
            addMaxConferenceSize(it)
        }
    }

    /**
     * Runs once per emission, so settings are read again for every configuration and their size
     * replaces any the source set.
     */
    private suspend fun addMaxConferenceSize(conversationMeetingConfiguration: ConversationMeetingConfiguration): ConversationMeetingConfiguration {
        val maxConferenceSize = getMeetingSettingUseCase().maxConferenceSize
        return conversationMeetingConfiguration.copy(
            maxConferenceSize = maxConferenceSize
        )
    }
}
