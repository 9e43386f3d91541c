/*
 * Reads and writes one string key and returns a fixed non-null default when the key is absent. Its
 * editor stores values with putString.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceNonNullString extends PreferenceNonNull<String> {

  public PreferenceNonNullString(
      @NonNull SharedPreferences sharedPreferences,
      @NonNull String name,
      @NonNull String defaultValue
  ) {
    super(sharedPreferences, name, defaultValue);
  }

  @NonNull
  @Override
  public String get(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @NonNull String defaultValue) {
    // The default applies only when the key is absent. A stored empty string is returned as it is,
    // not replaced by the default.
    return sharedPreferences.getString(name, defaultValue);
  }

  @NonNull
  @Override
  public PreferenceEditor<String> edit(@NonNull String name) {
    return new PreferenceEditor<String>(name) {
      @Override
      public void put(@NonNull SharedPreferences.Editor editor, @NonNull String name, @NonNull String value) {
        editor.putString(name, value);
      }
    };
  }
}
