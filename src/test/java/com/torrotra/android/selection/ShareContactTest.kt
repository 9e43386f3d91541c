/*
 * Shares a vCard file into the app through an ACTION_SEND intent aimed at a splash activity alias.
 * With one card, the selection screen leads to the federation onboarding, whose steps show the
 * card's values, a summary and finally "Contact created". With two cards, the splash screen shows
 * an error dialog and closes once it is confirmed. The step helper clicks a label, waits and
 * returns the screen's texts.
 */
package com.torrotra.android.selection

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torrotra.android.splash.SplashActivity
import org.robolectric.shadows.ShadowDialog
import android.net.Uri
import com.torrotra.android.R
import com.torrotra.android.federation.FederationActivity
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** A vCard shared into the app by another app: the user adds the person as an external contact through the onboarding screens. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShareContactTest {

    @get:Rule
    val host = HostRule()

    private fun shareVCard(card: String): Activity {
        val app = RuntimeEnvironment.getApplication()
        // The card is written to a temp file that is deleted when the JVM exits, and it is shared
        // by its file Uri.
        val file = File.createTempFile("contact", ".vcf").apply { writeText(card); deleteOnExit() }
        val intent = Intent(Intent.ACTION_SEND).setType("text/x-vcard").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        // The intent names the alias directly, not SplashActivity, so the share arrives through
        // that alias.
        return AppHost.start(intent.setClassName(app, "com.torrotra.android.splash.SplashActivityVcfFileSharingAlias"))
    }

    private fun step(screen: Activity, button: String): List<String> {
        SignIn.clickText(screen, button)
        AppHost.settle(1000)
        return AppHost.texts(screen)
    }

    @Test
    fun aSharedVCardIsOnboardedAsAnExternalContact() {
        SignIn.signIn("alice", "Alice-pass1")
        // Lines end in CRLF, as vCard text requires.
        val selection = shareVCard("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Diaz;Dana\r\nFN:Dana Diaz\r\nORG:Outside Ltd\r\n" +
                "EMAIL;TYPE=WORK:dana@outside.example\r\nTEL;TYPE=CELL:+15550199\r\nEND:VCARD\r\n")
        assertTrue(selection.toString(), selection is ShareContactSelectionActivity)
        selection.findViewById<android.view.View>(R.id.addContact)!!.performClick()
        val federation = SignIn.press(selection, R.id.btnContinue)
        assertTrue(federation.toString(), federation is FederationActivity)
        AppHost.settle(1000)

        // assertEquals compares the whole text list, so the tutorial step must show exactly these
        // three channels, in this order, and no other text.
        assertEquals(listOf("SMS", "WeChat", "WhatsApp"), step(federation, federation.getString(R.string.federation_onboarding_tutorial_button)))
        // The form holds the card's values.
        assertTrue(step(federation, "WhatsApp").containsAll(listOf("Dana", "Diaz", "Outside Ltd", "dana@outside.example", "+15550199")))
        // The summary after Continue holds the full name, the chosen channel and the phone number.
        assertTrue(step(federation, "Continue").containsAll(listOf("Dana Diaz", "WhatsApp", "+15550199")))
        SignIn.clickText(federation, "Confirm")
        AppHost.settle(2000)
        assertTrue(AppHost.texts(federation).toString(), "Contact created" in AppHost.texts(federation))
    }

    @Test
    fun aVCardOfSeveralPeopleIsRefused() {
        SignIn.signIn("alice", "Alice-pass1")
        val card = "BEGIN:VCARD\r\nVERSION:3.0\r\nN:Diaz;Dana\r\nEND:VCARD\r\n"
        // Two cards go in one file; the second differs only in its N line.
        val screen = shareVCard(card + card.replace("Diaz;Dana", "Eng;Eli"))
        assertTrue(screen.toString(), screen is SplashActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(screen.getString(R.string.str_message_share_multiple_contact_error_content),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.settle(100)
        assertTrue(screen.isFinishing)
    }
}
