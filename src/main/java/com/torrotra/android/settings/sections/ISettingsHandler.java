package com.torrotra.android.settings.sections;

import androidx.annotation.NonNull;

import com.torrotra.android.settings.SettingsFragment;

/**
 * One section of the settings screen. SettingsFragment picks the handler of the section it shows
 * and forwards its lifecycle to it.
 */
public interface ISettingsHandler {

    /**
     * Adds and sets up the preferences of the section.
     */
    void onSetupPreferences(@NonNull SettingsFragment settingsFragment);

    /**
     * Refreshes the preferences from the current values.
     */
    void onUpdateLayout();

    void onDestroy();

    void onPause();
}
