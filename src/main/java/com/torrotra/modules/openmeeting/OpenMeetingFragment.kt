/*
 * Shows one meeting in a JitsiMeetView. The view is built when the fragment's view is created,
 * joined with the URL that newInstance put in the arguments, and disposed when the view is
 * destroyed.
 */
package com.torrotra.modules.openmeeting

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import com.torrotra.modules.openmeeting.databinding.FragmentOpenMeetingBinding
import com.torrotra.modules.ui.core.binding.FragmentViewBindingProperty
import com.torrotra.modules.ui.core.fragment.BaseFragment
import org.jitsi.meet.sdk.JitsiMeetView

class OpenMeetingFragment : BaseFragment(R.layout.fragment_open_meeting) {

    private var meetView: JitsiMeetView? = null
    private val fragmentOpenMeetingBinding by FragmentViewBindingProperty(FragmentOpenMeetingBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle. When meetView is null, the press is
        // consumed and nothing happens. An ongoing meeting sends the task to the back so the call
        // keeps running; otherwise the task is finished and removed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            meetView?.let {
                if (!it.isOpenMeetingOngoing) requireActivity().finishAndRemoveTask()
                else requireActivity().moveTaskToBack(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        meetView = JitsiMeetView(requireActivity())
        fragmentOpenMeetingBinding.rootMeeting.addView(meetView)
        arguments?.getString(MEETING_URL)?.let { url ->
            meetView?.joinOpenMeeting(url)
        }

    }

    override fun onDestroyView() {
        meetView?.dispose()
        meetView = null
        super.onDestroyView()
    }

    companion object {
        /**
         * This argument key belongs only to this fragment and is separate from the activity's
         * meeting_url extra.
         */
        private const val MEETING_URL = "url"

        fun newInstance(url: String): OpenMeetingFragment {
            return OpenMeetingFragment().also {
                val args = Bundle()
                args.putString(MEETING_URL, url)
                it.arguments = args
            }
        }
    }
}
