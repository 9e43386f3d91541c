/*
 * Wraps the circular_progress_bar layout, whose root view is itself the ProgressBar, so getRoot
 * and progressBar return the same object. bind does no id lookup; it null-checks the view and
 * casts it.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class CircularProgressBarBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar progressBar;

  private CircularProgressBarBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static CircularProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircularProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, its layout params are applied to the new ProgressBar, while attaching
    // waits for the explicit addView below.
    View root = inflater.inflate(R.layout.circular_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularProgressBarBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView rather than later at the cast or in the
    // constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a ProgressBar throws ClassCastException at this cast.
    ProgressBar progressBar = (ProgressBar) rootView;

    return new CircularProgressBarBinding((ProgressBar) rootView, progressBar);
  }
}
