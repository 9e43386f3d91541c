/*
 * Handles the password and security screen. A change-password entry opens its activity, and a
 * biometric switch reads and saves its value through the Biometric singleton by way of a
 * persistence callback. onUpdateLayout shows each entry according to server permission and
 * biometric entitlement. It dereferences both fields, so it expects onSetupPreferences to have
 * found them.
 */
package com.torrotra.android.settings.sections;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.settings.SettingsFragment;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider;
import com.torrotra.modules.settings.CustomPersistencePreference;
import com.torrotra.modules.settings.CustomSwitchPreference;

public class PasswordAndSecuritySettingsHandler extends PodEntitlementProviderSettingsHandler {

  private Preference changePassword;
  private CustomSwitchPreference biometricAuthentication;

  public PasswordAndSecuritySettingsHandler(@NonNull PodEntitlementProvider podEntitlementProvider) {
    super(podEntitlementProvider);
  }

  @Override
  public void onSetupPreferences(@NonNull SettingsFragment settingsFragment) {
    changePassword = settingsFragment.findPreference(R.string.str_settings_pref_change_password);
    biometricAuthentication = (CustomSwitchPreference) settingsFragment.findPreference(R.string.str_settings_pref_biometric_authentication);
    final Context context = settingsFragment.requireContext();

    if (changePassword != null) {
      changePassword.setOnPreferenceClickListener(preference -> {
        Router.startChangePasswordActivity(context);
        return true;
      });
    }

    if (biometricAuthentication != null) {
      biometricAuthentication.setPersistenceCallback(new CustomPersistencePreference.Callback() {
        @Override
        public boolean getCurrentValue() {
          return Biometric.INSTANCE.isBiometricEnabledInAppSettings();
        }

        @Override
        public boolean saveNewValue(boolean newValue) {
          // Enabling on a device that the Biometric check reports as unsecure saves nothing: the
          // switch is forced back off and the biometric setup settings open instead. Disabling, or
          // enabling on a secure device, saves the value directly.
          if (newValue && Biometric.INSTANCE.isDeviceUnSecure(settingsFragment.requireActivity())) {
            // In case device is un-secure, prevent enabling biometric until device gets secured.
            biometricAuthentication.setChecked(false);
            Router.openBiometricSetupSettings(settingsFragment.requireContext());
          } else {
            Biometric.INSTANCE.saveBiometricEnabledInAppSettings(newValue);
          }
          // True is returned in both branches; in the unsecure case the switch state was already
          // reverted above.
          return true;
        }
      });
    }
  }

  @Override
  public void onUpdateLayout() {
    changePassword.setVisible(DataServer.instance().canChangePassword());
    // Uses the same biometric visibility rule as the main screen's password-and-security entry.
    biometricAuthentication.setVisible(Biometric.INSTANCE.shouldShowBiometricInAppSettings(podEntitlementProvider));
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onPause() {
  }
}
