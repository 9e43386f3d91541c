package com.torrotra.android.settings;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Settings;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;
import com.torrotra.android.core.api.request.settings.GetSettingsRequest;
import com.torrotra.android.core.api.request.settings.UpdateSettingsRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.NetworkUtils;

/**
 * Manager of settings that are propagated to data server when changes are committed.
 */
public class SettingsChangeManager extends NonObservingBaseManager<SettingsChangeManager.ISettingsChangeManagerListener> {

  /**
   * settings holds the last values read from UserSettings. changes is a separate copy that
   * addChange edits. commitChanges sends changes only when the two differ.
   */
  private SettingsType mSettingsType;
  private Settings settings, changes;

  /**
   * SettingsChangeManager constructor.
   *
   * @param settingsType manager settings type {@link SettingsType}
   */
  public SettingsChangeManager(SettingsType settingsType) {
    super(ISettingsChangeManagerListener.class);
    mSettingsType = settingsType;
    resetSettings();
  }

  /**
   * Update data stored in {@link SettingsChangeManager} from data server.
   */
  public void updateSettingsData() {
    // Offline, no request is made and no listener is called.
    if (isChangeAllowed()) {
      GetSettingsRequest getSettingsRequest = new GetSettingsRequest(mSettingsType);
      DataServer.instance().execute(getSettingsRequest).subscribe(this::onReceivedSettingsResponse, this::handleNetworkError);
    }
  }

  /**
   * @param name         key of setting value
   * @param defaultValue default value what will be return if there is no such setting value in commit changes settings
   * @return T will return specified setting value if exist or default value in another case
   */
  @SuppressWarnings("unchecked")
  public <T> T getPostCommitValue(@NonNull String name, T defaultValue) {
    // The unchecked cast means a wrong T fails with ClassCastException at the caller's assignment,
    // not here. A stored null value returns defaultValue.
    Object value = changes.getSettingValue(name);
    if (value != null) {
      return (T) value;
    }
    return defaultValue;
  }

  /**
   * Add setting value to current changes.
   *
   * @param name  key of setting value
   * @param value at we want to set
   * @param <T>   type of setting value e.g. Integer
   */
  public <T> void addChange(@NonNull String name, T value) {
    changes.setSettingValue(name, value);
  }

  /**
   * Commit settings changes. Here is an attempt to commit settings to data sever.
   */
  public void commitChanges() {
    if (isChangeAllowed()) {
      // When there are no differences, nothing is sent and listeners get a success callback at
      // once.
      if (!settings.equals(changes)) {
        // settings takes the new values before the server answers.
        settings = changes.copy();
        UpdateSettingsRequest updateSettingsRequest = new UpdateSettingsRequest(changes);
        DataServer.instance().execute(updateSettingsRequest).subscribe(this::onReceivedSettingsResponse, this::handleNetworkError);
      } else {
        allListeners().onUpdatedSettings();
      }
    }
  }

  /**
   * @return true if settings can be commit or updated
   */
  public boolean isChangeAllowed() {
    return NetworkUtils.isOnline(BaseApp.getContext());
  }

  private void onReceivedSettingsResponse(DataResponse response) {
    if (!response.isError()) {
      // Both copies are re-read from UserSettings. Any edit added after the request was sent is
      // dropped.
      resetSettings();

      allListeners().onUpdatedSettings();
    } else {
      settings = UserSettings.get().getSettings(mSettingsType);
      allListeners().onFailedToUpdateSettings();
    }
  }

  private void handleNetworkError(Throwable error) {
    settings = UserSettings.get().getSettings(mSettingsType);
    allListeners().onFailedToUpdateSettings();
  }

  /**
   * changes is a copy, so addChange never alters settings directly.
   */
  private void resetSettings() {
    settings = UserSettings.get().getSettings(mSettingsType);
    changes = settings.copy();
  }

  public interface ISettingsChangeManagerListener {
    void onUpdatedSettings();

    void onFailedToUpdateSettings();
  }


}
