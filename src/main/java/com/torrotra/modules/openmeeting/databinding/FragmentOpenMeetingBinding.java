package com.torrotra.modules.openmeeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torrotra.modules.openmeeting.R;

/**
 * Binds fragment_open_meeting, whose root is the container the meeting view is added to.
 */
public final class FragmentOpenMeetingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootMeeting;

  private FragmentOpenMeetingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootMeeting) {
    this.rootView = rootView;
    this.rootMeeting = rootMeeting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_open_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenMeetingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // rootMeeting is the root itself.
    FrameLayout rootMeeting = (FrameLayout) rootView;
    return new FragmentOpenMeetingBinding((FrameLayout) rootView, rootMeeting);
  }
}
