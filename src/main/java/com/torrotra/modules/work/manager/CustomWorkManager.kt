/*
 * Returns the app's WorkManager and, on every call, routes WorkManager's own log output to
 * WorkManagerLogger.
 */
package com.torrotra.modules.work.manager

import android.annotation.SuppressLint
import android.content.Context
import androidx.work.Logger
import androidx.work.WorkManager

@SuppressLint("RestrictedApi")
object CustomWorkManager {

    @JvmStatic
    fun getInstance(context: Context): WorkManager {
        val workManager = WorkManager.getInstance(context)
        Logger.setLogger(WorkManagerLogger)
        return workManager
    }
}
