/*
 * Creates typed access to the fragment_login_start layout: a RelativeLayout root holding a
 * CircularLoadingModal, a LoginLoadingBannerView, a logo ImageView and a sign_in Button. Callers
 * either inflate the layout through one of the two inflate methods or pass an already inflated
 * tree to bind. Both routes run the same four lookups, in the order loading, loading_banner_view,
 * logo, sign_in. The binding is created only when all four are found, and each field then stays
 * fixed to that view tree.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.CircularLoadingModal;
import com.torrotra.android.views.layout.LoginLoadingBannerView;

public final class FragmentLoginStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularLoadingModal loading;

  @NonNull
  public final LoginLoadingBannerView loadingBannerView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Button signIn;

  private FragmentLoginStartBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularLoadingModal loading, @NonNull LoginLoadingBannerView loadingBannerView,
      @NonNull ImageView logo, @NonNull Button signIn) {
    this.rootView = rootView;
    this.loading = loading;
    this.loadingBannerView = loadingBannerView;
    this.logo = logo;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with a null parent and no attachment, so the returned root has no parent
   * yet.
   */
  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated tree of this layout, but the root must be a RelativeLayout, since the
   * constructor call casts it, or a ClassCastException follows.
   */
  @NonNull
  public static FragmentLoginStartBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loading;
      CircularLoadingModal loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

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

      id = R.id.sign_in;
      Button signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      return new FragmentLoginStartBinding((RelativeLayout) rootView, loading, loadingBannerView, logo,
          signIn);
    }
    // With loading and loading_banner_view found but logo absent, id still holds R.id.logo, so the
    // message ends in id/logo and sign_in is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
