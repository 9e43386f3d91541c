package com.torrotra.modules.shared.preferences.encrypted

import android.content.Context
import android.util.Base64
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.modules.database.encrypted.SupportSQLiteOpenHelperFactory.Companion.toPassphrase
import java.security.KeyStore
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The database keys: made once a name, kept in encrypted shared preferences under a master key of
 * the device's key store, and wiped from memory after each use.
 */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SharedPreferencesEncryptedTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun aKeyIsMadeOnceANameKeptEncryptedAndWipedAfterUse() = runBlocking {
        val name = "KEY_" + UUID.randomUUID()
        val first = SharedPreferencesEncrypted.useSecureKey(name) { it.copyOf() }
        val used = mutableListOf<ByteArray>()
        val again = SharedPreferencesEncrypted.useSecureKey(name) { used += it; it.copyOf() }
        val other = SharedPreferencesEncrypted.useSecureKey(name + "_OTHER") { it.copyOf() }

        assertEquals(256, first.size)
        assertArrayEquals(first, again)
        assertFalse(first.contentEquals(other))
        assertTrue(used.single().all { it == 0.toByte() })

        // On disk neither the name nor the key shows; the master key is in the device's key store.
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("database", Context.MODE_PRIVATE).all
        val encoded = Base64.encodeToString(first, Base64.NO_WRAP)
        assertTrue(stored.isNotEmpty())
        assertFalse(stored.keys.any { it == name } || stored.values.any { it == encoded })
        assertTrue(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("_androidx_security_master_key_"))

        // The database passphrase is the key's Base64 text.
        assertArrayEquals(encoded.toByteArray(), first.copyOf().toPassphrase())
    }
}
