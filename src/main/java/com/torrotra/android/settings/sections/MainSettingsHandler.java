/*
 * Wires the root settings screen. onSetupPreferences attaches click actions for canary mode, logs,
 * licenses, sign-out and feedback, and sets section visibility from pod type, app policy and pod
 * entitlement. The password-and-security and canary preferences can change visibility later, so
 * they are kept in fields and re-evaluated in onUpdateLayout. Every preference lookup is
 * null-checked, so a screen missing any of these entries is tolerated. The feedback action
 * composes an email whose body lists the app, OS, device model, timestamp and library version.
 */
package com.torrotra.android.settings.sections;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.torrotra.android.BaseApp;
import com.torrotra.android.BuildConfig;
import com.torrotra.android.R;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.settings.SettingsFragment;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.TimeHelper;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.modules.biometric.authentication.Biometric;
import com.torrotra.modules.entitlement.domain.PodEntitlement;
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.preferences.Preferences;
import com.torrotra.modules.session.provider.PodInformationProvider;
import com.torrotra.modules.usecase.SignOutReason;

import org.apache.commons.lang.text.StrBuilder;

/**
 * This class is responsible for handling the logic of the root preference screen/
 * This includes, the behavior of the main settings buttons and the filtering of the data that should be displayed on these settings.
 * For example, we might need to filter the support for email notifications section information since not all customers have support for this feature.
 */
public class MainSettingsHandler extends PodEntitlementProviderSettingsHandler {

  /**
   * Recipient passed to the external send activity when the user sends feedback.
   */
  private static final String FEEDBACK_EMAIL = "feedback@company.example";

  /**
   * Kept from setup so onUpdateLayout can toggle visibility; null when the screen has no such
   * preference.
   */
  private @Nullable Preference passwordAndSecurityPreference;
  private @Nullable Preference canaryPreference;
  /**
   * Supplies the pod name that decides whether the canary entry is shown.
   */
  private @NonNull final PodInformationProvider podInformationProvider;

  public MainSettingsHandler(@NonNull PodEntitlementProvider podEntitlementProvider, @NonNull PodInformationProvider podInformationProvider) {
    super(podEntitlementProvider);
    this.podInformationProvider = podInformationProvider;
  }

  @Override
  public void onSetupPreferences(@NonNull SettingsFragment settingsFragment) {
    // Captured once and reused by every click listener below.
    final Context context = settingsFragment.requireContext();

    passwordAndSecurityPreference = settingsFragment.findPreference(R.string.str_settings_pref_password_and_security);
    canaryPreference = settingsFragment.findPreference(R.string.settings_canary_mode_key);
    if (canaryPreference != null) {
      canaryPreference.setOnPreferenceClickListener(preference -> {
        Router.startSettingsActivity(context, "ROOT_KEY_CANARY_SCREEN");
        return true;
      });
    }

    Preference logPreference = settingsFragment.findPreference(R.string.str_settings_pref_logs);
    if (logPreference != null) {
      logPreference.setOnPreferenceClickListener(preference -> {
        Router.startLogActivity(context);
        return true;
      });
    }

    Preference openSourceLicensesPreference = settingsFragment.findPreference(R.string.str_settings_pref_open_source_licenses);
    if (openSourceLicensesPreference != null) {
      openSourceLicensesPreference.setOnPreferenceClickListener(preference -> {
        Router.startLicenseActivity(context);
        return true;
      });
    }

    Preference signOutPreference = settingsFragment.findPreference(R.string.str_settings_pref_sign_out);
    if (signOutPreference != null) {
      signOutPreference.setOnPreferenceClickListener(preference -> {
        // Calls hangup on the RTC manager before routing to the login screen with a user-initiated
        // sign-out reason.
        BaseApp.getCoreComponentFactory().getRTCManager().hangup();
        Router.logout2Login(settingsFragment.requireActivity(), true, null, SignOutReason.USER_INITIATED);
        return false;
      });
    }

    // Read once. On CEP pods both the feedback entry and the granular notification section are
    // hidden.
    final boolean isCepPod = DataServer.instance().isCepPod();

    Preference sendFeedbackPreference = settingsFragment.findPreference(R.string.str_settings_pref_send_feedback);
    if (sendFeedbackPreference != null) {
      // Visible only if the app policy does not disable feedback; the CEP check below can still
      // hide it afterwards.
      sendFeedbackPreference.setVisible(!BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().disableFeedback());
      sendFeedbackPreference.setOnPreferenceClickListener(preference -> {
        final String subject = context.getString(R.string.str_settings_feedback_email_subject_android_application_feedback);
        final String body = createFeedbackEmailBody(context);
        // When this reports that nothing was started, the alert with the no-apps message is shown
        // instead.
        boolean emailSent = Router.startExternalSendActivity(context, FEEDBACK_EMAIL, subject, body);
        if (!emailSent) {
          DialogUtil.showSimpleSecureAlertDialog(context, R.string.str_settings_send_feedback_email_no_apps);
        }
        return false;
      });
      if (isCepPod) {
        sendFeedbackPreference.setVisible(false);
      }
    }

    Preference granularNotificationSectionPreference = settingsFragment.findPreference(R.string.str_settings_pref_granular_notification_section);
    if (granularNotificationSectionPreference != null) {
      granularNotificationSectionPreference.setVisible(!isCepPod);
    }

    Preference emailNotificationSectionPreference = settingsFragment.findPreference(
      R.string.str_settings_pref_email_notifications_section
    );
    // The email notifications section is shown only when the pod entitlement has email
    // notifications enabled.
    final PodEntitlement podEntitlement = EntitlementProviderBridge.getPodEntitlement();
    if (emailNotificationSectionPreference != null) {
      emailNotificationSectionPreference.setVisible(podEntitlement.getHasEmailNotificationEnabled());
    }
  }

  @Override
  public void onUpdateLayout() {
    // Unlike the setup-time visibility above, these two preferences are recomputed on every layout
    // update.
    updatePasswordAndSecurityVisibility();
    updateCanaryModeVisibility();
  }

  private void updatePasswordAndSecurityVisibility() {
    if (passwordAndSecurityPreference != null) {
      // The entry is visible when either the server data allows a password change or biometric
      // login should be shown for this pod's entitlement.
      final boolean isChangePasswordAllowed = DataServer.instance().canChangePassword();
      final boolean isBiometricLoginAllowed = Biometric.INSTANCE.shouldShowBiometricInAppSettings(podEntitlementProvider);
      passwordAndSecurityPreference.setVisible(isBiometricLoginAllowed || isChangePasswordAllowed);
    }
  }

  private void updateCanaryModeVisibility() {
    if (canaryPreference != null) {
      // The preference value is read but does not affect visibility.
      try {
        JavaCoroutinesKt.runBlocking((scope, continuation) -> {
          return Preferences.INSTANCE.isCanaryModeEnabledPreference().get(false, continuation);
        });
      } catch (Throwable throwable) {
        Log.e(throwable, "Error while getting canary mode enabled preference.");
      }
      // Shown only for one specific pod name. A failed preference read is logged above and does
      // not prevent this step.
      canaryPreference.setVisible(isCorporatePod());
    }
  }

  private boolean isCorporatePod() {
    // Exact, case-sensitive comparison; a null pod name yields false.
    return "corporate.company.example".equals(podInformationProvider.getPodName());
  }

  /**
   * Holds no listeners or pending changes to release, because all lookups are redone in
   * onSetupPreferences.
   */
  @Override
  public void onDestroy() {
  }

  @Override
  public void onPause() {
  }

  private @NonNull String createFeedbackEmailBody(@NonNull Context context) {
    // The first four lines use appendln so each ends in a line separator, while the last uses
    // append. For example, five entries produce four separators and no trailing one.
    return new StrBuilder()
        .appendln(context.getString(
            R.string.str_settings_feedback_email_body_app_version,
            BaseApp.getCoreComponentFactory().getSymphonyReleaseAndAppVersionName()
        ))
        .appendln(context.getString(
            R.string.str_settings_feedback_email_body_android_version,
            Build.VERSION.RELEASE
        ))
        .appendln(context.getString(R.string.str_settings_feedback_email_body_model, Build.MODEL))
        .appendln(context.getString(
            R.string.str_settings_feedback_email_body_timestamp,
            TimeHelper.formattedIsoDateTime(ClockUtils.currentTimeMillis())
        ))
        .append(context.getString(
            R.string.str_settings_feedback_email_body_lib_version,
            BuildConfig.LIBRARY_VERSION_NAME
        ))
        .toString();
  }
}
