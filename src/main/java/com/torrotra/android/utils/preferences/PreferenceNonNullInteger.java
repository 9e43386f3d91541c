/*
 * Reads and writes one int key. Unlike the other non-null typed preferences here, its default
 * comes from a container that is asked for a value on every read, so the fallback can vary.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.ContainerNonNull;

public class PreferenceNonNullInteger extends PreferenceNonNull<Integer> {

  public PreferenceNonNullInteger(
      @NonNull SharedPreferences sharedPreferences,
      @NonNull String name,
      @NonNull ContainerNonNull<Integer> defaultValueContainer
  ) {
    super(sharedPreferences, name, defaultValueContainer);
  }

  @NonNull
  @Override
  public Integer get(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @NonNull Integer defaultValue) {
    // The Integer default is unboxed for getInt, and the int result is boxed again on return.
    return sharedPreferences.getInt(name, defaultValue);
  }

  @NonNull
  @Override
  public PreferenceEditor<Integer> edit(@NonNull String name) {
    return new PreferenceEditor<Integer>(name) {
      @Override
      public void put(@NonNull SharedPreferences.Editor editor, @NonNull String name, @NonNull Integer value) {
        // Unboxing is safe here because a null put is recorded as a removal instead.
        editor.putInt(name, value);
      }
    };
  }
}
