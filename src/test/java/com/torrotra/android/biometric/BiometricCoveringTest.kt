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
class BiometricCoveringTest {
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

    /** The first sign-in offers device authentication; "Not now" goes on to the main screen, and the app then starts unlocked. */
    @Test
    fun offerAtFirstSignInDeclined() {
        val offer = offer()
        SignIn.clickText(offer, offer.getString(R.string.biometric_covering_view_not_now_button))
        AppHost.settle(300)
        assertTrue(offer.isFinishing)
        assertTrue(AppHost.start() is MainActivity)
    }
}
