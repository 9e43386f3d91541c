/*
 * Reads and writes one long key, with a fixed default used when the key is absent. Its editor
 * stores values with putLong.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class PreferenceNonNullLong extends PreferenceNonNull<Long> {

  public PreferenceNonNullLong(
      @NonNull SharedPreferences sharedPreferences,
      @NonNull String name,
      long defaultValue
  ) {
    super(sharedPreferences, name, defaultValue);
  }

  @NonNull
  @Override
  public Long get(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @NonNull Long defaultValue) {
    // If the key holds a value of another type, SharedPreferences throws a ClassCastException
    // instead of returning the default.
    return sharedPreferences.getLong(name, defaultValue);
  }

  @NonNull
  @Override
  public PreferenceEditor<Long> edit(@NonNull String name) {
    return new PreferenceEditor<Long>(name) {
      @Override
      public void put(@NonNull SharedPreferences.Editor editor, @NonNull String name, @NonNull Long value) {
        editor.putLong(name, value);
      }
    };
  }
}
