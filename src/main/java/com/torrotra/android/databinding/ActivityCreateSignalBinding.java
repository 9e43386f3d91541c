/*
 * Binds the activity_create_signal layout to an app bar, a fragment frame and a
 * CircularLoadingModal, all held under a RelativeLayout root. inflate creates the views and calls
 * bind. bind checks the three ids in turn and only calls the constructor once all three are found.
 * Otherwise it throws for the first id that is missing.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torrotra.android.R;
import com.torrotra.android.views.layout.CircularLoadingModal;

public final class ActivityCreateSignalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final FrameLayout createSignalFragment;

  @NonNull
  public final CircularLoadingModal loadingView;

  private ActivityCreateSignalBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout barLayout, @NonNull FrameLayout createSignalFragment,
      @NonNull CircularLoadingModal loadingView) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.createSignalFragment = createSignalFragment;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateSignalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateSignalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout parameters. Any attaching is done
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_create_signal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateSignalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the checks decides which id is reported. If bar_layout and loading_view are
      // both missing, id is still bar_layout when the block is left, so only bar_layout is named.
      id = R.id.bar_layout;
      AppBarLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.create_signal_fragment;
      FrameLayout createSignalFragment = ViewBindings.findChildViewById(rootView, id);
      if (createSignalFragment == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // findChildViewById is generic, so the result is cast to CircularLoadingModal by assignment.
      // A view of another type at loading_view fails here with ClassCastException.
      CircularLoadingModal loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityCreateSignalBinding((RelativeLayout) rootView, barLayout,
          createSignalFragment, loadingView);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
