/*
 * Hosts one settings screen. On first creation it picks the canary fragment or the general
 * settings fragment by the root preference key from the intent and passes that key as the
 * preference root. Nested preference screens are handed to Router.startSettingsActivity with their
 * own key.
 */
package com.torrotra.android.settings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.settings.canary.CanarySettingsFragment;

/**
 * Activity showing the settings.
 */
public class SettingsActivity extends BaseActivity implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

  /**
   * Str extra to get the preference root screen key when opening the activity.
   */
  public static final String EXTRA_ROOT_PREFERENCE_KEY = "com.torrotra.android.settings.SettingsActivity.EXTRA_ROOT_PREFERENCE_KEY";

  @Override
  public void onInitializedCreate(Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);
    setContentView(R.layout.activity_settings);
    setupToolbarWithBack(getString(R.string.str_title_settings));

    // Skipped on recreation, where the fragment manager restores the existing fragment.
    if (savedInstanceState == null) {
      // Stays empty when the intent has no extras; if extras exist without this key,
      // getStringExtra returns null, and either value is passed on as the root.
      String rootPreferenceKey = "";
      if (getIntent() != null && getIntent().getExtras() != null) {
        rootPreferenceKey = getIntent().getStringExtra(EXTRA_ROOT_PREFERENCE_KEY);
      }

      Fragment preferenceFragment;
      // Comparing from the literal keeps a null key safe from a NullPointerException.
      if ("ROOT_KEY_CANARY_SCREEN".equals(rootPreferenceKey)) {
        preferenceFragment = new CanarySettingsFragment();
      } else {
        preferenceFragment = new SettingsFragment();
      }

      Bundle bundle = new Bundle();
      bundle.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, rootPreferenceKey);
      preferenceFragment.setArguments(bundle);

      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.replace(R.id.settings_fragment, preferenceFragment);
      ft.commit();
    }
  }

  @Override
  public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen) {
    // Returning true marks the nested screen as handled, so the fragment does not navigate to it
    // itself.
    Router.startSettingsActivity(this, preferenceScreen.getKey());
    return true;
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    return false;
  }
}
