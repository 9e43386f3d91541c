/*
 * Records at most one pending change to a key and replays it onto a SharedPreferences.Editor that
 * the caller supplies, so nothing is written until apply runs and the caller commits that editor.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class PreferenceEditor<T> {

  @NonNull private final String name;
  @Nullable private Applier applier = null;

  public PreferenceEditor(@NonNull String name) {
    this.name = name;
  }

  /**
   * A null value becomes a removal. Each put or remove replaces the change recorded before it, so
   * only the last call takes effect.
   */
  public final void put(@Nullable T value) {
    if (value == null) {
      remove();
    } else {
      applier = editor -> put(editor, name, value);
    }
  }

  public final void remove() {
    applier = editor -> editor.remove(name);
  }

  public void apply(@NonNull SharedPreferences.Editor editor) {
    // When neither put nor remove has been called, the applier stays null and apply leaves the
    // editor untouched.
    Applier applier = this.applier;
    if (applier != null) {
      applier.apply(editor);
    }
  }

  public abstract void put(@NonNull SharedPreferences.Editor editor, @NonNull String name, @NonNull T value);

  public interface Applier {
    void apply(@NonNull SharedPreferences.Editor editor);
  }
}
