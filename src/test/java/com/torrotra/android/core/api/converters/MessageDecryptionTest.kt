package com.torrotra.android.core.api.converters

import com.torrotra.android.crypto.CryptoHelper
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.android.utils.ContainerNullable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import java.security.SecureRandom
import java.util.Base64

/** A received message's text: decrypted with its conversation's key when the message says it is encrypted. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MessageDecryptionTest {

    @get:Rule
    val host = HostRule()

    private fun key() = Base64.getEncoder().encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) })

    private fun received(features: Int, text: String) = ServerMessageConverter.convert(
        mapOf("message" to mapOf("messageId" to "m1", "threadId" to "t1", "msgFeatures" to features.toDouble(),
            "ingestionDate" to 1.0, "from" to mapOf("id" to 2.0, "prettyName" to "Bob Baker"), "text" to text)),
        ContainerNullable.createPodIdContainer())

    @Test
    fun decryptsEncryptedTextWithItsKeyOnly() {
        val key = key()
        val sealed = CryptoHelper.encryptByContentKey("Lunch at noon?", key, 0)!!
        assertEquals("Lunch at noon?", received(1, sealed).also { ServerMessageConverter.decryptMessage(it, key) }.body)
        // Another conversation's key leaves no body: the bubble shows the decryption-error note instead.
        assertNull(received(1, sealed).also { ServerMessageConverter.decryptMessage(it, key()) }.body)
        // Without the encryption feature bit the text is the body as it came.
        assertEquals("plain words", received(0, "plain words").also { ServerMessageConverter.decryptMessage(it, key) }.body)
    }
}
