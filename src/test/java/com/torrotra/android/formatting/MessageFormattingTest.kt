/*
 * A body is formatted through the default chain with none of its optional inputs, and the test
 * compares the plain text of the result.
 */
package com.torrotra.android.formatting

import com.torrotra.android.core.api.coreObjects.Message
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** The chain that turns a message body into the text of its bubble. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageFormattingTest {

    @get:Rule
    val host = HostRule()

    /**
     * toString drops any spans, so only the bubble's characters are compared.
     */
    private fun bubble(body: String) =
        MessageFormatterChain.defaultChain(null, null, null).format(Message().also { it.body = body }, null).toString()

    @Test
    fun plainTextStaysAsWrittenAndParagraphsBreakLines() {
        assertEquals("Lunch at noon?", bubble("Lunch at noon?"))
        // U+2029, the paragraph separator, comes out as a newline.
        assertEquals("Lunch\nat noon", bubble("Lunch\u2029at noon"))
    }
}
