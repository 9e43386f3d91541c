package com.torrotra.modules.usecase

import com.torrotra.modules.entitlement.domain.MeetingSetting
import com.torrotra.modules.repository.MeetingSettingAndEntitlementRuleRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

class GetMeetingSettingUseCaseImpl(
    private val meetingSettingAndEntitlementRuleRepository: MeetingSettingAndEntitlementRuleRepository
) : GetMeetingSettingUseCase, TraceableUseCase {
    override suspend operator fun invoke(): MeetingSetting =
        trace("get_meeting_setting_use_case") {
            // The repository returns the setting and the entitlement rule together. Only the
            // meetingSetting part is kept.
            meetingSettingAndEntitlementRuleRepository.getMeetingSettingAndEntitlementRule().meetingSetting
        }
}
