/*
 * Wraps the scheduled_meeting_start_alert layout, whose root is a single TextView, exposing it
 * only through getRoot with no child lookups.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.android.R;

public final class ScheduledMeetingStartAlertBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ScheduledMeetingStartAlertBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduledMeetingStartAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduledMeetingStartAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the TextView root is returned rather than the parent. It is added to
    // parent only when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.scheduled_meeting_start_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduledMeetingStartAlertBinding bind(@NonNull View rootView) {
    // Checked explicitly because the cast below accepts null and would otherwise yield a binding
    // with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ScheduledMeetingStartAlertBinding((TextView) rootView);
  }
}
