/*
 * Lets a two-state preference keep its value outside the library's storage: a Callback supplies
 * the current value, saves new ones, and serves as the change listener.
 */
package com.torrotra.modules.settings

import androidx.preference.Preference

interface CustomPersistencePreference {

    abstract class Callback : Preference.OnPreferenceChangeListener {
        abstract fun getCurrentValue(): Boolean
        abstract fun saveNewValue(newValue: Boolean): Boolean

        /**
         * A null or non-Boolean value is refused without calling saveNewValue; otherwise its
         * result decides whether the change is accepted.
         */
        final override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            val newBooleanValue = newValue as? Boolean
            return newBooleanValue?.let { saveNewValue(it) } ?: false
        }

    }

    fun setPersistenceCallback(persistenceCallback: Callback)
    fun setOnPreferenceClickListener(onPreferenceClickListener: Preference.OnPreferenceClickListener?)
    fun setEnabled(enabled: Boolean)
    fun isChecked(): Boolean
    fun setChecked(checked: Boolean)
}
