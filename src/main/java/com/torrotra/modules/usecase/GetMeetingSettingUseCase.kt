package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.MeetingSetting

interface GetMeetingSettingUseCase {
    /**
     * Returns the meeting setting kept with the entitlement rule.
     */
    suspend operator fun invoke(): MeetingSetting
}
