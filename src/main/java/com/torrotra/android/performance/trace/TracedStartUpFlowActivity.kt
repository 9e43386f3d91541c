/*
 * Start up flow activity contract that adds a metric name, a start timestamp and traced lifecycle
 * hooks.
 */
package com.torrotra.android.performance.trace

import android.os.Bundle

interface TracedStartUpFlowActivity : StartUpFlowActivity {
  val metricName: String
  val startupTimeStamp: Long

  fun onCreateTraced(savedInstanceState: Bundle?)

  fun onSaveInstanceStateTraced(outState: Bundle)

  fun recordStartupMetric()
}
