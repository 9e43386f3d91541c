/*
 * Shows one section of the main preference XML, chosen by the root key, and delegates setup and
 * refresh of that section to a handler picked by matching the key against string resources. The
 * handler is built in onCreatePreferences, refreshed on resume and on each connectivity event
 * received while the fragment is started, and told about pause and destroy. The activity's toolbar
 * title is set from the section preference's title.
 */
package com.torrotra.android.settings;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.BaseApp;
import com.torrotra.android.DependenciesContainer;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.eventbus.ConnectivityEvent;
import com.torrotra.android.settings.sections.AboutSettingsHandler;
import com.torrotra.android.settings.sections.EmailNotificationsSettingsHandler;
import com.torrotra.android.settings.sections.ISettingsHandler;
import com.torrotra.android.settings.sections.MainSettingsHandler;
import com.torrotra.android.settings.sections.NotificationSettingsHandler;
import com.torrotra.android.settings.sections.PasswordAndSecuritySettingsHandler;
import com.torrotra.modules.entitlement.provider.PodEntitlementProvider;
import com.torrotra.modules.session.provider.PodInformationProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment showing the settings.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

  private ISettingsHandler mSettingsHandler;
  private String mRootKey;

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // A null root key means the top-level screen; the key is also kept so the section title can be
    // looked up later.
    mRootKey = rootKey;
    setPreferencesFromResource(R.xml.preferences_main, rootKey);

    // Create right handler for this preference
    DependenciesContainer dependenciesContainer = ((BaseApp) BaseApp.getContext()).getDependenciesContainer();
    // Both providers are resolved for every section, but only the main and the password and
    // security handlers receive them.
    PodEntitlementProvider podEntitlementProvider = dependenciesContainer.getEntitlementProviderDependencies().getPodEntitlementProvider();
    PodInformationProvider podInformationProvider = dependenciesContainer.getSessionProviderDependencies().getPodInformationProvider();
    if (mRootKey == null) {
      //main settings
      mSettingsHandler = new MainSettingsHandler(podEntitlementProvider, podInformationProvider);
    } else if (mRootKey.equals(getString(R.string.str_settings_pref_granular_notification_section))) { // Handle Granular notification feature: Notification Settings
      mSettingsHandler = new NotificationSettingsHandler();
    } else if (mRootKey.equals(getString(R.string.str_settings_pref_password_and_security))) {
      mSettingsHandler = new PasswordAndSecuritySettingsHandler(podEntitlementProvider);
    } else if (mRootKey.equals(getString(R.string.str_settings_pref_about_section))) {
      mSettingsHandler = new AboutSettingsHandler();
    } else if (mRootKey.equals(getString(R.string.str_settings_pref_email_notifications_section))) {
      mSettingsHandler = new EmailNotificationsSettingsHandler();
    }

    mSettingsHandler.onSetupPreferences(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (mRootKey != null) {
      // Looks up the preference named by the root key to use its title; the host activity is cast
      // to BaseActivity to set the toolbar title.
      Preference preference = findPreference(mRootKey);
      CharSequence sectionTitle = preference.getTitle();
      ((BaseActivity) requireActivity()).setToolbarTitle(sectionTitle);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    // Adds the row dividers to the preference list each time the view is created.
    recyclerView.addItemDecoration(new SettingsDividerItemDecoration(requireContext()));
  }

  @Override
  public void onStart() {
    // Registration is paired with the unregister in onStop, so connectivity events reach
    // onConnectivityEvent only while the fragment is started.
    super.onStart();
    // Register for connectivity events
    EventBus.getDefault().register(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    mSettingsHandler.onUpdateLayout();
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroy() {
    // The handler is notified before the superclass runs its own pause and destroy steps.
    mSettingsHandler.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onPause() {
    mSettingsHandler.onPause();
    super.onPause();
  }

  @Nullable
  public <T extends Preference> T findPreference(@StringRes int key) {
    // Resolves a string resource to its key and delegates to the String overload of
    // findPreference.
    return findPreference(getString(key));
  }

  /**
   * MAIN thread mode delivers events on the main thread, so the handler can update preferences
   * directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConnectivityEvent(ConnectivityEvent event) {
    mSettingsHandler.onUpdateLayout();
  }
}
