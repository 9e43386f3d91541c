/*
 * Binds the activity_video_player layout, a LinearLayout root with one FrameLayout child for the
 * video player. inflate builds the tree, and bind checks that the child exists before returning
 * the binding.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout videoPlayerFragment;

  private ActivityVideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout videoPlayerFragment) {
    this.rootView = rootView;
    this.videoPlayerFragment = videoPlayerFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_player_fragment;
      // The search runs below rootView, so the frame must be a descendant of the given root, not
      // the root itself.
      FrameLayout videoPlayerFragment = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerFragment == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((LinearLayout) rootView, videoPlayerFragment);
    }
    // Reached only when the frame is missing. id then holds R.id.video_player_fragment, which the
    // message reports by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
