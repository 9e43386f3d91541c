/*
 * Sets up the About settings section. It wires the privacy policy entry to open a fixed web URL
 * and titles the about and library version entries from app and build data. onSetupPreferences
 * does all the work once the fragment's preferences are inflated. The layout, pause and destroy
 * hooks do nothing.
 */
package com.torrotra.android.settings.sections

import androidx.preference.Preference
import com.torrotra.android.BaseApp
import com.torrotra.android.BuildConfig
import com.torrotra.android.R
import com.torrotra.android.settings.SettingsFragment
import com.torrotra.modules.ui.core.TapCounter

abstract class BaseAboutSettingsHandler : ISettingsHandler {
    companion object {
        private const val LICENSE_CREDIT_URL = "https://vendor.example/legal/privacy"

        /**
         * Simplify the method chaining of [Preference.setOnPreferenceClickListener] by
         * exposing a custom tap counter.
         *
         * @see TapCounter
         */
        private fun Preference.addTapListener(
            numberOfTaps: Int,
            onThresholdReached: () -> Unit,
        ) {
            setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                // The counter is created once per listener, so taps add up across clicks on that
                // preference.
                private val tapCounter = TapCounter(
                    numberOfTapsThreshold = numberOfTaps,
                    onThresholdReached = onThresholdReached,
                )

                override fun onPreferenceClick(preference: Preference): Boolean {
                    tapCounter.tap()
                    // Returning true marks the click as handled.
                    return true
                }
            })
        }
    }

    override fun onSetupPreferences(settingsFragment: SettingsFragment) {
        // requireContext throws if the fragment is detached, so setup must run while it is
        // attached.
        val context = settingsFragment.requireContext()

        // adding click listener to privacy policy button
        val privacyPolicyPreference = settingsFragment.findPreference<Preference>(R.string.str_settings_pref_privacy_policy)

        // If the key is absent from the current screen, findPreference gives null and no listener
        // is set.
        privacyPolicyPreference?.apply {
            setOnPreferenceClickListener { preference: Preference ->
                BaseApp.getCoreComponentFactory().urlManager.openWebUrl(context, LICENSE_CREDIT_URL)
                true
            }
        }

        // adding basic about text information
        val aboutPreference = settingsFragment.findPreference<Preference>(R.string.str_settings_pref_about)
        // Fills the version name into the about title's string resource format.
        aboutPreference?.title = context.resources.getString(R.string.str_generic_token_about_version, BaseApp.getCoreComponentFactory().symphonyReleaseAndAppVersionName)

        val libVersionPreference = settingsFragment.findPreference<Preference>(R.string.str_settings_pref_lib_ver)
        // The library version comes from the BuildConfig constant of this build.
        libVersionPreference?.title = context.resources.getString(R.string.str_generic_token_about_lib_version, BuildConfig.LIBRARY_VERSION_NAME)
    }

    override fun onUpdateLayout() = Unit

    override fun onDestroy() = Unit

    override fun onPause() = Unit
}
