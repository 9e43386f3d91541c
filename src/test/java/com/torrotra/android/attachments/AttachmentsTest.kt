package com.torrotra.android.attachments

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.FrameLayout
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.attachments.pdf.PDFViewerActivity
import com.torrotra.android.attachments.photos.PhotoViewerActivity
import com.torrotra.android.attachments.videos.VideoPlayerActivity
import com.torrotra.android.core.api.coreObjects.Attachment
import com.torrotra.android.core.api.coreObjects.AttachmentFile
import com.torrotra.android.core.api.coreObjects.AttachmentSize
import com.torrotra.android.core.api.coreObjects.Message
import com.torrotra.android.core.api.coreObjects.MessageDetail
import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.network.http.Response
import com.torrotra.android.utils.image.ImageLoader
import com.torrotra.android.vcf.VCFContactInfoActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Alice sends files from her chat with bob (picked in the device's file browser), and opens them from the chat: a PDF, an image, a vCard; the chat's details list each file once; a video from bob plays in the viewer; each viewer shows again when recreated. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AttachmentsTest {

    @get:Rule
    val host = HostRule()

    /** Alice opens her chat with bob from the main list. */
    private fun aliceOpensChatWithBob(): Activity {
        SignIn.server.im("bob", "alice")
        val main = SignIn.signIn("alice", "Alice-pass1")
        AppHost.settle(1000)
        SignIn.clickText(main, "Bob Baker")
        return AppHost.follow(main).also { AppHost.settle(1000) }
    }

    /** The device turns: the viewer is recreated from its saved state and shows its toolbar and its content again. */
    private fun recreate(viewer: Activity, chat: Activity, container: Int): Activity {
        // By the controller that the host built it with. recreate() gives the new window the focus right after it shows, so
        // meanwhile the display's frames (a pending one first) come at once instead of with the host's clock.
        ShadowChoreographer.setPaused(false)
        try {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
            ReflectionHelpers.getField<ActivityController<*>>(shadowOf(viewer), "controller").recreate()
        } finally { ShadowChoreographer.setPaused(true) }
        AppHost.settle(1000)
        return AppHost.follow(chat).also {
            assertTrue(it !== viewer && it.findViewById<View>(R.id.toolbar_actionbar) != null)
            assertTrue(it.findViewById<ViewGroup>(container)?.getChildAt(0)?.isShown == true)
        }
    }

    /** The device's file browser returns the files the user picks; she sends them. */
    private fun send(chat: Activity, vararg files: File) {
        chat.findViewById<View>(R.id.rte_attachments_button)!!.performClick()
        AppHost.settle(300)
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val picked = Intent().setData(Uri.fromFile(files[0]))
        if (files.size > 1) picked.clipData = ClipData.newRawUri("", Uri.fromFile(files[0])).apply { files.drop(1).forEach { addItem(ClipData.Item(Uri.fromFile(it))) } }
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, picked)
        AppHost.settle(1000)
        SignIn.press(chat, R.id.rte_send_button, follow = false)
        AppHost.settle(3000)
    }

    @Test
    fun sendsAFileAndOpensItFromTheChat() {
        val im = SignIn.server.im("bob", "alice")
        val chat = aliceOpensChatWithBob()
        val file = File(chat.getExternalFilesDir(null), "menu.pdf").apply { writeText("%PDF-1.4\n1 0 obj << >> endobj\ntrailer << >>\n%%EOF\n") }
        send(chat, file)
        val sent = SignIn.server.messages("bob", im).last()
        val attachment = (sent["attachments"] as List<*>).single() as Map<*, *>
        assertEquals("menu.pdf", attachment["name"])
        assertTrue((attachment["sizeInBytes"] as Number).toInt() > 0)
        // Tapping it in the chat downloads and decrypts it, then shows it in the PDF viewer.
        SignIn.clickText(chat, "menu.pdf")
        val viewer = AppHost.follow(chat)
        assertTrue(viewer is PDFViewerActivity)
        assertEquals("menu.pdf", viewer.intent.getParcelableExtra<Uri>("extra_pdf_uri")!!.lastPathSegment)
        recreate(viewer, chat, R.id.pdf_viewer_fragment)
    }

    @Test
    fun anImageSentWithAFileShowsInItsRowAndOpensInThePhotoViewer() {
        val chat = aliceOpensChatWithBob()
        val dir = chat.getExternalFilesDir(null)
        send(chat, File(dir, "lunch.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) },
            File(dir, "menu.pdf").apply { writeText("%PDF-1.4\n%%EOF\n") })
        val cells = AppHost.views(chat.window.decorView).filterIsInstance<AttachmentPreviewCell>()
        assertEquals(2, cells.size)
        val image = cells.single { it.findViewById<View>(R.id.attachment_preview_frame)!!.isShown }
        assertTrue(image.width > 0 && image.height > 0)
        image.performClick()
        val viewer = AppHost.follow(chat)
        assertTrue(viewer is PhotoViewerActivity)
        recreate(viewer, chat, R.id.photo_viewer_fragment)
    }

    @Test
    fun theChatDetailsListEachSentFileOnce() {
        val chat = aliceOpensChatWithBob()
        // The delivery status comes over her real-time channel, which is up moments after sign-in.
        val pubNub = (chat.application as BaseApp).dependenciesContainer.pubNubManagerDependencies.pubNubManager
        repeat(150) { if (!pubNub.isRunning()) AppHost.settle(200) }
        val dir = chat.getExternalFilesDir(null)
        send(chat, File(dir, "lunch.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) },
            File(dir, "clip.mp4").apply { writeBytes(ByteArray(64)) })
        chat.findViewById<View>(R.id.toolbar_actionbar)!!.performClick()
        val details = AppHost.follow(chat).also { AppHost.settle(1000) }
        AppHost.views(details.window.decorView).filterIsInstance<TabLayout>().first().getTabAt(1)!!.select()
        AppHost.settle(3000)
        assertEquals(listOf("clip.mp4", "lunch.png"), AppHost.texts(details).filter { it == "lunch.png" || it == "clip.mp4" }.sorted())
    }

    @Test
    fun aFileThePodRefusesKeepsItsMessageUnsent() {
        SignIn.server { it.put("blockedFileTypes", JSONArray(listOf("exe"))) }
        val im = SignIn.server.im("bob", "alice")
        val chat = aliceOpensChatWithBob()
        val dir = chat.getExternalFilesDir(null)
        // The pod refuses the .exe while the image and then its thumbnail still upload.
        send(chat, File(dir, "lunch.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) },
            File(dir, "setup.exe").apply { writeBytes(ByteArray(64)) })
        assertEquals(emptyList<Any>(), SignIn.server.messages("bob", im))
        assertTrue(AppHost.texts(chat).contains(chat.getString(R.string.str_message_sending_failed)))
    }

    @Test
    fun aVCardOpensAsAContact() {
        val chat = aliceOpensChatWithBob()
        send(chat, File(chat.getExternalFilesDir(null), "dana.vcf").apply { writeText("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Diaz;Dana\r\n" +
            "FN:Dana Diaz\r\nEMAIL;TYPE=WORK:dana@outside.example\r\nTEL;TYPE=CELL:+15550199\r\nEND:VCARD\r\n") })
        SignIn.clickText(chat, "dana.vcf")
        val contact = AppHost.follow(chat)
        assertTrue(contact.toString(), contact is VCFContactInfoActivity)
        assertTrue(AppHost.texts(contact).containsAll(listOf("Dana Diaz", "dana@outside.example", "+15550199")))
    }

    @Test
    fun aVideoFromBobPlaysInTheViewer() {
        val im = SignIn.server.im("bob", "alice")
        // Bob's client uploads the clip (a minute long), encrypted with the chat's content key, and sends it.
        val key = SignIn.server.contentKey(im)
        val clip = SignIn.server.upload("bob", im, "clip.mp4", "video/mp4", CryptoHelper.encrypt(javaClass.getResourceAsStream("clip.mp4")!!.readBytes(), key, 0)!!)
        SignIn.server.send("bob", im, mapOf("version" to "SOCIALMESSAGE", "threadId" to im, "msgFeatures" to 1,
            "text" to CryptoHelper.encryptByContentKey("Our clip", key, 0), "attachments" to listOf(clip)))
        val chat = aliceOpensChatWithBob()
        SignIn.clickText(chat, "clip.mp4")
        val viewer = AppHost.follow(chat)
        assertTrue(viewer.toString(), viewer is VideoPlayerActivity)
        val player = viewer.findViewById<PlayerView>(R.id.video_view)!!.player!!
        assertEquals(Player.STATE_READY, player.playbackState)
        assertEquals(60000, player.duration)
        assertTrue(recreate(viewer, chat, R.id.video_player_fragment).findViewById<PlayerView>(R.id.video_view)!!.player != null)
    }

    @Test
    fun aReusedPreviewCellShowsEachAttachmentAsItsOwn() {
        val chat = aliceOpensChatWithBob()
        val view = AttachmentsPreviewView(chat).also { chat.findViewById<ViewGroup>(android.R.id.content)!!.addView(it) }
        fun show(body: String?, attachment: Attachment) = view.configureForMessage(MessageDetail(Message().apply {
            this.body = body; messageId = "m1"; attachments = listOf(attachment) }), null)
        fun image(id: String) = Attachment().apply { name = "$id.png"; fileType = "image/png"; fileId = id; messageId = "m1"; addThumbnail(AttachmentSize.LARGE, id) }
        val png = File(chat.getExternalFilesDir(null), "lunch.png").apply { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        val fromFile = Attachment().apply { name = "lunch.png"; fileType = "image/png"; attachmentFile = AttachmentFile(Uri.fromFile(png)) }
        // Bound twice before its first layout, the cell loads the second attachment's image from its file.
        show(null, image("first"))
        show(null, fromFile)
        val cell = view.getChildAt(0) as AttachmentPreviewCell
        fun shown(id: Int) = cell.findViewById<View>(id)!!.isShown
        AppHost.until("the image from its file") { cell.findViewById<ImageView>(R.id.preview_image)!!.drawable is BitmapDrawable }
        // The pod refuses this preview (403; the stand-in has no restricted files, so the code comes as its interceptor hands it on).
        show(null, image("refused"))
        ImageLoader.instance().onResponseCodeReceived(image("refused").getSmallestUrl(AttachmentSize.LARGE)!!, object : Response {
            override fun getBody(): ByteArray? = null; override fun getHeaders() = emptyMap<String, List<String>>()
            override fun getMessage() = "Forbidden"; override fun getStatusCode() = 403; override fun isSuccessful() = false }, 403)
        AppHost.until("the restricted preview") { shown(R.id.attachment_no_permissions_view) }
        // The same cell, now for a preview the pod doesn't have (404): its file icon.
        show("the menu", image("missing"))
        AppHost.until("the file icon") { shown(R.id.attachment_file_icon_layout) }
        assertFalse(shown(R.id.attachment_no_permissions_view))
        // Then an image from a file, alone (all corners round): at the cell's top, its overlay of that shape.
        show(null, fromFile)
        AppHost.settle(1000)
        val frame = cell.findViewById<View>(R.id.attachment_preview_frame)!!
        assertTrue(frame.isShown)
        assertEquals(listOf(0, -1), listOf(frame.top, (frame.layoutParams as LinearLayout.LayoutParams).gravity))
        val overlay = cell.findViewById<View>(R.id.attachment_preview_overlay)!!.background as GradientDrawable
        assertEquals((chat.getDrawable(R.drawable.rsc_attachment_overlay_bg_round) as GradientDrawable).color!!.defaultColor, overlay.color!!.defaultColor)
    }

    @Test
    fun thePhotoPagerGivesADownloadedImageWithoutItsStream() {
        val im = SignIn.server.im("bob", "alice")
        val file = SignIn.server.upload("bob", im, "lunch.png", "image/png", ByteArray(64))
        val main = SignIn.signIn("alice", "Alice-pass1")
        val attachment = Attachment().apply { fileId = file["fileId"] as String; objectId = fileId; name = "lunch.png"; mimeType = "image/png"; streamId = im }
        // The viewer's pager, built before the conversation is stored on the device (no stream data).
        val type = Class.forName("com.torrotra.android.attachments.photos.PhotoPagerAdapter")
        val pager = type.declaredConstructors.single().apply { isAccessible = true }.newInstance(listOf(attachment), null, null) as PagerAdapter
        pager.instantiateItem(FrameLayout(main), 0)
        val uri = type.getDeclaredMethod("getAttachmentUri", String::class.java).apply { isAccessible = true }
        AppHost.until("the downloaded image's URI") { uri.invoke(pager, attachment.objectId) != null }
    }
}
