/*
 * Composes the granular notification handler and the quiet mode handler, and forwards each
 * lifecycle call to both in that order. It registers itself as the quiet-mode listener, so any
 * quiet-mode update refreshes both layouts. That refresh lets the granular checkboxes re-read
 * quiet mode through their isEnabled check.
 */
package com.torrotra.android.settings.sections;

import androidx.annotation.NonNull;

import com.torrotra.android.settings.SettingsFragment;

/**
 * Notification handler will control other handlers such as granular and quiet mode.
 */
public class NotificationSettingsHandler implements ISettingsHandler, QuietModeSettingsHandler.IQuietModeListener {

  private final GranularNotificationChangeSettingsHandler mGranularHandler;
  private final QuietModeSettingsHandler mQuietModeHandler;

  public NotificationSettingsHandler() {
    mGranularHandler = new GranularNotificationChangeSettingsHandler();
    mQuietModeHandler = new QuietModeSettingsHandler();
    mQuietModeHandler.setSettingsUpdateListener(this);
  }

  @Override
  public void onSetupPreferences(@NonNull SettingsFragment settingsFragment) {
    mGranularHandler.onSetupPreferences(settingsFragment);
    mQuietModeHandler.onSetupPreferences(settingsFragment);
  }

  @Override
  public void onUpdateLayout() {
    mGranularHandler.onUpdateLayout();
    mQuietModeHandler.onUpdateLayout();
  }

  @Override
  public void onDestroy() {
    mGranularHandler.onDestroy();
    mQuietModeHandler.onDestroy();
  }

  @Override
  public void onPause() {
    mGranularHandler.onPause();
    mQuietModeHandler.onPause();
  }

  /* ---------- QuietModeSettingsHandler ---------- */

  @Override
  public void onQuietModeSettingsUpdated() {
    // Re-runs both handlers' layout updates; for the granular handler this recomputes whether its
    // checkboxes are enabled.
    onUpdateLayout();
  }
}
