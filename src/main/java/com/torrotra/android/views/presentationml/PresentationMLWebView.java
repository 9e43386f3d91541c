/*
 * Adds loading show and hide, opening a user profile by id, and a blocked-URL notice to the base
 * web view contract.
 */
package com.torrotra.android.views.presentationml;

import androidx.annotation.NonNull;

import com.torrotra.android.utils.webview.BaseWebView;

public interface PresentationMLWebView extends BaseWebView {

  void showLoading();

  void hideLoading();

  void openUserProfile(@NonNull String userId);

  void showOpenUrlNotAllowed();
}
