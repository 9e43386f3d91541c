package com.torrotra.modules.policy.regular

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Reloads the policy when the application restrictions change.
 */
internal class RegularPolicyBroadcastReceiver(private val regularPolicy: RegularPolicy) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        regularPolicy.update(context)
    }
}
