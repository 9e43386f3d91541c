/*
 * A plain preference that keeps its bound view holder so it can dim the whole row when disabled,
 * at alpha 1 when enabled and 0.5 when disabled. onBindViewHolder records the holder and applies
 * the current state, and setEnabled reapplies the alpha at once if a row is already bound.
 */
package com.torrotra.modules.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

class CustomPreference : Preference {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        setViewIdFromAttributes(context, attrs, defStyleAttr, defStyleRes)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setViewIdFromAttributes(context, attrs, defStyleAttr)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setViewIdFromAttributes(context, attrs)
    }

    constructor(context: Context) : super(context)

    /**
     * Null before the first bind, so an earlier setEnabled only changes state and the alpha is set
     * at bind time.
     */
    private var holder: PreferenceViewHolder? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        this.holder = holder
        updateEnabledTransparency(isEnabled)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Uses the argument itself, whereas onBindViewHolder uses isEnabled, which in the
        // preference library also reflects dependency state.
        updateEnabledTransparency(enabled)
    }

    private fun updateEnabledTransparency(enabled: Boolean) {
        holder?.itemView?.alpha = when {
            enabled -> ALPHA_ENABLED
            else -> ALPHA_DISABLED
        }
    }

    companion object {
        private const val ALPHA_ENABLED = 1f
        private const val ALPHA_DISABLED = 0.5f
    }
}
