/*
 * Inflates or wraps the fragment_login_sso_launcher layout and exposes typed references to its
 * RelativeLayout root, its LoginLoadingBannerView and its logo ImageView. Both inflate overloads
 * end in bind, which looks up each required child by id in a fixed order and builds the binding
 * only after every lookup succeeds. A failed lookup breaks out of the labeled block to a
 * NullPointerException naming that id, so a binding never holds a null view.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.LoginLoadingBannerView;

public final class FragmentLoginSsoLauncherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoginLoadingBannerView loadingBannerView;

  @NonNull
  public final ImageView logo;

  private FragmentLoginSsoLauncherBinding(@NonNull RelativeLayout rootView,
      @NonNull LoginLoadingBannerView loadingBannerView, @NonNull ImageView logo) {
    this.rootView = rootView;
    this.loadingBannerView = loadingBannerView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSsoLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginSsoLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachment makes inflate return the layout's own root instead of the
    // parent, which is the view bind expects; the parent, when given, still supplies the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_login_sso_launcher, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSsoLauncherBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loading_banner_view;
      LoginLoadingBannerView loadingBannerView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBannerView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new FragmentLoginSsoLauncherBinding((RelativeLayout) rootView, loadingBannerView, logo
          );
    }
    // Only the first missing id is reported, for example "com.torrotra.android:id/logo" when the
    // banner exists but the logo does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
