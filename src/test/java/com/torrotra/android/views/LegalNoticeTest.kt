package com.torrotra.android.views

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.test.runner.lifecycle.ActivityLifecycleCallback
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.torrotra.android.R
import com.torrotra.android.conversation.ConversationActivity
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LegalNoticeTest {
    @get:Rule
    val host = HostRule()

    /** A pod's startup legal notice shows after sign-in, in one notice screen, with its agree button. */
    @Test
    fun startupNoticeShowsOnce() {
        SignIn.server { it.put("startupLegalNotice", "Use of this service is monitored.") }
        // The notice screens that show, with their texts as they show.
        val notices = mutableMapOf<Activity, List<String>>()
        val watch = ActivityLifecycleCallback { screen, stage ->
            if (screen is LegalNoticeActivity && stage == Stage.RESUMED) notices[screen] = AppHost.texts(screen)
        }
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(watch)
        AppHost.follow(SignIn.signIn("alice", "Alice-pass1"))
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(watch)
        assertEquals(notices.toString(), 1, notices.size)
        assertTrue(notices.toString(), notices.values.single().contains(notices.keys.single().getString(R.string.str_legal_notice_agree)))
    }

    /** With her list and a chat open (a chat link from another app covers the notice, which closes unagreed), the notice comes again when she returns to the app: in one notice screen, and once she agrees, none. */
    @Test
    fun noticeOnReturnOverAChatShowsOnce() {
        SignIn.server { it.put("startupLegalNotice", "Use of this service is monitored.") }
        AppHost.follow(SignIn.signIn("alice", "Alice-pass1"))
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("symphony://?startChat=bob@example.com"))
        val chat = AppHost.start(link.setClassName(RuntimeEnvironment.getApplication(), SplashActivity::class.java.name))
        assertTrue(chat.toString(), chat is ConversationActivity)
        AppHost.pressHome()
        val notices = mutableListOf<Activity>()
        val watch = ActivityLifecycleCallback { screen, stage -> if (screen is LegalNoticeActivity && stage == Stage.RESUMED) notices += screen }
        ActivityLifecycleMonitorRegistry.getInstance().addLifecycleCallback(watch)
        var screen = AppHost.start()
        AppHost.until("the notice shows") { screen = AppHost.follow(screen, 500); screen in notices }
        SignIn.press(screen, R.id.agree_button, follow = false)
        AppHost.until("her agreement closes the notice screen") { screen.isDestroyed }
        screen = AppHost.follow(screen)
        ActivityLifecycleMonitorRegistry.getInstance().removeLifecycleCallback(watch)
        assertEquals(notices.toString(), 1, notices.size)
        assertTrue(screen.toString(), screen !is LegalNoticeActivity)
    }
}
