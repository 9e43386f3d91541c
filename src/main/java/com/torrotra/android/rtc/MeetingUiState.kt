/*
 * Meeting screen state: starts loading with no failure reason; both fields are mutable.
 */
package com.torrotra.android.rtc

import com.torrotra.android.rtc.MeetingViewModel.Companion.MeetingSetupFailReason

data class MeetingUiState(
    var isLoading: Boolean = true,
    var meetingFailedReason: MeetingSetupFailReason? = null,
)
