/*
 * Adds a non-null read on top of Preference. get() hands the bound store and name to the subclass
 * lookup, with a default that is taken from a container on every read.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.ContainerNonNull;

public abstract class PreferenceNonNull<T> extends Preference<T> {

  @NonNull private final ContainerNonNull<T> defaultValueContainer;

  public PreferenceNonNull(
      @NonNull SharedPreferences sharedPreferences,
      @NonNull String name,
      @NonNull T defaultValue
  ) {
    // Wraps the fixed default in a container that returns it each time, so both constructors share
    // one code path.
    this(sharedPreferences, name, () -> defaultValue);
  }

  public PreferenceNonNull(
      @NonNull SharedPreferences sharedPreferences,
      @NonNull String name,
      @NonNull ContainerNonNull<T> defaultValueContainer
  ) {
    super(sharedPreferences, name);
    this.defaultValueContainer = defaultValueContainer;
  }

  @NonNull
  public final T get() {
    // The container is asked again on each call, so a supplied default can change between reads.
    return get(getSharedPreferences(), getName(), defaultValueContainer.get());
  }

  @NonNull
  public abstract T get(@NonNull SharedPreferences sharedPreferences, @NonNull String name, @NonNull T defaultValue);
}
