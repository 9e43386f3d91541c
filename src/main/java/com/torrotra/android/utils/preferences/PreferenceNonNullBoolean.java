/*
 * Reads and writes one boolean key and returns the fixed default when the key is absent. Its
 * editor stores values with putBoolean.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceNonNullBoolean extends PreferenceNonNull<Boolean> {

  public PreferenceNonNullBoolean(
      @NonNull SharedPreferences sharedPreferences,
      @NonNull String name,
      boolean defaultValue
  ) {
    // The primitive default is boxed to a Boolean, which the base class wraps in a constant
    // container.
    super(sharedPreferences, name, defaultValue);
  }

  @NonNull
  @Override
  public Boolean get(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @NonNull Boolean defaultValue) {
    return sharedPreferences.getBoolean(name, defaultValue);
  }

  @NonNull
  @Override
  public PreferenceEditor<Boolean> edit(@NonNull String name) {
    return new PreferenceEditor<Boolean>(name) {
      @Override
      public void put(@NonNull SharedPreferences.Editor editor, @NonNull String name, @NonNull Boolean value) {
        // Only reached with a non-null value, since PreferenceEditor turns a null put into a
        // removal.
        editor.putBoolean(name, value);
      }
    };
  }
}
