package com.torrotra.android.login.sso

import android.webkit.WebView
import com.torrotra.android.R
import com.torrotra.android.biometric.BiometricCoveringActivity
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.DeviceWebView
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [DeviceWebView::class])
class SsoLoginTest {
    @get:Rule
    val host = HostRule()

    /** A pod that signs in by SSO opens its sign-in page in the app's SSO screen; the user signs in there and reaches the main screen. */
    @Test
    fun ssoPodUserSignsInOnTheSignInPage() {
        SignIn.server { it.put("ssoRedirectUrl", "/login/sso") }
        val sso = SignIn.pod("alice")
        assertTrue(sso.javaClass.name, sso is SsoLoginActivity)
        AppHost.settle()
        DeviceWebView.submit(sso.findViewById<WebView>(R.id.sso_login_web_view)!!, mapOf("username" to "alice", "password" to "Alice-pass1"))
        AppHost.settle(3000)
        assertTrue(sso.isFinishing)
        // The host hands the SSO screen's result back to the screen that asked for it.
        val next = AppHost.follow(sso)
        assertTrue(next.javaClass.name, next is BiometricCoveringActivity)
        SignIn.clickText(next, next.getString(R.string.biometric_covering_view_not_now_button))
        val main = AppHost.follow(next)
        assertTrue(main.javaClass.name, main is MainActivity)
    }
}
