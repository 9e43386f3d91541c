/*
 * Loads meetings inside a trace that records the returned count under refresh_meeting_count. The
 * whole traced call is wrapped by invokeIfNotPending from BaseRefreshUseCase, whose result becomes
 * the nullable Int returned here.
 */
package com.torrotra.modules.usecase

import com.torrotra.modules.performance.trace.Attributable
import com.torrotra.modules.repository.MeetingRepository
import com.torrotra.modules.usecase.di.TraceableUseCase

internal class RefreshMeetingUseCaseImpl(
    val meetingRepository: MeetingRepository
) : BaseRefreshUseCase(),
    RefreshMeetingUseCase,
    TraceableUseCase {
    override suspend operator fun invoke(): Int? {
        return invokeIfNotPending {
            trace("refresh_meeting_use_case", { attributable: Attributable, count: Int ->
                attributable.putAttribute("refresh_meeting_count", count.toString())
            }) {
                meetingRepository.loadMeetings()
            }
        }
    }
}
