/*
 * Exercises creating and listing signals against the test pod. The first test seeds a post tagged
 * with a keyword and builds a signal with that keyword and a person tag through the create screen.
 * It checks the resulting messages screen, then reopens the same signal from the profile's signals
 * list and compares channel ids. The second test checks that a user with no signals gets the empty
 * view once loading ends.
 */
package com.torrotra.android.signals

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torrotra.android.R
import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.signals.create.CreateSignalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** Signals: one made from the main screen's action menu, with a keyword and a person (found by name) as tags, opens its messages (a post with the keyword's tag) and is listed in the user's signals. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SignalsTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aSignalWithTagsOpensItsMessagesAndIsListedInTheProfile() {
        val main = SignIn.signIn("alice", "Alice-pass1")
        // carol's post tagged #markets, as her client sends it: the tag encrypted with the pod's entity key.
        val wall = SignIn.server.person("carol")["myCurrentThreadId"] as String
        // indexStart 9 and indexEnd 17 mark "#markets" within "Rates up #markets": it occupies
        // characters 9 through 16, so the end index is exclusive.
        SignIn.server.send("carol", wall, mapOf("version" to "SOCIALMESSAGE", "threadId" to wall, "msgFeatures" to 1,
            "text" to CryptoHelper.encryptByContentKey("Rates up #markets", SignIn.server.publicContentKey(), 0),
            "entities" to mapOf("hashtags" to listOf(mapOf("type" to "KEYWORD", "id" to CryptoHelper.encryptEntity("#markets"), "indexStart" to 9, "indexEnd" to 17)))))
        main.findViewById<View>(R.id.new_signal_fab)!!.performClick()
        val create = AppHost.follow(main)
        assertTrue(create.toString(), create is CreateSignalActivity)
        create.findViewById<EditText>(R.id.signal_name_edit_text)!!.setText("Markets")
        val tag = create.findViewById<EditText>(R.id.signal_tag_text_edit)!!
        // The keyword is typed with a trailing space and left to settle before the field text is
        // replaced with "@Bob". The later assertion expects both "#markets" and "@Bob Baker", so
        // the keyword must already be a tag by then.
        tag.setText("markets ")
        AppHost.settle(1000)
        tag.setText("@Bob")
        AppHost.settle(2000)
        SignIn.clickText(create, "Bob Baker")
        AppHost.settle(300)
        assertTrue(AppHost.texts(create).containsAll(listOf("#markets", "@Bob Baker")))

        shadowOf(create).clickMenuItem(R.id.menu_create_signal)
        val messages = AppHost.follow(create)
        assertTrue(messages.toString(), messages is SignalMessagesActivity)
        assertTrue("Markets" in AppHost.texts(messages))
        assertTrue(messages.findViewById<TextView>(R.id.signal_rules)!!.text.contains("@Bob Baker"))
        // The keyword shows as typed and selects the tagged post.
        assertTrue(messages.findViewById<TextView>(R.id.signal_rules)!!.text.toString(), messages.findViewById<TextView>(R.id.signal_rules)!!.text.contains("#markets"))
        assertTrue(AppHost.texts(messages).toString(), AppHost.texts(messages).contains("Rates up #markets"))

        // Closing the messages screen returns to the main screen so its profile menu can be used;
        // the messages activity object is kept for its intent's channel id at the end.
        messages.finish()
        shadowOf(main).clickMenuItem(R.id.menu_profile)
        val signals = SignIn.press(AppHost.follow(main), R.id.signals_button)
        assertTrue(signals.toString(), signals is SignalsActivity)
        AppHost.settle(1000)
        SignIn.clickText(signals, "Markets")
        val again = AppHost.follow(signals)
        // Both screens must carry the same EXTRA_CHANNEL_ID, which shows the list entry opens the
        // signal just created rather than a new one.
        assertEquals(messages.intent.getStringExtra("EXTRA_CHANNEL_ID"), again.intent.getStringExtra("EXTRA_CHANNEL_ID"))
    }

    @Test
    fun aUserWithoutSignalsSeesTheEmptySignalsView() {
        val main = SignIn.signIn("alice", "Alice-pass1")
        shadowOf(main).clickMenuItem(R.id.menu_profile)
        val signals = SignIn.press(AppHost.follow(main), R.id.signals_button)
        assertTrue(signals.toString(), signals is SignalsActivity)
        AppHost.settle(2000)
        // The server's empty answer ends the loading: the empty view, not a spinner.
        val texts = AppHost.texts(signals)
        assertTrue(texts.toString(), "You have no signals" in texts)
        // No "Loading" or "Checking for latest content" text may remain, so a spinner left next to
        // the empty view fails here.
        assertTrue(texts.toString(), texts.none { it.startsWith("Loading") || it.startsWith("Checking for latest content") })
    }
}
