/*
 * Builds a settings screen in code with one switch per canary flag, whose state is read and
 * written through a persistence callback backed by CanaryFlagUtils. onCreatePreferences fills a
 * fresh screen and only then installs it, and onViewCreated shows the screen's title in the host's
 * action bar. Both flag calls are suspend functions bridged with runBlocking, so each read or
 * write blocks whichever thread calls it until the call finishes.
 */
package com.torrotra.modules.settings.canary

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen

import com.torrotra.modules.canaryflags.CanaryFlag
import com.torrotra.modules.canaryflags.CanaryFlagUtils
import com.torrotra.modules.settings.CustomPersistencePreference
import com.torrotra.modules.settings.CustomSwitchPreference
import com.torrotra.modules.settings.R

import kotlinx.coroutines.runBlocking

class CanarySettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        val screen = preferenceManager.createPreferenceScreen(context)

        generateCanaryFlagPreferences(context, screen)

        // Installed only after every flag preference has been added to it.
        preferenceScreen = screen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as AppCompatActivity).supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setTitle(R.string.settings_canary_mode_title)
        }
    }

    private fun generateCanaryFlagPreferences(context: Context, screen: PreferenceScreen) {
        // One switch per enum entry, in declaration order.
        for (flag in CanaryFlag.entries) {
            val preference = CustomSwitchPreference(context).apply {
                // Flags already released in production stay visible but cannot be toggled.
                isEnabled = !flag.isReleasedInProd
                title = flag.title
                summary = flag.description
                isIconSpaceReserved = false

                setPersistenceCallback(object : CustomPersistencePreference.Callback() {
                    override fun getCurrentValue(): Boolean {
                        return runBlocking { CanaryFlagUtils.isCanaryFlagEnabled(flag) }
                    }

                    override fun saveNewValue(newValue: Boolean): Boolean {
                        runBlocking { CanaryFlagUtils.updateCanaryFlag(flag, newValue) }
                        // Reports success whenever the update call returns without throwing.
                        return true
                    }
                })
            }

            screen.addPreference(preference)
        }
    }

    companion object {
        /**
         * Flag to enable Custom Canary Mode configuration.
         */
        const val CANARY_MODE_ENABLED: Boolean = false

        const val ROOT_KEY = "ROOT_KEY_CANARY_SCREEN"
    }
}
