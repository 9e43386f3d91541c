package com.torrotra.android.views

import android.app.Activity
import androidx.test.runner.lifecycle.ActivityLifecycleCallback
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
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
}
