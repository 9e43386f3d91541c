/*
 * A checkbox preference whose checked state is read through a CustomPersistencePreference.Callback
 * instead of the library's default storage, and whose row is dimmed when disabled.
 * setPersistenceCallback seeds isChecked from the callback and installs it as the change listener;
 * getPersistedBoolean then asks that same listener for the value, and onUpdateLayout re-runs the
 * initial-value load to pull a fresh one. The last bound view holder is kept so the alpha can be
 * updated whenever the enabled state changes.
 */
package com.torrotra.modules.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.CheckBoxPreference
import androidx.preference.PreferenceViewHolder
import com.torrotra.modules.settings.CustomPersistencePreference.Callback

class CustomCheckBoxPreference : CheckBoxPreference, CustomPersistencePreference {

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

    /**
     * With no AttributeSet there is nothing to pass to setViewIdFromAttributes, so this
     * constructor skips that call.
     */
    constructor(context: Context) : super(context)

    /**
     * Null until the first bind; a setEnabled call before then changes only state, and
     * onBindViewHolder applies the alpha later.
     */
    private var holder: PreferenceViewHolder? = null

    public override fun getPersistedBoolean(defaultReturnValue: Boolean): Boolean {
        // If no listener is set, or it is not a Callback, the safe cast gives null and the
        // caller's default is returned.
        val callback: Callback? = onPreferenceChangeListener as? Callback
        return callback?.getCurrentValue() ?: defaultReturnValue
    }

    override fun setPersistenceCallback(persistenceCallback: Callback) {
        isChecked = persistenceCallback.getCurrentValue()
        onPreferenceChangeListener = persistenceCallback
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        this.holder = holder
        updateEnabledTransparency()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateEnabledTransparency()
    }

    private fun updateEnabledTransparency() {
        holder?.itemView?.alpha = when {
            isEnabled -> ALPHA_ENABLED
            else -> ALPHA_DISABLED
        }
    }

    /**
     * For a two-state preference onSetInitialValue with a null default calls setChecked with
     * getPersistedBoolean, so this re-reads the callback's current value into the checkbox.
     */
    fun onUpdateLayout() {
        onSetInitialValue(null)
    }

    companion object {
        /**
         * Rows are drawn at alpha 0.87 when enabled and 0.38 when disabled.
         */
        private const val ALPHA_ENABLED = 0.87f
        private const val ALPHA_DISABLED = 0.38f
    }
}
