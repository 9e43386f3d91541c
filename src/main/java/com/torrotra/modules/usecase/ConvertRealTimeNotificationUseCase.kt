/*
 * Contract for turning a network-layer RealTimeNotification into the domain one, reporting failure
 * as an Error inside Tried.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.network.domain.RealTimeNotification

interface ConvertRealTimeNotificationUseCase {

    suspend operator fun invoke(
        realTimeNotification: RealTimeNotification
    ): Tried<com.torrotra.modules.domain.RealTimeNotification, Error>
}
