/*
 * Batches several preference writes into one commit. edit() creates a subclass editor bound to the
 * store, and callers record changes on it. apply() then opens a single SharedPreferences.Editor,
 * clears the store first if requested, lets the subclass write its changes, commits asynchronously
 * and finally calls onApplied.
 */
package com.torrotra.android.utils.preferences;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public abstract class Preferences<T extends Preferences.Editor<T>> {

  @NonNull private final SharedPreferences sharedPreferences;

  public Preferences(@NonNull SharedPreferences sharedPreferences) {
    this.sharedPreferences = sharedPreferences;
  }

  @NonNull
  public final T edit() {
    return edit(sharedPreferences);
  }

  @NonNull
  public abstract T edit(@NonNull SharedPreferences sharedPreferences);

  /**
   * T is the concrete editor type, which returnThis supplies so that clear() can be chained.
   */
  public static abstract class Editor<T> {

    @NonNull private final SharedPreferences sharedPreferences;
    private boolean clear = false;

    public Editor(@NonNull SharedPreferences sharedPreferences) {
      this.sharedPreferences = sharedPreferences;
    }

    @NonNull
    public final T clear() {
      clear = true;
      return returnThis();
    }

    @NonNull
    public abstract T returnThis();

    public abstract void apply(@NonNull SharedPreferences.Editor editor);

    public void onApplied() {
      // intended to be overridden by inheriting classes if needed
    }

    public final void apply() {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      // SharedPreferences performs a clear before the batch's own writes, so values written by the
      // subclass in this batch remain afterwards.
      if (clear) {
        editor.clear();
      }
      apply(editor);
      editor.apply();
      // Called right after editor.apply(), so the asynchronous disk write may not have finished
      // yet.
      onApplied();
    }
  }
}
