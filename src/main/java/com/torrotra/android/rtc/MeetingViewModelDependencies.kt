/*
 * Groups four use cases into one data class that can be handed over as a single value: entitlement
 * type lookup, member refresh, conversation detail loading, and getting or creating a room by
 * phone number.
 */
package com.torrotra.android.rtc

import com.torrotra.modules.usecase.GetConversationAndAllDetailUseCase
import com.torrotra.modules.usecase.GetConversationMeetingEntitlementTypeUseCase
import com.torrotra.modules.usecase.GetOrCreateRoomByPhoneNumberUseCase
import com.torrotra.modules.usecase.RefreshConversationMemberUseCase

data class MeetingViewModelDependencies(
    val getConversationMeetingEntitlementTypeUseCase: GetConversationMeetingEntitlementTypeUseCase,
    val refreshConversationMemberUseCase: RefreshConversationMemberUseCase,
    val getConversationAndAllDetailUseCase: GetConversationAndAllDetailUseCase,
    val getOrCreateRoomByPhoneNumberUseCase: GetOrCreateRoomByPhoneNumberUseCase,
)
