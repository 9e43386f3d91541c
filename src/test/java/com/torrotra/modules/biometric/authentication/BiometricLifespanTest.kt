/*
 * Drives one BiometricLifespan with a 30-second lifespan through its states and checks
 * isBiometricLifespanElapsed after each: fresh, just authenticated, in the background for 10 and
 * then 31 seconds, and reset.
 */
package com.torrotra.modules.biometric.authentication

import com.torrotra.android.host.HostRunner
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Instant

@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BiometricLifespanTest {

    /** Never authenticated asks; authenticated doesn't until the app leaves; after that only a stay in the background longer than the lifespan asks again. */
    @Test
    fun promptOnlyWhenLifespanElapsed() {
        val lifespan = BiometricLifespan(biometricLifespanDurationInSeconds = 30)
        assertTrue(lifespan.isBiometricLifespanElapsed())
        lifespan.onBiometricAuthenticationSucceeded()
        assertFalse(lifespan.isBiometricLifespanElapsed())
        // Clearing the flag and giving a background instant stand for the app having left, so from
        // here the answer turns on how long ago that instant is.
        lifespan.isBiometricAuthenticated = false
        lifespan.applicationOnBackgroundInstant = Instant.now().minusSeconds(10)
        assertFalse(lifespan.isBiometricLifespanElapsed())
        // 31 seconds is past the 30-second lifespan and 10 was inside it, and the one-second
        // margins absorb the time between the assignment and the check.
        lifespan.applicationOnBackgroundInstant = Instant.now().minusSeconds(31)
        assertTrue(lifespan.isBiometricLifespanElapsed())
        lifespan.reset()
        assertTrue(lifespan.isBiometricLifespanElapsed())
    }
}
