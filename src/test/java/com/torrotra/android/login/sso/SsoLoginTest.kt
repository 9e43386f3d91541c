package com.torrotra.android.login.sso

import android.webkit.WebView
import com.torrotra.android.R
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SsoLoginTest {
    @get:Rule
    val host = HostRule()

    /** A pod that signs in by SSO opens the app's SSO screen on its identity provider's page (the provider itself isn't here). */
    @Test
    fun ssoPodOpensProviderPage() {
        SignIn.server { it.put("ssoRedirectUrl", "https://idp.example/login") }
        val sso = SignIn.pod("alice")
        assertTrue(sso.javaClass.name, sso is SsoLoginActivity)
        assertEquals("https://idp.example/login", shadowOf(sso.findViewById<WebView>(R.id.sso_login_web_view)!!).lastLoadedUrl)
    }
}
