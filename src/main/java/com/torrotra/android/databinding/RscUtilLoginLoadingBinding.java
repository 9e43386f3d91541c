/*
 * Inflates or binds the rsc_util_login_loading layout, exposing a CardView named
 * circularProgressBar, a ProgressBar and the RelativeLayout container. inflate builds the tree
 * detached and optionally adds it to a parent before bind resolves the children. bind returns a
 * complete binding or throws, naming the missing view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RscUtilLoginLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView circularProgressBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ProgressBar progressBar;

  private RscUtilLoginLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView circularProgressBar, @NonNull RelativeLayout container,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.circularProgressBar = circularProgressBar;
    this.container = container;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscUtilLoginLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscUtilLoginLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, which
    // bind needs for its cast.
    View root = inflater.inflate(R.layout.rsc_util_login_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscUtilLoginLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circularProgressBar;
      CardView circularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      // container is the root itself, taken between the two lookups. If the root is not a
      // RelativeLayout, this cast throws ClassCastException before progress_bar is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      // If this lookup fails, id already holds R.id.progress_bar, so the error names it rather
      // than circularProgressBar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new RscUtilLoginLoadingBinding((RelativeLayout) rootView, circularProgressBar,
          container, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
