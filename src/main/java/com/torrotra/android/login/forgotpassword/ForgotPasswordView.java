/*
 * Declares the forgot-password screen's view calls. It joins the base view, the web view
 * operations (JavaScript injection, load, load data, POST), loading indicators and filling in the
 * user's email. The nested Proxy forwards each method through invoke. performJavaScriptInjection
 * passes null to invoke as its fallback result.
 */
package com.torrotra.android.login.forgotpassword;

import androidx.annotation.NonNull;

import com.torrotra.android.base.IBaseView;
import com.torrotra.android.utils.webview.BaseWebView;

import java.io.IOException;

public interface ForgotPasswordView extends IBaseView, BaseWebView {

  void showLoading();

  void hideLoading();

  void setUserEmail();

  final class Proxy extends IBaseView.Proxy<ForgotPasswordView>
      implements ForgotPasswordView {

    @NonNull
    @Override
    public byte[] performJavaScriptInjection(@NonNull byte[] pageBytes) throws IOException {
      return invoke(view -> view.performJavaScriptInjection(pageBytes), null);
    }

    @Override
    public void loadUrl(@NonNull String url) {
      invoke(view -> view.loadUrl(url));
    }

    @Override
    public void loadData(@NonNull String url) {
      invoke(view -> view.loadData(url));
    }

    @Override
    public void postUrl(@NonNull String url, @NonNull byte[] data) {
      invoke(view -> view.postUrl(url, data));
    }

    @Override
    public void showLoading() {
      invoke(ForgotPasswordView::showLoading);
    }

    @Override
    public void hideLoading() {
      invoke(ForgotPasswordView::hideLoading);
    }

    @Override
    public void setUserEmail() {
      invoke(ForgotPasswordView::setUserEmail);
    }

    @NonNull
    @Override
    public ForgotPasswordView returnThis() {
      return this;
    }
  }
}
