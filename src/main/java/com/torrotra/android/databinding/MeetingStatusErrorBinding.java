/*
 * Binds the meeting_status_error layout, which has no child fields, by inflating it straight into
 * a caller-supplied parent and treating that parent as the root.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class MeetingStatusErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private MeetingStatusErrorBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingStatusErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout's views to parent, so the returned binding's
    // getRoot is the parent itself, not a new view.
    inflater.inflate(R.layout.meeting_status_error, parent);
    return bind(parent);
  }

  @NonNull
  public static MeetingStatusErrorBinding bind(@NonNull View rootView) {
    // The explicit check fails early with the parameter name when a null reaches this method
    // despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MeetingStatusErrorBinding(rootView);
  }
}
