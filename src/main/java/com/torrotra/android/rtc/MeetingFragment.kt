/*
 * Hosts a running call or meeting: once the view exists it starts the meeting, from the stream id
 * argument or from a tel: intent, and mounts the call view that the rtc manager returns each time
 * the view model emits a conversation with its entitlement type. The view model's ui state drives
 * the loading and error layouts. Meeting outcomes arrive as EventBus events on the main thread and
 * mostly become non-cancelable dialogs whose single button hangs up and finishes the activity. The
 * fragment is registered on EventBus from onViewCreated until onDestroyView, and back moves the
 * task to the background.
 */
package com.torrotra.android.rtc

import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.databinding.FragmentRtcBinding
import com.torrotra.android.eventbus.MeetingEvent
import com.torrotra.android.utils.Router
import com.torrotra.modules.domain.ConversationAndAllDetail
import com.torrotra.modules.domain.ConversationMeetingEntitlement
import com.torrotra.modules.ui.core.SecureAlertDialogBuilder
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.fragment.BaseFragment
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * When viewModelFactory is null, the view model delegate falls back to the application cast to
 * ViewModelProvider.Factory, so the application must implement it or the first access throws
 * ClassCastException.
 */
class MeetingFragment constructor(viewModelFactory: ViewModelProvider.Factory? = null) :
    BaseFragment(R.layout.fragment_rtc, viewModelFactory = viewModelFactory) {

    companion object {
        const val ARG_STREAM_ID = "streamId"

        /**
         * No arguments are set here, so conversationRemoteId starts null and startCallOrMeeting
         * falls back to the activity's intent.
         */
        fun newInstance() = MeetingFragment(null)

        /**
         * A null detail or null member list counts as 0 participants.
         */
        private fun ConversationAndAllDetail?.getParticipantCount(): Int = this?.members?.size ?: 0
    }

    private val fragmentRtcBinding by FragmentViewBindingProperty(FragmentRtcBinding::bind)

    /**
     * Starts as the ARG_STREAM_ID argument and is then overwritten by the remote id of each
     * emitted conversation; onMeetingEnded compares incoming stream ids against the current value.
     */
    private var conversationRemoteId: String? = null

    private var conversationAndAllDetail: ConversationAndAllDetail? = null

    private var rtcView: View? = null

    private var rtcViewObserver: RtcViewObserver? = null

    /**
     * The store owner falls back to this fragment when viewModelStoreOwner is null.
     */
    private val meetingViewModel: MeetingViewModel by viewModels(
        ownerProducer = { viewModelStoreOwner ?: this },
        factoryProducer = {
            viewModelFactory ?: requireActivity().application as ViewModelProvider.Factory
        })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate so it is set before onViewCreated calls startCallOrMeeting.
        conversationRemoteId = arguments?.getString(ARG_STREAM_ID)
        // Back sends the task to the background so the call keeps running.
        requireActivity().onBackPressedDispatcher.addCallback(object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().moveTaskToBack(true)
            }
        })
        // The toolbar starts hidden; the uiState observer later shows it whenever the state
        // carries no failure reason.
        requireActivity().findViewById<Toolbar>(R.id.toolbar_actionbar)?.let {
            it.setNavigationIcon(R.drawable.ic_clear_white)
            it.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so this pairs strictly with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this)

        meetingViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            with(fragmentRtcBinding) {
                loadingLayout.isVisible = uiState.isLoading
                errorLayout.isVisible = uiState.meetingFailedReason != null
                requireActivity().findViewById<View>(R.id.toolbar_actionbar)?.isVisible =
                    uiState.meetingFailedReason == null
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                meetingViewModel.meetingDataEvents.collect {
                    conversationAndAllDetail = it.first
                    conversationRemoteId = conversationAndAllDetail?.conversation?.remoteId

                    (activity as? MeetingActivityInterface)?.conversationRemoteId =
                        conversationRemoteId

                    // The !! throws if the layout has no rtc_content container.
                    val children: ViewGroup = requireView().findViewById<ViewGroup>(R.id.rtc_content)!!
                    // Null when the emitted detail is null, in which case no observer is created
                    // for this emission.
                    rtcView = getRtcView(conversationAndAllDetail, it.second)
                    rtcView?.also { rtcView ->
                        rtcViewObserver = RtcViewObserver(children, rtcView)
                        // Each emission adds a new observer to the fragment lifecycle, but only
                        // the latest is kept in rtcViewObserver, so onDestroyView removes just
                        // that one.
                        rtcViewObserver?.also { lifecycle.addObserver(it) }
                    }
                }
            }
        }
        // Called after the state observer and the event collection are set up.
        startCallOrMeeting()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each resume while a failure reason is set shows another dialog.
        if (meetingViewModel.uiState.value?.meetingFailedReason != null) {
            showMeetFailed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rtcViewObserver?.also { lifecycle.removeObserver(it) }
        EventBus.getDefault()
            .unregister(this)
    }

    /**
     * Precedence: a known remote id wins; otherwise a tel: intent supplies the phone number; any
     * other intent finishes the activity. With no attached activity nothing happens.
     */
    private fun startCallOrMeeting() {
        conversationRemoteId?.also {
            meetingViewModel.startMeetingWithConversationRemoteId(it)
        } ?: activity?.also {
            if (it.intent?.scheme == "tel") {
                meetingViewModel.startMeetingWithPhoneNumber(PhoneNumberUtils.getNumberFromIntent(it.intent, it))
            } else {
                it.finish()
            }
        }
    }

    /**
     * isNewMeeting picks the start title over the join title; both share the same message.
     */
    private fun showAtCapacity(isNewMeeting: Boolean) {
        SecureAlertDialogBuilder(requireContext())
            .setTitle(
                if (isNewMeeting) {
                    R.string.str_rtc_dialog_at_capacity_start_title
                } else {
                    R.string.str_rtc_dialog_at_capacity_join_title
                }
            )
            .setMessage(R.string.str_rtc_dialog_at_capacity_error_text)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                leaveCall()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun showParticipantLimitReached() {
        SecureAlertDialogBuilder(requireContext())
            .setTitle(R.string.str_rtc_dialog_participant_limit_reached_title)
            .setMessage(R.string.str_rtc_dialog_participant_limit_reached_text)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                leaveCall()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun showChatTooLarge() {
        SecureAlertDialogBuilder(requireContext())
            .setTitle(R.string.str_rtc_dialog_chat_too_large_title)
            .setMessage(R.string.str_rtc_dialog_chat_too_large_text)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                leaveCall()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun showMeetFailed() {
        SecureAlertDialogBuilder(requireContext())
            .setTitle(R.string.str_rtc_call_failed)
            .setMessage(R.string.str_rtc_please_try_to_join_the_call_again)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                leaveCall()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun hideCall() {
        // Routes through the dispatcher so a registered back callback handles it, such as the one
        // from onCreate that moves the task to the background instead of hanging up.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Hangs up before finishing so the call does not outlive the activity.
     */
    private fun leaveCall() {
        val rtcManager = BaseApp.getCoreComponentFactory().rtcManager
        rtcManager.hangup()
        activity?.finish()
    }

    private fun showParticipants() {
        // Does nothing until the view model has emitted a conversation.
        if (conversationAndAllDetail != null) {
            Router.startMeetingDetailsActivity(
                requireActivity(),
                conversationRemoteId,
                conversationAndAllDetail.getParticipantCount()
            )
        }
    }

    /**
     * Returns null for a null detail; otherwise the view comes from rtcManager.doJoin with the
     * entitlement type.
     */
    private fun getRtcView(conversationAndAllDetail: ConversationAndAllDetail?, type: ConversationMeetingEntitlement.Type): View? {
        return conversationAndAllDetail?.let {
            val rtcManager = BaseApp.getCoreComponentFactory().rtcManager
            return@let rtcManager.doJoin(requireActivity(), it, type)
        }
    }

    private fun onMeetingEnded(conversationRemoteId: String) {
        meetingViewModel.onMeetingEnded()
        // The view model is always told, but the call is only left when the ended stream is the
        // one shown; events for other streams do not close the screen.
        if (this.conversationRemoteId == conversationRemoteId) {
            leaveCall()
        }
    }

    private fun onAtCapacity() {
        // With no known remote id, no dialog is shown. Example: if meetingExistsForStreamId
        // returns false, isNewMeeting is true and the start title is used.
        conversationRemoteId?.also {
            showAtCapacity(
                !BaseApp.getCoreComponentFactory().rtcManager.meetingExistsForStreamId(it)
            )
        }
    }

    private fun onMeetingFailed() {
        showMeetFailed()
    }

    private fun onParticipantLimitReached() {
        showParticipantLimitReached()
    }

    private fun onChatTooLarge() {
        showChatTooLarge()
    }

    private fun onHideNotification() {
        hideCall()
    }

    private fun onShowParticipants() {
        showParticipants()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeetingEvent(event: MeetingEvent) {
        // Left and ended events both go to onMeetingEnded with the event's stream id; event types
        // not listed are ignored.
        when (event.mType) {
            MeetingEvent.EventType.MEETING_LEFT_NOTIFICATION,
            MeetingEvent.EventType.MEETING_ENDED_NOTIFICATION -> onMeetingEnded(event.mStreamId)
            MeetingEvent.EventType.MEETING_FAILED_AT_CAPACITY_NOTIFICATION -> onAtCapacity()
            MeetingEvent.EventType.MEETING_FAILED_PARTICIPANT_LIMIT_REACHED -> onParticipantLimitReached()
            MeetingEvent.EventType.MEETING_FAILED_CHAT_IS_TOO_LARGE -> onChatTooLarge()
            MeetingEvent.EventType.MEETING_FAILED_NOTIFICATION -> onMeetingFailed()
            MeetingEvent.EventType.MEETING_HIDE_NOTIFICATION -> onHideNotification()
            MeetingEvent.EventType.MEETING_SHOW_PARTICIPANTS_NOTIFICATION -> onShowParticipants()
            else -> {
            }
        }
    }
}
