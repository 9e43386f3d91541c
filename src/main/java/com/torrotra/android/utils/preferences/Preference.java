/*
 * Binds one key name to a SharedPreferences store. Subclasses build editors through edit(name),
 * and the no-argument edit() passes in the bound name so the editor targets the same key.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

abstract class Preference<T> {

  @NonNull private final String name;

  @NonNull private final SharedPreferences sharedPreferences;

  public Preference(@NonNull SharedPreferences sharedPreferences, @NonNull String name) {
    this.sharedPreferences = sharedPreferences;
    this.name = name;
  }

  @NonNull
  public PreferenceEditor<T> edit() {
    return edit(name);
  }

  @NonNull
  public abstract PreferenceEditor<T> edit(@NonNull String name);

  @NonNull
  public final String getName() {
    return name;
  }

  @NonNull
  public final SharedPreferences getSharedPreferences() {
    return sharedPreferences;
  }
}
