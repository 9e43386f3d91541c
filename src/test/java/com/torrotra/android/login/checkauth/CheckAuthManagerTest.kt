/*
 * Feeds hand-built check-auth answers straight to CheckAuthManager.isSsoLogin and checks which
 * field combinations count as SSO. No screen is started, so the class declares no HostRule.
 */
package com.torrotra.android.login.checkauth

import com.torrotra.android.core.api.request.SymphonyCheckAuthRequest
import com.torrotra.android.core.api.response.DataResponse
import com.torrotra.android.host.HostRunner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckAuthManagerTest {

    /**
     * Builds a response for one fixed address and puts each pair in as a field. With no pairs it
     * yields an answer that has neither the type nor the flag.
     */
    private fun answer(vararg values: Pair<String, Any>) =
        DataResponse(SymphonyCheckAuthRequest("alice@example.com")).apply { values.forEach { (k, v) -> put(k, v) } }

    /** A pod signs in by SSO when its type is "sso", unless SSO is off for mobile; a missing flag leaves it on. */
    @Test
    fun ssoUnlessDisabledForMobile() {
        assertTrue(CheckAuthManager.isSsoLogin(answer("authenticationType" to "sso")))
        assertTrue(CheckAuthManager.isSsoLogin(answer("authenticationType" to "sso", "ssoDisabledForMobile" to false)))
        assertFalse(CheckAuthManager.isSsoLogin(answer("authenticationType" to "sso", "ssoDisabledForMobile" to true)))
        assertFalse(CheckAuthManager.isSsoLogin(answer("authenticationType" to "password")))
        // An answer with no fields at all is not treated as SSO.
        assertFalse(CheckAuthManager.isSsoLogin(answer()))
    }
}
