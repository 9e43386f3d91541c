/*
 * Refreshes entitlements on a repeating timer while the application is in the foreground and a
 * user is logged in. Resuming starts a Timer whose task runs refreshEntitlementUseCase on a new
 * coroutine. Going to the background cancels that timer, and each tick checks the login state
 * again.
 */
package com.torrotra.android.lifecycle

import com.torrotra.android.core.api.RemoteDataManager
import com.torrotra.modules.coroutine.dispatchers.Dispatchers
import com.torrotra.modules.logging.Log
import com.torrotra.modules.usecase.RefreshEntitlementUseCase
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EntitlementsCallbacks(
    private val remoteDataManager: RemoteDataManager,
    private val refreshEntitlementUseCase: RefreshEntitlementUseCase
) : BackgroundAwareCallbacks {

    private var timer: Timer? = null

    override fun onApplicationSentToBackground() {
        timer?.cancel()
    }

    override fun onApplicationResumedFromBackground() {
        if (remoteDataManager.isUserLoggedIn()) {
            refreshEntitlementsPeriodically()
        }
    }

    private fun refreshEntitlementsPeriodically() {
        Log.i("Refresh entitlements periodically")
        // Cancelling first keeps a single timer alive if resume is reported twice. A cancelled
        // Timer cannot be scheduled again, so a new one is created each time.
        timer?.cancel()
        timer = Timer().apply {
            // Fixed-delay schedule: the first run comes after 5000 ms, then roughly every 60000
            // ms.
            schedule(
                object : TimerTask() {
                    override fun run() {
                        refreshEntitlements()
                    }
                },
                TimeUnit.SECONDS.toMillis(REFRESH_ENTITLEMENT_DELAY_IN_SECONDS),
                TimeUnit.MINUTES.toMillis(REFRESH_ENTITLEMENT_PERIOD_IN_MINUTES)
            )
        }
    }

    private fun refreshEntitlements() {
        // A logout does not stop the timer; later ticks return here until going to the background
        // cancels it.
        if (!remoteDataManager.isUserLoggedIn()) {
            return
        }
        Log.i("Refresh entitlements")
        // The handler logs any exception thrown by the use case instead of letting it propagate.
        CoroutineScope(Dispatchers.io).launch(CoroutineExceptionHandler { _, throwable -> Log.e(throwable,"Error while refreshing entitlements") }) {
            refreshEntitlementUseCase()
        }
    }

    companion object {
        private const val REFRESH_ENTITLEMENT_DELAY_IN_SECONDS = 5L
        private const val REFRESH_ENTITLEMENT_PERIOD_IN_MINUTES = 1L
    }
}
