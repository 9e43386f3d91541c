package com.torrotra.android.notifications

import com.google.android.material.tabs.TabLayout
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.host.SignIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Connection requests that others sent the user: the notifications tab lists them, the user accepts one and ignores the last. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConnectionRequestsTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun requestsAreListedAndAnsweredOnesLeaveTheList() {
        // A pod where bob and carol have asked alice to connect.
        SignIn.server { seed ->
            seed.put("connections", JSONArray().put(JSONObject().put("from", "bob").put("to", "alice"))
                .put(JSONObject().put("from", "carol").put("to", "alice")))
        }
        val main = SignIn.signIn("alice", "Alice-pass1")
        val tabs = main.findViewById<TabLayout>(R.id.sliding_tabs)!!
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        fun requests(): List<String> {
            AppHost.settle(1500)
            return AppHost.texts(main).filter { it == "Bob Baker" || it == "Carol Clark" || it == "Accept" }
        }
        assertEquals(listOf("Accept", "Bob Baker", "Accept", "Carol Clark"), requests())

        SignIn.clickText(main, "Accept")
        assertEquals(listOf("Accept", "Carol Clark"), requests())
        // Ignoring the last one leaves no row.
        SignIn.clickText(main, "Ignore")
        assertEquals(emptyList<String>(), requests())
    }
}
