/*
 * Checks the unique work named "AUTHENTICATION" that sign-in enqueues. Before the network is
 * validated it sits ENQUEUED; after validation and a settle, a different work id is ENQUEUED,
 * showing the finished check scheduled its successor under the same unique name.
 */
package com.torrotra.modules.authentication.manager.worker

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AuthenticationWorkerTest {
    @get:Rule
    val host = HostRule()

    /** Signed in, the session check waits for the network; once it is up the check runs, and its success schedules the next one. */
    @Test
    fun sessionCheckRunsAndSchedulesTheNext() {
        val app = RuntimeEnvironment.getApplication()
        SignIn.signIn("alice", "Alice-pass1")
        val work = WorkManager.getInstance(app)
        // single() requires exactly one work entry under that name, so a leftover or duplicate
        // entry fails the test.
        fun check() = work.getWorkInfosForUniqueWork("AUTHENTICATION").get().single()
        val waiting = check()
        assertEquals(WorkInfo.State.ENQUEUED, waiting.state)
        AppHost.networkValidated()
        AppHost.settle(3000)
        val next = check()
        assertNotEquals(waiting.id, next.id)
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
    }
}
