/*
 * Binds the activity_sso_login layout, which holds a loading banner view and a web view under a
 * LinearLayout root. inflate builds the tree, attaches it if asked, and hands the root to bind.
 * bind looks up both children in order and returns a binding only when both are found. Otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.torrotra.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.LoginLoadingBannerView;

public final class ActivitySsoLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoginLoadingBannerView ssoLoginLoadingBannerView;

  @NonNull
  public final WebView ssoLoginWebView;

  private ActivitySsoLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LoginLoadingBannerView ssoLoginLoadingBannerView,
      @NonNull WebView ssoLoginWebView) {
    this.rootView = rootView;
    this.ssoLoginLoadingBannerView = ssoLoginLoadingBannerView;
    this.ssoLoginWebView = ssoLoginWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySsoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySsoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns the layout's root, which bind
    // needs. parent is still passed so its layout params apply.
    View root = inflater.inflate(R.layout.activity_sso_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySsoLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id set to that view's ID. Getting to the
    // end of the block is the only path that returns a binding.
    missingId: {
      id = R.id.sso_login_loading_banner_view;
      LoginLoadingBannerView ssoLoginLoadingBannerView = ViewBindings.findChildViewById(rootView, id);
      if (ssoLoginLoadingBannerView == null) {
        break missingId;
      }

      id = R.id.sso_login_web_view;
      WebView ssoLoginWebView = ViewBindings.findChildViewById(rootView, id);
      if (ssoLoginWebView == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivitySsoLoginBinding((LinearLayout) rootView, ssoLoginLoadingBannerView,
          ssoLoginWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
