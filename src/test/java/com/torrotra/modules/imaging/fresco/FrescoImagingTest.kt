/*
 * Inflates a contact row from the app's layouts, then feeds its AvatarView configurations and
 * checks the Fresco controller and rounding it ends up with.
 */
package com.torrotra.modules.imaging.fresco

import android.widget.LinearLayout
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.torrotra.android.R
import com.torrotra.android.host.AppHost
import com.torrotra.android.host.HostRule
import com.torrotra.android.host.HostRunner
import com.torrotra.modules.imaging.AvatarView
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.imaging.Mask
import com.torrotra.modules.layout.inflater.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** Imaging: the app's layout inflater brings up Fresco, whose views show the configured images. */
@RunWith(HostRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FrescoImagingTest {

    @get:Rule
    val host = HostRule()

    @Test
    fun avatarsOfTheAppsLayoutsLoadTheConfiguredImage() {
        // AppHost.start gives the screen that serves as context for the inflation.
        val screen = AppHost.start()
        // The parent only supplies layout params, and false keeps the row out of it.
        val row = LayoutInflater.from(screen).inflate(R.layout.contact_row_internal, LinearLayout(screen), false)
        val avatar = row.findViewById<AvatarView>(R.id.contact_avatar)!!
        assertTrue(Fresco.hasBeenInitialized())

        val circle = Configuration(path = "https://pod.example/avatar/alice.png", mask = Mask.Circle)
        avatar.setConfiguration(circle)
        val controller = avatar.controller
        assertNotNull(controller)
        // Mask.Circle becomes a circle rounded on the bitmap only.
        assertEquals(RoundingParams.RoundingMethod.BITMAP_ONLY, avatar.hierarchy.roundingParams!!.roundingMethod)
        assertTrue(avatar.hierarchy.roundingParams!!.roundAsCircle)
        // The same configuration keeps the loaded image; no path clears it.
        avatar.setConfiguration(circle.copy())
        assertSame(controller, avatar.controller)
        // A Configuration with no path drops both the controller and the rounding.
        avatar.setConfiguration(Configuration())
        assertNull(avatar.controller)
        assertNull(avatar.hierarchy.roundingParams)
    }
}
