/*
 * Tracks one conversation's state for a fragment. getConversation pushes a remote id into a state
 * flow. That flow is switched to the conversation detail flow, mapped to the inflated
 * conversation, and branched into meeting-configuration and pinned-message flows, three of which
 * are exposed as LiveData with repeats dropped. Synchronous query methods read the latest LiveData
 * values and the RTC manager, so they return their fallbacks until those LiveData have been
 * observed and hold a value. Actions such as unhide, member refresh, suppress and pin/unpin launch
 * on the IO dispatcher in viewModelScope, and their failures are logged or posted to error
 * LiveData.
 */
package com.torrotra.android.conversation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.torrotra.android.core.api.coreObjects.MessageVersion
import com.torrotra.android.framework.IRTCManager
import com.torrotra.android.presentationml.PresentationMLManager
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationInflatedFullyInterface
import com.torrotra.modules.domain.ConversationMeetingConfiguration
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.useVoiceDirect
import com.torrotra.modules.entitlement.domain.PodEntitlement
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider
import com.torrotra.modules.entitlement.provider.UserEntitlementProvider
import com.torrotra.modules.logging.Log
import com.torrotra.modules.network.request.UpdatePinnedMessageRequest
import com.torrotra.modules.time.DEFAULT_CLOCK
import com.torrotra.modules.usecase.GetConversationAndAllDetailFlowUseCase
import com.torrotra.modules.usecase.GetConversationInfoUseCase
import com.torrotra.modules.usecase.GetConversationMeetingConfigurationUseCase
import com.torrotra.modules.usecase.GetMessageUseCase
import com.torrotra.modules.usecase.PinMessageUseCase
import com.torrotra.modules.usecase.RefreshConversationMemberUseCase
import com.torrotra.modules.usecase.SuppressMessageUseCase
import com.torrotra.modules.usecase.UnhideConversationUseCase
import com.torrotra.modules.usecase.UnpinMessageUseCase
import java.time.Clock
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class ConversationFragmentViewModel @JvmOverloads constructor(
    private val clock: Clock = DEFAULT_CLOCK,
    private val podEntitlementProvider: PodEntitlementProvider,
    private val userEntitlementProvider: UserEntitlementProvider,
    private val refreshConversationMemberUseCase: RefreshConversationMemberUseCase,
    private val unhideConversationUseCase: UnhideConversationUseCase,
    private val getConversationInfoUseCase: GetConversationInfoUseCase,
    private val getConversationFlowUseCase: GetConversationAndAllDetailFlowUseCase,
    private val getConversationMeetingConfigurationUseCase: GetConversationMeetingConfigurationUseCase,
    private val pinMessageUseCase: PinMessageUseCase,
    private val unpinMessageUseCase: UnpinMessageUseCase,
    private val getMessageUseCase: GetMessageUseCase,
    private val suppressMessageUseCase: SuppressMessageUseCase,
    private val rtcManager: IRTCManager
) : ViewModel() {

    /**
     * getCallStatus picks the value: with no meeting for the stream it returns NO_CALL, with a
     * meeting not yet joined RINGING, and with a joined meeting JOINED.
     */
    enum class CallStatus {
        NO_CALL,
        RINGING,
        JOINED
    }

    /**
     * Stays null until getConversation runs, and filterNotNull below keeps the chain idle until
     * then. A StateFlow ignores a value equal to its current one, so passing the same id again
     * does not restart the chain.
     */
    private val _conversationRemoteIdFlow = MutableStateFlow<String?>(null)

    /**
     * flatMapLatest cancels the previous id's detail flow when a new id arrives. catch logs an
     * upstream error instead of rethrowing it, and the error message reads the plain field, which
     * getConversation sets before the flow.
     */
    private val conversationFlow = _conversationRemoteIdFlow
        .filterNotNull()
        .flatMapLatest { getConversationFlowUseCase(it) }
        .catch { Log.e(it, "Error while retrieving conversation '$conversationRemoteId'") }

    /**
     * Emits null when the detail carries no inflated conversation. The branches below filter those
     * nulls, so they keep their last value.
     */
    private val conversationInflatedFullyFlow = conversationFlow
        .mapLatest { it?.conversation }
        .catch { Log.e(it, "Error while retrieving fully inflated conversation '$conversationRemoteId'") }

    /**
     * The meeting configuration is fetched only when the conversation has federated channels or
     * the RTC manager reports support. Otherwise a default ConversationMeetingConfiguration is
     * emitted, and the meeting queries read its defaults.
     */
    private val conversationMeetingConfigurationFlow = conversationInflatedFullyFlow
        .filterNotNull()
        .flatMapLatest { conversation ->
            if (conversation.federatedChannels.isFederatedMeeting() || rtcManager.hasRtcSupport()) {
                getConversationMeetingConfigurationUseCase(conversation.remoteId, conversation)
            } else {
                flowOf(ConversationMeetingConfiguration())
            }
        }
        .catch {
            Log.e(
                it,
                "Error while retrieving meeting configuration for conversation '$conversationRemoteId'",
            )
        }

    /**
     * mapLatest cancels an in-flight lookup when the conversation changes, so a slow lookup for an
     * old pin id is not emitted after a newer one.
     */
    private val pinnedMessageFlow = conversationInflatedFullyFlow
        .filterNotNull()
        .mapLatest(::retrievePinnedMessage)
        .catch {
            Log.e(
                it,
                "Error while retrieving pinned message for conversation '$conversationRemoteId'",
            )
        }

    /**
     * Assigned together with the state flow in getConversation. Log messages, RTC queries and
     * pin/unpin requests read this field rather than the flow.
     */
    private var conversationRemoteId: String = ""

    /**
     * Using viewModelScope's context ties collection to the ViewModel's lifetime.
     * distinctUntilChanged keeps observers from being notified again for an equal value.
     */
    val conversation = conversationFlow
        .distinctUntilChanged()
        .asLiveData(viewModelScope.coroutineContext)

    val conversationMeetingConfiguration = conversationMeetingConfigurationFlow
        .distinctUntilChanged()
        .asLiveData(viewModelScope.coroutineContext)

    val pinnedMessage = pinnedMessageFlow
        .distinctUntilChanged()
        .asLiveData(viewModelScope.coroutineContext)

    /**
     * Each error LiveData carries the id passed to the failed action.
     */
    private val _updatePinnedMessageError = MutableLiveData<String>()
    val updatePinnedMessageError: LiveData<String> = _updatePinnedMessageError
    private val _suppressMessageError = MutableLiveData<String>()
    val suppressMessageError: LiveData<String> = _suppressMessageError

    /**
     * The field is set first so that logs and RTC calls triggered by the new flow value already
     * see the new id.
     */
    fun getConversation(conversationRemoteId: String) {
        this.conversationRemoteId = conversationRemoteId
        _conversationRemoteIdFlow.value = conversationRemoteId
    }

    fun isVoiceDirect(): Boolean {
        return conversation.value?.useVoiceDirect() == true
    }

    fun canParticipateInMeetings(): Boolean {
        return conversationMeetingConfiguration.value?.canParticipateInCalls == true
    }

    fun isScreenShareOnly(): Boolean {
        return conversationMeetingConfiguration.value?.isScreenShareOnly == true
    }

    /**
     * Example: 12 members with a maximum of 10 gives true; 5 members, a maximum of 10 and 10
     * meeting participants also gives true. Before a configuration arrives the maximum is 0, so
     * any non-negative participant count makes this true.
     */
    fun isMaxConferenceSizeReached(): Boolean {
        val total = conversation.value?.conversation?.memberCount ?: 0
        val maxConferenceSize = conversationMeetingConfiguration.value?.maxConferenceSize ?: 0
        return total > maxConferenceSize ||
                rtcManager.getNumberOfParticipantsInMeeting(conversationRemoteId) >= maxConferenceSize
    }

    fun getCallStatus(): CallStatus {
        return if (rtcManager.meetingExistsForStreamId(conversationRemoteId)) {
            if (rtcManager.isJoined(conversationRemoteId)) CallStatus.JOINED else CallStatus.RINGING
        } else {
            CallStatus.NO_CALL
        }
    }

    /**
     * Each call wraps the entitlement flow in a new LiveData collected on the IO dispatcher.
     */
    fun getPodEntitlement(): LiveData<PodEntitlement> {
        return podEntitlementProvider.getPodEntitlementFlow().asLiveData(Dispatchers.io)
    }

    fun hasMessageBookmarkEnabled(): Boolean {
        return podEntitlementProvider.podEntitlement.hasMessageBookmarkEnabled
    }

    /**
     * Every condition must hold: not cross-pod, owned by the user, a social message, the user
     * entitlement enabled, within the pod's time limit, and not flagged by PresentationMLManager.
     * Evaluation short-circuits, so later checks are skipped once one fails.
     */
    fun hasMessageSuppressionEnabled(
        isCrossPod: Boolean,
        message: com.torrotra.android.core.api.coreObjects.Message,
    ): Boolean {
        return !isCrossPod &&
            message.isOwner &&
            message.version == MessageVersion.SOCIAL_MESSAGE &&
            userEntitlementProvider.userEntitlement.hasSuppressMessageEnabled &&
            isMessageWithinTimeLimit(
                message,
                podEntitlementProvider.podEntitlement.userMessageSuppressionLimitInSeconds,
            ) &&
            !PresentationMLManager.hasSymphonyElements(message)
    }

    /**
     * A null limit means no limit and returns true. Duration.seconds drops the fraction: with a
     * limit of 60, a message ingested 59.9 s ago gives 59 < 60, true, while one ingested 90 s ago
     * gives false.
     */
    private fun isMessageWithinTimeLimit(
        message: com.torrotra.android.core.api.coreObjects.Message,
        userMessageSuppressionLimitInSeconds: Int?,
    ): Boolean {
        return userMessageSuppressionLimitInSeconds?.let {
            Duration.between(
                Instant.ofEpochMilli(message.ingestionDate),
                Instant.now(clock),
            ).seconds < it
        } ?: true
    }

    fun hasMessageReplyEnabled(): Boolean {
        return podEntitlementProvider.podEntitlement.hasMessageReplyEnabled
    }

    /**
     * The handler only logs. Launching in viewModelScope means the work is cancelled when the
     * ViewModel is cleared.
     */
    fun unhideConversation(conversationRemoteId: String) {
        (viewModelScope + Dispatchers.io).launch(
            CoroutineExceptionHandler { _, exception ->
                Log.e(exception, "Error while unhiding conversation '$conversationRemoteId'")
            },
        ) {
            unhideConversationUseCase(conversationRemoteId, true)
        }
    }

    @JvmOverloads
    fun refreshConversationMembers(conversationRemoteId: String, forceRefresh: Boolean = false) {
        (viewModelScope + Dispatchers.io).launch(
            CoroutineExceptionHandler { _, exception ->
                Log.e(
                    exception,
                    "Error while refreshing conversation '$conversationRemoteId' members",
                )
            },
        ) {
            refreshConversationMemberUseCase(conversationRemoteId, forceRefresh)
        }
    }

    /**
     * A thrown exception and a false result both post messageId to suppressMessageError.
     * doOnSuccess runs inside this IO coroutine, not on the main thread. If the suppressed message
     * is the current pin, an unpin is launched as a separate coroutine.
     */
    fun suppressMessage(messageId: String, doOnSuccess: () -> Unit = { }) {
        (viewModelScope + Dispatchers.io).launch(
            CoroutineExceptionHandler { _, exception ->
                _suppressMessageError.postValue(messageId)
                Log.e(
                    exception,
                    "Error while suppress message '$messageId' for conversation '$conversationRemoteId'",
                )
            },
        ) {
            if (suppressMessageUseCase(messageId)) {
                doOnSuccess()
                if (isPinnedMessage(messageId)) {
                    updatePinnedMessage(null)
                }
            } else {
                _suppressMessageError.postValue(messageId)
            }
        }
    }

    /**
     * ROOM maps to ROOM, and IM with more than two members maps to MIM. Everything else maps to
     * IM, including an IM with two members or an unknown count, other types, and no loaded
     * conversation. For example, an IM with 3 members gives MIM.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun getConversationType(): UpdatePinnedMessageRequest.ConversationType {
        val type = conversation.value?.conversation?.type
        return if (type == Conversation.Type.ROOM) {
            UpdatePinnedMessageRequest.ConversationType.ROOM
        } else {
            val memberCount = conversation.value?.conversation?.memberCount
            if (type == Conversation.Type.IM && memberCount != null && memberCount > 2) {
                UpdatePinnedMessageRequest.ConversationType.MIM
            } else {
                UpdatePinnedMessageRequest.ConversationType.IM
            }
        }
    }

    /**
     * A null id unpins; any other id pins. The conversation type is computed inside the coroutine
     * from the current LiveData value.
     */
    fun updatePinnedMessage(pinnedMessageId: String?) {
        (viewModelScope + Dispatchers.io).launch(
            CoroutineExceptionHandler { _, exception ->
                Log.e(
                    exception,
                    "Error while pinning message $pinnedMessageId for conversation '$conversationRemoteId'",
                )
                _updatePinnedMessageError.postValue(pinnedMessageId)
            },
        ) {
            val conversationType = getConversationType()
            if (pinnedMessageId == null) {
                unpinMessageUseCase(conversationRemoteId, conversationType)
            } else {
                pinMessageUseCase(conversationRemoteId, pinnedMessageId, conversationType)
            }
        }
    }

    /**
     * Allowed only for an IM with exactly two members or a room the user owns. Before the
     * conversation loads this returns false.
     */
    fun canPinMessage(): Boolean {
        val detail = conversation.value?.conversation ?: return false
        return (detail.type == Conversation.Type.IM && detail.memberCount == 2) ||
            (detail.type == Conversation.Type.ROOM && detail.isUserOwner)
    }

    /**
     * Returns false when no conversation is loaded, because a null pin id never equals a String.
     */
    fun isPinnedMessage(messageId: String): Boolean {
        return conversation.value?.conversation?.pinnedMessageId == messageId
    }

    /**
     * An empty pin id counts as no pin.
     */
    fun hasPinnedMessage(): Boolean {
        return !conversation.value?.conversation?.pinnedMessageId.isNullOrEmpty()
    }

    /**
     * Used by pinnedMessageFlow through mapLatest. It returns null when nothing is pinned, so the
     * pinnedMessage LiveData is cleared after a previous pin.
     */
    @VisibleForTesting
    suspend fun retrievePinnedMessage(conversation: ConversationInflatedFullyInterface): Message? {
        val pinnedMessageId = conversation.pinnedMessageId
        val remoteId = conversation.remoteId
        return if (pinnedMessageId != null) {
            getMessageUseCase(remoteId, pinnedMessageId)
        } else {
            null
        }
    }

    /**
     * Only a non-empty list counts as federated; a null or empty list returns false.
     */
    private fun List<Conversation.FederatedChannel>?.isFederatedMeeting(): Boolean {
        return !this.isNullOrEmpty()
    }
}
