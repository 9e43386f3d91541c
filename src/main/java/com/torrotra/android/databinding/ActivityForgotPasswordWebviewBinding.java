/*
 * Binds the activity_forgot_password_webview layout: a LinearLayout root with a WebView and an
 * included progress-bar layout. inflate builds the views and hands them to bind. bind finds the
 * WebView, then finds the included view and wraps it in its own CircularProgressBarBinding, so
 * callers reach the progress bar's views through that nested binding.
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

public final class ActivityForgotPasswordWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView forgotPasswordWebview;

  @NonNull
  public final CircularProgressBarBinding loadingProgressBar;

  private ActivityForgotPasswordWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView forgotPasswordWebview,
      @NonNull CircularProgressBarBinding loadingProgressBar) {
    this.rootView = rootView;
    this.forgotPasswordWebview = forgotPasswordWebview;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout parameters. Attaching is done
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forgot_password_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The WebView is checked first, so if both views are missing, the exception names
      // forgot_password_webview.
      id = R.id.forgot_password_webview;
      WebView forgotPasswordWebview = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordWebview == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      // The included view is looked up as a plain View because it is not stored directly; only the
      // nested binding built from it is kept.
      View loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }
      // CircularProgressBarBinding.bind is only reached after the null check, so it is always
      // given a view that was found.
      CircularProgressBarBinding binding_loadingProgressBar = CircularProgressBarBinding.bind(loadingProgressBar);

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityForgotPasswordWebviewBinding((LinearLayout) rootView,
          forgotPasswordWebview, binding_loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
