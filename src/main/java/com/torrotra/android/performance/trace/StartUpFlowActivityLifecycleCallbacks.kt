/*
 * Stops every pending start up trace without completion once an activity that is not a
 * StartUpFlowActivity is resumed, so a flow that reaches another screen is not recorded as a
 * finished start up.
 */
package com.torrotra.android.performance.trace

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.torrotra.modules.performance.trace.ExecutionTraceManager

class StartUpFlowActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
  }

  override fun onActivityStarted(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
    // Start up flow activities leave the traces running so they can be completed later; the other
    // callbacks do nothing.
    if (activity !is StartUpFlowActivity) {
      ExecutionTraceManager.remove("TRACE_APP_START_UP_REFRESHED_KEY")?.stopWithoutCompletion()
      ExecutionTraceManager.remove("TRACE_APP_START_UP_KEY")?.stopWithoutCompletion()
      ExecutionTraceManager.remove("TRACE_OPEN_PUSH_NOTIFICATION_KEY")?.stopWithoutCompletion()
    }
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivityStopped(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityDestroyed(activity: Activity) {
  }
}
