package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.MeetingSetting

interface GetMeetingSettingUseCase {
    /**
     * May return null; callers must handle an absent meeting setting.
     */
    suspend operator fun invoke(): MeetingSetting?
}
