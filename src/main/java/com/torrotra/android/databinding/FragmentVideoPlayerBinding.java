/*
 * Wraps the video player layout so callers get typed references instead of searching for views
 * themselves. inflate builds the view tree and hands its root to bind, which looks up the loading
 * indicator and the player view by id and stores them in final fields alongside the root. The root
 * also serves as the video player container field, so only two ids are searched. If a required
 * view is missing, binding stops with an exception that names that view's resource.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final FrameLayout videoPlayerFragment;

  @NonNull
  public final PlayerView videoView;

  private FragmentVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar loadingView, @NonNull FrameLayout videoPlayerFragment,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.videoPlayerFragment = videoPlayerFragment;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can produce layout params for the root, but attaching
    // happens separately below. When attachToParent is true, the parent must not be null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than searched for. A root that is not a
      // FrameLayout therefore fails here with a ClassCastException instead of the missing-view
      // message.
      FrameLayout videoPlayerFragment = (FrameLayout) rootView;

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentVideoPlayerBinding((FrameLayout) rootView, loadingView,
          videoPlayerFragment, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
