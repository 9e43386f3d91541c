/*
 * Bundles the use cases and the user information provider that the conversation list code needs
 * into one immutable value, so they travel as a single argument instead of thirteen separate ones.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.usecase.GetConversationByDateUseCase
import com.torrotra.modules.usecase.GetConversationFilterTypeUseCase
import com.torrotra.modules.usecase.GetCurrentUserUseCase
import com.torrotra.modules.usecase.HideConversationUseCase
import com.torrotra.modules.usecase.MuteConversationUseCase
import com.torrotra.modules.usecase.RefreshAllConversationUseCase
import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCase
import com.torrotra.modules.usecase.RefreshMeetingUseCase
import com.torrotra.modules.usecase.RefreshTopConversationUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeUseCase
import com.torrotra.modules.usecase.UnhideConversationUseCase
import com.torrotra.modules.usecase.UnmuteConversationUseCase

/**
 * Every property is a read-only val set only through the constructor. Because this is a data
 * class, equals, hashCode, toString and copy are generated from all thirteen properties, and copy
 * can swap one dependency while keeping the rest. Two bundles are equal only when each pair of
 * components is equal by its own equals.
 */
data class ConversationListViewModelDependencies(

    val getConversationByDateUseCase: GetConversationByDateUseCase,

    val getConversationFilterTypeUseCase: GetConversationFilterTypeUseCase,

    val getCurrentUserUseCase: GetCurrentUserUseCase,

    val hideConversationUseCase: HideConversationUseCase,

    val muteConversationUseCase: MuteConversationUseCase,

    val refreshAllConversationUseCase: RefreshAllConversationUseCase,

    val refreshConversationUnreadMessageCountUseCase: RefreshConversationUnreadMessageCountUseCase,

    val refreshMeetingUseCase: RefreshMeetingUseCase,

    val refreshTopConversationUseCase: RefreshTopConversationUseCase,

    val setConversationFilterTypeUseCase: SetConversationFilterTypeUseCase,

    val unhideConversationUseCase: UnhideConversationUseCase,

    val unmuteConversationUseCase: UnmuteConversationUseCase,

    val userInformationProvider: UserInformationProvider
)
