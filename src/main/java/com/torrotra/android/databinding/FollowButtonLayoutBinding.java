/*
 * Binds follow_button_layout, whose root TextView is also the only exposed child, so getRoot and
 * followButton return the same object.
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

public final class FollowButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView followButton;

  private FollowButtonLayoutBinding(@NonNull TextView rootView, @NonNull TextView followButton) {
    this.rootView = rootView;
    this.followButton = followButton;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the TextView itself, which is what bind casts;
    // addView then attaches it if requested.
    View root = inflater.inflate(R.layout.follow_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowButtonLayoutBinding bind(@NonNull View rootView) {
    // No child lookup is needed, so the holder checks only for a null root here. It then relies on
    // the cast below, which fails if the layout root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView followButton = (TextView) rootView;

    return new FollowButtonLayoutBinding((TextView) rootView, followButton);
  }
}
