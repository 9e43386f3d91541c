package com.torrotra.modules.androidsupport

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Extension function to register a broadcast receiver compatible across Android API levels for handling compatibility
 * when registering a broadcast receiver in Android 13 (API level 33). In mentioned API levels, it is required to
 * specify receiver behavior regarding exporting or not the receiver.
 *
 * @param broadcastReceiver The [BroadcastReceiver] to be registered.
 * @param intentFilter The [IntentFilter] against which [Intent] broadcasts are matched.
 * @return The [Intent] for the broadcasted action or null if the action was not broadcasted yet.
 */
@SuppressLint("UnspecifiedRegisterReceiverFlag")
fun Context.compatRegisterReceiver(broadcastReceiver: BroadcastReceiver?, intentFilter: IntentFilter): Intent? {
    // Android 13 and later take an explicit export flag. The older branch calls the two-argument
    // overload without one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // NOT_EXPORTED limits delivery to broadcasts from this app or the system.
        return registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        // The receiver's export behaviour is left to the platform default here.
        return registerReceiver(broadcastReceiver, intentFilter)
    }
}
