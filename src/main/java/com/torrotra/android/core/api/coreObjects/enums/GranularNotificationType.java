/*
 * Five per-type notification settings. Each one carries the key the server stores it under, a
 * string resource that describes it in the settings screen, and its own default value. Only IM and
 * MENTION default to on.
 */
package com.torrotra.android.core.api.coreObjects.enums;

import androidx.annotation.StringRes;

import com.torrotra.android.R;

public enum GranularNotificationType implements ISettingsType {
  IM("notifyIM", R.string.settings_notifications_type_ims, true),
  ROOM("notifyRoom", R.string.settings_notifications_type_rooms, false),
  MENTION("notifyMention", R.string.settings_notifications_type_mentions, true),
  POST("notifyPost", R.string.settings_notifications_type_posts, false),
  SIGNAL("notifySignal", R.string.settings_notifications_type_signals, false),;

  private final String mServerKey;
  private final int mDescriptionRes;
  private final boolean mDefaultValue;

  /**
   * descRes must be a string resource id. It is stored unchanged and handed back by
   * getDescriptionRes for display.
   */
  GranularNotificationType(String serverKey, @StringRes int descRes, boolean defaultValue) {
    this.mServerKey = serverKey;
    this.mDescriptionRes = descRes;
    this.mDefaultValue = defaultValue;
  }

  @Override
  public boolean getDefaultValue() {
    return mDefaultValue;
  }

  @StringRes
  public int getDescriptionRes() {
    return mDescriptionRes;
  }

  @Override
  public String getServerKey() {
    return mServerKey;
  }
}
