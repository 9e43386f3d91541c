/*
 * Binds the call screen's root LinearLayout to its action bar and to the nav host fragment
 * container. The inflate overloads create the layout unattached, optionally add it to a parent,
 * and hand it to bind. bind finds the action bar view and wraps it in its own binding from the
 * core UI module. It then finds the fragment container, throwing on the first lookup that fails.
 */
package com.torrotra.modules.ui.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.call.R;
import com.torrotra.modules.ui.core.databinding.ViewActionBarWithStatusBannerMidnightBinding;

/**
 * The type Activity call binding.
 */
public final class ActivityCallBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a nested binding rather than a raw view, so callers reach the action bar's own
   * children through it.
   */
  @NonNull
  public final ViewActionBarWithStatusBannerMidnightBinding actionBar;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityCallBinding(@NonNull LinearLayout rootView,
      @NonNull ViewActionBarWithStatusBannerMidnightBinding actionBar,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The nested bind runs before the fragment container is looked up, so whatever it throws
      // propagates ahead of a report about a missing nav_host_fragment.
      ViewActionBarWithStatusBannerMidnightBinding binding_actionBar = ViewActionBarWithStatusBannerMidnightBinding.bind(actionBar);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new ActivityCallBinding((LinearLayout) rootView, binding_actionBar, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
