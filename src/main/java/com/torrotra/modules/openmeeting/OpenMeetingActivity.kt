/*
 * Hosts a single meeting screen. On a fresh start it places an OpenMeetingFragment for the
 * intent's meeting_url extra into the container, and later intents swap the fragment only when
 * that URL changes. A lifecycle observer, attached on every creation, passes resume, pause and
 * destroy to the meeting view's host hooks. Permission requests from React Native code go through
 * ActivityCompat, and one stored listener receives the next result. Turning to landscape hides the
 * system bars, and portrait shows them again.
 */
package com.torrotra.modules.openmeeting

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener

class OpenMeetingActivity : AppCompatActivity(R.layout.activity_open_meeting),
    PermissionAwareActivity {

  companion object {
    /**
     * Held in the companion, so it is shared by every instance and survives a recreated activity.
     * Passing a null listener keeps the one already stored.
     */
    private var permissionListener: PermissionListener? = null
    const val MEETING_URL = "meeting_url"
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // With a saved state the fragment manager restores the existing fragment, so a new one is
    // created only on a fresh start.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction()
        .replace(
          R.id.container,
          OpenMeetingFragment.newInstance(intent.getStringExtra(MEETING_URL).toString())
        )
        .commitNow()
    }
    lifecycle.addObserver(OpenMeetingViewObserver(this))
  }

  override fun onNewIntent(newIntent: Intent?) {
    newIntent?.let {
      it.getStringExtra(MEETING_URL)?.let { url ->
        if (url != intent.getStringExtra(MEETING_URL)) {
          // Reached only when the new extra is non-null and differs from the URL of the intent
          // currently held. Sending the same link again leaves the running meeting alone.
          supportFragmentManager.beginTransaction()
            .replace(
              R.id.container,
              OpenMeetingFragment.newInstance(newIntent.getStringExtra(MEETING_URL).toString())
            )
            .commit()
        }
      }
    }
    super.onNewIntent(newIntent)
    // Assigned after the comparison above, so the next intent is compared with this URL.
    intent = newIntent
  }

  override fun requestPermissions(
    permissions: Array<String>,
    requestCode: Int,
    listener: PermissionListener?
  ) {
    if (listener != null) permissionListener = listener
    ActivityCompat.requestPermissions(this, permissions, requestCode)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    permissionListener?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Cleared after one delivery, so each stored listener gets at most one result.
    permissionListener = null
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Other orientation values leave the system UI as it is.
    when (newConfig.orientation) {
      Configuration.ORIENTATION_LANDSCAPE -> hideSystemUI()
      Configuration.ORIENTATION_PORTRAIT -> showSystemUI()
    }
  }

  private fun hideSystemUI() {
    // Enables regular immersive mode.
    // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
    // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
        // Set the content to appear under the system bars so that the
        // content doesn't resize when the system bars hide and show.
        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Hide the nav bar and status bar
        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_FULLSCREEN)
  }

  private fun showSystemUI() {
    // Keep the content laid out under the status bar.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
  }
}
