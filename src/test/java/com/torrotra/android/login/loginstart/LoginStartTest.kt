/*
 * Starts the app through its launcher with nobody signed in and checks that it ends on the login
 * start screen with the sign-in button visible.
 */
package com.torrotra.android.login.loginstart

import android.view.View
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginStartTest {
    @get:Rule
    val host = HostRule()

    /** Signed out, the launcher (SplashActivity) leads to the login start screen and its sign-in button. */
    @Test
    fun launcherSignedOutShowsLoginStart() {
        val screen = AppHost.start()
        assertTrue(screen.javaClass.name, screen is LoginStartActivity)
        // isShown also requires every ancestor to be visible, so a hidden container fails this
        // even when the button's own visibility is VISIBLE.
        assertTrue(screen.findViewById<View>(R.id.sign_in)!!.isShown)
    }
}
