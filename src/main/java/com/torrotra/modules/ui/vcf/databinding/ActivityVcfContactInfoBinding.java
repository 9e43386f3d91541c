/*
 * Binds the contact info activity layout: a LinearLayout root with an included app bar and a
 * fragment container. bind finds the app bar view by id and wraps it in that layout's own binding,
 * then finds the container. Callers therefore reach the app bar's views through appBar. A missing
 * id makes bind throw with the resource name of the first view not found.
 */
package com.torrotra.modules.ui.vcf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.modules.ui.core.databinding.ViewActionBarWithStatusBannerBinding;
import com.torrotra.modules.ui.vcf.R;

public final class ActivityVcfContactInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view; its root is the view found under R.id.appBar.
   */
  @NonNull
  public final ViewActionBarWithStatusBannerBinding appBar;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityVcfContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ViewActionBarWithStatusBannerBinding appBar,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVcfContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVcfContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vcf_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVcfContactInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs before navHostFragment is looked up, so whatever it does with the app
      // bar view happens even when the container later turns out to be missing.
      ViewActionBarWithStatusBannerBinding binding_appBar = ViewActionBarWithStatusBannerBinding.bind(appBar);

      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new ActivityVcfContactInfoBinding((LinearLayout) rootView, binding_appBar,
          navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
