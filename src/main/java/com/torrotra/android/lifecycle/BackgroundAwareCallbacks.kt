/*
 * Contract for being told when the application leaves or returns to the foreground.
 */
package com.torrotra.android.lifecycle

interface BackgroundAwareCallbacks {

    fun onApplicationSentToBackground()

    fun onApplicationResumedFromBackground()
}
