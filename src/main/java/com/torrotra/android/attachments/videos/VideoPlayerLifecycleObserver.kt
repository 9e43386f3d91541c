/*
 * Ties a Media3 player to a lifecycle: it starts playback on create, pauses on pause, resumes only
 * if playback had been requested, and releases on destroy.
 */
package com.torrotra.android.attachments.videos

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player

class VideoPlayerLifecycleObserver(private val player: Player) : DefaultLifecycleObserver {

    private var wasPlaying = player.playWhenReady

    override fun onCreate(owner: LifecycleOwner) {
        wasPlaying = player.playWhenReady
        player.prepare()
        player.play()
    }

    override fun onPause(owner: LifecycleOwner) {
        // This is read before pause(), because pause() clears playWhenReady.
        wasPlaying = player.playWhenReady
        player.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (wasPlaying) player.play()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        player.stop()
        player.release()
    }
}
