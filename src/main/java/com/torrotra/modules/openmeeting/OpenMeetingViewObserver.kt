/*
 * Forwards the host activity's resume, pause and destroy events to JitsiMeetView's static host
 * hooks, so the meeting SDK follows the activity's lifecycle.
 */
package com.torrotra.modules.openmeeting

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.jitsi.meet.sdk.JitsiMeetView

class OpenMeetingViewObserver(
    private val activity: Activity
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = JitsiMeetView.onHostResume(activity)
    override fun onPause(owner: LifecycleOwner) = JitsiMeetView.onHostPause(activity)
    override fun onDestroy(owner: LifecycleOwner) = JitsiMeetView.onHostDestroy(activity)
}
