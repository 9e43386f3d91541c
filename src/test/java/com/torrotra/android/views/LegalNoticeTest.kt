package com.torrotra.android.views

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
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

    /** A pod's startup legal notice shows after sign-in; agreeing acknowledges it and closes it. */
    @Test
    fun startupNoticeIsShownAndAcknowledged() {
        SignIn.server { it.put("startupLegalNotice", "Use of this service is monitored.") }
        // The check that sign-in starts finds the pod's notice, which shows.
        AppHost.follow(SignIn.signIn("alice", "Alice-pass1"))
        val notice = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).last { it is LegalNoticeActivity }
        assertTrue(AppHost.texts(notice).toString(), notice.getString(R.string.str_legal_notice_agree) in AppHost.texts(notice))
        notice.findViewById<android.view.View>(R.id.agree_button)!!.performClick()
        AppHost.settle(500)
        assertTrue(notice.isFinishing)
    }
}
