/*
 * An image button that implements Checkable, where each click toggles the checked state. That
 * state is shown through the drawable state, together with a separate blocked flag. setChecked
 * refreshes the drawables and notifies a single listener. The listener is skipped when the change
 * comes through setCheckedSilent or happens while the listener is already running.
 */
package com.torrotra.modules.ui.rich.text.editor

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageButton

class CheckableImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr), Checkable {

    init {
        setOnClickListener { toggle() }
    }

    private var checked = false
    private var broadcasting = false
    private var preventNotifyingListener = false
    private var onCheckedChangeListener: ((CheckableImageView, Boolean) -> Unit)? = null
    /**
     * Changing it only refreshes the drawable state; it does not alter the checked state or click
     * handling.
     */
    var isBlocked: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                refreshDrawableState()
            }
        }

    fun setOnCheckedChangeListener(onCheckedChangeListener: ((CheckableImageView, Boolean) -> Unit)?) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves two extra slots, one each for the checked and blocked states merged below.
        val state = super.onCreateDrawableState(extraSpace + 2)
        if (isChecked) {
            View.mergeDrawableStates(state, CHECKED_STATE_SET)
        }
        if (isBlocked) {
            View.mergeDrawableStates(state, STATE_BLOCKED_SET)
        }
        return state
    }

    override fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()

            if (preventNotifyingListener) {
                // Skips the listener when the state is changed through setCheckedSilent
                return
            }

            // If the listener changes the checked state again, the state and drawables update, but
            // the listener is not called recursively for that nested change.
            if (broadcasting) {
                return
            }

            broadcasting = true
            onCheckedChangeListener?.invoke(this, checked)
            broadcasting = false
        }
    }

    override fun isChecked() = checked

    override fun toggle() {
        isChecked = !checked
    }

    /**
     * Sets the checked state without notifying the onCheckedChangeListener
     */
    fun setCheckedSilent(checked: Boolean) {
        // setChecked reads this flag through the isChecked setter, so it must be set before that
        // call and cleared after it.
        preventNotifyingListener = true
        isChecked = checked
        preventNotifyingListener = false
    }

    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
        private val STATE_BLOCKED_SET = intArrayOf(R.attr.state_blocked)
    }
}
