package com.torrotra.android.host

import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The README's start command: Robolectric hosts the app; this starts its launcher, follows the
 * activities it starts, prints the texts of the screen that shows and saves it as target/screen.png.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartApp {

    @get:Rule
    val host = HostRule()

    @Test
    fun start() {
        val activity = AppHost.start()
        println("Screen: " + activity.javaClass.name)
        AppHost.texts(activity).forEach { println("  " + it) }
        println("Saved " + AppHost.savePng(activity, File("target/screen.png")))
    }
}
