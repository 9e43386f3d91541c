package com.torrotra.android.login.emailverification

import android.content.Intent
import android.net.Uri
import chatserver.ChatServer
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.login.emailverification.openemail.OpenEmailActivity
import com.torrotra.android.login.emailverification.verifyemail.VerifyEmailActivity
import com.torrotra.android.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EmailVerificationTest {
    @get:Rule
    val host = HostRule()

    /** A user whose address isn't verified is asked to open the e-mail the pod sends; its link opens the verification screen with the token. */
    @Test
    fun unverifiedAddressIsSentAVerificationLink() {
        SignIn.server { it.getJSONArray("users").getJSONObject(0).put("emailVerified", false) }
        val open = SignIn.pod("alice")
        assertTrue(open.javaClass.name, open is OpenEmailActivity)
        assertTrue(AppHost.texts(open).toString(), AppHost.texts(open).any { "alice@example.com" in it })
        val link = Uri.parse(ChatServer.lastMail("alice@example.com"))
        // The link's pod names a cloud pod by its first label, which the stand-in's 127.0.0.1 address can't be: only the start is followed.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(VerifyEmailActivity::class.java.name, next.component!!.className)
        assertEquals(link.getQueryParameter("evt"), next.data!!.getQueryParameter("evt"))
    }
}
