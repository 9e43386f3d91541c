/*
 * Gives the base checkbox handler two account-level settings, mention and IM, each paired with a
 * checkbox by list position. isEnabled always returns true, so only the manager's change
 * permission can disable these checkboxes.
 */
package com.torrotra.android.settings.sections;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.enums.AccountSettingsType;
import com.torrotra.android.core.api.coreObjects.enums.ISettingsType;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;

import java.util.List;

public class EmailNotificationsSettingsHandler extends BaseSettingsChangeHandler {

  public EmailNotificationsSettingsHandler() {
    // Changes made here go to the account settings category.
    super(SettingsType.ACCOUNT);
  }

  @Override
  public List<Integer> getAllCheckBoxIds() {
    return ImmutableList.of(
      R.string.str_settings_pref_email_notifications_mention,
      R.string.str_settings_pref_email_notifications_im
    );
  }

  @Override
  public List<ISettingsType> getAllSettingsTypes() {
    return ImmutableList.of(
      AccountSettingsType.MENTION,
      AccountSettingsType.IM
    );
  }

  @Override
  public boolean isEnabled() {
    return true;
  }
}
