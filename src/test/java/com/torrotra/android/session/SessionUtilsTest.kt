package com.torrotra.android.session

import com.torrotra.android.utils.PodUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionUtilsTest {

    /** A typed pod name becomes the session's base URL: a bare name is a cloud pod, a host (with its port) stays as typed. */
    @Test
    fun podNamesBecomeBaseUrls() {
        assertEquals("https://acme.torrotra.com", SessionUtils.toPodBaseUrl("acme"))
        assertEquals("https://127.0.0.1:8443", SessionUtils.toPodBaseUrl("127.0.0.1:8443"))
        assertEquals("https://chat.acme.com", SessionUtils.toPodBaseUrl("https://chat.acme.com"))
        assertEquals("acme.torrotra.com", SessionUtils.toPodName("http://acme"))
        assertTrue(PodUtils.isSamePod("ACME", "acme"))
        assertFalse(PodUtils.isSamePod("127", "127.0.0.1:8443"))
    }
}
