/*
 * Converts a network RealTimeNotification to the domain model through ConversationRepository,
 * wrapping the call in trace so each conversion is recorded under one fixed name.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.RealTimeNotification
import com.torrotra.modules.repository.ConversationRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class ConvertRealTimeNotificationUseCaseImpl(
    private val conversationRepository: ConversationRepository
) : ConvertRealTimeNotificationUseCase, TraceableUseCase {

    override suspend fun invoke(
        realTimeNotification: RealTimeNotification
    ): Tried<com.torrotra.modules.domain.RealTimeNotification, Error> =
        trace("convert_real_time_notification_use_case") {
            // The repository produces the Tried itself; this class adds no mapping or error
            // handling of its own.
            conversationRepository.convertRealTimeNotification(realTimeNotification)
        }
}
