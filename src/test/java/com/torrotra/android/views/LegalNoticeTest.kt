package com.torrotra.android.views

import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import com.torrotra.android.service.CheckLegalNoticeService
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
class LegalNoticeTest {
    @get:Rule
    val host = HostRule()

    /** A pod's startup legal notice shows after sign-in; agreeing acknowledges it and closes it. */
    @Test
    fun startupNoticeIsShownAndAcknowledged() {
        SignIn.server { it.put("startupLegalNotice", "Use of this service is monitored.") }
        val main = SignIn.signIn("alice", "Alice-pass1")
        // The device runs the check service that sign-in started.
        val app = RuntimeEnvironment.getApplication()
        generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == CheckLegalNoticeService::class.java.name }
            .forEach { Robolectric.buildService(CheckLegalNoticeService::class.java, it).create().startCommand(0, 1) }
        val notice = AppHost.follow(main)
        assertTrue(notice.javaClass.name, notice is LegalNoticeActivity)
        assertTrue(AppHost.texts(notice).toString(), notice.getString(R.string.str_legal_notice_agree) in AppHost.texts(notice))
        notice.findViewById<android.view.View>(R.id.agree_button)!!.performClick()
        AppHost.settle(500)
        assertTrue(notice.isFinishing)
    }
}
