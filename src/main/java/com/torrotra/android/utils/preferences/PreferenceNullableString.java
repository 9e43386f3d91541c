/*
 * Reads and writes one string key that may be unset, returning the given default, possibly null,
 * when the key is absent.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PreferenceNullableString extends PreferenceNullable<String> {

  public PreferenceNullableString(
      @NonNull SharedPreferences sharedPreferences,
      @NonNull String name,
      @Nullable String defaultValue
  ) {
    super(sharedPreferences, name, defaultValue);
  }

  @Nullable
  @Override
  public String get(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @Nullable String defaultValue) {
    // With a null default, an absent key yields null.
    return sharedPreferences.getString(name, defaultValue);
  }

  @NonNull
  @Override
  public PreferenceEditor<String> edit(@NonNull String name) {
    return new PreferenceEditor<String>(name) {
      @Override
      public void put(@NonNull SharedPreferences.Editor editor, @NonNull String name, @NonNull String value) {
        // Only called for non-null values. Putting null through the editor records a removal of
        // the key instead.
        editor.putString(name, value);
      }
    };
  }
}
