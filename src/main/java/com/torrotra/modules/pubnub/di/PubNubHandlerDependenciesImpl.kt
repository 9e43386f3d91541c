/*
 * Builds the app's single PubNub payload handler from use cases supplied by the given
 * UseCaseDependencies. Construction is deferred by the lazy delegate until pubNubPayloadHandler is
 * first read, and the default synchronized lazy then returns that same instance on every later
 * read. The handler receives the imported pubNubEventFlow and a list of event handlers, each
 * wrapping one or more use cases. Several use cases feed more than one handler:
 * deleteConversationByIdUseCase goes to the deactivated and left handlers, and
 * markConversationAsUnhiddenUseCase goes to the unhidden, message and suppression handlers.
 */
package com.torrotra.modules.pubnub.di

import com.torrotra.modules.pubnub.event.PubNubEventConversationDeactivatedHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationHiddenHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationLeftHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationReactivatedHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationUnhiddenHandler
import com.torrotra.modules.pubnub.event.PubNubEventConversationUpdatedHandler
import com.torrotra.modules.pubnub.event.PubNubEventHandler
import com.torrotra.modules.pubnub.event.PubNubEventMeetingHandler
import com.torrotra.modules.pubnub.event.PubNubEventMessageHandler
import com.torrotra.modules.pubnub.event.PubNubEventMessageStateHandler
import com.torrotra.modules.pubnub.event.PubNubEventMessageSuppressionHandler
import com.torrotra.modules.pubnub.event.pubNubEventFlow
import com.torrotra.modules.pubnub.payload.PubNubPayloadHandler
import com.torrotra.modules.pubnub.payload.PubNubPayloadHandlerImpl
import com.torrotra.modules.usecase.di.UseCaseDependencies

/**
 * PubNubHandlerDependenciesImpl is an implementation of [PubNubHandlerDependencies].
 *
 * @param useCaseDependencies The use case dependencies required to instantiate the PubNub handlers.
 */
class PubNubHandlerDependenciesImpl(
    private val useCaseDependencies: UseCaseDependencies,
) : PubNubHandlerDependencies {
    /**
     * Return the implementation of [PubNubPayloadHandler] instantiated on demand.
     */
    override val pubNubPayloadHandler: PubNubPayloadHandler by lazy {
        // PubNubEventConversationHandler accepts every "stream" event that passes its
        // isNotMeetingEvent check and is not on its own exclusion list, such as DEACTIVATE_IM,
        // DEACTIVATE_ROOM or STREAM_HIDDEN. That list keeps it from also matching events owned by
        // the more specific handlers here. For example, a STREAM_HIDDEN event matches only
        // PubNubEventConversationHiddenHandler among the handlers in this list. Any new handler
        // added here for another stream event name also needs that name added to the exclusion
        // list, or both handlers will claim the same event.
        PubNubPayloadHandlerImpl(
            pubNubEventFlow = pubNubEventFlow,
            pubNubEventHandlers = listOf<PubNubEventHandler>(
                PubNubEventConversationHandler(
                    fetchMissingConversationByIdUseCase = useCaseDependencies.fetchMissingConversationByIdUseCase
                ),
                PubNubEventConversationDeactivatedHandler(
                    deleteConversationByIdUseCase = useCaseDependencies.deleteConversationByIdUseCase
                ),
                PubNubEventConversationHiddenHandler(
                    markConversationAsHiddenUseCase = useCaseDependencies.markConversationAsHiddenUseCase
                ),
                PubNubEventConversationLeftHandler(
                    deleteConversationByIdUseCase = useCaseDependencies.deleteConversationByIdUseCase
                ),
                PubNubEventConversationReactivatedHandler(
                    fetchMissingConversationByIdUseCase = useCaseDependencies.fetchMissingConversationByIdUseCase
                ),
                PubNubEventConversationUnhiddenHandler(
                    markConversationAsUnhiddenUseCase = useCaseDependencies.markConversationAsUnhiddenUseCase
                ),
                PubNubEventConversationUpdatedHandler(
                    fetchConversationByIdUseCase = useCaseDependencies.fetchConversationByIdUseCase
                ),
                PubNubEventMeetingHandler(
                    refreshMeetingUseCase = useCaseDependencies.refreshMeetingUseCase
                ),
                PubNubEventMessageHandler(
                    incrementConversationUnreadCountUseCase = useCaseDependencies.incrementConversationUnreadCountUseCase,
                    incrementConversationUnreadMentionCountUseCase = useCaseDependencies.incrementConversationUnreadMentionCountUseCase,
                    markConversationAsReadUseCase = useCaseDependencies.markConversationAsReadUseCase,
                    markConversationAsUnhiddenUseCase = useCaseDependencies.markConversationAsUnhiddenUseCase,
                    refreshLastMessagesUseCase = useCaseDependencies.refreshLastMessagesUseCase
                ),
                PubNubEventMessageStateHandler(
                    markMessageAsDeliveredUseCase = useCaseDependencies.markMessageAsDeliveredUseCase,
                    markMessageAsRejectedUseCase = useCaseDependencies.markMessageAsRejectedUseCase
                ),
                PubNubEventMessageSuppressionHandler(
                    markConversationAsUnhiddenUseCase = useCaseDependencies.markConversationAsUnhiddenUseCase,
                    markMessageAsSuppressedUseCase = useCaseDependencies.markMessageAsSuppressedUseCase,
                    refreshConversationUnreadMessageCountUseCase = useCaseDependencies.refreshConversationUnreadMessageCountUseCase
                )
            )
        )
    }
}
