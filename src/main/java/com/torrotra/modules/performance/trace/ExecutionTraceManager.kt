package com.torrotra.modules.performance.trace

import androidx.annotation.VisibleForTesting

import com.torrotra.modules.logging.Log

import java.util.concurrent.ConcurrentHashMap

/**
 * Service that holds references to execution traces.
 */
object ExecutionTraceManager {

    /**
     * ConcurrentHashMap lets set, get and remove run from different threads without an outer lock.
     */
    private val executionTraces: MutableMap<String, ExecutionTrace> = ConcurrentHashMap()

    /**
     * Set a new execution trace to the provided key.
     */
    fun set(key: String, executionTrace: ExecutionTrace) {
        Log.tag(TAG).d("Set key: %s", key)
        // An existing trace under the same key is replaced without being stopped.
        executionTraces[key] = executionTrace
    }

    /**
     * Get an execution trace for the provided key. Return null if trace not found.
     */
    fun get(key: String): ExecutionTrace? {
        Log.tag(TAG).d("Get key: %s", key)
        return executionTraces[key]
    }

    /**
     * Remove an execution trace for the provided key. Return null if trace not found.
     */
    fun remove(key: String): ExecutionTrace? {
        // The map never stops a trace. The caller must stop or abort the returned trace itself.
        Log.tag(TAG).d("Remove key: %s", key)
        return executionTraces.remove(key)
    }

    /**
     * Remove all execution traces.
     */
    @VisibleForTesting
    fun clear() {
        executionTraces.clear()
    }

    private const val TAG = "ExecutionTraceManager"
}
