package com.torrotra.android.attachments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.torrotra.android.R
import com.torrotra.android.attachments.pdf.PDFViewerActivity
import com.torrotra.android.host.AppHost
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
import java.io.File

/** Alice sends a file from her chat with bob (picked in the device's file browser), and opens it from the chat. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AttachmentsTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun sendsAFileAndOpensItFromTheChat() {
        val im = SignIn.server.im("bob", "alice")
        val main = SignIn.signIn("alice", "Alice-pass1")
        AppHost.settle(1000)
        SignIn.clickText(main, "Bob Baker")
        val chat = AppHost.follow(main).also { AppHost.settle(1000) }
        val file = File(chat.getExternalFilesDir(null), "menu.pdf").apply { writeText("%PDF-1.4\n1 0 obj << >> endobj\ntrailer << >>\n%%EOF\n") }
        chat.findViewById<View>(R.id.rte_attachments_button)!!.performClick()
        AppHost.settle(300)
        // The device's file browser returns the file the user picks.
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        AppHost.settle(1000)
        SignIn.press(chat, R.id.rte_send_button, follow = false)
        AppHost.settle(3000)
        val sent = SignIn.server.messages("bob", im).last()
        assertEquals("menu.pdf", ((sent["attachments"] as List<*>).single() as Map<*, *>)["name"])
        // Tapping it in the chat downloads and decrypts it, then shows it in the PDF viewer.
        SignIn.clickText(chat, "menu.pdf")
        val viewer = AppHost.follow(chat)
        assertTrue(viewer is PDFViewerActivity)
        assertEquals("menu.pdf", viewer.intent.getParcelableExtra<Uri>("extra_pdf_uri")!!.lastPathSegment)
    }
}
