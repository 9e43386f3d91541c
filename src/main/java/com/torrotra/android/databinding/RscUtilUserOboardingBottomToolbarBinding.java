/*
 * Inflates or binds the rsc_util_user_oboarding_bottom_toolbar layout, exposing its FrameLayout
 * root plus finish and skip Buttons, a next ImageButton and an indicatorContainer LinearLayout.
 * inflate builds the tree unattached, optionally adds it to a parent, and calls bind. bind
 * resolves the four children by ID in a fixed order and either returns a full binding or throws,
 * naming the first one missing.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;

public final class RscUtilUserOboardingBottomToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button finish;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final Button skip;

  private RscUtilUserOboardingBottomToolbarBinding(@NonNull FrameLayout rootView,
      @NonNull Button finish, @NonNull LinearLayout indicatorContainer, @NonNull ImageButton next,
      @NonNull Button skip) {
    this.rootView = rootView;
    this.finish = finish;
    this.indicatorContainer = indicatorContainer;
    this.next = next;
    this.skip = skip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RscUtilUserOboardingBottomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RscUtilUserOboardingBottomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the inflated FrameLayout, not the parent; addView below
    // does the attaching when requested.
    View root = inflater.inflate(R.layout.rsc_util_user_oboarding_bottom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RscUtilUserOboardingBottomToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the constructor, so no binding with a
    // null field is created.
    missingId: {
      id = R.id.finish;
      Button finish = ViewBindings.findChildViewById(rootView, id);
      if (finish == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip;
      Button skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root cast requires the layout's top view
      // to be a FrameLayout.
      return new RscUtilUserOboardingBottomToolbarBinding((FrameLayout) rootView, finish,
          indicatorContainer, next, skip);
    }
    // id still holds the ID that failed, which getResourceName turns into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
