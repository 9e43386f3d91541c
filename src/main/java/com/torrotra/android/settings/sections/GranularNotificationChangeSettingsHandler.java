/*
 * Configures the base checkbox handler for mobile notification settings. It supplies five checkbox
 * and type pairs matched by position: IM, room, mention, post and signal.
 */
package com.torrotra.android.settings.sections;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.core.api.coreObjects.enums.GranularNotificationType;
import com.torrotra.android.core.api.coreObjects.enums.ISettingsType;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;

import java.util.List;

public class GranularNotificationChangeSettingsHandler extends BaseSettingsChangeHandler {

  public GranularNotificationChangeSettingsHandler() {
    super(SettingsType.MOBILE);
  }

  @Override
  public List<Integer> getAllCheckBoxIds() {
    // This order must match getAllSettingsTypes entry for entry.
    return ImmutableList.of(
        R.string.str_settings_pref_notification_im,
        R.string.str_settings_pref_notification_room,
        R.string.str_settings_pref_notification_mention,
        R.string.str_settings_pref_notification_post,
        R.string.str_settings_pref_notification_signal
    );
  }

  @Override
  public List<ISettingsType> getAllSettingsTypes() {
    return ImmutableList.of(
        GranularNotificationType.IM,
        GranularNotificationType.ROOM,
        GranularNotificationType.MENTION,
        GranularNotificationType.POST,
        GranularNotificationType.SIGNAL
    );
  }

  @Override
  public boolean isEnabled() {
    // While quiet mode is on, these checkboxes are disabled. NotificationSettingsHandler refreshes
    // the layout when quiet mode changes, so this check is re-evaluated then.
    return !UserSettings.get().isQuietModeEnabled();
  }
}
