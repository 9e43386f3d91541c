/*
 * Binds a fixed set of checkbox preferences to server-side settings of one settings type through a
 * SettingsChangeManager. onSetupPreferences pairs each checkbox with the settings type at the same
 * list index. It then attaches a persistence callback and a click listener, both of which record
 * changes in the manager, and asks the manager to refresh its data. The manager reports back
 * through onUpdatedSettings or onFailedToUpdateSettings, and both resync checkbox states and
 * enabled state. onPause commits pending changes, and onDestroy detaches this handler from the
 * manager.
 */
package com.torrotra.android.settings.sections;

import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.enums.ISettingsType;
import com.torrotra.android.core.api.coreObjects.enums.SettingsType;
import com.torrotra.android.settings.SettingsChangeManager;
import com.torrotra.android.settings.SettingsFragment;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.modules.settings.CustomPersistencePreference;

import java.util.ArrayList;
import java.util.List;

/**
 * A base handler which abstracts away setting up handlers for custom persistence preferences.
 * These types of preferences contain their own layout and logic which makes it easier persist
 * their values without as much logic inside fragment's code.
 */
public abstract class BaseSettingsChangeHandler implements ISettingsHandler, SettingsChangeManager.ISettingsChangeManagerListener {
  private final SettingsChangeManager mSettingsChangeManager;
  /**
   * Filled in onSetupPreferences and null before then, so every helper that walks the checkboxes
   * relies on setup having run first.
   */
  private List<CustomPersistencePreference> checkBoxes;
  private List<ISettingsType> settingsTypes;

  public BaseSettingsChangeHandler(SettingsType settingsType) {
    mSettingsChangeManager = new SettingsChangeManager(settingsType);
    mSettingsChangeManager.addListener(this);
  }

  @Override
  public void onSetupPreferences(@NonNull SettingsFragment settingsFragment) {
    settingsTypes = getAllSettingsTypes();
    checkBoxes = new ArrayList<>();
    // Each id is looked up and cast. Entry i here must correspond to entry i of
    // getAllSettingsTypes, because performOnAllCheckboxes pairs the two lists only by position.
    for (int resId : getAllCheckBoxIds()) {
      checkBoxes.add((CustomPersistencePreference) settingsFragment.findPreference(resId));
    }
    performOnAllCheckboxes(((preference, type) ->
        preference.setPersistenceCallback(new SettingPersistenceCallback(type))));

    setupListeners();

    mSettingsChangeManager.updateSettingsData();
  }

  private void setupListeners() {
    performOnAllCheckboxes(((preference, type) -> preference.setOnPreferenceClickListener((pref) -> {
      // Records the checkbox's current checked state under the paired type's server key; returning
      // true marks the click as handled.
      mSettingsChangeManager.addChange(type.getServerKey(), preference.isChecked());
      return true;
    })));
  }

  private void updatePreferenceValues() {
    performOnAllCheckboxes((preference, type) -> {
      // A key the manager has no value for falls back to the type's default value. setChecked runs
      // only when the state actually differs.
      boolean shouldCheck = mSettingsChangeManager.getPostCommitValue(type.getServerKey(),
          type.getDefaultValue());
      if (preference.isChecked() != shouldCheck) {
        preference.setChecked(shouldCheck);
      }
    });
    onUpdateLayout();
  }

  @Override
  public void onUpdateLayout() {
    // Checkboxes are enabled only when the manager allows changes and the subclass's isEnabled
    // also returns true.
    setPreferencesEnabled(mSettingsChangeManager.isChangeAllowed() && isEnabled());
  }

  @Override
  public void onDestroy() {
    mSettingsChangeManager.removeListener(this);
  }

  @Override
  public void onPause() {
    mSettingsChangeManager.commitChanges();
  }

  /* ---------- ISettingsChangeManagerListener ---------- */

  @Override
  public void onUpdatedSettings() {
    updatePreferenceValues();
  }

  @Override
  public void onFailedToUpdateSettings() {
    ToastUtils.showToast(BaseApp.getContext(), R.string.str_generic_error, Toast.LENGTH_SHORT);
    // Resyncing after the error toast puts every checkbox back to the manager's values.
    updatePreferenceValues();
  }

  /* ---------- Abstract methods ---------- */

  public abstract List<Integer> getAllCheckBoxIds();
  // Make sure that index of each setting type matched its checkbox id above.
  public abstract List<ISettingsType> getAllSettingsTypes();
  public abstract boolean isEnabled();

  /* ---------- Helper methods ---------- */

  private void setPreferencesEnabled(boolean shouldEnable) {
    performOnAllCheckboxes((preference, type) -> preference.setEnabled(shouldEnable));
  }

  private void performOnAllCheckboxes(CheckboxOperation operation) {
    // Loops over the checkbox count and indexes settingsTypes with the same i, so the types list
    // must be at least as long as the checkbox list.
    for (int i = 0; i < checkBoxes.size(); i++) {
      operation.operate(checkBoxes.get(i), settingsTypes.get(i));
    }
  }

  public interface CheckboxOperation {
    void operate(CustomPersistencePreference checkbox, ISettingsType itemTypeForIndex);
  }

  public class SettingPersistenceCallback extends CustomPersistencePreference.Callback {

    private final ISettingsType mSettingsType;

    public SettingPersistenceCallback(ISettingsType settingsType) {
      mSettingsType = settingsType;
    }

    @Override
    public boolean getCurrentValue() {
      return mSettingsChangeManager.getPostCommitValue(mSettingsType.getServerKey(), mSettingsType.getDefaultValue());
    }

    @Override
    public boolean saveNewValue(boolean newValue) {
      mSettingsChangeManager.addChange(mSettingsType.getServerKey(), newValue);
      return true;
    }
  }
}
