/*
 * Callbacks the dial pad uses to report key, backspace and call presses.
 */
package com.torrotra.modules.ui.call.view

import androidx.annotation.IdRes

interface DialPadListener {
  fun onCallPressed()
  fun onBackspacePressed()
  fun onBackspaceLongPressed()
  fun onKeyPressed(@IdRes keyId: Int)
  fun onKeyLongPressed(@IdRes keyId: Int)
}
