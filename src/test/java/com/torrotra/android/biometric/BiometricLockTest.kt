package com.torrotra.android.biometric

import android.app.Activity
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BiometricLockTest {
    @get:Rule
    val host = HostRule()

    private fun offer(): Activity {
        val login = SignIn.loginScreen("alice")
        SignIn.type(login, R.id.username, "alice")
        SignIn.type(login, R.id.password, "Alice-pass1")
        var offer = SignIn.press(login, R.id.next)
        repeat(20) { if (offer !is BiometricCoveringActivity) offer = AppHost.follow(offer, 500) }
        assertTrue(offer.javaClass.name, offer is BiometricCoveringActivity)
        return offer
    }

    /** Accepted at the offer, device authentication locks the app when the user comes back to it from the background. */
    @Test
    fun enabledLockCoversOnReturn() {
        val offer = offer()
        SignIn.clickText(offer, offer.getString(R.string.biometric_covering_view_enable_authentication_button))
        AppHost.settle(300)
        // The user leaves the app (Home): its screens stop, and the process goes to the background.
        AppHost.pressHome()
        val back = AppHost.start()
        assertTrue(back.javaClass.name, back is BiometricCoveringActivity)
    }
}
