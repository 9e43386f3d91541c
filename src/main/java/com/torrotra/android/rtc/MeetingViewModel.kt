/*
 * Starts a meeting from either a phone number or a conversation remote id, and publishes the
 * gathered meeting data as one-shot events. The phone-number path first gets or creates a room,
 * then decodes the room's streamId into a conversation remote id. Both paths then run
 * gatherMeetingData on the io dispatcher. Setup failures clear isLoading and set a fail reason on
 * the LiveData UI state.
 */
package com.torrotra.android.rtc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torrotra.android.rtc.MeetingViewModel.Companion.MeetingSetupFailReason.FAIL_GETTING_CONVERSATION
import com.torrotra.android.rtc.MeetingViewModel.Companion.MeetingSetupFailReason.FAIL_GETTING_OR_CREATING_ROOM
import com.torrotra.modules.common.IdUtils
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationMeetingEntitlement.Type
import com.torrotra.modules.domain.core.Tried.Companion.isError
import com.torrotra.modules.logging.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class MeetingViewModel(
    internal val meetingViewModelDependencies: MeetingViewModelDependencies
) : ViewModel() {
    /**
     * Created with the default capacity, so it is a rendezvous channel: each send suspends until a
     * collector receives the pair.
     */
    private val meetingDataEventChannel =
        Channel<Pair<ConversationAndAllDetail?, Type>>()

    /**
     * Each pair goes to only one collector, and none are replayed; events sent before collection
     * starts wait in a suspended send.
     */
    val meetingDataEvents = meetingDataEventChannel.receiveAsFlow()

    internal val mutableUiState = MutableLiveData(
        MeetingUiState()
    )

    fun startMeetingWithPhoneNumber(phoneNumber: String) {
        // Uncaught exceptions from this coroutine, including those from gatherMeetingData, land in
        // the handler below instead of crashing the app.
        viewModelScope.launch(
            context = Dispatchers.io +
                CoroutineExceptionHandler { _, throwable ->
                    Log.e(throwable, "Error while starting a call via a phone number")
                    // postValue is needed because this runs off the main thread; the second
                    // argument is the fail reason.
                    mutableUiState.postValue(
                        MeetingUiState(
                            isLoading = false,
                            FAIL_GETTING_OR_CREATING_ROOM
                        )
                    )
                }
        ) {
            meetingViewModelDependencies.getOrCreateRoomByPhoneNumberUseCase.invoke(phoneNumber)
                .also {
                    if (it.isError()) {
                        // Both error branches post the same FAIL_GETTING_OR_CREATING_ROOM state.
                        Log.e("Error creating contact or room: " + it.optionalError?.title + " ")
                        mutableUiState.postValue(
                            MeetingUiState(
                                isLoading = false,
                                FAIL_GETTING_OR_CREATING_ROOM
                            )
                        )
                    } else {
                        // If there is no value or no streamId, nothing is gathered and the UI
                        // state is left unchanged.
                        it.optionalValue?.streamId?.let { streamId ->
                            val conversationRemoteId = IdUtils.decodeRemoteId(streamId)
                            gatherMeetingData(conversationRemoteId)
                        }
                    }
                }
        }
    }

    fun startMeetingWithConversationRemoteId(conversationRemoteId: String) {
        viewModelScope.launch(
            context = Dispatchers.io +
                CoroutineExceptionHandler { _, throwable ->
                    Log.e(
                        throwable,
                        "Error while starting a meeting for conversation: $conversationRemoteId"
                    )
                    mutableUiState.postValue(
                        MeetingUiState(
                            isLoading = false,
                            FAIL_GETTING_CONVERSATION
                        )
                    )
                }
        ) {
            gatherMeetingData(conversationRemoteId)
        }
    }

    fun onMeetingEnded() {
        // Keeps any fail reason and clears only isLoading; if the current value is null, null is
        // posted.
        mutableUiState.postValue(uiState.value?.copy(isLoading = false))
    }

    private suspend fun gatherMeetingData(conversationRemoteId: String) = coroutineScope {
        // The await means the member refresh finishes before any data is read, so the reads below
        // see the refreshed member.
        async {
            // Refresh the conversation member
            meetingViewModelDependencies.refreshConversationMemberUseCase.invoke(
                conversationRemoteId
            )
        }.await()

        var conversationMeetingEntitlementType: Type? = null
        var conversationAndAllDetail: ConversationAndAllDetail? = null

        // The entitlement type and the conversation detail are fetched one after the other inside
        // this single child coroutine.
        async {
            conversationMeetingEntitlementType =
                meetingViewModelDependencies
                    .getConversationMeetingEntitlementTypeUseCase.invoke(
                        conversationRemoteId
                    )
            conversationAndAllDetail =
                meetingViewModelDependencies.getConversationAndAllDetailUseCase.invoke(
                    conversationRemoteId
                )
        }.await()

        // A null entitlement type falls back to INTERNAL_MEETING, while a null conversation detail
        // is sent as null.
        meetingDataEventChannel.send(
            conversationAndAllDetail to (
                conversationMeetingEntitlementType
                    ?: Type.INTERNAL_MEETING
                )
        )
    }

    val uiState: LiveData<MeetingUiState>
        get() = mutableUiState

    companion object {
        enum class MeetingSetupFailReason {
            FAIL_GETTING_CONVERSATION,
            FAIL_GETTING_OR_CREATING_ROOM
        }
    }
}
