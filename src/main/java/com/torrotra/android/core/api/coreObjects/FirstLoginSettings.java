/*
 * Stores a single first-login flag in its own private SharedPreferences file named "isfirstlogin",
 * under the key "isfirstlogin". get() builds a fresh wrapper over that file; getIsFirstLogin reads
 * the flag, which is true when nothing has been stored yet. Writes go through the nested Editor,
 * which is made by edit. setIsFirstLogin stages a value, and apply writes the staged value into a
 * SharedPreferences.Editor that the caller supplies.
 */
package com.torrotra.android.core.api.coreObjects;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.utils.preferences.PreferenceEditor;
import com.torrotra.android.utils.preferences.PreferenceNonNull;
import com.torrotra.android.utils.preferences.PreferenceNonNullBoolean;
import com.torrotra.android.utils.preferences.Preferences;

public final class FirstLoginSettings extends Preferences<FirstLoginSettings.Editor> {

  @NonNull
  private final PreferenceNonNull<Boolean> isFirstLogin;

  /**
   * Private, so instances come only from get().
   */
  private FirstLoginSettings(@NonNull SharedPreferences sharedPreferences) {
    super(sharedPreferences);
    // A default of true means a store with no saved value reads as a first login.
    this.isFirstLogin = new PreferenceNonNullBoolean(sharedPreferences,
        "isfirstlogin",
        true);
  }

  @NonNull
  public static FirstLoginSettings get() {
    // Builds a new wrapper on every call; only the SharedPreferences file carries state between
    // instances.
    return new FirstLoginSettings(
      BaseApp.getCoreComponentFactory().getSharedPreferences("isfirstlogin", Context.MODE_PRIVATE)
    );
  }

  @Override
  @NonNull
  public FirstLoginSettings.Editor edit(@NonNull SharedPreferences sharedPreferences) {
    return new FirstLoginSettings.Editor(sharedPreferences, this);
  }

  public final boolean getIsFirstLogin() {
    return this.isFirstLogin.get();
  }

  public static final class Editor extends Preferences.Editor<FirstLoginSettings.Editor> {

    @NonNull
    private final PreferenceEditor<Boolean> isFirstLogin;

    private Editor(@NonNull SharedPreferences sharedPreferences, @NonNull FirstLoginSettings firstLoginSettings) {
      super(sharedPreferences);
      // The editor comes from the same preference object, so it writes the same key that
      // getIsFirstLogin reads.
      this.isFirstLogin = firstLoginSettings.isFirstLogin.edit();
    }

    @Override
    public void apply(@NonNull SharedPreferences.Editor sharedPreferencesEditor) {
      isFirstLogin.apply(sharedPreferencesEditor);
    }

    @NonNull
    public final FirstLoginSettings.Editor setIsFirstLogin(boolean isFirstLogin) {
      this.isFirstLogin.put(isFirstLogin);
      // Returns the editor so calls can be chained.
      return this;
    }

    /**
     * Gives the generic base editor the concrete Editor type back for chaining.
     */
    @Override
    @NonNull
    public final FirstLoginSettings.Editor returnThis() {
      return this;
    }
  }
}
