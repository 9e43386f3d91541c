/*
 * A switch preference that reads its on/off state through a CustomPersistencePreference.Callback
 * and dims its row when disabled, mirroring CustomCheckBoxPreference but with alpha 1 and 0.5.
 * setPersistenceCallback must run before the state is relied on: it seeds isChecked and installs
 * the callback as the change listener that getPersistedBoolean later reads. onUpdateLayout reloads
 * the value from that listener, and the stored view holder lets setEnabled update the alpha after
 * binding.
 */
package com.torrotra.modules.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.PreferenceViewHolder
import com.torrotra.modules.settings.CustomPersistencePreference.Callback
import androidx.preference.SwitchPreference

class CustomSwitchPreference : SwitchPreference, CustomPersistencePreference {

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
     * This constructor takes no attributes, so setViewIdFromAttributes is not called.
     */
    constructor(context: Context) : super(context)

    /**
     * Stays null until the row is first bound; before that, alpha changes are deferred to
     * onBindViewHolder.
     */
    private var holder: PreferenceViewHolder? = null

    public override fun getPersistedBoolean(defaultReturnValue: Boolean): Boolean {
        // Falls back to defaultReturnValue when the change listener is missing or is not a
        // Callback.
        val callback: Callback? = onPreferenceChangeListener as? Callback
        return callback?.getCurrentValue() ?: defaultReturnValue
    }

    override fun setPersistenceCallback(persistenceCallback: Callback) {
        // The value shown is taken from the callback at this moment; later changes in its source
        // appear only after onUpdateLayout.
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
        // Reads isEnabled rather than the argument, so the alpha follows the state the library
        // reports.
        holder?.itemView?.alpha = when {
            isEnabled -> ALPHA_ENABLED
            else -> ALPHA_DISABLED
        }
    }

    fun onUpdateLayout() {
        // A null default makes the two-state base class load getPersistedBoolean again, which goes
        // through the callback.
        onSetInitialValue(null)
    }

    companion object {
        /**
         * Enabled rows are fully opaque at 1, disabled rows half transparent at 0.5.
         */
        private const val ALPHA_ENABLED = 1f
        private const val ALPHA_DISABLED = 0.5f
    }
}
