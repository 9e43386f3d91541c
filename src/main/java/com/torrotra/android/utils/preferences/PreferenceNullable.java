/*
 * Reads a preference whose value may be missing. get() looks up the bound key through the subclass
 * and falls back to a fixed default, and that default may itself be null.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PreferenceNullable<T> extends Preference<T> {

  @Nullable private final T defaultValue;

  public PreferenceNullable(
      @NonNull SharedPreferences sharedPreferences,
      @NonNull String name,
      @Nullable T defaultValue
  ) {
    super(sharedPreferences, name);
    this.defaultValue = defaultValue;
  }

  @Nullable
  public final T get() {
    return get(getSharedPreferences(), getName(), defaultValue);
  }

  @Nullable
  public abstract T get(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @Nullable T defaultValue);
}
