package com.torrotra.modules.usecase

import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationMeetingConfiguration
import com.torrotra.modules.entitlement.domain.FederationEntitlement
import com.torrotra.modules.usecase.di.TraceableUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use case to retrieve the federation meeting configuration for a specific conversation.
 *
 * This use case determines whether calls are supported based on the user's entitlements
 * and the federation options of the conversation. The conversation is considered
 * call-capable if the user has phone calls enabled and the conversation includes exactly
 * the Symphony and Phone federation channels.
 */
class GetFederationMeetingConfigurationUseCaseImpl(
    private val getFederationEntitlementsUseCase: GetFederationEntitlementsFlowUseCase
) : GetFederationMeetingConfigurationUseCase, TraceableUseCase {
    /**
     * Emits a [ConversationMeetingConfiguration] describing whether the conversation
     * supports participation in calls.
     *
     * @param federatedChannels the federation channels available in the conversation.
     *
     * @return a [Flow] that emits the call configuration for the given conversation.
     */
    override suspend fun invoke(
        federatedChannels: List<Conversation.FederatedChannel>
    ): Flow<ConversationMeetingConfiguration> = traceFlow("get_federation_meeting_configuration_use_case") {
        // Recomputed on every entitlement emission. The channel list is captured once per invoke,
        // so changed channels need a new call.
        getFederationEntitlementsUseCase()
            .map(::hasPhoneCallsEnabled)
            .map { isCallSupported(it, federatedChannels) }
            .map(::convertToConversationMeetingConfiguration)
    }

    private fun hasPhoneCallsEnabled(federationsEntitlements: List<FederationEntitlement>): Boolean {
        return with(FederationEntitlement) { federationsEntitlements.hasPhoneCallsEnabled() }
    }

    private fun isCallSupported(
        hasPhoneCallsEnabledPermission: Boolean,
        federatedChannels: List<Conversation.FederatedChannel>
    ): Boolean = when {
        // Channels are checked only when the entitlement grants phone calls; otherwise calls are
        // never supported.
        hasPhoneCallsEnabledPermission -> isCallSupported(federatedChannels)
        else -> false
    }

    /**
     * Determines whether the given [federatedChannels] represent a conversation
     * that supports call participation.
     *
     * @return `true` if the conversation uses the Symphony and Phone federation channels, otherwise `false`.
     */
    private fun isCallSupported(federatedChannels: List<Conversation.FederatedChannel>) =
        containsExactly(federatedChannels, setOf(Conversation.FederatedChannel.SYMPHONY, Conversation.FederatedChannel.PHONE))

    /**
     * Only call participation comes from the input; the other fields keep their defaults.
     */
    internal fun convertToConversationMeetingConfiguration(canParticipateInCalls: Boolean): ConversationMeetingConfiguration =
        ConversationMeetingConfiguration(
            canParticipateInCalls = canParticipateInCalls
        )

    companion object {
        private fun containsExactly(
            channels: List<Conversation.FederatedChannel>,
            supportedChannels: Set<Conversation.FederatedChannel>
        ): Boolean {
            // Equal size plus containsAll means exactly this set, in any order. [PHONE, SYMPHONY]
            // gives true. [SYMPHONY, SYMPHONY] fails containsAll, [SYMPHONY, PHONE, PHONE] fails
            // the size check, and an empty list is false.
            return channels.size == supportedChannels.size && channels.containsAll(supportedChannels)
        }
    }
}
