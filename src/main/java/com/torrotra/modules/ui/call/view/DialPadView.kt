/*
 * A ConstraintLayout dial pad that routes taps and long presses on every key button, the backspace
 * button and the call button to one DialPadListener. Handlers read the listener when an event
 * fires, so it may be set after construction, and events before that are dropped. The pound and
 * star keys are turned off at setup.
 */
package com.torrotra.modules.ui.call.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.allViews
import androidx.core.view.isVisible
import com.torrotra.modules.ui.call.databinding.ViewDialpadBinding
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty

class DialPadView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  private val binding by MergeViewGroupViewBindingProperty(null, ViewDialpadBinding::inflate)

  private var keyEventListener: DialPadListener? = null

  init {
    configureButtons()
  }

  /**
   * Each DialPadKeyButton reports its own view id, so the listener tells keys apart by id.
   */
  private fun configureButtons() {
    (binding.root as ConstraintLayout).allViews
      .filter { it is DialPadKeyButton }
      .forEach { button ->
        button.setOnClickListener { keyEventListener?.onKeyPressed(it.id) }
        // Returning true marks the long press as handled, so no click is also sent after it.
        button.setOnLongClickListener {
          keyEventListener?.onKeyLongPressed(it.id)
          true
        }
      }

    binding.run {
      backspaceButton.setOnClickListener { keyEventListener?.onBackspacePressed() }
      // Returning true here also keeps a long press from sending a single backspace click as well.
      backspaceButton.setOnLongClickListener {
        keyEventListener?.onBackspaceLongPressed()
        true
      }
      callButton.setOnClickListener { keyEventListener?.onCallPressed() }

      // Pound and star keys stay disabled.
      dialPadKeyPound.isEnabled = false
      dialPadKeyStar.isEnabled = false
    }
  }

  /**
   * Only changes whether the call button accepts taps, not whether it is shown.
   */
  fun enableCallButton(isEnable: Boolean) {
    binding.callButton.isEnabled = isEnable
  }

  fun showBackSpaceButton(isVisible: Boolean) {
    binding.backspaceButton.isVisible = isVisible
  }

  /**
   * Replaces any earlier listener, and the non-null parameter gives no way to clear it.
   */
  fun setKeyEventListener(listener: DialPadListener) {
    keyEventListener = listener
  }
}
