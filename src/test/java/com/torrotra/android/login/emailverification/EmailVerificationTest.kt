/*
 * Runs a whole sign-in against a ChatServer started for this test only, seeded so that the first
 * user's address is unverified. The test types an e-mail address and a pod name, confirms a dialog
 * and lands on the open-email screen. It then opens the link the server mailed as a VIEW intent
 * and signs in with a password. Reaching the biometric screen shows that the address was not
 * questioned again. The server is stopped in finally so its port is released even when an
 * assertion fails.
 */
package com.torrotra.android.login.emailverification

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import chatserver.ChatServer
import com.torrotra.android.R
import com.torrotra.android.biometric.BiometricCoveringActivity
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.login.emailverification.openemail.OpenEmailActivity
import com.torrotra.android.login.traditionallogin.TraditionalLoginActivity
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EmailVerificationTest {
    @get:Rule
    val host = HostRule()

    /** A user whose address isn't verified on a cloud pod is asked to open the e-mail the pod sends; its link verifies the address and the sign-in that follows isn't asked again. */
    @Test
    fun verificationLinkVerifiesTheAddress() {
        // The stand-in as the cloud pod acme.torrotra.com (127.0.0.3 in the test JVM's hosts file), on port 443, typed as "acme".
        val seed = File.createTempFile("users", ".json").apply { deleteOnExit() }
        // Copies the shipped users seed and sets emailVerified to false on the first user only,
        // who must be the alice signed in below. The copy goes to a temp file so the stubs file is
        // left unchanged.
        seed.writeText(JSONObject(File("stubs/server/users.json").readText()).apply { getJSONArray("users").getJSONObject(0).put("emailVerified", false) }.toString())
        System.setProperty("chatserver.users", seed.path)
        // ChatServer.start reads the users file from the property. The property is cleared in
        // finally as soon as start returns or throws, so this seed applies to this one start only.
        val server = try { ChatServer.start("127.0.0.3", 443, true) } finally { System.clearProperty("chatserver.users") }
        try {
            var screen = SignIn.press(AppHost.start(), R.id.sign_in)
            SignIn.type(screen, R.id.gather_pod_email, "alice@example.com")
            screen = SignIn.press(screen, R.id.next)
            SignIn.type(screen, R.id.gather_pod_podname, "acme")
            // Here follow = false leaves the test on the pod screen, because a dialog appears next
            // instead of a new screen. Its positive button lets the flow go on, and follow then
            // collects the screen that was started.
            SignIn.press(screen, R.id.next, follow = false)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val open = AppHost.follow(screen)
            assertTrue(open.javaClass.name, open is OpenEmailActivity)

            // The link is taken from the server's last mail to alice and handed to the app as if
            // it were tapped outside it.
            val login = AppHost.start(Intent(Intent.ACTION_VIEW, Uri.parse(ChatServer.lastMail("alice@example.com"))))
            assertTrue(login.javaClass.name, login is TraditionalLoginActivity)
            SignIn.type(login, R.id.username, "alice")
            SignIn.type(login, R.id.password, "Alice-pass1")
            val next = SignIn.press(login, R.id.next)
            assertTrue(next.javaClass.name, next is BiometricCoveringActivity)
        } finally {
            server.stop()
        }
    }
}
