/*
 * Covers two paths of PresentationML handling. The first test seeds an encrypted rich message in
 * an IM and opens it from the chat's preview into the full WebView screen. It checks the renderer
 * page and its "nativeObject" bridge, calls the bridge's sendData as the page's script would, and
 * reads the encrypted reply back from the pod. The second test builds a compliance answer with
 * createEFResponse and checks that it survives a Parcel round trip inside a Bundle.
 */
package com.torrotra.android.views.presentationml

import android.os.Bundle
import android.os.Parcel
import android.webkit.WebView
import com.torrotra.android.base.BaseEFInteractionHandler
import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.AppHost
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptBridge
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** A rich (PresentationML) message from bob shows as a preview in the chat, opens in full, and its form's reply reaches the chat. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PresentationMLWebViewTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun opensBobsRichMessage() {
        val server = SignIn.server
        val im = server.im("bob", "alice")
        val key = server.contentKey(im)
        // The message carries two bodies encrypted with the IM's content key: the plain text shown
        // as the preview, and PresentationML holding a form whose action button is named "send".
        // The returned id is reused as the form reply's messageId and parentMessageId.
        val id = server.send("bob", im, mapOf("version" to "SOCIALMESSAGE", "threadId" to im, "msgFeatures" to 1,
            "format" to "com.torrotra.messageml.v2", "text" to CryptoHelper.encryptByContentKey("Menu: soup", key, 0),
            "presentationML" to CryptoHelper.encryptByContentKey(
                "<div data-format=\"PresentationML\" data-version=\"2.0\"><h2>Menu</h2><p>Soup of the day</p>" +
                    "<form id=\"order\"><input name=\"dish\" value=\"Soup\"/><button name=\"send\" type=\"action\">Order</button></form></div>", key, 0)))
        // Sign-in comes after the message is seeded, so the IM with bob already holds the rich
        // message when the main screen loads.
        val main = SignIn.signIn("alice", "Alice-pass1")
        AppHost.settle(1000)
        SignIn.clickText(main, "Bob Baker")
        val chat = AppHost.follow(main).also { AppHost.settle(1000) }
        assertTrue(AppHost.texts(chat).contains("Menu: soup"))
        SignIn.clickText(chat, "Open message")
        val full = AppHost.follow(chat)
        assertTrue(full is PresentationMLWebViewActivity)
        AppHost.settle(1000)
        val web = AppHost.views(full.window.decorView).filterIsInstance<WebView>().single()
        // The message's details reached the renderer page, with the bridge its script calls.
        assertEquals("file:///android_asset/presentationml/renderer.html", shadowOf(web).lastLoadedUrl)
        // The bridge is taken from the WebView's registered interfaces under the name the page
        // script uses, so calling it here stands in for the page's JavaScript.
        val bridge = shadowOf(web).getJavascriptInterface("nativeObject") as JavascriptBridge
        assertEquals("Alice Archer", bridge.getCurrentUserPrettyName())
        // The page is in the app; its form's reply (what the page sends for "Order") reaches the chat.
        assertTrue(full.assets.open("presentationml/renderer.html").reader().readText().contains("nativeObject.sendData"))
        // The payload mirrors a form reply. entityJSON names form "order", the original message id
        // and the submitted values, including action "send", and parentMessageId ties the reply to
        // that message.
        bridge.sendData(JSONObject(mapOf("id" to "SEND_CHAT_V2", "payload" to mapOf("threadId" to im,
            "presentationML" to "<div data-format=\"PresentationML\" data-version=\"2.0\"><p>dish: Soup</p></div>",
            "entityJSON" to "{\"formReply\":{\"formId\":\"order\",\"messageId\":\"$id\",\"values\":{\"dish\":\"Soup\",\"action\":\"send\"}}}",
            "directedTo" to JSONArray(), "parentMessageId" to id, "enforceExpressionFiltering" to false, "ignoreDLPWarning" to false))).toString())
        AppHost.settle(2000)
        val reply = server.messages("alice", im).last()
        assertEquals("Alice Archer", (reply["from"] as Map<*, *>)["prettyName"])
        // The reply decrypts with the same IM key, and the decrypted PresentationML must contain
        // the submitted "dish: Soup" line.
        assertTrue(CryptoHelper.decrypt(reply["presentationML"] as String, key)!!.contains("dish: Soup"))
    }

    /** The compliance check's answer to a reply (a result with its policy, rule and match) goes into a bundle, as a screen's state does. */
    @Test
    fun aComplianceAnswerWithAResultTravelsInABundle() {
        val detail = JSONObject(mapOf("ruleDescriptor" to mapOf("ruleType" to "TEXT_MATCH", "ruleDescription" to "No soup"),
            "content" to mapOf("matches" to listOf(mapOf("match" to "Soup", "offsetStart" to 6, "offsetEnd" to 10))))).toString()
        val answer = BaseEFInteractionHandler.createEFResponse(JSONObject(mapOf("message" to mapOf("version" to "V3", "overallResult" to "WARN",
            "v3Results" to listOf(mapOf("status" to "WARN", "attributeType" to "TEXT", "secureAttachmentMeta" to mapOf("keyType" to "CONTENT_KEY",
                "detail" to "{\"name\":\"menu.pdf\"}"), "policyResults" to listOf(mapOf("status" to "WARN", "matchedPolicy" to mapOf("name" to "Menus"),
                "ruleResults" to listOf(mapOf("keyType" to "CONTENT_KEY", "detail" to detail))))))))).toString())
        val parcel = Parcel.obtain()
        // writeBundle parcels the bundle, and reading it back with the data position reset to 0
        // forces the answer through serialisation rather than handing back the same object.
        parcel.writeBundle(Bundle().apply { putSerializable("answer", answer) })
        parcel.setDataPosition(0)
        assertEquals(answer.toString(), parcel.readBundle(javaClass.classLoader)!!.getSerializable("answer").toString())
        assertTrue(answer.toString(), answer.toString().contains("Soup") && answer.toString().contains("menu.pdf"))
    }
}
