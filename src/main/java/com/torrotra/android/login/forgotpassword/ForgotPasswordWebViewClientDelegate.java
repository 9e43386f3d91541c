/*
 * Links web view page events to the forgot-password view. The loading indicator shows when a page
 * starts and hides when it finishes. After it hides, the view fills in the user's e-mail address.
 * This happens on every page load, not only the first.
 */
package com.torrotra.android.login.forgotpassword;

import android.graphics.Bitmap;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.utils.webview.CustomWebViewClientDelegate;

/**
 * Shows the loading indicator while the forgot password page loads, and fills in the user's
 * e-mail address once it has loaded.
 */
public class ForgotPasswordWebViewClientDelegate implements CustomWebViewClientDelegate {

  private static final String TAG = "ForgotPasswordWebViewClient";

  @NonNull
  private final ForgotPasswordView forgotPasswordView;

  public ForgotPasswordWebViewClientDelegate(@NonNull ForgotPasswordView forgotPasswordView) {
    this.forgotPasswordView = forgotPasswordView;
  }

  @Override
  public void onPageStarted(@NonNull WebView view, @NonNull String url, @Nullable Bitmap favicon) {
    // Runs for every page start, including later navigations in the same web view.
    forgotPasswordView.showLoading();
  }

  @Override
  public void onPageFinished(@NonNull WebView view, @NonNull String url) {
    forgotPasswordView.hideLoading();
    forgotPasswordView.setUserEmail();
  }

  @NonNull
  @Override
  public String getLogTag() {
    return TAG;
  }
}
