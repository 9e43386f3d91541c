package com.torrotra.android.performance.trace

/**
 * Marker interface to be implemented by an activity that is involved in an app start up
 * flow (Splash Activity, Login Activity or pretty much any Activity involved in those
 * processes).
 *
 * Resuming an activity that does not implement this stops the pending app start up traces
 * without completion in [android.app.Application.ActivityLifecycleCallbacks.onActivityResumed].
 */
interface StartUpFlowActivity
