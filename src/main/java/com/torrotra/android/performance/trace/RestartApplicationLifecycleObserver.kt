/*
 * Tracks app start up for three trace keys by reacting to lifecycle callbacks, and keeps the
 * current trace for each key in ExecutionTraceManager between those callbacks. onCreate stores a
 * cold trace. onStart reads the stored entry to choose between a hot trace, a warm trace wrapped
 * with the old one, or leaving the running trace alone. onStop removes and stops the entry. The
 * flow depends on onStop clearing entries: a later onStart then finds nothing and records a hot
 * start. Each callback handles the same keys in the same order.
 */
package com.torrotra.android.performance.trace

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.torrotra.modules.performance.trace.ExecutionTrace
import com.torrotra.modules.performance.trace.ExecutionTraceManager
import com.torrotra.modules.performance.trace.ExecutionTraceWrapper
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager
import com.torrotra.modules.performance.trace.SymphonyExecutionTraceManager.setStartupTypeColdBackground
import com.torrotra.modules.simple.time.SimpleTime

import java.util.concurrent.TimeUnit

/**
 * Logic to detect an Application restart. Cold start up traces are started in `onCreate`. In
 * `onStart`, a hot start up trace is started when there is no pending trace; a pending trace that
 * was started more than one minute earlier is marked as a cold background start up and wrapped
 * together with a new warm start up trace. In `onStop`, pending traces are stopped without
 * completion.
 */
class RestartApplicationLifecycleObserver : DefaultLifecycleObserver {
  override fun onCreate(owner: LifecycleOwner) {
    onCreateInternal("TRACE_APP_START_UP_KEY")
    onCreateInternal("TRACE_APP_START_UP_REFRESHED_KEY")
    onCreateInternal("TRACE_OPEN_PUSH_NOTIFICATION_KEY")
  }

  override fun onStart(owner: LifecycleOwner) {
    onStartInternal("TRACE_APP_START_UP_KEY")
    onStartInternal("TRACE_APP_START_UP_REFRESHED_KEY")
    onStartInternal("TRACE_OPEN_PUSH_NOTIFICATION_KEY")
  }

  override fun onStop(owner: LifecycleOwner) {
    onStopInternal("TRACE_APP_START_UP_KEY")
    onStopInternal("TRACE_APP_START_UP_REFRESHED_KEY")
    onStopInternal("TRACE_OPEN_PUSH_NOTIFICATION_KEY")
  }

  private companion object {
    private val ON_CREATE_TO_ON_START_IMMEDIATE_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(1)

    private fun ExecutionTrace.hasBeenInBackgroundForTooLong(): Boolean {
      // The comparison is strict. For a trace started at 1_000 ms, a clock of 61_000 ms gives
      // false and the trace keeps running, while 61_001 ms gives true.
      return SimpleTime.currentTimeMillis() > startTimeMillis + ON_CREATE_TO_ON_START_IMMEDIATE_TIMEOUT_MILLIS
    }

    private fun onCreateInternal(
        executionName: String,
    ) {
      startColdAppStartup(executionName)
    }

    private fun onStartInternal(
        executionName: String,
    ) {
      val executionTraceManager = ExecutionTraceManager

      // A null entry means onStop, or the resume of a non start up activity, already cleared the
      // key, so this start is hot. A recent entry means onCreate just ran, and the cold trace is
      // left running.
      val previousExecutionTrace = executionTraceManager.get(executionName)
      if (previousExecutionTrace == null) {
        startHotAppStartup(executionName)
      } else if (previousExecutionTrace.hasBeenInBackgroundForTooLong()) {
        // The trace is taken out without being stopped; it lives on inside the wrapper stored
        // below under the same key.
        executionTraceManager.remove(executionName)

        previousExecutionTrace.setStartupTypeColdBackground()

        startWarmAppStartup(
            executionName = executionName,
            coldBackgroundAppStartupExecutionTrace = previousExecutionTrace,
        )
      }
    }

    private fun onStopInternal(
        executionName: String,
    ) {
      // Any pending trace is stopped without completion, so no start up trace spans the time the
      // app is stopped. A key with no entry does nothing because of the safe call.
      ExecutionTraceManager.remove(executionName)?.stopWithoutCompletion()
    }

    private fun startColdAppStartup(
        executionName: String,
    ) {
      // The when has no else branch, so nothing is stored for keys other than these three; the
      // same holds in the hot and warm starters.
      when (executionName) {
        "TRACE_APP_START_UP_KEY" -> {
          ExecutionTraceManager.set("TRACE_APP_START_UP_KEY", SymphonyExecutionTraceManager.startTraceColdAppStartUp())
        }

        "TRACE_APP_START_UP_REFRESHED_KEY" -> {
          ExecutionTraceManager.set("TRACE_APP_START_UP_REFRESHED_KEY", SymphonyExecutionTraceManager.startTraceColdAppStartUpRefreshed())
        }

        "TRACE_OPEN_PUSH_NOTIFICATION_KEY" -> {
          ExecutionTraceManager.set("TRACE_OPEN_PUSH_NOTIFICATION_KEY", SymphonyExecutionTraceManager.startTraceColdOpenPushNotification())
        }
      }
    }

    private fun startHotAppStartup(
        executionName: String,
    ) {
      when (executionName) {
        "TRACE_APP_START_UP_KEY" -> {
          ExecutionTraceManager.set("TRACE_APP_START_UP_KEY", SymphonyExecutionTraceManager.startTraceHotAppStartUp())
        }

        "TRACE_APP_START_UP_REFRESHED_KEY" -> {
          ExecutionTraceManager.set("TRACE_APP_START_UP_REFRESHED_KEY", SymphonyExecutionTraceManager.startTraceHotAppStartUpRefreshed())
        }

        "TRACE_OPEN_PUSH_NOTIFICATION_KEY" -> {
          ExecutionTraceManager.set("TRACE_OPEN_PUSH_NOTIFICATION_KEY", SymphonyExecutionTraceManager.startTraceHotOpenPushNotification())
        }
      }
    }

    private fun startWarmAppStartup(
        executionName: String,
        coldBackgroundAppStartupExecutionTrace: ExecutionTrace,
    ) {
      when (executionName) {
        "TRACE_APP_START_UP_KEY" -> {
          // The new warm trace comes first and the cold background trace second. Both sit in one
          // wrapper under the key, so a later remove and stopWithoutCompletion act on the wrapper
          // that holds them.
          ExecutionTraceManager.set("TRACE_APP_START_UP_KEY", ExecutionTraceWrapper(
              listOf(
                  SymphonyExecutionTraceManager.startTraceWarmAppStartUp(),
                  coldBackgroundAppStartupExecutionTrace,
              ),
          ))
        }

        "TRACE_APP_START_UP_REFRESHED_KEY" -> {
          ExecutionTraceManager.set("TRACE_APP_START_UP_REFRESHED_KEY", ExecutionTraceWrapper(
              listOf(
                  SymphonyExecutionTraceManager.startTraceWarmAppStartUpRefreshed(),
                  coldBackgroundAppStartupExecutionTrace,
              ),
          ))
        }

        "TRACE_OPEN_PUSH_NOTIFICATION_KEY" -> {
          ExecutionTraceManager.set("TRACE_OPEN_PUSH_NOTIFICATION_KEY", ExecutionTraceWrapper(
              listOf(
                  SymphonyExecutionTraceManager.startTraceWarmOpenPushNotification(),
                  coldBackgroundAppStartupExecutionTrace,
              ),
          ))
        }
      }
    }
  }
}
