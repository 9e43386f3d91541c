package com.torrotra.modules.logging.network

import com.torrotra.modules.logging.Log
import com.torrotra.modules.logging.Logger
import com.torrotra.modules.policy.Policy

/**
 * Policy is read on every call, so toggling it takes effect immediately.
 */
internal fun Log.network(): Logger =
    when {
        Policy.networkDebugging -> loggersWrapper
        // network logs are dropped unless the policy enables them
        else -> NoOpLogger
    }
